package es.claucookie.miniequalizerlibrary;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the mini equalizer library, which no registry serves: three bars that rise and
 * fall from animateBars() until stopBars().
 */
public class EqualizerView extends LinearLayout {
    private final ObjectAnimator[] animators = new ObjectAnimator[3];

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.BOTTOM);
        for (int i = 0; i < animators.length; i++) {
            View bar = new View(context);
            // Bars here are always white and their timing is fixed, while the library reads
            // foregroundColor and animDuration from the layout's attributes.
            bar.setBackgroundColor(Color.WHITE);
            bar.setPivotY(0);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(2, 0, 2, 0);
            addView(bar, params);
            animators[i] = ObjectAnimator.ofFloat(bar, "scaleY", 0.2f, 1f);
            animators[i].setDuration(300 + 120 * i);
            animators[i].setRepeatCount(ValueAnimator.INFINITE);
            animators[i].setRepeatMode(ValueAnimator.REVERSE);
        }
    }

    public void animateBars() {
        for (ObjectAnimator animator : animators) {
            if (!animator.isStarted())
                animator.start();
        }
    }

    public void stopBars() {
        for (ObjectAnimator animator : animators) {
            animator.cancel();
        }
    }
}

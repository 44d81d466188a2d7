package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library, which no registry serves: an ImageView whose taps reach
 * its OnPhotoTapListener (no zoom).
 */
public class PhotoView extends ImageView {
    private OnPhotoTapListener listener;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && getWidth() > 0 && getHeight() > 0) {
            listener.onPhotoTap(this, event.getX() / getWidth(), event.getY() / getHeight());
            performClick();
        }
        return true;
    }
}

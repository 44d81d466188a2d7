/*
 * Turns list scroll callbacks into one-shot direction events: onScrollDown fires when the first
 * visible item moves past the last one seen, and onScrollUp fires when it moves back.
 */
package com.example.phivantuan.iphoneringtone.util;

import android.widget.AbsListView;

public abstract class OnScrollObserver implements AbsListView.OnScrollListener {

    int last = 0;
    /**
     * True means only a downward event can fire next, so each direction fires once until the
     * direction flips.
     */
    boolean control = true;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (firstVisibleItem < last && !control) {
            onScrollUp();
            control = true;
        }
        else if (firstVisibleItem > last && control) {
            onScrollDown();
            control = false;
        }
        last = firstVisibleItem;
    }


    public abstract void onScrollDown();
    public abstract void onScrollUp();

}

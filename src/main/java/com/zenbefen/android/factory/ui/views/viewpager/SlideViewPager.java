/*
 * Lets a holder react to a finger going down on the pager and lifting, for example to pause and
 * resume paging, while the ViewPager still handles every event itself.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that tells its listener when a finger goes down on it and when it lifts.
 */
public class SlideViewPager extends ViewPager {
    private OnDispatchTouchEventListener onDispatchTouchEventListener;

    public interface OnDispatchTouchEventListener {
        void onTouchDown();

        void onTouchUp();
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        this.onDispatchTouchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onDispatchTouchEventListener != null) {
            // getAction is not masked, so a second finger's pointer-down is not reported as a
            // down.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                onDispatchTouchEventListener.onTouchDown();
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                onDispatchTouchEventListener.onTouchUp();
            }
        }
        // Events always reach ViewPager; the listener only observes them and cannot consume them.
        return super.dispatchTouchEvent(ev);
    }
}

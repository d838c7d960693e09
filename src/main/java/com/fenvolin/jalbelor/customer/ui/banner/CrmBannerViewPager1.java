/*
 * A ViewPager that remembers the page index last requested through the two-argument
 * setCurrentItem, and calls start/stop hooks from touch events. It also holds a handler with a
 * weak reference to itself.
 */
package com.fenvolin.jalbelor.customer.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CrmBannerViewPager1 extends ViewPager {
    public int currentItem;
    private WeakPagerHandler handler = new WeakPagerHandler(this);


    public CrmBannerViewPager1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * currentItem is set after the super call and takes the requested index, not a clamped one.
     */
    @Override
    public void setCurrentItem(int i, boolean smoothScroll) {
        super.setCurrentItem(i, smoothScroll);
        currentItem = i;
    }

    /**
     * Down calls stopAutoScroll; up, cancel and outside call startAutoScroll. The event is then
     * always passed on, so normal paging is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            startAutoScroll();
        } else if (action == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void startAutoScroll() {

    }

    public void stopAutoScroll() {

    }
}

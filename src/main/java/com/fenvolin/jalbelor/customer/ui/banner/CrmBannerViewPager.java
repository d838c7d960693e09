/*
 * A banner pager that moves forward one page on a timer and wraps back to the first page after the
 * last. A single Runnable is posted on this view's message queue. startAutoScroll removes any
 * pending copy before it posts, so repeated calls leave at most one pending. Touch-down and the
 * start of a drag pause the timer, while touch-up, cancel or the pager going idle start it again.
 * Page changes animate through a fixed-duration scroller put in place by reflection, and the
 * pager's height is set to that of its tallest child.
 */
package com.fenvolin.jalbelor.customer.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.jalbelor.customer.R;

import java.lang.reflect.Field;

public class CrmBannerViewPager extends ViewPager {
    /**
     * The delay between pages, in milliseconds. A new value from setShowTime applies only from the
     * next post.
     */
    private int showTime = 3 * 1000;
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
        }
    };

    public CrmBannerViewPager(Context context, AttributeSet attr) {
        super(context, attr);
        initScroller();
    }

    /**
     * Does nothing unless an adapter with at least one page is set.
     */
    public void startAutoScroll() {
        if (getAdapter() != null && getAdapter().getCount() >= 1) {
            stopAutoScroll();
            postDelayed(autoScrollTask, showTime);
        }
    }

    public void setShowTime(int mill) {
        showTime = mill;
    }

    /**
     * With no adapter or no pages this skips the removal, so a task posted earlier can still run.
     */
    public void stopAutoScroll() {
        if (getAdapter() != null && getAdapter().getCount() >= 1) {
            removeCallbacks(autoScrollTask);
        }
    }

    /**
     * The next index wraps: with 3 pages, current 2 goes to 0 and current 0 goes to 1. Calling
     * startAutoScroll at the end posts the task again, which keeps the loop going. The later idle
     * state also calls startAutoScroll, which drops that post and posts again.
     */
    private synchronized void scrollToNext() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            int current = getCurrentItem();
            setCurrentItem(current + 1 >= count ? 0 : current + 1);
        }
        startAutoScroll();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    startAutoScroll();
                } else if (state == SCROLL_STATE_DRAGGING) {
                    stopAutoScroll();
                }
            }
        });
    }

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

    @Override
    protected void onDetachedFromWindow() {
        // Removes the task even when there are no pages, so a pending post cannot fire after the
        // view is detached.
        removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    /**
     * Swaps ViewPager's private scroller field for FixedSpeedScroller. If the reflection throws,
     * the default scroller stays and the error is ignored.
     */
    private void initScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext());
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // no op
        }
    }

    /**
     * Ignores the duration it is passed, so every scroll lasts 1000 ms, smooth setCurrentItem
     * calls included.
     */
    public class FixedSpeedScroller extends Scroller {
        private int duration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    /**
     * Each child is measured with an unspecified height and the largest result is used. With no
     * children the height becomes 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for(int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if(h > maxHeight) maxHeight = h;
        }

        // the tallest child decides the exact height of the pager
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        getContext().getResources().getDimension(R.dimen.crm_size_70);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

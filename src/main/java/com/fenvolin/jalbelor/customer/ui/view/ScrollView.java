/*
 * Extends the platform ScrollView to forward each scroll position change to one optional listener,
 * after the platform has handled it.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ScrollView that reports scroll changes to a listener.
 */
public class ScrollView extends android.widget.ScrollView {

    private OnScrollChangedListener scrollListener;

    public ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        // Replaces any earlier listener; passing null stops the forwarding.
        scrollListener = scrollChangedListener;
    }

    /**
     * Receives the new and old horizontal and vertical scroll offsets in pixels, in the order the
     * platform passes them.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }
}

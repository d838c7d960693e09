/*
 * A plain FrameLayout with only attribute-set constructors, so it is created by layout inflation;
 * it adds no behavior of its own.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 分享生成专用海报布局
 */

public class SharePosterView extends FrameLayout {
    public SharePosterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SharePosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

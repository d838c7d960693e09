/*
 * Behaves as a plain RelativeLayout: both constructors and onMeasure pass straight to the parent
 * class, so measuring and layout follow RelativeLayout's rules unchanged.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LogoThumbnailsView extends RelativeLayout {

    public LogoThumbnailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogoThumbnailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}

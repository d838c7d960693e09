/*
 * An ImageView that, once it has a drawable, measures itself to the full width it is offered and
 * to a height that keeps the drawable's width-to-height ratio; without a drawable it measures like
 * a plain ImageView.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomerImageView extends ImageView {


    public CustomerImageView(Context context) {
        super(context);
    }

    public CustomerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // height follows the drawable's aspect ratio for the given width
            float imageWidth = drawable.getIntrinsicWidth();
            float imageHeight = drawable.getIntrinsicHeight();
            float scale = imageWidth / imageHeight;

            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a 200 by 100 drawable gives scale 2, so a width of 360 yields height 180,
            // and ceil rounds any fractional height up. The mode of the width spec is not checked;
            // its size is used as is.
            int height = (int) Math.ceil(width / scale);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

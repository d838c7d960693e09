/*
 * Keeps a TextView's right compound drawable beside the text rather than at the view's edge.
 * onLayout measures the text plus drawables into contentWidth and sets the right padding so the
 * text area is only that wide. onDraw then shifts the canvas to center that block when gravity is
 * centered horizontally. The drawables array it reads is refreshed only by the constructors and
 * setCompoundDrawablesWithIntrinsicBounds.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that keeps its right compound drawable next to the text.
 */
public class RightDrawableTextView extends TextView {
    private Drawable[] compoundDrawables;
    private float textWidth;
    private float contentWidth;
    public RightDrawableTextView(Context context) {
        super(context);
        cacheCompoundDrawables();
    }

    public RightDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cacheCompoundDrawables();
    }

    public RightDrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cacheCompoundDrawables();
    }

    private void cacheCompoundDrawables() {
        compoundDrawables = getCompoundDrawables();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        compoundDrawables = getCompoundDrawables();
        if (right == null) {
            compoundDrawables[2] = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textWidth = getPaint().measureText(getText().toString());
        Drawable rightDrawable = compoundDrawables[2];
        int width = getWidth();
        if (rightDrawable == null) {
            contentWidth = textWidth;
        } else {
            int interval = getCompoundDrawablePadding();
            int totalPadding = rightDrawable.getIntrinsicWidth() + interval;
            int leftPadding = 0;
            if (compoundDrawables[0] != null) {
                leftPadding = compoundDrawables[0].getIntrinsicWidth() + interval;
            }
            contentWidth = textWidth + totalPadding + leftPadding;
            if ((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                // Centered case: with width 300, text 100, right drawable 20 and gap 8,
                // contentWidth is 128, right padding becomes 172 and left padding 0, so the block
                // sits at the left and onDraw moves it by (300 - 128) / 2 = 86.
                int padding = (int) (width - contentWidth);
                setPadding(0, getPaddingTop(), padding, getPaddingBottom());
            } else if ((getGravity()&Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                // Left case keeps the left padding: width 300, left padding 10 and contentWidth
                // 128 give a right padding of 162.
                int padding = (int) (width - contentWidth -getPaddingLeft());
                setPadding(getPaddingLeft(), getPaddingTop(), padding, getPaddingBottom());
            }
        }
    }

    /**
     * Sets the text and requests a new layout so the drawables are positioned again.
     */
    public void setText(String text) {
        // text must not be null; an equal string skips both the update and the relayout.
        if (text.equals(getText().toString())) return;
        super.setText(text);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // Other gravities draw without a shift, since the padding set in onLayout already places
        // the drawable.
        float tx = 0;
        if ((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            tx = (width - contentWidth) / 2;
        }
        canvas.translate(tx, 0);
        super.onDraw(canvas);
    }
}

/*
 * Centres a left compound drawable and its text within the view's width. Layout measures the text
 * and adds the drawable width and the drawable padding. It then sets a right padding so this
 * content sits at the left edge. Drawing shifts the canvas right by half the free space. Changing
 * the text through setText(String) requests a new layout, so these widths are recomputed.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带左侧drawable的TextView，通过重置padding与平移画布使内容居中显示
 */
public class LeftDrawableTextView extends TextView {


    private Drawable[] compoundDrawables;

    //text的宽度
    private float textWidth;

    //内容（text+icon+间距）的宽度
    private float contentWidth;

    public LeftDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cacheDrawables();
    }


    public LeftDrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cacheDrawables();
    }


    //缓存Drawables方便使用，获取drawable的顺序为left,top,right,bottom
    private void cacheDrawables() {
        // Taken once at construction, so this array keeps the drawables present at that time.
        compoundDrawables = getCompoundDrawables();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textWidth = getPaint().measureText(getText().toString());
        Drawable leftDrawable = compoundDrawables[0];
        int drawableWidth = getWidth();
        if (leftDrawable != null) {
            int leftDrawableWidth = leftDrawable.getIntrinsicWidth();
            int drawablePadding = getCompoundDrawablePadding();
            //内容的宽度
            contentWidth = textWidth + leftDrawableWidth + drawablePadding;
            //设置内边距，把内容偏移至控件左边
            setPadding(0, 0, (int) (drawableWidth - contentWidth), 0);
        }

    }

    public void setText(String text) {
        // Returning early on equal text skips the relayout.
        if (text.equals(getText().toString())) {
            return;
        }
        super.setText(text);
        //如果变换了text直接layout
        requestLayout();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //将画布向右移动一段距离，使内容居中
        canvas.translate((getWidth() - contentWidth) / 2f, 0);
        super.onDraw(canvas);
    }

}

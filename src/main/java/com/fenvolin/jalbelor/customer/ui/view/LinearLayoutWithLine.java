/*
 * Holds the settings for a tab's bottom line. At construction it reads the line colour, selected
 * colour, length and stroke width from the tab_select attributes and builds a paint from them.
 * Selection is kept in its own field, which isSelected returns; it starts true and nothing else in
 * the class assigns it. The index is only stored for callers.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenvolin.jalbelor.customer.R;

/**
 * 用于TAB的LinearLayout，保存底部划线的画笔及属性
 */
public class LinearLayoutWithLine extends LinearLayout {
    private boolean selected = true;//是否处于选中状态
    private int selectedColor;//选中的画笔颜色
    private int lineColor;
    private int lineLength;     //划线的长度
    private int strokeWidth;    //画笔的粗细
    private int index;

    private Paint baseLinePaint;

    /**
     * Replaces the paint built by initPaint.
     */
    public void setBaseLinePaint(Paint baseLinePaint) {
        this.baseLinePaint = baseLinePaint;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }


    public LinearLayoutWithLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The array must be recycled once the values are read, as is done below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.tab_select);
        selectedColor  = ta.getColor(8, Color.BLACK);
        lineColor = ta.getColor(0,Color.BLACK);
        // Missing attributes fall back to 200 and 4 pixels.
        lineLength = ta.getDimensionPixelSize(2, 200);
        strokeWidth = ta.getDimensionPixelSize(1, 4);
        ta.recycle();

        // Must run after the attributes are read, since the paint uses lineColor and strokeWidth.
        initPaint();
    }

    public LinearLayoutWithLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initPaint() {

        baseLinePaint = new Paint();
        baseLinePaint.setStyle(Paint.Style.FILL);
        baseLinePaint.setColor(lineColor);
        baseLinePaint.setAntiAlias(true);
        baseLinePaint.setStrokeWidth(strokeWidth);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}

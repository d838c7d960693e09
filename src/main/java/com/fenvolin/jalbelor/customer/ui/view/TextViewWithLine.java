package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * A tab's text with an underline of a given colour, width and height, centred at the bottom while
 * the tab is selected.
 */
public class TextViewWithLine extends TextView {

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineWidth;
    private int lineHeight;

    public TextViewWithLine(Context context) {
        super(context);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    /** The underline's height in pixels; the text's own line height stays as it is. */
    @Override
    public void setLineHeight(int height) {
        lineHeight = height;
    }

    public void setLineWidth(int width) {
        lineWidth = width;
    }

    public void setBaseLinePaint(Paint paint) {
        int color = linePaint.getColor();
        linePaint = paint;
        linePaint.setColor(color);
    }

    public void setSelect(boolean select) {
        setSelected(select);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected() && lineHeight > 0) {
            int width = lineWidth > 0 ? lineWidth : getWidth();
            int left = (getWidth() - width) / 2;
            canvas.drawRect(left, getHeight() - lineHeight, left + width, getHeight(), linePaint);
        }
    }
}

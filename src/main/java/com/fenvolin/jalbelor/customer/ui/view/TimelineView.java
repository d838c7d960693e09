package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The time line beside a customer's feed: a thin vertical line, with a dot where the entry starts
 * (below the top padding, which the rows set).
 */
public class TimelineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFD0D0D0);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float radius = getWidth() / 4f;
        canvas.drawLine(x, 0, x, getHeight(), paint);
        canvas.drawCircle(x, getPaddingTop() + radius * 2, radius, paint);
    }
}

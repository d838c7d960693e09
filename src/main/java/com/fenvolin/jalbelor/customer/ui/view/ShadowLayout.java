/*
 * Paints a four-sided shape anchored to the left edge, behind the children of a RelativeLayout.
 * Its top edge ends at point.x and its bottom edge at point.y times the measured width.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout that fills a shadow shape whose top and bottom edges end at the
 * point's x and y fractions of its width.
 */

public class ShadowLayout extends RelativeLayout {
    private Paint paint;
    private Path path;
    PointF point;

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; this turns it on so the shape is painted before the
        // children.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setStrokeWidth(2.0f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        path = new Path();

    }

    public void setPoint(PointF point) {
        this.point = point;
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setColor(int color) {
        paint.setColor(getResources().getColor(color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (point == null) {
            return;
        }
        path.reset();
        // After reset the path starts at the origin; width 200, height 100 and point (0.8, 0.4)
        // give corners (0,0), (160,0), (80,100), (0,100).
        path.lineTo(getMeasuredWidth() * point.x,0);
        path.lineTo(getMeasuredWidth() * point.y, getMeasuredHeight());
        path.lineTo(0,getMeasuredHeight());
        path.close();
        canvas.drawPath(path,paint);

    }
}

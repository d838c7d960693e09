package com.fenvolin.lib.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the host's page dots under a BannerView: one dot per page, the shown one darker.
 */
public class PagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BannerView bannerView;

    public PagerIndicator(Context context) {
        super(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerView(BannerView bannerView) {
        this.bannerView = bannerView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bannerView == null) {
            return;
        }
        float radius = getHeight() / 4f;
        for (int i = 0; i < bannerView.getCount(); i++) {
            paint.setColor(i == bannerView.getCurrentPosition() ? 0xFF666666 : 0xFFCCCCCC);
            canvas.drawCircle(radius * 2 + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}

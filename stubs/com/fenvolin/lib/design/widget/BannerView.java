package com.fenvolin.lib.design.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the host's ad banner: shows the adapter's pages one at a time, moving on every
 * delay; a tap on the page shown tells the listener its position.
 */
public class BannerView extends FrameLayout {

    public abstract static class Adapter {
        public abstract int getCount();

        public abstract View getView(LayoutInflater inflater, ViewGroup parent, View convertView, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::showNext;
    private Adapter adapter;
    private OnItemClickListener listener;
    private long delay = 3000;
    private int position;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        position = -1;
        showNext();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setPagerDelayTime(long delay) {
        this.delay = delay;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void showNext() {
        handler.removeCallbacks(next);
        removeAllViews();
        if (getCount() == 0) {
            return;
        }
        position = (position + 1) % getCount();
        final int shown = position;
        View page = adapter.getView(LayoutInflater.from(getContext()), this, null, shown);
        page.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(shown);
            }
        });
        addView(page);
        if (getCount() > 1) {
            handler.postDelayed(next, delay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

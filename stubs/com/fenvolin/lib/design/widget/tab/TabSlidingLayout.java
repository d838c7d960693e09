package com.fenvolin.lib.design.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the design library's tab strip: one tab per page of a ViewPager, made by the tab view
 * provider; a tap shows that page, and the selected tab follows the pager and scrolls into view. In
 * the fixed mode (1) the tabs share the strip's width evenly; else each takes its own width, they
 * share what is left, and the strip scrolls where they do not fit.
 */
public class TabSlidingLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(View tab, int position);

        void onTabUnselected(View tab, int position);

        void onTabReselected(View tab, int position);
    }

    public interface TabViewProvider {
        View createTabView(LayoutInflater inflater, ViewGroup parent, int position);
    }

    private final LinearLayout strip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private TabViewProvider provider;
    private ViewPager pager;
    private int selected = -1;
    private boolean fixed;

    public TabSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (fixed && strip.getMeasuredWidth() != width) {
            strip.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(strip.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabViewProvider(TabViewProvider provider) {
        this.provider = provider;
    }

    /** How tabs take the width: 1 (fixed) shares it evenly, any other mode scrolls. */
    public void setTabMode(int mode) {
        fixed = mode == 1;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        strip.removeAllViews();
        selected = -1;
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = provider.createTabView(LayoutInflater.from(getContext()), strip, i);
            tab.setOnClickListener(v -> {
                if (position == selected) {
                    for (OnTabSelectedListener listener : listeners) {
                        listener.onTabReselected(v, position);
                    }
                }
                pager.setCurrentItem(position);
            });
            strip.addView(tab, new LinearLayout.LayoutParams(fixed ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        if (position == selected || position >= strip.getChildCount()) {
            return;
        }
        if (selected >= 0) {
            strip.getChildAt(selected).setSelected(false);
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabUnselected(strip.getChildAt(selected), selected);
            }
        }
        selected = position;
        View tab = strip.getChildAt(position);
        tab.setSelected(true);
        post(() -> scrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab, position);
        }
    }
}

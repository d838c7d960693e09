/*
 * Lays out tag views supplied by a BaseTagAdapter side by side in a horizontally scrolling row.
 * setAdapter registers this view for data-change callbacks and builds the tags, and every later
 * change rebuilds all of them. Tapping a tag toggles its selection in the adapter, then reports
 * the new state to an optional OnTagClickListener.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.adapter.BaseTagAdapter;

import java.util.HashSet;
import java.util.Set;

public class CrmTagSelectView extends HorizontalScrollView implements BaseTagAdapter.DataChangeListener {
    private BaseTagAdapter adapter;
    private LinearLayout container;
    private OnTagClickListener onTagClickListener;
    private Set<String> selectedTags = new HashSet<>();

    public CrmTagSelectView(Context context) {
        this(context, null);
    }

    public CrmTagSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    public CrmTagSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContainer();
    }

    /**
     * A HorizontalScrollView takes a single child, so all tags go into this one LinearLayout; -1
     * and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    private void initContainer() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        this.addView(container, params);
    }

    /**
     * Recreates every tag view from the adapter. Call it only after setAdapter, because it reads
     * the adapter field.
     */
    public void refreshTags() {
        this.container.removeAllViews();

        // 刷新所有的标签
        for (int i = 0; i < this.adapter.getCount(); ++i) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            final View tagView = this.adapter.getView(this, i, this.adapter.getItem(i));
            // Only tags after the first get a crm_size_8 left margin, so the row has no leading
            // gap.
            if (i > 0) {
                params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.crm_size_8);
            }

            final int index = i;
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read before toggling, so !selected, which the listener
                    // receives, is the state after the tap.
                    boolean selected = CrmTagSelectView.this.adapter.isSelected(index);
                    if (selected) {
                        CrmTagSelectView.this.adapter.unselect(index);
                    } else {
                        CrmTagSelectView.this.adapter.select(index);
                    }

                    if (CrmTagSelectView.this.onTagClickListener != null) {
                        CrmTagSelectView.this.onTagClickListener.onTagClick(tagView, index, !selected, CrmTagSelectView.this.adapter.getItem(index), CrmTagSelectView.this.container);
                    }
                }
            });
            this.container.addView(tagView, params);
        }
    }

    public void setAdapter(BaseTagAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setDataChangeListener(this);
        selectedTags.clear();
        this.refreshTags();
    }

    @Override
    public void onDataChanged() {
        selectedTags.clear();
        refreshTags();
    }

    /**
     * Only marks the adapter; it rebuilds no views and does not call onTagClickListener.
     */
    public void setTagSelected(int i){
        this.adapter.select(i);

    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        // Passing null leaves the clickable flag as it was.
        if (onTagClickListener != null) {
            this.setClickable(true);
        }
    }

    public BaseTagAdapter getAdapter() {
        return adapter;
    }

    /**
     * This view does not read the boolean that onTagClick returns.
     */
    public interface OnTagClickListener<T> {
        /**
         * @param parent   这里是真正展示Tag标签的父容器
         * @param position 点击的位置
         * @param item     点击的具体内容
         */
        boolean onTagClick(final View view, int position, boolean selected, T item, ViewGroup parent);
    }
}

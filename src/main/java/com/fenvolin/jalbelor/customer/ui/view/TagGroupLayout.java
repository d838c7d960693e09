/*
 * Lays out selectable tags from a TagFlowAdapter in a flow, one TagView wrapper per cell, with a
 * thin separator before every non-empty row after the first. setAdapter registers this layout as
 * the adapter's change listener and rebuilds the children, and onDataChanged rebuilds them again.
 * onTouchEvent stores the ACTION_UP event, and performClick hit-tests it, maps the wrapper back to
 * its row and column through tagRows, toggles that cell in the adapter and reports to the tag
 * click listener. The adapter must be set before any rebuild or click.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.adapter.TagFlowAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Flowlayout of selectable tags
 */

public class TagGroupLayout extends WDFlowLayout implements TagFlowAdapter.OnAdapterChangeListener {
    private TagFlowAdapter adapter;
    private OnTagClickListener tagClickListener;
    private OnSelectListener selectListener;
    /**
     * Tag wrappers per adapter row, indexed like the adapter's rows and columns; separator
     * wrappers are not listed, so child order and these indices differ.
     */
    private List<List<TagView>> tagRows = new ArrayList<List<TagView>>();
    /**
     * Keys have the form "row,column", so row 2 column 0 is "2,0".
     */
    private Set<String/*row,column*/> selectedKeys = new HashSet<String>();
    /**
     * Copy of the latest ACTION_UP, read and cleared by the next performClick.
     */
    private MotionEvent lastTouchEvent;
    private boolean singleSelect = true;
    private boolean clickEnabled = true;
    private int splitMargin = 0;


    public TagGroupLayout(Context context) {
        super(context);
    }

    public TagGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagGroupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only this constructor reads the flowlayout attributes: index 0 is clickEnabled and 2 the
        // separator margin; the shorter constructors keep the defaults without calling
        // setClickable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.flowlayout);
        clickEnabled = a.getBoolean(0, true);
        splitMargin = a.getDimensionPixelSize(2, 0);
        a.recycle();
        if (clickEnabled) {
            setClickable(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrapper whose inner tag view is GONE is hidden before measuring, so it takes no room
        // in the flow; wrappers already GONE are skipped and are not made visible again here.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                TagView v = (TagView) child;
                if (v.getVisibility() == View.GONE) {
                    continue;
                }
                if (v.getTagView().getVisibility() == View.GONE) {
                    v.setVisibility(View.GONE);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDataChanged() {
        selectedKeys.clear();
        refreshTags();
    }

    public void setSelectType(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        // Only a non-null listener makes the layout clickable; clearing it leaves the layout
        // clickable.
        this.selectListener = onSelectListener;
        if (this.selectListener != null) {
            setClickable(true);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.tagClickListener = onTagClickListener;
        if (this.tagClickListener != null) {
            setClickable(true);
        }
    }

    private void refreshTags() {
        // Every child and row list is discarded and rebuilt, and the adapter must be non-null.
        this.removeAllViews();
        tagRows.clear();
        TagFlowAdapter adapter = this.adapter;
        Set<String> preSelected = adapter.getSelectedKeys();
        for (int i = 0; i < adapter.getRowCount(); i++) {
            Object row = adapter.getRow(i);
            int columnCount = adapter.getColumnCount(row);
            List<TagView> rowTags = new ArrayList<TagView>(columnCount);
            // Rows after the first that have cells get a separator first: a TagView holding a 1 px
            // tall view with splitMargin above and below, tagged "split" and kept out of rowTags.
            if (i != 0 && columnCount != 0) {
                TagView contentView = new TagView(getContext());
                View split = new View(getContext());
                split.setDuplicateParentStateEnabled(true);
                split.setBackgroundColor(Color.parseColor("#EEEEEE"));
                MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
                params.setMargins(0, WDSystemUtils.dip2px(getContext(), splitMargin), 0, WDSystemUtils.dip2px(getContext(), splitMargin));
                params.height = 1;
                contentView.setLayoutParams(params);
                split.setTag("split");
                contentView.addView(split);
                this.addView(contentView);
            }
            for (int j = 0; j < columnCount; j++) {
                Object column = adapter.getItem(i, j);
                View view = adapter.getView(this, i, j, column);
                TagView tagView = new TagView(getContext());
                // The cell view takes its drawable state from its wrapper, so state set on the
                // wrapper shows on the cell.
                view.setDuplicateParentStateEnabled(true);
                // The adapter's layout params move to the wrapper; without them the wrapper gets a
                // 5 dp margin on each side.
                if (view.getLayoutParams() != null) {
                    tagView.setLayoutParams(view.getLayoutParams());
                } else {
                    MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
                    params.setMargins(WDSystemUtils.dip2px(getContext(), 5.0f), WDSystemUtils.dip2px(getContext(), 5.0f)
                            ,WDSystemUtils.dip2px(getContext(), 5.0f), WDSystemUtils.dip2px(getContext(), 5.0f));
                    tagView.setLayoutParams(params);
                }
                tagView.addView(view);
                this.addView(tagView);
                rowTags.add(tagView);
                // A cell is checked when the adapter lists its key or reports it preselected;
                // preselected keys are recorded now and listed keys after the loop.
                if (preSelected.contains(i + "," + j)) {
                    tagView.setChecked(true);
                }
                if (adapter.isPreSelected(i, j, adapter.getItem(i, j))) {
                    selectedKeys.add(i + "," + j);
                    tagView.setChecked(true);
                }
            }
            tagRows.add(rowTags);
        }
        selectedKeys.addAll(preSelected);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The platform recycles the event after dispatch, so a copy is kept for performClick,
            // which the superclass triggers on this ACTION_UP when the view is clickable.
            lastTouchEvent = MotionEvent.obtain(event); // clone it.
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Clicks without a stored touch, such as programmatic ones, get the default handling.
        if (lastTouchEvent == null) {
            return super.performClick();
        }
        int x = (int) lastTouchEvent.getX(), y = (int) lastTouchEvent.getY();
        lastTouchEvent = null;
        TagView tag = findTagAt(x, y);
        if (tag != null) {
            Point point = findTagPosition(tag);
            // Selection changes only when a tag click listener is set; otherwise the click is
            // consumed and returns true.
            if (tagClickListener != null) {
                boolean selected = adapter.isChecked(point.x, point.y);
                // Single mode uses the adapter's single-select calls and multiple mode the plain
                // select and unselect, each toggling the current checked state.
                if (singleSelect) {
                    if (selected) {
                        adapter.unselectSingle(point.x, point.y);
                    } else {
                        adapter.selectSingle(point.x, point.y);
                    }
                } else {
                    if (selected) {
                        adapter.unselect(point.x, point.y);
                    } else {
                        adapter.select(point.x, point.y);
                    }
                }
                // The checked state is read again after the toggle, and the listener's return
                // value becomes the click result.
                return tagClickListener.onTagClick(tag.getTagView(), point.x, point.y,
                        adapter.isChecked(point.x, point.y), (Object)adapter.getItem(point.x, point.y), this);
            }
        }
        return true;
    }

    public TagFlowAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagFlowAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setOnAdapterChangeListener(this);
        selectedKeys.clear();
        refreshTags();
    }

    /**
     * Compares by identity through tagRows and returns the first match as (row, column); with no
     * match in any non-empty row it returns (-1, -1).
     */
    private Point findTagPosition(View tag) {
        Point point = new Point();
        for (int i = 0; i < tagRows.size(); i++) {
            List<TagView> row = tagRows.get(i);
            for (int j = 0; j < row.size(); j++) {
                if ((View)row.get(j) == tag) {
                    point.x = i;
                    point.y = j;
                    return point;
                } else {
                    point.x = -1;
                    point.y = -1;
                }
            }
        }
        return point;
    }

    /**
     * Scans children in order, skipping GONE ones; hit rects are in this layout's coordinates, the
     * same space as the touch event.
     */
    public TagView findTagAt(int x, int y) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof TagView) {
                TagView child = (TagView) getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                Rect rect = new Rect();
                child.getHitRect(rect);
                if (rect.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * This method and the four after it only call the adapter; nothing here rebuilds the views.
     */
    public void selectTag(int row, int column) {
        adapter.select(row, column);
    }

    public void deselectTag(int row, int column) {
        adapter.unselect(row, column);
    }

    public void checkTag(int row, int column) {
        adapter.unselectSingle(row, column);
    }

    public void uncheckTag(int row, int column) {
        adapter.selectSingle(row, column);
    }

    public void clearSelection() {
        adapter.clearSelection();
    }

    public interface OnTagClickListener<T> {
        /**
         * Called when a tag gets clicked
         *
         * @param view the clicked tag's view
         * @param row row of the tag
         * @param column column of the tag
         * @param selected whether the tag is checked after the click
         * @param data the tag data
         * @param parent the layout holding the tag
         * @return the result returned from performClick
         */
        boolean onTagClick(View view, int row, int column, boolean selected, T data, WDFlowLayout parent);
    }

    /**
     * Declares no methods; setting one only makes the layout clickable.
     */
    public interface OnSelectListener {}
}

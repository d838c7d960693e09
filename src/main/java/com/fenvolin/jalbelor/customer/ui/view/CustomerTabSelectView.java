/*
 * A horizontal row of text tabs built from a list of CeilingTab, each shown as a TextViewWithLine
 * with an underline style read from XML attributes. setTabTitle rebuilds the tab views, tabViews
 * keeps them in list order, and selectIndex records which one is marked selected. A tap selects
 * that tab, clears the others and reports the tab through OnTabSelectListener. setSelectIndex
 * changes the selection from code without notifying the listener.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CeilingTab;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.ArrayList;

public class CustomerTabSelectView extends LinearLayout {
    private ArrayList<CeilingTab> tabs;
    /**
     * Tab views in the same order as tabs, so a position here is also a list index and a
     * selectIndex value.
     */
    private ArrayList<TextViewWithLine> tabViews = new ArrayList<TextViewWithLine>();
    /**
     * Kept across setTabTitle, so a rebuilt list marks the tab at the old index as selected, or
     * none if the new list is shorter.
     */
    private int selectIndex = 0;

    private int textColor; //文字色
    private int textSize; //文字大小
    private int indicatorColor; //下划线颜色
    private int lineWidth; //下划线宽度
    private int lineHeight; //下划线高度

    private int tabLeftInset; //选项卡左内边距
    private int tabRightInset; //选项卡右内边距

    private int leftMargin; //选项卡左外边距
    private int rightMargin; //选项卡右外边距

    /**
     * 0 gives the tabs equal weight across the width; any other value lets each tab wrap its text.
     */
    private int layoutMode;
    private OnTabSelectListener listener;

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public CustomerTabSelectView(Context context) {
        this(context, null);
    }

    public CustomerTabSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerTabSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by fixed index from R.styleable.tab_select. Dimension defaults are
        // converted from dp, except textSize, whose default of 14 is taken as raw pixels.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.tab_select);
        textColor = arr.getColor(8, Color.BLACK);
        indicatorColor = arr.getColor(0, Color.parseColor("#C60A1E"));
        lineWidth = arr.getDimensionPixelSize(2, (int) CustomerUtils.dipToPx(getContext(), 20));
        lineHeight = arr.getDimensionPixelSize(1, (int) CustomerUtils.dipToPx(getContext(), 2));
        tabLeftInset = arr.getDimensionPixelSize(5, (int) CustomerUtils.dipToPx(getContext(), 0));
        tabRightInset = arr.getDimensionPixelSize(6, (int) CustomerUtils.dipToPx(getContext(), 0));
        leftMargin = arr.getDimensionPixelSize(3, (int)CustomerUtils.dipToPx(getContext(), 0));
        rightMargin = arr.getDimensionPixelSize(4, (int)CustomerUtils.dipToPx(getContext(), 0));
        textSize = arr.getDimensionPixelSize(9, 14);
        layoutMode = arr.getInteger(7, 0);
        arr.recycle();
    }

    /**
     * One paint made here is shared by every tab in a build, carrying the indicator color and the
     * line height as its stroke width.
     */
    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(indicatorColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineHeight);
        return paint;
    }

    /**
     * An equal list keeps the existing tabs; otherwise all children and tabViews are cleared
     * before buildTabs, and a null list leaves the view empty.
     */
    public void setTabTitle(ArrayList<CeilingTab> tabs) {
        if (this.tabs != null && this.tabs.equals(tabs)) {
            return;
        }
        this.removeAllViews();
        this.tabViews.clear();
        this.tabs = tabs;
        buildTabs();
    }

    /**
     * Stores the index even when no tab exists there, and never calls the listener. The index must
     * not be negative, since updateSelection reads tabViews at it.
     */
    public void setSelectIndex(int index) {
        int oldIndex = this.selectIndex;
        this.selectIndex = index;
        updateSelection(oldIndex, this.selectIndex);
    }

    public int getSelectIndex(){
        return this.selectIndex;
    }

    private void buildTabs() {
        if (this.tabs == null) {
            return;
        }
        // mode 0 spreads the tabs evenly, any other mode wraps each tab's content
        LinearLayout.LayoutParams params;
        if (layoutMode == 0) {
            params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
        } else {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // Each tab gets the configured left and right margins; one params object is shared by all
        // tabs.
        params.setMargins(leftMargin, 0, rightMargin, 0);
        params.gravity = Gravity.CENTER;

        setOrientation(HORIZONTAL);
        Paint paint = createPaint();
        int size = tabs.size();

        for (int i = 0; i < size; i++) {
            TextViewWithLine item = new TextViewWithLine(getContext());
            item.setTextColor(textColor);
            item.setLineColor(indicatorColor);
            item.setLineHeight(lineHeight);
            item.setLineWidth(lineWidth);
            item.setBaseLinePaint(paint);
            item.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
            item.setGravity(Gravity.CENTER);
            item.setMaxLines(1);
            CeilingTab tab = tabs.get(i);
            item.setText(tab.name);
            item.setTag(tab);
            // Only the tab at selectIndex starts selected.
            if (i == this.selectIndex) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }

            this.tabViews.add(item);
            // The handler finds the clicked view in tabViews by identity. It selects that tab and
            // updates selectIndex if the tab was not already selected, and clears every other
            // selected tab. The listener fires on each click with a tagged tab, including a click
            // on the tab that was already selected.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof TextViewWithLine) {
                        for (int i = 0; i < tabViews.size(); i++) {
                            TextViewWithLine textView = tabViews.get(i);
                            if (v == textView) {
                                if (!textView.isSelected()) {
                                    textView.setSelect(true);
                                    textView.invalidate();
                                    selectIndex = i;
                                }
                                if (listener != null && textView.getTag() != null) {
                                    CeilingTab tab = (CeilingTab) textView.getTag();
                                    listener.onTabSelect(tab);
                                }
                            } else {
                                if (textView.isSelected()) {
                                    textView.setSelect(false);
                                    textView.invalidate();
                                }
                            }
                        }
                    }
                }
            });
            addView(item, params);
        }
    }

    /**
     * Marks newIndex selected and clears oldIndex when the two differ; does nothing when either
     * index is at or past the tab count. Example with three tabs: old 0 and new 2 selects tab 2
     * and clears tab 0, while old 1 and new 1 just reselects tab 1.
     */
    private void updateSelection(int oldIndex, int newIndex) {
        if(this.tabViews == null || this.tabViews.isEmpty()) {
            return;
        }
        int totalSize = this.tabViews.size();
        if(newIndex >= totalSize || oldIndex >= totalSize) {
            return;
        }
        TextViewWithLine selectView = this.tabViews.get(newIndex);
        selectView.setSelect(true);
        selectView.invalidate();
        if(newIndex != oldIndex) {
            TextViewWithLine oldSelectView = this.tabViews.get(oldIndex);
            oldSelectView.setSelect(false);
            oldSelectView.invalidate();
        }
    }

    public interface OnTabSelectListener {
        void onTabSelect(CeilingTab tab);
    }
}

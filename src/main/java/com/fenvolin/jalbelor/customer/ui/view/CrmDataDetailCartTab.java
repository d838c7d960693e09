/*
 * Builds a horizontal strip of text tabs, separated by thin divider bars, from a list of
 * CustomerDataDetailInfo.Tab and tracks the selected tab by its id. setTabs clears the old views
 * and calls buildTabs, which adds a view per tab with a divider between neighbours. Tapping a tab
 * recolors every tab view, stores its id in selectedId and passes the tab to TabClickListener.
 * selectedId survives a rebuild, so the tab with the same id is colored as selected again.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.customer.model.CustomerDataDetailInfo;

import java.util.ArrayList;

/**
 * 客户资料-二级tab
 */
public class CrmDataDetailCartTab extends LinearLayout{

    private int selectedColor;
    private int unselectedColor;
    private int dividerColor;
    private int tabSpacing;
    private int tabTextSize;

    private ArrayList<CustomerDataDetailInfo.Tab> tabs;
    private TabClickListener listener;
    /**
     * -100 marks that no tab has been selected yet.
     */
    private int selectedId = -100;

    public CrmDataDetailCartTab(Context context) {
        this(context, null);
    }

    public CrmDataDetailCartTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrmDataDetailCartTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle(context, attrs);
    }

    public void setOnTabClickListener(TabClickListener listener){
        this.listener = listener;
    }

    /**
     * Colors and sizes are fixed here; the attributes passed in are not read.
     */
    private void applyStyle(Context context, AttributeSet attrs) {
        unselectedColor = Color.parseColor("#9A9A9A");
        dividerColor = Color.parseColor("#DDDDDD");
        selectedColor = Color.parseColor("#4384D8");
        // tabSpacing is applied as a right margin in pixels, and tabTextSize through
        // TextView.setTextSize in scaled pixels.
        tabSpacing = 20;
        tabTextSize = 12;
    }

    private ArrayList<TextView> tabViews;

    public void setTabs(ArrayList<CustomerDataDetailInfo.Tab> tabs, boolean defaultCategoryInfoTab) {
        removeAllViews();
        // Clearing tabViews keeps updateSelection from recoloring views of the previous tab set.
        if(tabViews != null)
            tabViews.clear();
        this.tabs = tabs;
        buildTabs(defaultCategoryInfoTab);
    }

    private void buildTabs(boolean defaultCategoryInfoTab){
        if(tabs == null)
            return;
        final Context context = getContext();
        if(context == null)
            return;

        if(tabViews == null){
            tabViews = new ArrayList<>();
        }
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = tabSpacing;
        // Dividers are 2 by 20 pixels.
        LayoutParams dividerLayoutParams = new LayoutParams(2, 20);
        dividerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dividerLayoutParams.rightMargin = tabSpacing;
        final int tabsSize = tabs.size();
        // With one tab or none, the method returns before adding any view, so the strip stays
        // empty.
        if(tabsSize <= 1)
            return;

        // Every tab but the last is followed by a divider: tabs A, B, C give A | B | C, each item
        // with a 20-pixel right margin.
        for(int i = 0; i < tabsSize - 1; i++){
            final CustomerDataDetailInfo.Tab tab = tabs.get(i);
            // When defaultCategoryInfoTab is set, the first tab's id becomes the selection before
            // its view is built, so it is colored as selected.
            if(defaultCategoryInfoTab && i == 0){
                selectedId = tab.id;
            }
            addTab(context, tabs.get(i), layoutParams);
            addDivider(context, dividerLayoutParams);
        }
        addTab(context, tabs.get(tabsSize - 1), layoutParams);
    }

    private void addTab(Context context, final CustomerDataDetailInfo.Tab tab, ViewGroup.LayoutParams layoutParams){
        TextView textView = new TextView(context);
        // Color is chosen from selectedId at build time; later changes go through updateSelection.
        if(tab.id == selectedId){
            textView.setTextColor(selectedColor);
        }else{
            textView.setTextColor(unselectedColor);
        }
        textView.setTextSize(tabTextSize);
        textView.setText(tab.name);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTag(tab.id);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelection(v);
                // The tag holds the tab id set above, so selectedId follows the tapped tab.
                selectedId = (int) v.getTag();
                if(listener != null){
                    listener.onTabClick(tab);
                }
            }
        });
        addView(textView, layoutParams);
        tabViews.add(textView);
    }

    private void addDivider(Context context, ViewGroup.LayoutParams dividerLayoutParams) {
        TextView divider = new TextView(context);
        divider.setTextSize(tabTextSize);
        divider.setGravity(Gravity.CENTER_VERTICAL);
        divider.setBackgroundColor(dividerColor);
        addView(divider, dividerLayoutParams);
    }

    /**
     * Only tab views are kept in tabViews, so dividers keep their background color.
     */
    private void updateSelection(View stayView) {
        if(tabViews == null)
            return;
        final int size = tabViews.size();
        for(int i = 0; i < size; i++){
            TextView textView = tabViews.get(i);
            if(stayView == textView){
                textView.setTextColor(selectedColor);
            }else{
                textView.setTextColor(unselectedColor);
            }
        }
    }

    public interface TabClickListener{
        void onTabClick(CustomerDataDetailInfo.Tab tab);
    }
}

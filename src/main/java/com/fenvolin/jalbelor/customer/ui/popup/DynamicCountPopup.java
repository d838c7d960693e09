/*
 * Shows a full-width popup below an anchor with a single count label; the layout is inflated once
 * in the constructor, and showCount only swaps the text and shows the popup again.
 */
package com.fenvolin.jalbelor.customer.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvolin.jalbelor.customer.R;

/**
 * 显示数量的popup
 * */
public class DynamicCountPopup extends PopupWindow {

    private TextView countView;

    public DynamicCountPopup(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.crm_dynamic_count_header,null);
        countView = (TextView) contentView.findViewById(R.id.crm_dynamic_header_count);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.crm_dynamic_popupwindow_style);
        // With a background drawable set, outside touches close the popup, and focus lets the back
        // key close it too.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void showCount(View anchor, String num) {
        // A null num is shown as the text "null".
        countView.setText(String.valueOf(num));
        showAsDropDown(anchor);
    }

}

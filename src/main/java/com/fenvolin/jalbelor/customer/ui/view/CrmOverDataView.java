/*
 * Shows one horizontal row of statistics cells of equal width, each with a title and a number.
 * When an item has a descMsg, an info icon is shown, and tapping the title or the icon opens that
 * message through CustomerUtils.showMessageDialog. setData skips the rebuild when the list equals
 * the one last shown.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.MainCustomerList;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.ArrayList;

/**
 * 数据
 */
public class CrmOverDataView extends LinearLayout {

    public CrmOverDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrmOverDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * This is the last list passed to setData and is used only for the equality shortcut.
     */
    private ArrayList<MainCustomerList.StatisticsBean> statistics;

    public void setData(ArrayList<MainCustomerList.StatisticsBean> statistics) {
        if (this.statistics != null && this.statistics.equals(statistics)) {
            return;
        }
        this.statistics = statistics;
        // This returns before removeAllViews, so a null or empty list is remembered but the
        // previously built cells stay on screen.
        if (statistics == null || statistics.isEmpty()) {
            return;
        }
        removeAllViews();
        // The params are shared by all cells; width 0 with weight 1 splits the row evenly, for
        // example into thirds for three items.
        LayoutParams weightLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        weightLp.weight = 1;
        int size = statistics.size();
        for (int i = 0; i < size; i++) {
            MainCustomerList.StatisticsBean item = statistics.get(i);
            // The cell is inflated with no root, and weightLp is supplied when it is added below.
            View situationView = inflate(getContext(), R.layout.crm_customer_data, null);
            TextView tv = (TextView) situationView.findViewById(R.id.crm_data_type_title);
            ImageView desc = (ImageView) situationView.findViewById(R.id.crm_data_info);
            TextView num = (TextView) situationView.findViewById(R.id.crm_data_num);
            tv.setText(item.title);
            num.setText(item.num);
            if (!TextUtils.isEmpty(item.descMsg)) {
                desc.setVisibility(VISIBLE);
                // One listener instance serves both the title and the icon, so both open the same
                // message.
                DescClickListener click = new DescClickListener(item.descMsg);
                tv.setOnClickListener(click);
                desc.setOnClickListener(click);
            } else {
                // Without a message the icon is hidden and no click listener is set, so taps on
                // the title do nothing.
                desc.setVisibility(GONE);
            }
            addView(situationView, weightLp);

        }
    }

    /**
     * Holds the message captured for one cell and shows it in a dialog using this view's context.
     */
    private class DescClickListener implements View.OnClickListener{
        String desc;
        public DescClickListener(String desc){
            this.desc = desc;
        }
        @Override
        public void onClick(View v) {
            CustomerUtils.showMessageDialog(getContext(),desc);
        }
    }
}

/*
 * Shows statistic items in a horizontal LinearLayout, inflating crm_customer_data once per item
 * and closing the row with a right-arrow icon. setData skips a list equal to the stored one and
 * rebuilds the row otherwise. An item with a note can open it in a message dialog from either its
 * title or its info icon.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmMainPageInfo;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.ArrayList;

public class CrmStatisticsDataView2 extends LinearLayout {
    /**
     * Kept by reference and compared with ArrayList.equals, so passing the same instance again
     * after changing it returns early without a rebuild.
     */
    private ArrayList<CrmMainPageInfo.StatisticsDataItem> items;

    /**
     * Only constructors that take an AttributeSet exist; the orientation and centering are set in
     * the three-argument one.
     */
    public CrmStatisticsDataView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrmStatisticsDataView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setData(ArrayList<CrmMainPageInfo.StatisticsDataItem> infos) {
        if (items != null && items.equals(infos)) {
            return;
        }
        //暂存数据
        items = infos;
        // A null or empty list is stored, but the current children are not removed.
        if (infos == null || infos.isEmpty()) {
            return;
        }
        removeAllViews();
        LinearLayout.LayoutParams params;

        // One LayoutParams object serves every item. Width 0 with weight 1 splits the width
        // equally among the items, and each item is followed by a crm_size_10 right margin.
        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.crm_size_10);
        int size = infos.size();


        for (int i = 0; i < size; i++) {
            CrmMainPageInfo.StatisticsDataItem dataItem = infos.get(i);
            View rootView = inflate(getContext(), R.layout.crm_customer_data, null);
            TextView title = (TextView) rootView.findViewById(R.id.crm_data_type_title);
            ImageView infoIcon = (ImageView) rootView.findViewById(R.id.crm_data_info);
            TextView num = (TextView) rootView.findViewById(R.id.crm_data_num);
            title.setText(dataItem.title);
            num.setText(dataItem.data);
            // The title and the icon share one listener, so either tap shows the same note.
            // Without a note the icon is GONE and no listener is set.
            if (!TextUtils.isEmpty(dataItem.note)) {
                infoIcon.setVisibility(VISIBLE);
                NoteClickListener noteClickListener = new NoteClickListener(dataItem.note);
                title.setOnClickListener(noteClickListener);
                infoIcon.setOnClickListener(noteClickListener);
            } else {
                infoIcon.setVisibility(GONE);
            }
            addView(rootView, params);
        }
        // The arrow gets its own wrap-content params, so it takes no weight and keeps its
        // intrinsic width.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.crm_size_5);
        ImageView arrow = new ImageView(getContext());
        arrow.setImageResource(R.drawable.crm_arrow_right_white);
        addView(arrow, params);
    }

    private class NoteClickListener implements OnClickListener {
        String note;

        public NoteClickListener(String note) {
            this.note = note;
        }

        @Override
        public void onClick(View v) {
            CustomerUtils.showMessageDialog(getContext(), note);
        }
    }
}

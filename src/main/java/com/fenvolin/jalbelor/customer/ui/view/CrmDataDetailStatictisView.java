/*
 * Lays out statistic cells in rows of three inside this vertical-agnostic LinearLayout, rebuilding
 * all children on each call to setStatisticsData. Each CrmDataDetailStatisticsInfo becomes one
 * inflated cell showing its title, number, a period line and a trend line. The trend line's arrow
 * and text color are chosen from the item's sort value. Rows are plain LinearLayouts added to this
 * view with a small top margin, and cells share each row's width by weight.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmDataDetailStatisticsInfo;

import java.util.ArrayList;

public class CrmDataDetailStatictisView extends LinearLayout {

    public CrmDataDetailStatictisView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CrmDataDetailStatictisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示合计信息
     */
    private void setStatisticsData(ArrayList<CrmDataDetailStatisticsInfo> statisbeans) {
        // Old rows are cleared first, so a null or empty list leaves the view blank.
        removeAllViews();
        if (statisbeans != null && !statisbeans.isEmpty()) {
            // Width 0 with weight 1 gives every cell in a row an equal share of the row width; -2
            // is WRAP_CONTENT.
            LinearLayout.LayoutParams weightLp = new LinearLayout.LayoutParams(0, -2);
            weightLp.weight = 1.0f;
            LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, -2);
            linearParam.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.crm_size_2);
            LayoutInflater afCreater = LayoutInflater.from(getContext());
            LinearLayout layout = null;
            for (int i = 0; i < statisbeans.size(); i++) {
                CrmDataDetailStatisticsInfo info = statisbeans.get(i);
                // A new row starts at indexes 0, 3, 6 and so on. With 7 items this gives rows of
                // 3, 3 and 1 cells, and the lone cell in the last row spans the full width because
                // it holds the row's only weight.
                if(i % 3 == 0){
                    layout = new LinearLayout(getContext());
                    addView(layout, linearParam);
                }
                // The item is inflated without a parent, so its own root layout params are dropped
                // and weightLp is applied when it is added to the row.
                View linearLayout = afCreater.inflate(R.layout.crm_data_detail_statistics_item, null);
                TextView content = linearLayout.findViewById(R.id.crm_data_type_title);
                TextView num = linearLayout.findViewById(R.id.crm_data_num);
                TextView desc = linearLayout.findViewById(R.id.crm_data_in_seven);
                TextView per = linearLayout.findViewById(R.id.crm_data_trend);
                ImageView arrow = linearLayout.findViewById(R.id.crm_data_trend_arrow);
                content.setText(info.title);
                num.setText(info.num);
                desc.setText(info.time + info.perByTime);
                // A sort of -1 shows the up arrow and 1 shows the down arrow, each with its own
                // color; any other value hides the arrow and uses a third color.
                if (info.sort == -1) {
                    arrow.setVisibility(VISIBLE);
                    arrow.setImageResource(R.drawable.crm_header_arrow_up);
                    per.setTextColor(getResources().getColor(R.color.crm_color_F0412F));
                } else if(info.sort == 1) {
                    arrow.setVisibility(VISIBLE);
                    arrow.setImageResource(R.drawable.crm_header_arrow_down);
                    per.setTextColor(getResources().getColor(R.color.crm_color_48BE2D));
                } else {
                    arrow.setVisibility(GONE);
                    per.setTextColor(getResources().getColor(R.color.crm_color_9A9A9A));
                }
                per.setText(info.numBySort + info.perBySort);
                // layout is never null here because index 0 always creates the first row.
                layout.addView(linearLayout, weightLp);
            }
        }
    }

}

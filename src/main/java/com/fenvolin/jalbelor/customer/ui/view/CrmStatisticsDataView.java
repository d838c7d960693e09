/*
 * Builds a row of statistic columns, each a one-line title above a bold value, followed by a
 * right-arrow icon pinned to the right edge, all as children of this ConstraintLayout. setData
 * rebuilds every child when the list differs from the stored one. It links the children with
 * constraints to ids taken from CustomerUtils.nextSequenceId. Each column's ids are reserved one
 * iteration early, so the column before it can point its right edges at views not yet added. A
 * title whose item has a note gets an info drawable and opens that note in a message dialog when
 * tapped.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmMainPageInfo;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.ArrayList;

public class CrmStatisticsDataView extends ConstraintLayout {

    public CrmStatisticsDataView(Context context) {
        this(context, null);
    }

    public CrmStatisticsDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrmStatisticsDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list last passed to setData, kept by reference. ArrayList.equals compares it element by
     * element, so passing the same instance again after changing it returns early and keeps the
     * old views.
     */
    private ArrayList<CrmMainPageInfo.StatisticsDataItem> StatisticsDataItems;


    /**
     * 设置数据
     *
     * @param infos 需要展示的数据
     */
    public void setData(ArrayList<CrmMainPageInfo.StatisticsDataItem> infos) {
        System.nanoTime();
        if (StatisticsDataItems != null && StatisticsDataItems.equals(infos)) {
            return;
        }

        //暂存数据
        StatisticsDataItems = infos;
        // A null or empty list is stored, but the method returns before removeAllViews, so the
        // views built for the previous list stay on screen.
        if (infos == null || infos.isEmpty()) {
            return;
        }
        removeAllViews();
        int itemCount = infos.size();

        int dataTextColor = getResources().getColor(R.color.white);
        int titleTextColor = getResources().getColor(R.color.white);
        int titleTextSize = getResources().getDimensionPixelSize(R.dimen.crm_size_12);
        int dataTextSize = getResources().getDimensionPixelSize(R.dimen.crm_size_20);

        int padding5 = getResources().getDimensionPixelOffset(R.dimen.crm_size_4);
        // This id is reserved up front because the last column's right edges point at the arrow,
        // which is only added after the loop.
        int arrowId = CustomerUtils.nextSequenceId();
        int preTitleId = 0, preDataId = 0, preNextTitleId = 0, preNextDataId = 0;
        //标题显示参数
        ConstraintLayout.LayoutParams nameParam;
        //数据参数
        ConstraintLayout.LayoutParams dataParam;
        for (int i = 0; i < itemCount; i++) {
            // Width 0 with horizontalWeight 1 lets the chained titles share the free width
            // equally; the values use the same setup.
            nameParam = new ConstraintLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            nameParam.horizontalWeight = 1;
            nameParam.topToTop = this.getId();

            RightDrawableTextView titleText;
            titleText = new RightDrawableTextView(getContext());
            titleText.setTextColor(titleTextColor);
            titleText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setMaxLines(1);
            titleText.setCompoundDrawablePadding(padding5);

            dataParam = new ConstraintLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            dataParam.horizontalWeight = 1;
            dataParam.topMargin = padding5;

            TextView data = new TextView(getContext());
            data.setTextColor(dataTextColor);
            data.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataTextSize);
            data.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            data.setEllipsize(TextUtils.TruncateAt.END);
            data.setMaxLines(1);
            //第一个
            if (i == 0) {
                // The first column anchors its left edges to this layout and places its value
                // under its own title through preTitleId.
                nameParam.leftToLeft = this.getId();
                preTitleId = CustomerUtils.nextSequenceId();
                dataParam.leftToLeft = this.getId();
                preDataId = CustomerUtils.nextSequenceId();
                dataParam.topToBottom = preTitleId;
            } else {

                // Later columns link left to the previous column's ids, place the value under this
                // column's title, then take the reserved ids as their own. With two items, item 0
                // gets A0/B0 and reserves A1/B1; item 1 links left to A0/B0, sits under A1 and
                // becomes A1/B1.
                nameParam.leftToRight = preTitleId;
                dataParam.leftToRight = preDataId;
                dataParam.topToBottom = preNextTitleId;

                preTitleId = preNextTitleId;
                preDataId = preNextDataId;
            }
            titleText.setId(preTitleId);
            data.setId(preDataId);

            // These ids are reserved now so this column's right edges can name the next column. On
            // the last pass the arrow is used instead, and these ids are given to no view.
            preNextTitleId = CustomerUtils.nextSequenceId();
            preNextDataId = CustomerUtils.nextSequenceId();
            // 最后一个
            if (i == itemCount - 1) {
                nameParam.rightToLeft = arrowId;
                dataParam.rightToLeft = arrowId;
            } else {
                nameParam.rightToLeft = preNextTitleId;
                dataParam.rightToLeft = preNextDataId;
            }
            CrmMainPageInfo.StatisticsDataItem model = infos.get(i);
            titleText.setText(model.title);
            if (!TextUtils.isEmpty(model.note)) {
                titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.crm_main_statistics_return_info), null);
                titleText.setOnClickListener(new NoteClickListener(model.note));
            }
            titleText.setText(model.title);
            addView(titleText, nameParam);

            data.setText(model.data);
            addView(data, dataParam);
        }

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.crm_size_5);
        layoutParams.topToTop = this.getId();
        layoutParams.bottomToBottom = this.getId();
        layoutParams.rightToRight = this.getId();

        ImageView arrow = new ImageView(getContext());
        arrow.setId(arrowId);
        arrow.setImageResource(R.drawable.crm_arrow_right_white);
        addView(arrow, layoutParams);
    }

    /**
     * Holds one item's note, so each title shows its own text through
     * CustomerUtils.showMessageDialog.
     */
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

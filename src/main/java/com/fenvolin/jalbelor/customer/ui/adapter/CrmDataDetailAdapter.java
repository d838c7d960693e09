/*
 * Binds one chart card per CRM data detail item in a RecyclerView list. The holder creator gives
 * every item the same view type and holder class. onViewCreated finds the views and styles the
 * line chart and pie chart once, and each onBindViewHolder then fills the title, total, tabs, date
 * range, line chart with its message row, and the source pie chart with its coloured tags. Tab
 * clicks go through a listener kept in a static field shared by all adapter instances, so
 * setCartTabListener has to be called before tabs are clicked, and clearCartTabListener resets it.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.MarkerImage;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueListSelectedListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.format.DailyDataFormatter;
import com.fenvolin.jalbelor.customer.model.CrmDataDetailListItemInfo;
import com.fenvolin.jalbelor.customer.model.CustomerDataDetailInfo;
import com.fenvolin.jalbelor.customer.ui.CircleDrawable;
import com.fenvolin.jalbelor.customer.ui.view.CrmDataDetailCartTab;
import com.fenvolin.jalbelor.customer.ui.view.InterceptTouchLineChart;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.ArrayList;
import java.util.List;

public class CrmDataDetailAdapter extends AbsAdapter<CrmDataDetailListItemInfo> {
    /**
     * Static, so one listener is shared by every adapter instance and every holder; the holders'
     * tab click handler calls it directly, so it has to be set while tabs can be clicked.
     */
    private static CartTabClickListener cartTabListener;

    /**
     * Because the field is static, this drops the listener for every adapter instance, not just
     * this one.
     */
    public void clearCartTabListener() {
        cartTabListener = null;
    }

    /**
     * Receives the item's id, the tapped tab and the adapter position captured when that row was
     * bound.
     */
    public interface CartTabClickListener {
        void onCartTabClick(String id, CustomerDataDetailInfo.Tab tab, int position);
    }

    /**
     * Writes the static field through an instance reference, so the last adapter to call this sets
     * the listener for all.
     */
    public void setCartTabListener(CartTabClickListener cartTabListener) {
        this.cartTabListener = cartTabListener;
    }

    public CrmDataDetailAdapter(Context context, ViewHolderCreator<CrmDataDetailListItemInfo> creator) {
        super(context, creator);
    }

    /**
     * Maps every item to the same holder class: resolveViewType returns 1 for every position, so
     * the list has a single view type.
     */
    public static class DataDetailViewHolderCreator implements ViewHolderCreator<CrmDataDetailListItemInfo> {

        @Override
        public Class<? extends ItemViewHolder<CrmDataDetailListItemInfo>> getItemViewHolder(int viewType) {
            return DataDetailItemViewHolder.class;
        }

        /**
         * Returns 1 whatever the position or item; getItemViewType delegates here.
         */
        public int resolveViewType(int position, CrmDataDetailListItemInfo item) {
            return 1;
        }

        @Override
        public int getItemViewType(int position, CrmDataDetailListItemInfo o) {
            return resolveViewType(position, (CrmDataDetailListItemInfo) o);
        }

    }


    /**
     * Views are looked up once in onViewCreated and reused each time the holder is rebound to
     * another item.
     */
    public static class DataDetailItemViewHolder extends ItemViewHolder<CrmDataDetailListItemInfo> {


        TextView mTitle;

        CrmDataDetailCartTab mCrmDataDetailCartTab;

        InterceptTouchLineChart mInterceptTouchLineChart;

        TextView mStartDateView;
        TextView mEndDateView;

        TextView mCartMessage;
        TextView mCartMessageDate;

        private ViewGroup mSourceRootView;
        private PieChart mPieChart;
        private ViewGroup mTagRootView;

        private TextView mTotalNumTextView;

        /**
         * Begin and end dates of the item last bound to this holder, compared on the next bind to
         * tell the tab strip whether the date range changed; starting empty means the first bind
         * with non-empty dates counts as a change.
         */
        private String mStartDatePre = "";
        private String mEndDatePre = "";

        public DataDetailItemViewHolder(Context context, RecyclerView recyclerView) {
            super(context, recyclerView, R.layout.crm_data_detail_list_item);
        }

        @Override
        protected void onBindViewHolder(final int position, final CrmDataDetailListItemInfo info) {
            if (!TextUtils.isEmpty(info.title)) {
                mTitle.setText(info.title);
                // Tapping the title opens a message dialog through CustomerUtils with the item's
                // guid.
                mTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomerUtils.showMessageDialog(getContext(), info.guid);
                    }
                });
            }


            // The total is shown only when channelId is empty; otherwise the view is hidden.
            if (TextUtils.isEmpty(info.channelId)) {
                if (TextUtils.isEmpty(info.total)) {
                    mTotalNumTextView.setVisibility(View.GONE);
                } else {
                    mTotalNumTextView.setVisibility(View.VISIBLE);
                    // Total and unit are joined with no space, e.g. total "120" and per "%" show
                    // "120%".
                    mTotalNumTextView.setText(info.total + info.per);
                }
            } else {
                mTotalNumTextView.setVisibility(View.GONE);
            }

            // True unless both the begin and the end equal what this holder showed last; rebinding
            // the same item with unchanged dates passes false to setTabs.
            boolean dateChanged = !(info.horizontalBegin.equals(mStartDatePre) && info.horizontalEnd.equals(mEndDatePre));
            mCrmDataDetailCartTab.setTabs(info.tabs, dateChanged);
            // Set again on each bind so a click reports this item's id and this bind's position,
            // not those of an earlier item in the recycled holder.
            mCrmDataDetailCartTab.setOnTabClickListener(new CrmDataDetailCartTab.TabClickListener() {
                @Override
                public void onTabClick(CustomerDataDetailInfo.Tab item) {
                    if (info != null && item != null) {
                        cartTabListener.onCartTabClick(info.id, item, position);
                    }
                }
            });

            // Stored only after the comparison above, so the next bind compares against this
            // item's dates.
            mStartDatePre = info.horizontalBegin;
            mEndDatePre = info.horizontalEnd;
            mStartDateView.setText(info.horizontalBegin);
            mEndDateView.setText(info.horizontalEnd);
            updateLinCartView(info);

            // The source pie section follows the same rule as the total: shown only for items
            // without a channelId.
            if (TextUtils.isEmpty(info.channelId)) {
                updateSourceView(info);
            } else {
                mSourceRootView.setVisibility(View.GONE);
            }

        }


        /**
         * Runs once per holder before any bind; chart styling is done here so that binds only swap
         * the data.
         */
        @Override
        protected void onViewCreated(View itemView) {
            mTitle = (TextView) itemView.findViewById(R.id.crm_data_detail_cart_title);
            mCrmDataDetailCartTab = (CrmDataDetailCartTab) itemView.findViewById(R.id.crm_data_detail_tabs);
            mInterceptTouchLineChart = (InterceptTouchLineChart) itemView.findViewById(R.id.crm_data_detail_chart);
            mStartDateView = (TextView) itemView.findViewById(R.id.crm_data_detail_start_date);
            mEndDateView = (TextView) itemView.findViewById(R.id.crm_data_detail_end_date);
            mCartMessage = (TextView) itemView.findViewById(R.id.crm_data_detail_msg);
            mCartMessageDate = (TextView) itemView.findViewById(R.id.crm_data_detail_msg_date);
            mSourceRootView = (ViewGroup) itemView.findViewById(R.id.crm_data_detail_source);
            mPieChart = (PieChart) itemView.findViewById(R.id.crm_data_detail_pie_chart);
            mTagRootView = (ViewGroup) itemView.findViewById(R.id.crm_data_detail_source_tag);
            mTotalNumTextView = (TextView) itemView.findViewById(R.id.crm_data_detail_cart_num);
            initCart(mInterceptTouchLineChart);
            initPieChart();
        }

        /**
         * Null or empty content hides both the message and the date; otherwise the trimmed content
         * and the date are shown as given.
         */
        private void updateCartMessage(String content, String date) {
            if (TextUtils.isEmpty(content)) {
                mCartMessage.setVisibility(View.GONE);
                mCartMessageDate.setVisibility(View.GONE);
            } else {
                content =  content.trim();
                mCartMessage.setVisibility(View.VISIBLE);
                mCartMessageDate.setVisibility(View.VISIBLE);
                mCartMessage.setText(content);
                mCartMessageDate.setText(date);
            }
        }


        /**
         * With no line data the chart is cleared, both selection listeners are detached so taps
         * report nothing, and the message row is hidden.
         */
        private void updateLinCartView(CrmDataDetailListItemInfo info) {
            if(info.lineData == null){
                mInterceptTouchLineChart.clear();
                mInterceptTouchLineChart.setOnChartValueSelectedListener(null);
                mInterceptTouchLineChart.setOnChartValueListSelectedListener(null);
                updateCartMessage(null, null);
                return;
            }
            // Starts with the item's default message and date; selecting points later replaces
            // them.
            updateCartMessage(info.defaultMsg, info.defaultDate);
            mInterceptTouchLineChart.setData(info.lineData);
            mInterceptTouchLineChart.getXAxis().setLabelCount(info.xIndex, false);
            mInterceptTouchLineChart.highlightListValue(info.highlightList, true);
            // 70 ms per x point, capped at 2 s: xIndex 10 gives 700 ms, xIndex 40 gives 2800 and
            // is cut to 2000; the cap takes over from xIndex 29 (2030).
            int size = Math.min(info.xIndex * 70, 2000);
            mInterceptTouchLineChart.animateX(size, Easing.EasingOption.EaseInOutQuad);
            // The number of data sets chooses the listener: one set uses single-value selection,
            // several use list selection, and zero sets attach neither.
            int valueSize = info.lineData.getDataSets().size();
            if (valueSize == 1) {
                mInterceptTouchLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        // Each entry carries its DailyData as payload, so this cast needs lineData
                        // entries built with that payload.
                        CustomerDataDetailInfo.DailyData data = (CustomerDataDetailInfo.DailyData) e.getData();
                        String val = DailyDataFormatter.format(data,
                                data.perPrefix,
                                data.perSuffix);
                        // The entry's key is shown as the date beside the formatted value.
                        String time = data.key;
                        updateCartMessage(val, time);
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });
            } else if (valueSize > 1) {
                mInterceptTouchLineChart.setOnChartValueListSelectedListener(new OnChartValueListSelectedListener() {
                    @Override
                    public void onValueSelected(List<Entry> e, List<Highlight> highlight) {
                        // Formatted values of all selected entries are appended in list order with
                        // no separator, and the date is the key of the last entry; an empty list
                        // gives an empty message, which hides the row.
                        int size = e.size();
                        StringBuilder sb = new StringBuilder();
                        String time = "";
                        for (int i = 0; i < size; i++) {
                            CustomerDataDetailInfo.DailyData data = (CustomerDataDetailInfo.DailyData) e.get(i).getData();
                            String val = DailyDataFormatter.format(data,
                                    data.perPrefix,
                                    data.perSuffix);
                            sb.append(val);
                            time = data.key;
                        }
                        updateCartMessage(sb.toString(), time);
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });
            }
        }

        /**
         * Builds one legend tag per pie slice and the pie data in the same pass; a null or empty
         * list hides the whole section.
         */
        private void updateSourceView(CrmDataDetailListItemInfo info) {
            if (info.pieChartDataList == null || info.pieChartDataList.isEmpty()) {
                mSourceRootView.setVisibility(View.GONE);
                return;
            }
            // Removes the tags of the previous bind first, otherwise rows would pile up each time
            // a recycled holder is rebound.
            mTagRootView.removeAllViews();
            mSourceRootView.setVisibility(View.VISIBLE);
            int dataSize = info.pieChartDataList.size();
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.crm_size_5);
            // One layout params object is shared by all tag views added below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int pieSize = getContext().getResources().getDimensionPixelOffset(R.dimen.crm_size_7);
            List<PieEntry> pieEntries = new ArrayList<>();
            List<Integer> colorList = new ArrayList<>();
            // For each slice: a one-line tag reading "name numShow" with a coloured dot, and one
            // PieEntry taken from num.
            for (int i = 0; i < dataSize; i++) {
                CustomerDataDetailInfo.PieChartData data = info.pieChartDataList.get(i);
                TextView tagTextView = new TextView(getContext());
                tagTextView.setPadding(0, padding, padding, padding);
                tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
                        .getDimensionPixelSize(R.dimen.crm_size_14));
                tagTextView.setTextColor(getContext().getResources().getColor(R.color.crm_color_222222));
                tagTextView.setMaxLines(1);
                tagTextView.setEllipsize(TextUtils.TruncateAt.END);
                tagTextView.setCompoundDrawablePadding(getContext().getResources()
                        .getDimensionPixelSize(R.dimen.crm_size_6));
                // The colour is stored without "#": "FF8800" becomes "#FF8800" for both the dot
                // and the slice colour; items without a colour get no dot and add nothing to
                // colorList.
                if (!TextUtils.isEmpty(data.color)) {
                    String color = "#" + data.color;
                    CircleDrawable dotDrawable = new CircleDrawable(color, pieSize, pieSize);
                    tagTextView.setCompoundDrawablesWithIntrinsicBounds(dotDrawable, null, null, null);
                    colorList.add(Color.parseColor(color));
                }
                tagTextView.setText(data.name + " " + data.numShow);
                mTagRootView.addView(tagTextView, params);
                PieEntry pieEntry = new PieEntry(data.num.floatValue(), data.name);
                pieEntries.add(pieEntry);
            }

            PieDataSet dataSet = new PieDataSet(pieEntries, "");
            dataSet.setDrawIcons(false);
            dataSet.setSliceSpace(3);
            dataSet.setSelectionShift(5f);
            dataSet.setDrawValues(false);
            // Only applied when at least one colour was given; otherwise the data set keeps the
            // library's default colours.
            if (!colorList.isEmpty()) {
                dataSet.setColors(colorList);
            }

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            mPieChart.setData(data);
            // Passing null clears any slice highlight left from the previous bind.
            mPieChart.highlightValues(null);
            mPieChart.invalidate();
        }

        /**
         * One-time styling: a ring with a white hole at 68 percent radius, rotatable by touch, tap
         * to highlight a slice, and no entry labels, centre text, description or legend, the tag
         * views serving as the legend.
         */
        private void initPieChart() {
            mPieChart.setUsePercentValues(true);
            mPieChart.getDescription().setEnabled(false);
            mPieChart.setDragDecelerationFrictionCoef(0.95f);

            mPieChart.setDrawHoleEnabled(true);
            mPieChart.setHoleColor(Color.WHITE);

            mPieChart.setHoleRadius(68f);
            mPieChart.setTransparentCircleRadius(100f);

            mPieChart.setRotationAngle(0);
            // enable rotation of the chart by touch
            mPieChart.setRotationEnabled(true);
            mPieChart.setHighlightPerTapEnabled(true);
            mPieChart.setDrawCenterText(false);
            mPieChart.setDrawEntryLabels(false);
            mPieChart.getLegend().setEnabled(false);
        }

        /**
         * One-time styling: drag allowed but no scaling or pinch zoom, several points may be
         * highlighted together, a marker image drawn at each highlight, x grid lines without
         * labels, and both y axes hidden.
         */
        private void initCart(InterceptTouchLineChart mChart) {
            mChart.getDescription().setEnabled(false);
            mChart.setTouchEnabled(true);
            mChart.setDragEnabled(true);
            mChart.setScaleEnabled(false);
            mChart.setPinchZoom(false);
            mChart.setDrawGridBackground(false);
            mChart.setExtraOffsets(5f, 5f, 5f, 5f);
            mChart.getLegend().setEnabled(false);
            mChart.setHighlightSingle(false);
            // Fixed viewport offsets of 30 px left and right and 0 top and bottom replace the
            // chart's automatic offset calculation.
            mChart.setViewPortOffsets(30f,0,30f,0);

            MarkerImage mv = new MarkerImage(getContext(), R.drawable.crm_data_detail_chart_marker_bg);
            // -5 dp converted to pixels for the screen density, used as both the x and the y
            // marker offset.
            float hp =  Utils.convertDpToPixel(-5f);
            mv.setOffset(hp, hp);

            mChart.setMarker(mv);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawLabels(false);
            xAxis.setDrawGridLines(true);
            xAxis.setGridLineWidth(0.5f);
            xAxis.setGridColor(Color.parseColor("#33FFFFFF"));

            YAxis axisRight = mChart.getAxisRight();
            axisRight.setEnabled(false);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setEnabled(false);
            // The y range is not forced to include zero, and 12 percent extra space is left below
            // the lowest value.
            leftAxis.setStartAtZero(false);
            leftAxis.setSpaceBottom(12f);
        }
    }


}

/*
 * Shows customer statistics for a 7-day, 30-day or custom date range as a header of six summary
 * cells above a list of line charts. Changing the tab, or confirming a valid custom range, updates
 * the shared fields mDay, mTabId, mChannelId, mStartDate and mEndDate and then calls
 * requestMainData. The base class reads constructParams and initUrlThor for that request and hands
 * the result to handleMainSuccessResponse, which sets the header text, rebuilds the chart items
 * through constructLineData and binds the summary cells. A chart's channel tab sends its own
 * request with the same parameters and replaces only that chart's item in the adapter.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.components.MarkerImage;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.widget.picker.DateTimePickerDialog;
import com.fenvolin.lib.design.widget.picker.view.TimePickerView;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.format.DailyDataFormatter;
import com.fenvolin.jalbelor.customer.model.CeilingTab;
import com.fenvolin.jalbelor.customer.model.CrmDataDetailListItemInfo;
import com.fenvolin.jalbelor.customer.model.CustomerDataDetailInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmSinglePageActivity;
import com.fenvolin.jalbelor.customer.ui.adapter.CrmDataDetailAdapter;
import com.fenvolin.jalbelor.customer.ui.view.CustomerTabSelectView;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 用户数据详情页面
 */
public class CustomerDataDetailActivity extends BaseCrmSinglePageActivity<CustomerDataDetailInfo>
        implements View.OnClickListener, CrmDataDetailAdapter.CartTabClickListener {

    @BindView(R.id.crm_data_detail_header_desc)
    TextView mHeaderDesc;
    @BindView(R.id.crm_data_detail_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.crm_data_detail_tab_select)
    CustomerTabSelectView mCustomerTabSelectView;

    /**
     * Adapter for the chart items. It also holds the header attachment that shows the six summary
     * cells.
     */
    private CrmDataDetailAdapter                                mCrmDataDetailAdapter;
    /**
     * Range key sent as the "day" parameter: "7" or "30" for the fixed tabs, or "0" for a custom
     * range that uses startDate and endDate.
     */
    private String                                              mDay       = "7";
    AttachmentViewHolder                                        mHeaderViewHolder;
    /**
     * Chart tab and channel sent as chartTabId and channelId. onCartTabClick sets them, and a
     * range tab change resets both to empty strings.
     */
    private String                                              mTabId     = "0";
    private String                                              mChannelId;
    private View                                                mHeaderView;
    /**
     * Overall data last bound to the header, kept so an equal list is not bound again.
     */
    private ArrayList<CustomerDataDetailInfo.OverAllDataItem> mLastStatisticsList;
    private TextView                                            mStartTimeInputView;
    private TextView                                            mEndTimeInputView;
    /**
     * Custom range ends. Each holds the yyyy/MM/dd text shown and sent to the server, plus a
     * parsed Date that timeInputCheck fills from the text when it is missing.
     */
    private DateSelection                                       mStartDate = null;
    private DateSelection                                       mEndDate   = null;
    private View                                                mTimeInputOkBtn;
    private SimpleDateFormat                                    mSimpleDateFormat;

    private ViewGroup mTimeInputContainerView;
    /**
     * When true, a main response scrolls the list back to the first item. onCartTabClick clears
     * it, and every range change sets it again.
     */
    private boolean   mMoveToPosition0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.crm_customer_data_title);
        // Both selections must exist before the first request, because constructParams reads their
        // text fields directly.
        mStartDate = new DateSelection();
        mEndDate = new DateSelection();
        mMoveToPosition0 = true;
        requestMainData(true, false);
    }

    @Override
    protected void onDestroy() {
        // Drops the adapter's reference back to this activity before teardown.
        mCrmDataDetailAdapter.clearCartTabListener();
        super.onDestroy();
    }

    /**
     * 初始化资源
     */
    @Override
    public void initResourceRefs(View loadSirView) {
        // Tab values double as mDay keys. "0" marks the custom range, whose dates come from the
        // input panel.
        ArrayList<CeilingTab> ceilingTabs = new ArrayList<>();
        ceilingTabs.add(new CeilingTab("7", "7日"));
        ceilingTabs.add(new CeilingTab("30", "30日"));
        ceilingTabs.add(new CeilingTab("0", "自定义"));
        mCustomerTabSelectView.setTabTitle(ceilingTabs);
        mCustomerTabSelectView.setOnTabSelectListener(new CustomerTabSelectView.OnTabSelectListener() {
            @Override
            public void onTabSelect(CeilingTab ceilingTab) {
                String day = ceilingTab.value;
                // Selecting the current tab again does nothing: no reset, no request, no log.
                if (mDay.equals(day)) {
                    return;
                }
                // A new range clears any chart tab or channel chosen inside a chart, so the next
                // request asks for default chart data.
                mTabId = "";
                mChannelId = "";
                mDay = day;
                String dayDesc = day;
                // Custom range: it requests at once only when both dates are already set and still
                // pass validation, and otherwise opens the input panel. mDay is already "0" in
                // both cases.
                if (day.equals("0")) {
                    dayDesc = "自定义";
                    if (mStartDate != null
                            && mEndDate != null
                            && !TextUtils.isEmpty(mStartDate.text)
                            && !TextUtils.isEmpty(mEndDate.text)
                            && timeInputCheck(mStartDate, mEndDate)) {
                        mMoveToPosition0 = true;
                        requestMainData(true, false);
                    } else {
                        showDateInputView();
                    }
                } else {
                    // A fixed range hides the date panel. If the panel was open, hideDataInputView
                    // checks mDay, which is now "7" or "30", so it leaves the header text alone.
                    dayDesc = String.valueOf(day) + "日";
                    hideDataInputView();
                    mMoveToPosition0 = true;
                    requestMainData(true, false);
                }
                // The log fires on every real tab change, including a custom selection that only
                // opens the date panel.
                SendStatisticsLog.sendUserLog(
                        LogModule.CUSTOMER
                        , R.string.flurry_050625
                        , null
                        , null
                        , new String[]{dayDesc});
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.crm_data_detail_recycler_view);

        mRecyclerView.setHasFixedSize(true);
        // Lays out 600 extra pixels beyond the visible area, so chart rows are built before they
        // scroll into view.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 600;
            }
        };
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Keeps up to six off-screen chart rows bound, so they are not rebound while scrolling
        // back.
        mRecyclerView.setItemViewCacheSize(6);

        // The adapter must exist before initHeaderView runs, because that method adds the header
        // to the adapter's attachment.
        mCrmDataDetailAdapter = new CrmDataDetailAdapter(this, new CrmDataDetailAdapter.DataDetailViewHolderCreator());
        mCrmDataDetailAdapter.setCartTabListener(this);
        mHeaderDesc = (TextView) findViewById(R.id.crm_data_detail_header_desc);
        mRecyclerView.setAdapter(mCrmDataDetailAdapter);
        initHeaderView(LayoutInflater.from(this));
    }

    /**
     * 构造接口参数
     *
     * @return 接口参数
     */
    @Override
    public Map<String, String> constructParams() {
        // Parameters for requestMainData. onCartTabClick builds the same five keys by hand, so a
        // change here belongs there as well.
        HashMap<String, String> params = new HashMap<>();
        params.put("chartTabId", mTabId);
        params.put("channelId", mChannelId);
        params.put("day", mDay);
        params.put("startDate", mStartDate.text);
        params.put("endDate", mEndDate.text);
        return params;
    }

    /**
     * 主界面接口成功的响应
     *
     * @param dataDetailInfo 主界面数据
     */
    @Override
    public void handleMainSuccessResponse(CustomerDataDetailInfo dataDetailInfo) {
        // Loading is hidden even for a null response, which then leaves the current list and
        // header untouched.
        hideLoading();
        if (dataDetailInfo == null) {
            return;
        }

        // In custom mode the header text ends in a clickable span that reopens the date panel.
        // Fixed ranges show plain text with the dates the server returned.
        if (mDay.equals("0")) {
            SpannableString spannableString = constructHeadDescStrWithSpan(
                    dataDetailInfo.startDate,
                    dataDetailInfo.endDate);
            mHeaderDesc.setText(spannableString);
        } else {
            String headerDesc = getString(R.string.crm_customer_data_desc, dataDetailInfo.startDate, dataDetailInfo.endDate);
            mHeaderDesc.setText(headerDesc);
        }

        // No chart list hides the list and shows the server's message if it sent one. The header
        // cells below are still updated from overallData.
        if (dataDetailInfo.lineChartList == null) {
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(dataDetailInfo.message)) {
                WDToastUtils.show(this, dataDetailInfo.message);
            }
        } else {
            if (mRecyclerView != null && mRecyclerView.getVisibility() == View.GONE) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            // The list is cleared and redrawn before being refilled. If constructLineData returns
            // null, the list stays empty.
            mCrmDataDetailAdapter.getDataSet().clear();
            mCrmDataDetailAdapter.notifyDataSetChanged();
            ArrayList<CrmDataDetailListItemInfo> lineData = constructLineData(dataDetailInfo.lineChartList);
            if (lineData != null) {
                mCrmDataDetailAdapter.getDataSet().addAll(lineData);
            }
            mCrmDataDetailAdapter.notifyDataSetChanged();
            // Only range changes scroll to the top. A response that follows a chart tab click
            // keeps the current scroll position.
            if (mMoveToPosition0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }

        // The header is attached only while overall data exists. These counts keep it at most one
        // copy: added when missing, removed when present.
        if (dataDetailInfo.overallData != null && !dataDetailInfo.overallData.isEmpty()) {
            if (mCrmDataDetailAdapter.getAttachment().getHeaderCount() < 1) {
                mCrmDataDetailAdapter.getAttachment().addHeader(mHeaderViewHolder);
            }
            updateHeaderView(dataDetailInfo.overallData);
        } else {
            if (mCrmDataDetailAdapter.getAttachment().getHeaderCount() == 1) {
                mCrmDataDetailAdapter.getAttachment().removeHeader(mHeaderViewHolder);
            }
        }
    }

    /**
     * 初始化接口相关参数
     */
    @Override
    public void initUrlThor() {
        // Endpoint scope, name and version for the base class request. onCartTabClick repeats the
        // same three values literally.
        this.mUrlScope = "didataserver";
        this.mUrlName = "businessAnalysis.queryCustomerInfo";
        this.mUrlVersion = "1.0";
    }

    /**
     * 初始化顶部视图
     *
     * @param layoutInflater layoutInflater
     */
    @Override
    public void initHeaderView(LayoutInflater layoutInflater) {
        // Inflated without a parent because the adapter attachment, not a layout, owns the view.
        // The header is attached at once and later removed or re-added by
        // handleMainSuccessResponse.
        mHeaderView = layoutInflater.inflate(R.layout.crm_data_detail_activity_header_layout, null);
        mHeaderViewHolder = new AttachmentViewHolder(this, mHeaderView);
        mCrmDataDetailAdapter.getAttachment().addHeader(mHeaderViewHolder);
    }

    private void updateHeaderView(ArrayList<CustomerDataDetailInfo.OverAllDataItem> overallData) {
        // Skips rebinding when the new list equals the one bound last time, as ArrayList.equals
        // compares element by element.
        if (overallData.equals(mLastStatisticsList)) {
            return;
        }
        mLastStatisticsList = overallData;

        // Six fixed slots in the header layout. Slot i shows overallData.get(i), so the list is
        // expected to hold at least six entries.
        int[] ids = new int[]{R.id.crm_data_detail_item_0, R.id.crm_data_detail_item_1, R.id.crm_data_detail_item_2
                , R.id.crm_data_detail_item_3, R.id.crm_data_detail_item_4, R.id.crm_data_detail_item_5};

        int length = ids.length;
        for (int i = 0; i < length; i++) {
            CustomerDataDetailInfo.OverAllDataItem detailInfo = overallData.get(i);
            View statisticsItem = mHeaderView.findViewById(ids[i]);
            TextView crmDataType = (TextView) statisticsItem.findViewById(R.id.crm_data_type_title);
            TextView crmDataNum = (TextView) statisticsItem.findViewById(R.id.crm_data_num);
            TextView crmDataInSeven = (TextView) statisticsItem.findViewById(R.id.crm_data_in_seven);
            TextView crmDataTrend = (TextView) statisticsItem.findViewById(R.id.crm_data_trend);
            ImageView crmDataTrendArrow = (ImageView) statisticsItem.findViewById(R.id.crm_data_trend_arrow);

            // With a per value the title is formatted from key and per, for example key "Visits"
            // and per "%" through the crm_data_detail_type_title string. Otherwise it is the key
            // alone.
            if (!TextUtils.isEmpty(detailInfo.per)) {
                crmDataType.setText(getString(R.string.crm_data_detail_type_title, detailInfo.key, detailInfo.per));
            } else {
                crmDataType.setText(detailInfo.key);
            }

            crmDataNum.setText(detailInfo.value);
            crmDataInSeven.setText(detailInfo.dayNumStr);
            // sort picks the trend style: 1 shows the up arrow with color crm_color_F0412F, 0 the
            // down arrow with crm_color_48BE2D, and any other value hides the arrow and uses
            // crm_color_9A9A9A.
            if (detailInfo.sort == 1) {
                crmDataTrendArrow.setVisibility(View.VISIBLE);
                crmDataTrendArrow.setImageResource(R.drawable.crm_header_arrow_up);
                crmDataTrend.setTextColor(getResources().getColor(R.color.crm_color_F0412F));
            } else if (detailInfo.sort == 0) {
                crmDataTrendArrow.setVisibility(View.VISIBLE);
                crmDataTrendArrow.setImageResource(R.drawable.crm_header_arrow_down);
                crmDataTrend.setTextColor(getResources().getColor(R.color.crm_color_48BE2D));
            } else {
                crmDataTrendArrow.setVisibility(View.GONE);
                crmDataTrend.setTextColor(getResources().getColor(R.color.crm_color_9A9A9A));
            }

            crmDataTrend.setText(detailInfo.ratio);
        }
    }


    private void hideDataInputView() {
        // Acts only while the panel is showing, so calling it on the fixed-range path before the
        // panel ever opened does nothing.
        if (mTimeInputContainerView != null && mTimeInputContainerView.getVisibility() == View.VISIBLE) {
            mTimeInputContainerView.setVisibility(View.GONE);
            if (mHeaderDesc != null) {
                mHeaderDesc.setVisibility(View.VISIBLE);
                // In custom mode the header is redrawn from the locally chosen dates, before the
                // server answers with its own.
                if (mDay.equals("0")) {
                    mHeaderDesc.setMovementMethod(LinkMovementMethod.getInstance());
                    SpannableString spannableString = constructHeadDescStrWithSpan(
                            mStartDate.text,
                            mEndDate.text);
                    mHeaderDesc.setText(spannableString);
                }
            }
        }
    }

    /**
     * Builds the custom-range header text and makes its last four characters a colored, clickable
     * DateInputSpan. For a 30-character string the span covers indices 26 to 30.
     */
    private SpannableString constructHeadDescStrWithSpan(String startDate, String endDate) {
        String headerDesc = getString(R.string.crm_customer_data_desc_change, startDate, endDate);
        SpannableString spannableString = new SpannableString(headerDesc);
        int length = headerDesc.length();
        int beginIndex = length - 4;
        int endIndex = length;
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4384D8")), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new DateInputSpan(), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        mHeaderDesc.setMovementMethod(LinkMovementMethod.getInstance());
        return spannableString;
    }

    private void showDateInputView() {
        if (mHeaderDesc != null) {
            mHeaderDesc.setVisibility(View.GONE);
        }

        // The formatter is created lazily here. timeInputCheck, showTimePicker and the date
        // parsers all use it, so it must exist before any of them runs. showDateInputView is the
        // only place that creates it.
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        }

        // Views of the date panel are looked up once and cached. The click listeners are set again
        // on every call.
        if (mTimeInputContainerView == null) {
            mTimeInputContainerView = (ViewGroup) findViewById(R.id.crm_data_detail_time);
            mTimeInputContainerView.setVisibility(View.VISIBLE);
        } else {
            mTimeInputContainerView.setVisibility(View.VISIBLE);
        }

        if (mTimeInputOkBtn == null) {
            mTimeInputOkBtn = findViewById(R.id.crm_data_detail_time_ok);
        }
        mTimeInputOkBtn.setOnClickListener(this);

        if (mEndTimeInputView == null) {
            mEndTimeInputView = (TextView) findViewById(R.id.crm_data_detail_time_end);
        }
        String endTime;
        // A saved end date is shown as is. Otherwise the default is yesterday, the latest day
        // timeInputCheck accepts.
        if (!TextUtils.isEmpty(mEndDate.text)) {
            endTime = mEndDate.text;
        } else {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.add(Calendar.DATE, -1);
            endTime = mSimpleDateFormat.format(calendar.getTime());
        }
        mEndTimeInputView.setText(endTime);
        mEndTimeInputView.setOnClickListener(this);

        if (mStartTimeInputView == null) {
            mStartTimeInputView = (TextView) findViewById(R.id.crm_data_detail_time_start);
        }

        String startTime;
        if (!TextUtils.isEmpty(mStartDate.text)) {
            startTime = mStartDate.text;
        } else {
            // The default start is 90 days back. With the default end of yesterday, that span is
            // 89 days, the largest timeInputCheck allows.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.add(Calendar.DAY_OF_YEAR, -90);
            startTime = mSimpleDateFormat.format(calendar.getTime());
        }
        mStartTimeInputView.setText(startTime);
        mStartTimeInputView.setOnClickListener(this);
    }

    public ArrayList<CrmDataDetailListItemInfo> constructLineData(ArrayList<CustomerDataDetailInfo.DataDetail> lineChartList) {
        // The chart library's Utils must be initialised with a context before convertDpToPixel is
        // used below.
        Utils.init(this);

        ArrayList<CrmDataDetailListItemInfo> itemInfoList = new ArrayList<>();

        // Each chart entry becomes one list item. Only its first chart is read, and each daily
        // series in that chart becomes one LineDataSet.
        for (CustomerDataDetailInfo.DataDetail dataDetail : lineChartList) {
            CrmDataDetailListItemInfo listItemInfo = new CrmDataDetailListItemInfo();
            listItemInfo.title = dataDetail.title;
            listItemInfo.guid = dataDetail.guide;
            listItemInfo.tabs = dataDetail.channelDataList;
            listItemInfo.id = dataDetail.id;
            listItemInfo.pieChartDataList = dataDetail.pieChartDataList;
            listItemInfo.total = dataDetail.total;
            listItemInfo.per = dataDetail.per;
            listItemInfo.channelId = mChannelId;
            ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
            // Entries whose first chart is null, or whose chart has no dailys list, are left out
            // of the result.
            CustomerDataDetailInfo.Chart chart = dataDetail.charts.get(0);
            if (chart == null) {
                continue;
            }

            listItemInfo.horizontalBegin = chart.horizontalBegin;
            listItemInfo.horizontalEnd = chart.horizontalEnd;
            ArrayList<CustomerDataDetailInfo.Daily> dailys = chart.dailys;
            if (chart.dailys == null) {
                continue;
            }

            // An empty dailys list makes the whole method return null, dropping every item built
            // so far. Both callers then add nothing.
            if (dailys != null && !dailys.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                int length = dailys.size();
                listItemInfo.highlightList = new ArrayList<>();
                // Series without data are skipped, so a set's index in lineDataSets can be lower
                // than its index in dailys. That is why the highlight uses lineDataSets.size().
                for (int i = 0; i < length; i++) {
                    CustomerDataDetailInfo.Daily daily = dailys.get(i);
                    if (daily == null) {
                        continue;
                    }
                    ArrayList<CustomerDataDetailInfo.DailyData> dailyDatas = daily.data;
                    if (dailyDatas != null) {
                        ArrayList<Entry> values = new ArrayList<Entry>();

                        int valueCount = dailyDatas.size();
                        if (valueCount > 0) {
                            // The default caption joins the formatted last point of every series
                            // in order. defaultDate ends up as the key of the last point in the
                            // last non-empty series.
                            stringBuilder.append(DailyDataFormatter.format(dailyDatas.get(valueCount - 1), daily.perPrefix, daily.perSuffix));
                            listItemInfo.defaultDate = dailyDatas.get(valueCount - 1).key;
                            for (int j = 0; j < valueCount; j++) {
                                CustomerDataDetailInfo.DailyData dailyData = dailyDatas.get(j);
                                dailyData.perPrefix = daily.perPrefix;
                                dailyData.perSuffix = daily.perSuffix;
                                // A value that fails to parse is plotted as 0. The error goes to
                                // dealWithException and the loop continues.
                                float value = 0;
                                try {
                                    value = Float.parseFloat(dailyData.value);
                                } catch (Exception e) {
                                    WDBusinessUtils.dealWithException(e);
                                }
                                // x is the point's position in the series, and the DailyData rides
                                // along as the entry's data with its prefix and suffix copied in.
                                values.add(new Entry(j, value, dailyData));
                            }
                            // With at least one value, this is the last index, for example 6 for
                            // seven points. The guard against a negative value keeps the index at
                            // least 0.
                            listItemInfo.xIndex = values.size() - 1;
                            if (listItemInfo.xIndex < 0) {
                                listItemInfo.xIndex = 0;
                            }
                            // The data set index is the position this series takes in lineDataSets.
                            // The highlight starts on the last point of the series.
                            listItemInfo.highlightList.add(new Highlight(listItemInfo.xIndex, lineDataSets.size(), 0));
                            LineDataSet dataSet = new LineDataSet(values, "");
                            // daily.color is a hex color without its "#". The same string colors
                            // the line and, through createDrawable, the marker.
                            dataSet.setColor(Color.parseColor("#" + daily.color));
                            dataSet.setLineWidth(1.5f);
                            dataSet.setDrawValues(false);
                            dataSet.setDrawIcons(false);
                            dataSet.setDrawCircles(false);
                            dataSet.setHighLightColor(Color.WHITE);
                            dataSet.setDrawHorizontalHighlightIndicator(false);
                            dataSet.setDrawVerticalHighlightIndicator(true);
                            dataSet.setHighlightEnabled(true);
                            dataSet.setHighlightLineWidth(1.5f);
                            Drawable drawable = createDrawable(daily.color);
                            MarkerImage markerImage = new MarkerImage(this, drawable);
                            // The marker is 10dp wide, so an offset of -5dp on both axes centres
                            // it on the highlighted point.
                            float size = Utils.convertDpToPixel(-5);
                            markerImage.setOffset(size, size);
                            dataSet.setMarker(markerImage);
                            lineDataSets.add(dataSet);
                        }
                    }
                    // Rebuilt after every series, so the item ends up with a LineData holding all
                    // sets added so far.
                    listItemInfo.lineData = new LineData(lineDataSets);
                    listItemInfo.defaultMsg = stringBuilder.toString();
                }
                itemInfoList.add(listItemInfo);

            } else {
                return null;
            }
        }

        return itemInfoList;
    }

    /**
     * Builds a 10dp circle filled with the color and ringed by a 5dp stroke of the same color with
     * an A0 alpha prefix, making the ring partly transparent.
     */
    private Drawable createDrawable(String color) {
        int circleStroke = (int) Utils.convertDpToPixel(5);
        int tranColor = Color.parseColor("#A0" + color);
        int originColor = Color.parseColor("#" + color);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        int size = (int) Utils.convertDpToPixel(10);
        gradientDrawable.setSize(size, size);
        gradientDrawable.setColor(originColor);
        gradientDrawable.setStroke(circleStroke, tranColor);
        return gradientDrawable;
    }

    /**
     * OK copies the shown dates into the selections and requests only if they validate. Each date
     * field opens a picker that writes back to its own selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crm_data_detail_time_ok:
                // The shown defaults are copied into the selections here. If a picker never ran,
                // the Date stays unset and timeInputCheck parses it from this text.
                if (mStartTimeInputView != null) {
                    String startDate = mStartTimeInputView.getText().toString();
                    if (TextUtils.isEmpty(mStartDate.text) || !startDate.equals(mStartDate.text)) {
                        mStartDate.text = startDate;
                    }
                }
                if (mEndTimeInputView != null) {
                    String endDate = mEndTimeInputView.getText().toString();
                    if (TextUtils.isEmpty(mEndDate.text) || !endDate.equals(mEndDate.text)) {
                        mEndDate.text = endDate;
                    }
                }
                // When validation fails, the panel stays open and a toast from timeInputCheck says
                // why.
                if (timeInputCheck(mStartDate, mEndDate)) {
                    hideDataInputView();
                    mMoveToPosition0 = true;
                    requestMainData(true, false);
                }
                break;
            case R.id.crm_data_detail_time_start:
                showTimePicker((TextView) v, mStartDate);
                break;
            case R.id.crm_data_detail_time_end:
                showTimePicker((TextView) v, mEndDate);
                break;

        }
    }

    // 时间检查
    private boolean timeInputCheck(DateSelection start, DateSelection end) {
        // Validates a custom range against yesterday, the latest allowed day. An end later than
        // that is clamped rather than rejected, and the span must be 1 to 89 days. A failure shows
        // a toast for each reason except a missing or unparseable date, which returns false
        // silently.
        if (start == null || end == null) {
            return false;
        }
        // Reference day for the checks below: yesterday.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.DATE, -1);

        // Dates are parsed from the text only when no Date is held yet. A Date set by the picker
        // is used as is.
        if (start.date == null) {
            if (!TextUtils.isEmpty(start.text)) {
                start.date = dataDetailFromatDate(start.text);
            }
            if (start.date == null) {
                return false;
            }
        }

        if (end.date == null) {
            if (!TextUtils.isEmpty(end.text)) {
                end.date = dataDetailFromatDate(end.text);
            }
        }

        if (start.date == null || end.date == null) {
            return false;
        }

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start.date);
        // A start later than yesterday is rejected. Days are compared only when the start's year
        // is at least yesterday's year.
        if (startCal.get(Calendar.YEAR) >= calendar.get(Calendar.YEAR)) {
            if (startCal.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) > 0) {
                WDToastUtils.show(this, R.string.crm_data_detail_start_later_yesterday);
                return false;
            }
        }
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end.date);
        if (endCal.get(Calendar.YEAR) >= calendar.get(Calendar.YEAR)) {
            // An end after yesterday is not rejected. It is clamped to yesterday in both the field
            // and the view, and then goes through the order and span checks below.
            if (endCal.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) > 0) {
                mEndDate.text = mSimpleDateFormat.format(calendar.getTime());
                mEndDate.date = calendar.getTime();
                mEndTimeInputView.setText(mEndDate.text);
                WDToastUtils.show(this, R.string.crm_data_detail_time_later_yesterday);
                endCal.setTime(mEndDate.date);
            }
        }

        // Runs after any clamp, so an end moved back to yesterday can now fall before the start.
        if (start.date.after(end.date)) {
            WDToastUtils.show(this, R.string.crm_data_detail_time_end_before_start);
            return false;
        }

        // The span counts 365 days for any later year. Start day 350 with end day 20 of the next
        // year gives 20 - 350 + 365 = 35 days.
        int yearInter = endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR);
        int dayInter = endCal.get(Calendar.DAY_OF_YEAR) - startCal.get(Calendar.DAY_OF_YEAR);
        if (yearInter > 0) {
            dayInter += 365;
        }
        // The span must be 1 to 89 days. Equal start and end give 0 and are rejected, and the
        // default 90-days-back start with yesterday as the end gives exactly 89.
        if (dayInter > 89) {
            WDToastUtils.show(this, R.string.crm_data_detail_time_larger_90);
            return false;
        } else if (dayInter < 1) {
            WDToastUtils.show(this, R.string.crm_data_detail_time_less_90);
            return false;
        }

        return true;
    }

    /**
     * Opens a date picker set to the view's current text and writes the chosen day back to both
     * the view and the given selection.
     */
    private void showTimePicker(final TextView textView, final DateSelection dateSelection) {
        final TextView endTextView = textView;
        String curTime = endTextView.getText().toString();
        // Parses the shown text with the shared formatter, which showDateInputView must already
        // have created.
        Calendar curTimeCalendar = CustomerUtils.parseDate("/", mSimpleDateFormat, curTime);

        new DateTimePickerDialog.Builder(this)
                .setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(View view, Date date) {
                        // Text and Date are set together, so timeInputCheck later uses this Date
                        // instead of parsing the text.
                        String endTime = mSimpleDateFormat.format(date.getTime());
                        endTextView.setText(endTime);
                        dateSelection.date = date;
                        dateSelection.text = endTime;
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(true)
                .setDate(curTimeCalendar)
                .show();
    }

    /**
     * Pairs the yyyy/MM/dd text with its parsed Date. Either may be unset until the picker, OK or
     * timeInputCheck fills it.
     */
    static class DateSelection {
        String text;
        Date   date;
    }

    /**
     * A tab click inside a chart re-queries with that tab and channel and replaces the chart's
     * item at the given adapter position with the items built from the response.
     */
    @Override
    public void onCartTabClick(String channelId, CustomerDataDetailInfo.Tab channelTab, final int position) {
        SendStatisticsLog.sendUserLog(
                LogModule.CUSTOMER
                , R.string.flurry_050626
                , null
                , null
                , new String[]{channelId, channelTab.name});

        // These fields persist, so later main requests carry this tab and channel until a range
        // tab change clears them.
        mChannelId = String.valueOf(channelTab.id);
        mTabId = channelId;
        // Clearing the flag stops any main response that follows from scrolling the list to the
        // top.
        mMoveToPosition0 = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("chartTabId", mTabId);
        params.put("channelId", mChannelId);
        params.put("day", mDay);
        params.put("startDate", mStartDate.text);
        params.put("endDate", mEndDate.text);

        showLoading();
        // Same endpoint as initUrlThor, but sent directly so only the clicked chart is replaced,
        // not the whole list.
        ApiExecManager.getInstance().asyncThorRequest("didataserver", "businessAnalysis.queryCustomerInfo", "1.0"
                , params
                , new Callback.DefaultCommonCallback<CustomerDataDetailInfo>() {
                    @Override
                    public void onSuccess(CustomerDataDetailInfo dataDetailInfo) {
                        hideLoading();
                        // On a response with charts, the item at position is removed and every
                        // item built from the response is inserted in its place. A null build
                        // leaves the list as it was, and a failed request only hides loading.
                        if (dataDetailInfo != null && dataDetailInfo.lineChartList != null) {
                            ArrayList<CrmDataDetailListItemInfo> lineData = constructLineData(dataDetailInfo.lineChartList);
                            if (lineData != null) {
                                mCrmDataDetailAdapter.getDataSet().remove(position);
                                mCrmDataDetailAdapter.getDataSet()
                                        .addAll(position, lineData);
                            }
                            mCrmDataDetailAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(IRequestError iRequestError) {
                        hideLoading();
                    }
                });
    }

    /**
     * Converts yyyy/MM/dd text to a Date through CustomerUtils.parseDate, returning null when it
     * cannot be parsed.
     */
    private Date dataDetailFormatDate(String date) {
        Date result;
        Calendar calendar = CustomerUtils.parseDate("/", mSimpleDateFormat, date);
        if (calendar == null) {
            result = null;
        } else {
            result = calendar.getTime();
        }
        return result;
    }

    /**
     * Converts yyyy/MM/dd text to a Date through CustomerUtils.parseDate, returning null when
     * parsing fails. timeInputCheck treats null as an invalid range.
     */
    private Date dataDetailFromatDate(String date) {
        Date result;
        Calendar calendar = CustomerUtils.parseDate("/", mSimpleDateFormat, date);
        if (calendar == null) {
            result = null;
        } else {
            result = calendar.getTime();
        }

        return result;
    }

    /**
     * Clickable tail of the custom-range header text. A tap reopens the date panel with the dates
     * currently saved.
     */
    class DateInputSpan extends ClickableSpan {
        /**
         * Shows the date input view.
         */
        @Override
        public void onClick(View widget) {
            showDateInputView();
        }

        /**
         * Draws the text in the link color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Applies the same color as the ForegroundColorSpan, so the link keeps that color when
            // drawn as a link.
            ds.setColor(Color.parseColor("#4384D8"));
        }
    }
}

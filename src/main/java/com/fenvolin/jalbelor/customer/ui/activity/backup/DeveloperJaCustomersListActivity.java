/*
 * Shows a list of developer customers under a header that holds an optional title and one row per
 * channel, each with a name, a count and a colored bar sized by its percent. onCreate sets the
 * title, builds the recycler view, the adapter and the detached header, then starts the main
 * request. Each successful response arrives in handleMainSuccessResponse, which attaches the
 * header on first use and passes the data to fillData. fillData replaces the title and the list,
 * and replaces the channel rows only when the response carries channel data.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.DevelopCustomerList;
import com.fenvolin.jalbelor.customer.model.DeveloperCustomer;
import com.fenvolin.jalbelor.customer.ui.activity.base.BaseCrmSinglePageActivity;
import com.fenvolin.jalbelor.customer.ui.adapter.DeveloperCrmListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class DeveloperJaCustomersListActivity extends BaseCrmSinglePageActivity<DevelopCustomerList> {

    @BindView(R.id.crm_developer_list)
    RecyclerView mRecyclerView;
    /**
     * Owns both the list rows and the header attachment that handleMainSuccessResponse adds to.
     */
    private DeveloperCrmListAdapter mDeveloperCrmListAdapter;
    private LinearLayout mContentView;
    private TextView mHeaderTitleView;
    /**
     * Wraps the inflated header so that it can be added to the adapter's attachment as a header.
     */
    private AttachmentViewHolder mHeadViewHolder;
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOriginalTitle(getResources().getString(R.string.crm_developer_customer_title));
        initResourceRefs();
        // initResourceRefs must run first, because the success handler uses the adapter, the
        // header views and the inflater that it creates.
        requestMainData(true,true);
    }

    @Override
    protected void initResourceRefs() {
        mInflater = LayoutInflater.from(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mDeveloperCrmListAdapter = new DeveloperCrmListAdapter(this, new DeveloperCrmListAdapter.DeveloperCrmListAdapterDelegate());
        // Builds the header before the adapter is attached, but the header is not added until the
        // first successful response.
        initHeaderView();
        mRecyclerView.setAdapter(mDeveloperCrmListAdapter);
    }

    @Override
    protected void initHeaderView() {
        // Inflated with a null parent, so the layout params are not taken from a parent.
        View header = mInflater.inflate(R.layout.crm_develop_customer_header, null);
        mHeaderTitleView = (TextView) header.findViewById(R.id.title);
        mContentView = (LinearLayout) header.findViewById(R.id.channel_conent);
        mHeadViewHolder = new AttachmentViewHolder(this, header);
    }

    @Override
    protected HashMap<String, String> constructParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        return map;
    }

    @Override
    protected void initUrlThor() {
        mUrlName = "customer.accessCustomer";
    }

    @Override
    protected void handleMainSuccessResponse(DevelopCustomerList response) {
        // Adds the header only when none is present yet, so a repeated response does not add it a
        // second time.
        if (mDeveloperCrmListAdapter.getAttachment().getHeaderCount() < 1) {
            mDeveloperCrmListAdapter.getAttachment().addHeader(mHeadViewHolder);
        }
        fillData(response);
    }

    private void fillData(DevelopCustomerList data) {
        // An empty or null graph_title hides the title view rather than showing blank text.
        if(!TextUtils.isEmpty(data.graph_title)){
            mHeaderTitleView.setVisibility(View.VISIBLE);
            mHeaderTitleView.setText(data.graph_title);
        } else {
            mHeaderTitleView.setVisibility(View.GONE);
        }
        // When channel_num is null, fillHeaderInfo is skipped and the rows from an earlier
        // response stay on screen.
        if (data.channel_num != null) {
            // Holds the largest num among the channels, not their sum. For nums 3, 12 and 7 it
            // ends at 12. It stays 0 for an empty list.
            long total = 0;
            for (int i = 0; i < data.channel_num.size(); i++) {
                total = Math.max(total, data.channel_num.get(i).num);
            }
            // total is used only to measure how wide its digits are, which leaves room for the
            // widest count label.
            fillHeaderInfo(data.channel_num, total);
        }

        ArrayList<DeveloperCustomer> list = data.group;
        // Replaces the existing data set, so a repeated response shows only its own group.
        mDeveloperCrmListAdapter.getDataSet().clear();
        // A null or empty group leaves the list empty after the clear above.
        if (list != null && list.size() > 0) {
            mDeveloperCrmListAdapter.getDataSet().addAll(list);
        }
        mDeveloperCrmListAdapter.notifyDataSetChanged();
    }

    private void fillHeaderInfo(ArrayList<DevelopCustomerList.ChannelInfo> data, long total) {
        // Clears the rows of any earlier response before new ones are added.
        mContentView.removeAllViews();
        // 文字宽度;
        TextPaint paint = new TextPaint();
        // Measured with a default TextPaint, not the label's own paint, so this is only an
        // estimate of the label width.
        float textWidth = paint.measureText(String.valueOf(total));
        // 最大宽度;
        float screenWidth = WDDeviceUtils.getScreenWidth(this);
        int basicParts = WDSystemUtils.dip2px(this, 150);
        int padding = WDSystemUtils.dip2px(this, 20);
        // Space left for a full-length bar. Example: a screen width of 1080 px at 3x density gives
        // 1080 - 450 - 60 - textWidth.
        float maxWidth = screenWidth - basicParts - padding - textWidth;
        // Falls back to a fixed 170 dp when the screen is too narrow to leave any space.
        if (maxWidth < 0) {
            maxWidth = WDSystemUtils.dip2px(this, 170);
        }

        for (int i = 0; i < data.size(); i++) {
            DevelopCustomerList.ChannelInfo info = data.get(i);
            View view = mInflater.inflate(R.layout.crm_develop_customer_channel_item, null);
            TextView channelName = (TextView) view.findViewById(R.id.channel_name);
            TextView channelTotal = (TextView) view.findViewById(R.id.channel_total_num);
            View channelProgress = view.findViewById(R.id.channel_percent);

            channelName.setText(info.title);
            channelTotal.setText(Long.toString(info.num));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) channelProgress.getLayoutParams();
            // Scales the bar linearly. Example: percent 50 with maxWidth 400 gives 200 px. The
            // float result is truncated to an int.
            int width = (int) (info.percent / 100.0f * maxWidth);
            params.width = width;
            // info.color is expected without a leading '#'. Color.parseColor throws
            // IllegalArgumentException for text it cannot parse.
            channelProgress.setBackgroundColor(Color.parseColor("#" + info.color));
            // A zero percent hides the bar completely instead of leaving a zero-width view.
            if (info.percent == 0) {
                channelProgress.setVisibility(View.GONE);
            }

            // Each row fills the width and is spaced 12 dp below the previous one.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = WDSystemUtils.dip2px(this, 12);
            view.setLayoutParams(layoutParams);
            mContentView.addView(view);
        }
    }
}

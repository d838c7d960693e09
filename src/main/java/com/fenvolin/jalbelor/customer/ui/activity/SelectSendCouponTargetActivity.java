/*
 * Lets the user pick coupon recipients from two sources, customer groups shown as header rows and
 * tags shown as paged list items, then sends the coupon. Both kinds of selection feed mSendCount,
 * the running recipient total, and setSendNum enables the send button only while it is above zero.
 * Pages come from coupon.group.list; each response fills the header once from highvalueBaseBeans
 * and hands tagsCustomerBeans to the pagination base class. Send posts the selected group types
 * and tag ids, plus the reduce, full and effect intent extras, to coupon.group.send.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CouponCustomer;
import com.fenvolin.jalbelor.customer.model.CouponGroupInfo;
import com.fenvolin.jalbelor.customer.model.CouponTag;
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity;
import com.fenvolin.jalbelor.customer.ui.adapter.SelectCouponTargetAdapter;
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SelectSendCouponTargetActivity extends BaseCrmPaginationCompatActivity<CouponGroupInfo, CouponTag> implements View.OnClickListener, AbsAdapter.OnItemClickListener<CouponTag> {
    private LinearLayout headerLayout;
    private SelectCouponTargetAdapter mAdapter;
    /**
     * Group rows from the latest response; showDataIsNull checks it to decide between a blank page
     * and a footer.
     */
    private ArrayList<CouponCustomer> mCustomerList;
    private AttachmentViewHolder mFootViewHolder;
    private AttachmentViewHolder mHeaderViewHolder;
    private LayoutInflater mInflater;
    @BindView(R.id.crm_select_target_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.crm_select_target_refreshlayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.crm_select_target_send)
    TextView mSend;
    /**
     * Holds the customer_type of each header group that is selected; a set, so selecting the same
     * type twice keeps one entry.
     */
    private Set<Integer> mSelectedCustomerGroup = new HashSet<>();
    /**
     * Sum of total_num over selected groups plus count over selected tags; for example a group of
     * 12 and a tag of 5 give 17, and deselecting the group leaves 5.
     */
    private long mSendCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts loading at page 0, the page on which addListData removes the footer and shows the
        // send bar.
        requestMainData(true, true, 0);
    }

    @Override
    public void initResourceRefs(View rootView) {
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mInflater must be set before the header and footer are built below, and fillListHeader
        // also inflates group rows with it later.
        this.mInflater = LayoutInflater.from(this);
        this.mAdapter = new SelectCouponTargetAdapter(this, new SelectCouponTargetAdapter.CouponTagViewHolderCreator());
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mAdapter.setOnItemClickListener(this);
        this.mSend.setOnClickListener(this);
        // This activity is the page loader's listener, so refresh and load-more requests come back
        // through its overridden hooks.
        this.mPageLoader = PageLoader.newBuilder(this.mRecyclerView).setRefreshView(this.mRefreshLayout).setOnPageLoaderListener(this).build();
        initHeaderView(this.mInflater);
        initFooterView(this.mInflater);
    }

    @Override
    public void initUrlThor() {
        // Names the list endpoint; the send endpoint is named separately in commitData.
        this.mUrlName = "coupon.group.list";
    }

    @Override
    public void initHeaderView(LayoutInflater inflater) {
        // headerLayout keeps this header's container so that fillListHeader can add one row per
        // customer group to it.
        View headView = inflater.inflate(R.layout.crm_item_select_target_header_list, null);
        this.headerLayout = (LinearLayout) headView.findViewById(R.id.header_customers);
        this.mHeaderViewHolder = new AttachmentViewHolder(this, headView);
    }

    @Override
    public void initFooterView(LayoutInflater inflater) {
        View footView = inflater.inflate(R.layout.crm_select_send_coupon_footer, null);
        this.mFootViewHolder = new AttachmentViewHolder(this, footView);
    }

    /**
     * Takes an Android visibility value: 0 (VISIBLE) shows the send button and its divider, 8
     * (GONE) hides both.
     */
    private void updateSendView(int visible) {
        this.mSend.setVisibility(visible);
        findViewById(R.id.crm_select_target_send_divider).setVisibility(visible);
    }

    private void fillListHeader(ArrayList<CouponCustomer> listData) {
        // The header is filled only while it has no children, so later pages and refreshes do not
        // add the group rows a second time.
        if (listData != null && !listData.isEmpty() && this.headerLayout.getChildCount() <= 0) {
            for (int i = 0; i < listData.size(); i++) {
                final CouponCustomer customer = listData.get(i);
                // A group with fewer than one customer is skipped, and the groups after it are
                // still shown.
                if (customer.total_num < 1) {
                    continue;
                }
                // Each row starts unselected, so a group contributes nothing to mSendCount until
                // it is tapped.
                customer.selectStatus = 0;
                View groupItemRoot = this.mInflater.inflate(R.layout.crm_item_select_target_list, null);
                final ImageView selectIcon = (ImageView) groupItemRoot.findViewById(R.id.crm_send_coupon_select);
                ImageView customerImg = (ImageView) groupItemRoot.findViewById(R.id.crm_send_coupon_img);
                TextView customerName = (TextView) groupItemRoot.findViewById(R.id.crm_send_coupon_name);
                TextView customerNum = (TextView) groupItemRoot.findViewById(R.id.crm_customer_num_in_tag);
                CustomerUtils.loadImage(customerImg, customer.img, this);
                if (customer.selectStatus == 1) {
                    selectIcon.setImageResource(R.drawable.crm_img_customers_selected);
                } else {
                    selectIcon.setImageResource(R.drawable.crm_img_customers_unselected);
                }
                customerName.setText(customer.customer_type_name);
                customerNum.setText(getString(R.string.crm_main_total_num, new Object[]{Integer.valueOf(customer.total_num)}));
                // A tap toggles the group: selecting adds its customer_type and adds total_num to
                // mSendCount, deselecting reverses both, then the send button is re-evaluated.
                groupItemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (customer.selectStatus == 0) {
                            customer.selectStatus = 1;
                            selectIcon.setImageResource(R.drawable.crm_img_customers_selected);
                            SelectSendCouponTargetActivity.this.mSelectedCustomerGroup.add(Integer.valueOf(customer.customer_type));
                            SelectSendCouponTargetActivity.this.mSendCount += customer.total_num;
                        } else {
                            customer.selectStatus = 0;
                            selectIcon.setImageResource(R.drawable.crm_img_customers_unselected);
                            SelectSendCouponTargetActivity.this.mSelectedCustomerGroup.remove(Integer.valueOf(customer.customer_type));
                            SelectSendCouponTargetActivity.this.mSendCount -= customer.total_num;
                        }
                        SelectSendCouponTargetActivity.this.setSendNum();
                    }
                });
                this.headerLayout.addView(groupItemRoot);
                // Filling the header does not change mSendCount; this only sets the button to
                // match the current total.
                setSendNum();
            }
        }
    }

    private void setSendNum() {
        // Example: a total of 17 enables the button in dark text; a total of 0 disables it and
        // greys the text.
        if (this.mSendCount > 0) {
            this.mSend.setEnabled(true);
            this.mSend.setTextColor(getResources().getColor(R.color.wd_font_color_black87));
            return;
        }
        this.mSend.setEnabled(false);
        this.mSend.setTextColor(getResources().getColor(R.color.wd_font_color_black30));
    }

    @Override
    public void handleMainSuccessResponse(CouponGroupInfo result, int page) {
        hideLoading();
        // The group list is kept before filling the header so that showDataIsNull can check it
        // later.
        this.mCustomerList = result.highvalueBaseBeans;
        fillListHeader(this.mCustomerList);
        handlePageData(result.tagsCustomerBeans, page);
    }

    @Override
    public void addListData(ArrayList<CouponTag> listData, int page) {
        // On the first page the footer is taken away and the send bar shown (0 is VISIBLE).
        if (page == 0) {
            this.mAdapter.getAttachment().removeFooter(this.mFootViewHolder);
            updateSendView(0);
        }
        this.mAdapter.getDataSet().addAll(listData);
    }

    @Override
    public void clearViewList() {
        // Puts the group header back in front of the list if it has none yet.
        if (this.mAdapter.getAttachment().getHeaderCount() < 1) {
            this.mAdapter.getAttachment().addHeader(this.mHeaderViewHolder);
        }
        // Counts of selected tags are subtracted before the list is emptied, so only group totals
        // remain; with a group of 12 and a tag of 5 selected, 17 drops to 12.
        for (CouponTag tag : this.mAdapter.getDataSet()) {
            if (tag.selectStatus == 1) {
                this.mSendCount -= tag.count;
            }
        }
        // Selected tag ids are cleared together with the data, so tags from before the reload are
        // not sent.
        this.mAdapter.getSelectedIds().clear();
        this.mAdapter.getDataSet().clear();
        setSendNum();
    }

    @Override
    public void showDataIsNull() {
        ArrayList<CouponCustomer> arrayList = this.mCustomerList;
        // With no groups and no tags there is nothing to pick, so a blank message is shown and the
        // send bar hidden (8 is GONE); otherwise the footer is shown under the groups.
        if (arrayList == null || arrayList.isEmpty()) {
            showBlank(getString(R.string.crm_target_no_data));
            updateSendView(8);
            return;
        }
        this.mAdapter.getAttachment().addFooter(this.mFootViewHolder);
    }

    @Override
    public HashMap<String, String> constructParams(int page) {
        HashMap<String, String> paramMap = new HashMap<>();
        // Requests 20 tags per page, with the page number passed through as text.
        paramMap.put("page", String.valueOf(page));
        paramMap.put("pageSize", "20");
        return paramMap;
    }

    @Override
    public void onClick(View view) {
        // mSend is the only view that registers this listener, so every click here is a send.
        commitData();
    }

    private void commitData() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        Intent intent = getIntent();
        // Values come from the starting intent's extras; the extra named "effect" is sent as
        // effect_days.
        map.put("reduce", intent.getStringExtra("reduce"));
        map.put("full", intent.getStringExtra("full"));
        map.put("effect_days", intent.getStringExtra("effect"));
        // Both selections go out as JSON arrays: group types under current_type_list and tag ids
        // under tag_ids.
        map.put("current_type_list", JSON.toJSONString(this.mSelectedCustomerGroup));
        map.put("tag_ids", JSON.toJSONString(this.mAdapter.getSelectedIds()));
        ApiExecManager.getInstance().asyncThorRequest("todoserver", "coupon.group.send", "1.0", map, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String bean) {
                super.onSuccess(bean);
                SelectSendCouponTargetActivity.this.hideLoading();
                // On success these two pages get an intent with sendSuccess true, a toast is shown
                // and the activity finishes.
                String[] pages = {"CRMSendCouponPage", "CRMTodoTaskPage"};
                Intent data = new Intent();
                data.putExtra("sendSuccess", true);
                ((IBoostbusService) Framework.service("boostbus_service")).sendMessageToPage(pages, data);
                WDToastUtils.show(SelectSendCouponTargetActivity.this, R.string.crm_coupon_send_success);
                SelectSendCouponTargetActivity.this.finish();
            }

            @Override
            public void onFail(IRequestError error) {
                super.onFail(error);
                SelectSendCouponTargetActivity.this.hideLoading();
                String mes = error.getDescription();
                // An empty error description falls back to a generic network-error text so the
                // toast is never empty.
                if (TextUtils.isEmpty(mes)) {
                    mes = SelectSendCouponTargetActivity.this.getString(R.string.crm_custom_search_net_error);
                }
                SelectSendCouponTargetActivity.this.showToast(mes);
            }
        });
    }

    @Override
    public boolean onItemClick(int position, CouponTag data) {
        // position indexes the data only, so header rows are added to reach the adapter position;
        // with one header, item 2 is adapter position 3.
        RecyclerView.ViewHolder holder = this.mRecyclerView.findViewHolderForAdapterPosition(this.mAdapter.getAttachment().getHeaderCount() + position);
        // A row that is not laid out has no holder; the tap is then ignored and no selection
        // changes.
        if (holder == null) {
            return false;
        }
        int status = data.selectStatus;
        ImageView selectIcon = (ImageView) holder.itemView.findViewById(R.id.crm_send_coupon_select);
        // Only status 0 or 1 toggles; any other value leaves the selection and the count as they
        // are.
        if (status == 0) {
            data.selectStatus = 1;
            selectIcon.setImageResource(R.drawable.crm_img_customers_selected);
            this.mAdapter.getSelectedIds().add(data.tag_id);
            this.mSendCount += data.count;
        } else if (status == 1) {
            data.selectStatus = 0;
            selectIcon.setImageResource(R.drawable.crm_img_customers_unselected);
            this.mAdapter.getSelectedIds().remove(data.tag_id);
            this.mSendCount -= data.count;
        }
        setSendNum();
        // Returns false in every branch.
        return false;
    }

    @Override
    public NetCallBack constructCallBack(final int page) {
        // The page number is captured so each response is handled as the page that was requested.
        return new NetCallBack<CouponGroupInfo>() {
            @Override
            public void onSuccess(CouponGroupInfo result) {
                SelectSendCouponTargetActivity.this.hideLoading();
                SelectSendCouponTargetActivity.this.handleMainSuccessResponse(result, page);
            }

            public void onFail(IRequestError error) {
                SelectSendCouponTargetActivity.this.hideLoading();
                SelectSendCouponTargetActivity.this.handleMainFailureResponse(error, page);
            }
        };
    }
}

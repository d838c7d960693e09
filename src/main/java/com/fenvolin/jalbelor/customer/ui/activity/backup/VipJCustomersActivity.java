/*
 * Lists the customers at one membership level, given by the level extra, in a paged list with a
 * header banner. The list and refresh views are bound by annotation. initResourceRefs builds the
 * adapter, the page loader and a detached header view, and onCreate then starts a refresh. Each
 * page request comes from buildParams3 and goes to the scope and name set in initUrlThor.
 * renderList sets the title and the banner text, or drops the header, before handing the rows to
 * the base class. clearData adds the header back when it is missing, so every reload starts with
 * it in place.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.VipCustomersList;
import com.fenvolin.jalbelor.customer.ui.activity.base.BaseCrmPageLoadCompatActivity;
import com.fenvolin.jalbelor.customer.ui.adapter.VipCustomersAdapter;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VipJCustomersActivity extends BaseCrmPageLoadCompatActivity<VipCustomersList, VipCustomersList.VipCustomer> implements AbsAdapter.OnItemClickListener<VipCustomersList.VipCustomer> {

    @BindView(R.id.crm_vip_customers_list)
    public RecyclerView mRecyclerView;

    @BindView(R.id.crm_vip_customers_refreshlayout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Membership level read from the intent and sent with every page request.
     */
    private String level;
    private VipCustomersAdapter adapter;
    private TextView headerText;
    /**
     * Inflated once and reused, so it can be removed and added again without inflating it anew.
     */
    private AttachmentViewHolder headerHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.level = intent.getStringExtra("level");
        // pageLoader is assigned in initResourceRefs, so that method must have run by this point.
        // The refresh loads the first page.
        pageLoader.doRefresh(false,true);
    }

    @Override
    protected void initResourceRefs() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipCustomersAdapter(this, new VipCustomersAdapter.ViewHolderCreator());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        pageLoader = PageLoader.newBuilder(mRecyclerView).setOnPageLoaderListener(this).setRefreshView(mRefreshLayout).build();
        initHeaderView();
    }

    @Override
    protected void initHeaderView() {
        // Inflated with no parent, so it is not attached anywhere until clearData adds it to the
        // adapter as a header.
        View view = LayoutInflater.from(this).inflate(R.layout.crm_vip_customer_header, null);
        headerText = (TextView) view.findViewById(R.id.crm_vip_header_text);
        headerHolder = new AttachmentViewHolder(this, view);
    }

    @Override
    public void handleMessage(Intent event) {
        super.handleMessage(event);
        if(event != null) {
            // The refreshVip action or either edit flag reloads the list from the first page.
            if("refreshVip".equals(event.getAction()) || event.getBooleanExtra("editCustomerNote", false) || event.getBooleanExtra("editCustomerSuccess", false)) {
                pageLoader.doRefresh(false, true);//update customer list
            }
        }
    }

    @Override
    protected Object buildParams(int page) {
        return buildParams3(page);
    }

    @Override
    public boolean onItemClick(int pos, VipCustomersList.VipCustomer data) {
        return openCustomerDetail(pos, data);
    }

    /**
     * For page 2 this sends page "2", pageSize "20" and the level; this request uses the key
     * pageSize rather than page_size.
     */
    protected Map<String, String> buildParams3(int nextPage) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(nextPage));
        params.put("pageSize", "20");
        params.put("level", this.level);
        return params;
    }

    @Override
    protected void initUrlThor() {
        mUrlScope = "shopmember";
        mUrlName = "seller.queryMemberLevelInfo";
    }

    @Override
    public NetCallBack createCallback(final int pageIndex) {
        return new NetCallBack<VipCustomersList>() {
            @Override
            public void onSuccess(VipCustomersList result) {
                hideLoading();
                renderList(result, pageIndex);
            }

            public void onFail(IRequestError errorResponse) {
                hideLoading();
                handleMainFailureResponse(errorResponse, pageIndex);
            }
        };
    }

    /**
     * A non-empty level name becomes the title; otherwise the current title stays. An empty
     * condition text removes the header, and a non-empty one fills it in.
     */
    protected void renderList(VipCustomersList list, int pageIndex) {
        if(!TextUtils.isEmpty(list.member_level_resp_info.level_name)) {
            setTitle(list.member_level_resp_info.level_name);
        }
        if(!TextUtils.isEmpty(list.banner_texts.member_level_condition)) {
            headerText.setText(list.banner_texts.member_level_condition);
        } else {
            adapter.getAttachment().removeHeader(headerHolder);
        }
        handleResult(list.member_level_resp_info.customers, pageIndex);
    }

    @Override
    protected void handleMainFailureResponse(IRequestError errorResponse, int pageIndex) {
        setTitle(R.string.crm_vip_list_title);
        super.handleMainFailureResponse(errorResponse, pageIndex);
    }

    @Override
    protected void handleData(ArrayList<VipCustomersList.VipCustomer> items, int pageIndex) {
        adapter.getDataSet().addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void clearData() {
        if(adapter.getAttachment().getHeaderCount() < 1) { //避免重复添加头部
            adapter.getAttachment().addHeader(headerHolder);
        }
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
    }

    public boolean openCustomerDetail(int position, VipCustomersList.VipCustomer info) {
        // A null entry does nothing. Otherwise the detail page opens with user_id as buyer_id and
        // a fixed source label. The method always returns false.
        if(info != null) {
            Bundle bundle = new Bundle();
            bundle.putString("buyer_id", info.user_id);
            bundle.putString("source", "会员");
            ((IBoostbusService) Framework.service("boostbus_service")).openPage(this, "CRMDetailInfoPage", bundle);
        }
        return false;
    }
}

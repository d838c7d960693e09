/*
 * Shows the customers carrying one tag as a paged, pull-to-refresh list. onCreate reads the tag
 * id, name and count from the launching intent and starts the first load. Each page request is
 * built from buildParams2 and sent to the name set in initUrlThor, and the callback from
 * createCallback passes the result to renderMode. renderMode updates the title and the management
 * menu item and then hands the rows to the base class, which fills the adapter through clearData
 * and handleData. The management item opens the label edit page for a result, and onActivityResult
 * or matching broadcast events trigger a fresh reload.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfo;
import com.fenvolin.jalbelor.customer.model.TagCustomersListMode;
import com.fenvolin.jalbelor.customer.ui.activity.base.BaseCrmPageLoadCompatActivity;
import com.fenvolin.jalbelor.customer.ui.adapter.TagCustomersListAdapter;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TagJaCustomersListActivity extends BaseCrmPageLoadCompatActivity<TagCustomersListMode, LabelCustomerInfo> implements AbsAdapter.OnItemClickListener<LabelCustomerInfo> {
    /**
     * Sent as the tag_id request parameter and passed on to the label edit page.
     */
    private String                  tagId;
    private String                  tagName;
    /**
     * Read only from the launching intent (default 0) and forwarded to the edit page; page results
     * never update it.
     */
    private long                    customerCount;
    private SwipeRefreshLayout      refreshLayout;
    private TagCustomersListAdapter adapter;
    /**
     * Null until onCreateOptionsMenu runs, so every use checks for null.
     */
    private MenuItem                manageMenuItem;

    @Override
    protected Object buildParams(int nextPage) {
        return buildParams2(nextPage);
    }

    @Override
    public boolean onItemClick(int pos, LabelCustomerInfo data) {
        return openCustomerDetail(pos, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // All three extras come from the caller; a missing tag_id leaves tagId null, and that null
        // is then put into every request's parameters.
        tagId = intent.getStringExtra("tag_id");
        tagName = intent.getStringExtra("tag_name");
        customerCount = intent.getLongExtra("tag_customer_count", 0);
        setOriginalTitle(tagName);
        loadData(true, true, 0);
    }

    @Override
    public void handleMessage(Intent event) {
        // Either flag set to true on a delivered event is enough to reload from the first page, so
        // edited customers and notes show up in the list.
        if (event != null && (event.getBooleanExtra("editCustomerSuccess", false) || event.getBooleanExtra("editCustomerNote", false))) {
            pageLoader.doRefresh(false, true);//update label count
        }
    }

    @Override
    protected void initResourceRefs() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.repurchase_refresh_layout);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.tag_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TagCustomersListAdapter(this, new TagCustomersListAdapter.ViewHolderCreator());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // The page loader ties the list and the swipe view to this activity's paging callbacks; it
        // must exist before any doRefresh call in handleMessage or onActivityResult.
        pageLoader = PageLoader.newBuilder(mRecyclerView).setOnPageLoaderListener(this).setRefreshView(refreshLayout).build();
    }

    /**
     * Builds one page request: for page 3 this gives tag_id, page "3" and a fixed page_size of
     * "20".
     */
    protected Map<String, String> buildParams2(int nextPage) {
        Map<String, String> params = new HashMap<>();
        params.put("tag_id", this.tagId);
        params.put("page", String.valueOf(nextPage));
        params.put("page_size", "20");
        return params;
    }

    @Override
    protected void initUrlThor() {
        mUrlName = "tag.getCustomerInfoListByTagId";
    }

    /**
     * The management item starts disabled and is enabled only here, after the first successful
     * page. With total_count 12 and a base title of "VIP", the title becomes "VIP(12)". A count of
     * 0 or less shows the base title alone.
     */
    protected void renderMode(TagCustomersListMode result, int currentPage) {
        if(manageMenuItem != null) {
            manageMenuItem.setEnabled(true);
        }
        if(result.total_count > 0) {
            setTitle(mOriginalTitle+"("+ result.total_count +")");
        } else {
            setTitle(mOriginalTitle);
        }
        handleResult(result.list, currentPage);
    }

    @Override
    protected void handleData(ArrayList<LabelCustomerInfo> data, int requestPage) {
        adapter.getDataSet().addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void clearData() {
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public NetCallBack createCallback(final int pageIndex) {
        // pageIndex is captured so that the result or the failure is handled for the page that was
        // requested; both paths hide the loading state first.
        return new NetCallBack<TagCustomersListMode>() {
            @Override
            public void onSuccess(TagCustomersListMode result) {
                hideLoading();
                renderMode(result, pageIndex);
            }

            public void onFail(IRequestError errorResponse) {
                hideLoading();
                handleMainFailureResponse(errorResponse, pageIndex);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && data != null) {
            if(data.hasExtra("labelName")) {
                String newLabelName = data.getStringExtra("labelName");
                if(!TextUtils.isEmpty(newLabelName)) {
                    this.tagName = newLabelName;
                    setOriginalTitle(this.tagName);
                }
            }
            if(data.getBooleanExtra("refresh", false)) {
                pageLoader.doRefresh(false, true);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added with an empty title, and its real title comes from the string resource
        // on the next line, shown as an action at all times.
        manageMenuItem = menu.add("");
        manageMenuItem.setTitle(R.string.crm_com_management)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        manageMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle bundle = new Bundle();
                bundle.putString("tag_name", tagName);
                bundle.putString("tag_id", tagId);
                bundle.putLong("tag_customer_count",customerCount);
                ((IBoostbusService)Framework.service("boostbus_service"))
                        .openPageForResult(TagJaCustomersListActivity.this,"CRMLabelEditPage", bundle, 10012);
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050530,tagId, null);

                return false;
            }
        });
        manageMenuItem.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Entries with is_visitor 1 show a visitor dialog instead of the detail page, and no dialog is
     * shown once the activity is finishing. Other entries open the detail page with their buyer_id
     * and a source label taken from a string resource. Both paths return false, and onItemClick
     * passes that value back.
     */
    public boolean openCustomerDetail(int position, LabelCustomerInfo info) {
        if (info.is_visitor == 1 && !this.isFinishing()) {
            CustomerHelper.createVisitorDialog(TagJaCustomersListActivity.this).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("buyer_id", info.buyer_id);
            bundle.putString("source", getString(R.string.crm_header_title_tag));
            ((IBoostbusService) Framework.service("boostbus_service")).openPage(TagJaCustomersListActivity.this, "CRMDetailInfoPage", bundle);
        }
        return false;
    }
}

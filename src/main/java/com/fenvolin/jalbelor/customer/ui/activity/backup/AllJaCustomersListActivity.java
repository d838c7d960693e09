/*
 * Shows a paged list of customers that the user can re-sort with three tabs, each tap either
 * choosing a sort field or flipping its direction. The base page-load activity drives the load
 * cycle through the overridden hooks: buildParams supplies the query, createCallback routes the
 * response into handleListResult, and handleData wraps each Customer in a CustomerSortItem for the
 * adapter. The query, the row labels and the tab styling all read the shared sortType and
 * ascending fields, so onClick updates them before it refreshes. Edits made on other pages come
 * back through handleMessage and trigger a refresh.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.helper.CustomerHelper;
import com.fenvolin.jalbelor.customer.model.Customer;
import com.fenvolin.jalbelor.customer.model.CustomerList;
import com.fenvolin.jalbelor.customer.model.CustomerSortItem;
import com.fenvolin.jalbelor.customer.ui.activity.base.BaseCrmPageLoadCompatActivity;
import com.fenvolin.jalbelor.customer.ui.adapter.AllCustomersAdapter;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is a crm list page which used to display all customers belong to this shop.
 */
public class AllJaCustomersListActivity extends BaseCrmPageLoadCompatActivity<CustomerList, Customer> implements View.OnClickListener, AbsAdapter.OnItemClickListener<CustomerSortItem> {

    /**
     * The three sort tabs below are bound from the layout by the generated view binding, and
     * initResourceRefs makes this activity their click listener.
     */
    @BindView(R.id.crm_all_customers_tab_total_trade)
    TextView mTabTotalTrade;

    @BindView(R.id.crm_all_customers_tab_last_time)
    TextView mTabLastTime;

    @BindView(R.id.crm_all_customers_tab_buy_times)
    TextView mTabBuyTimes;

    @BindView(R.id.crm_all_customers_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.crm_all_customers_refreshlayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Created in initResourceRefs. Its data set holds CustomerSortItem wrappers rather than raw
     * Customer objects and grows page by page.
     */
    private AllCustomersAdapter adapter;

    // 1: total trade, 2: total order number, 3: last buy time
    private int sortType = 1;
    /**
     * Direction for sortType. False means descending, which is the direction every tab starts with
     * when it becomes the active one.
     */
    private boolean ascending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOriginalTitle(getString(R.string.crm_all_customers_list_title));
        // Starts loading page index 0 once the title has been set.
        loadData(true, true, 0);
    }

    @Override
    protected void initResourceRefs() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AllCustomersAdapter(this, new AllCustomersAdapter.ViewHolderFactory());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        mTabTotalTrade.setOnClickListener(this);
        mTabLastTime.setOnClickListener(this);
        mTabBuyTimes.setOnClickListener(this);

        // The page loader is built last, after the adapter is attached. It wires in the refresh
        // layout and this activity as listener, and later code uses it for refreshes and loading
        // checks.
        pageLoader = PageLoader.newBuilder(mRecyclerView).setRefreshView(mRefreshLayout).setOnPageLoaderListener(this).build();
    }

    @Override
    public void handleMessage(Intent message) {
        super.handleMessage(message);
        // Refreshes only when the intent carries editCustomerSuccess or editCustomerNote set to
        // true. A null intent or any other message is ignored, because both flags default to
        // false.
        if (message != null && (message.getBooleanExtra("editCustomerSuccess", false) || message.getBooleanExtra("editCustomerNote", false))) {
            pageLoader.doRefresh(false, true);
        }
    }

    @Override
    protected Object buildParams(int pageIndex) {
        return buildQueryParams(pageIndex);
    }

    @Override
    public NetCallBack createCallback(final int pageIndex) {
        // pageIndex is captured so each response is handled for the page that was requested.
        // Loading is hidden on both success and failure before the result is handed on.
        return new NetCallBack<CustomerList>() {
            @Override
            public void onSuccess(CustomerList result) {
                hideLoading();
                handleListResult(result, pageIndex);
            }

            @Override
            public void onFail(IRequestError e) {
                hideLoading();
                handleMainFailureResponse(e, pageIndex);
            }
        };
    }

    /**
     * Builds the query from the current sort state. For example, page 2 with sortType 3 and
     * ascending false gives page=2, page_size=20, order_by=3, asc=false. The page size is always
     * 20.
     */
    protected HashMap<String, String> buildQueryParams(int pageIndex) {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("page", Integer.toString(pageIndex));
        queryMap.put("page_size", Integer.toString(20));
        queryMap.put("order_by", Integer.toString(sortType));
        queryMap.put("asc", ascending ? "true" : "false");
        return queryMap;
    }

    @Override
    protected void initUrlThor() {
        // Only the request name is set here. mUrlScope and mUrlVersion keep whatever values the
        // base class gives them.
        mUrlName = "customer.select.all";
    }

    protected void handleListResult(CustomerList res, int page) {
        // The title shows the total count in brackets when it is positive. With total_count 37 it
        // becomes the original title followed by (37); with 0 the plain original title is set.
        String subTitle = mOriginalTitle;
        if (res.total_count > 0) {
            subTitle += "(" + res.total_count + ")";
        }
        setTitle(subTitle);
        // The list itself goes to the base class's handleResult together with the page index.
        handleResult(res.list, page);
    }

    @Override
    protected void handleData(ArrayList<Customer> data, int page) {
        // A null or empty page appends nothing and does not notify the adapter.
        if (data != null && !data.isEmpty()) {
            ArrayList<CustomerSortItem> tData = new ArrayList<>();
            for (Customer customer : data) {
                CustomerSortItem item = new CustomerSortItem();
                item.customer = customer;
                // Each row's label and value follow the active sort, so a row shows the figure the
                // list is ordered by. A sortType outside 1 to 3 leaves desc and value unset.
                switch (sortType) {
                    case 1:
                        item.desc = getString(R.string.crm_sort_dialog_total_trade);
                        item.value = customer.total_amount;
                        break;
                    case 2:
                        item.desc = getString(R.string.crm_sort_dialog_total_order_num);
                        item.value = customer.total_num;
                        break;
                    case 3:
                        item.desc = getString(R.string.crm_list_item_buy_time);
                        item.value = customer.last_time;
                        break;
                }
                tData.add(item);
            }

            // Appends rather than replaces, so the data set grows with each page; clearData is
            // what empties it.
            adapter.getDataSet().addAll(tData);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void clearData() {
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showEmptyState() {
        //Display empty view
        showBlank(getString(R.string.crm_all_customer_no_data));
    }

    @Override
    protected void setNoMoreData() {
        pageLoader.setLoading(0);
    }

    @Override
    public boolean onItemClick(int position, final CustomerSortItem item) {
        // Row taps are passed to openCustomerDetail, and its return value goes back to the
        // adapter.
        return openCustomerDetail(position, item);
    }

    @Override
    public void onClick(View v) {
        // Tab taps are ignored while any load is running, so sortType and ascending never change
        // while a request built from the old values is still in progress.
        if (isLoading() || pageLoader.isLoading(2)) {
            return;
        }
        boolean isModeChanged = false;
        // Tapping a different tab switches to its sort field, resets to descending and marks the
        // mode as changed. Tapping the active tab only flips the direction. For example, from
        // total trade descending, tapping last time gives sortType 3 descending, and tapping it
        // again gives sortType 3 ascending. The last-time tab maps to 3 and the buy-times tab to
        // 2.
        switch (v.getId()) {
            case R.id.crm_all_customers_tab_total_trade:
                if (sortType != 1) {
                    sortType = 1;
                    ascending = false;
                    isModeChanged = true;
                } else {
                    ascending = !ascending;
                }
                break;
            case R.id.crm_all_customers_tab_last_time:
                if (sortType != 3) {
                    sortType = 3;
                    ascending = false;
                    isModeChanged = true;
                } else {
                    ascending = !ascending;
                }
                break;
            case R.id.crm_all_customers_tab_buy_times:
                if (sortType != 2) {
                    sortType = 2;
                    ascending = false;
                    isModeChanged = true;
                } else {
                    ascending = !ascending;
                }
                break;
        }
        mRecyclerView.smoothScrollToPosition(0);
        updateTabStyles();
        // The list is cleared only when the sort field changed, because rows built by handleData
        // carry labels and values for the old field. A direction flip keeps the current rows and
        // relies on the refresh alone.
        if (isModeChanged) {
            clearData();
        }
        pageLoader.doRefresh(false, true);
    }

    /**
     * Highlights the tab that matches sortType in red, with an up arrow on its right for ascending
     * or a down arrow for descending, and resets the other two through styleTab. Each call also
     * sends a user statistics event with the active sort's label, so every tab tap is logged,
     * including direction flips.
     */
    private void updateTabStyles() {
        int current = getResources().getColor(R.color.wd_font_color_red);
        Drawable normalDrawable = getResources().getDrawable(R.drawable.crm_all_customers_bg_tab);
        Drawable downDrawable = getResources().getDrawable(R.drawable.crm_all_customers_bg_tab_down);
        Drawable upDrawable = getResources().getDrawable(R.drawable.crm_all_customers_bg_tab_up);
        if (sortType == 1) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050523, null, null, getString(R.string.crm_sort_dialog_total_trade));
            mTabTotalTrade.setTextColor(current);
            if (ascending) {
                mTabTotalTrade.setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, upDrawable, null);
            } else {
                mTabTotalTrade.setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, downDrawable, null);
            }
            styleTab(mTabLastTime, normalDrawable);
            styleTab(mTabBuyTimes, normalDrawable);
        } else if (sortType == 3) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050523, null, null, getString(R.string.crm_sort_dialog_last_buy_time));
            mTabLastTime.setTextColor(current);
            if (ascending) {
                mTabLastTime.setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, upDrawable, null);
            } else {
                mTabLastTime.setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, downDrawable, null);
            }
            styleTab(mTabTotalTrade, normalDrawable);
            styleTab(mTabBuyTimes, normalDrawable);
        } else if (sortType == 2) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050523, null, null, getString(R.string.crm_sort_dialog_total_order_num));
            mTabBuyTimes.setTextColor(current);
            if (ascending) {
                mTabBuyTimes.setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, upDrawable, null);
            } else {
                mTabBuyTimes.setCompoundDrawablesWithIntrinsicBounds(normalDrawable, null, downDrawable, null);
            }
            styleTab(mTabTotalTrade, normalDrawable);
            styleTab(mTabLastTime, normalDrawable);
        }
    }

    /**
     * Gives an inactive tab the black text colour, 10 px drawable padding and the normal tab
     * drawable on both the left and the right.
     */
    private void styleTab(TextView tab, Drawable drawable) {
        tab.setTextColor(getResources().getColor(R.color.wd_font_color_black87));
        tab.setCompoundDrawablePadding(10);
        tab.setCompoundDrawablesWithIntrinsicBounds(drawable, null, drawable, null);
    }

    /**
     * Returns false without opening anything when the row has no customer. A visitor (is_visitor
     * equal to 1) gets a dialog instead of the detail page, but only while the activity is not
     * finishing. Otherwise the detail page opens with the buyer id and a source label, and the
     * method returns false.
     */
    public boolean openCustomerDetail(int position, CustomerSortItem item) {
        Customer customer = item.customer;
        if (customer == null) {
            return false;
        }
        if (customer.is_visitor == 1 && !isFinishing()) {
            CustomerHelper.buildVisitorDialog(this).show();
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putString("buyer_id", customer.buyer_id);
        bundle.putString("source", getString(R.string.crm_list_title_normal));
        ((IBoostbusService)Framework.service("boostbus_service")).openPage(this, "CRMDetailInfoPage", bundle);
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The search entry is an untitled menu item that always shows as an action icon.
        final MenuItem searchMenu = menu.add("");
        searchMenu.setIcon(R.drawable.crm_ic_search);
        searchMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Search opens only when the loading overlay is not showing; the click is reported
                // as handled in both cases.
                if (!getPageOverlayLayout().getLoadingOverlay().isShowing()) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050538, null, null, new String[0]);
                    ((IBoostbusService)Framework.service("boostbus_service")).openPage(getApplicationContext(), "CRMSearchPage");
                }
                return true;
            }
        });
        return true;
    }
}

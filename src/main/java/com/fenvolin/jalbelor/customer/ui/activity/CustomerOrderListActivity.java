/*
 * Shows the paged order history of one buyer, whose id arrives as the "buyer_id" intent extra. The
 * list has a header with the order count and total amount. loadOrders asks the server for 20
 * orders per page. Its callback replaces or appends rows and moves pageNum forward. LoadHelper
 * triggers onLoad for the next page, and onReload or the first load restarts from page 0. Tapping
 * a row opens that order's info page through the boostbus service.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerOrder;
import com.fenvolin.jalbelor.customer.model.CustomerOrderList;
import com.fenvolin.jalbelor.customer.ui.adapter.CustomerOrderAdapter;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.ui.widget.LoadHelper;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 客户订单列表
 */
public class CustomerOrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadHelper.OnLoadListener {

    private ListView listView;
    private LoadHelper loadHelper;
    private CustomerOrderAdapter orderAdapter;
    private String buyerId;
    /**
     * Index of the next page to request. It stays 0 until a first page with orders arrives, and
     * the callbacks use it to tell a first-page response from a later one.
     */
    private int pageNum;
    private TextView totalNumView;
    private TextView totalPriceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_customer_order_list_activity);
        buyerId = getIntent().getStringExtra("buyer_id");
        listView = (ListView) findViewById(R.id.list_view);
        loadHelper = new LoadHelper(listView);
        loadHelper.setOnLoadListener(this);
        View headView = LayoutInflater.from(this).inflate(R.layout.crm_item_customer_orders_head, null);
        totalNumView = (TextView) headView.findViewById(R.id.total_num);
        totalPriceView = (TextView) headView.findViewById(R.id.total_price);
        listView.addHeaderView(headView);
        listView.setOnItemClickListener(this);
        orderAdapter = new CustomerOrderAdapter(this);
        listView.setAdapter(orderAdapter);
        loadOrders(101, true, true);
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected String getCustomerTitle() {
        return getString(R.string.crm_deal_title);
    }

    // state 101: 重新加载第一页, 100: 加载更多
    private void loadOrders(final int state, final boolean showLoading, boolean cancelable) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_shopId", ""));
        params.put("wduss", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_wduss", ""));
        params.put("buyer_id", buyerId);
        // A reload always sends page 0. Loading more sends the current pageNum. For example, after
        // the first page arrives pageNum is 1, so onLoad asks for page 1, and after that succeeds
        // pageNum becomes 2.
        params.put("page_num", String.valueOf(state == 101 ? 0 : pageNum));
        params.put("page_size", String.valueOf(20));
        if (state == 101) {
            if (showLoading) {
                getDecorViewDelegate().showLoadingDialog(true, cancelable);
            }
            // Resetting here makes the callback treat the response as a first page: it clears the
            // adapter and, on failure, shows the full error view.
            pageNum = 0;
        }
        String apiUrl = ApiUrl.createUrl("wd/order/custom/getOrderList");
        ApiExecManager.getInstance().asyncEncryptRequest(apiUrl, params, new Callback.DefaultCommonCallback<CustomerOrderList>() {
            @Override
            public void onSuccess(CustomerOrderList customerOrderList) {
                super.onSuccess(customerOrderList);
                getDecorViewDelegate().dismissLoadingDialog();
                // A null response changes nothing except closing the loading dialog.
                if (customerOrderList != null) {
                    // The header totals update only when the server sends non-empty values, so
                    // earlier totals stay otherwise.
                    if (!TextUtils.isEmpty(customerOrderList.total_order)) {
                        totalNumView.setText(getString(R.string.crm_total_business
                                , customerOrderList.total_order));
                    }
                    if (!TextUtils.isEmpty(customerOrderList.total_amount)) {
                        totalPriceView.setText(getString(R.string.crm_total_price
                                , customerOrderList.total_amount));
                    }
                    ArrayList<CustomerOrder> orders = customerOrderList.order_list;
                    if (pageNum == 0) {
                        orderAdapter.clear();
                        orderAdapter.notifyDataSetChanged();
                        if (orders != null && !orders.isEmpty()) {
                            // setLoading(1) tells LoadHelper that more pages may follow, 0 that
                            // the end has been reached, and -1 (on failure) that the load failed.
                            loadHelper.setLoading(1);
                            pageNum++;
                            orderAdapter.addData(orders);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page shows the no-orders view and stops further
                            // paging.
                            getDecorViewDelegate().showNoData(getString(R.string.crm_im_no_order), R.drawable.crm_im_no_order);
                            loadHelper.setLoading(0);
                        }
                    } else {
                        if (orders != null && !orders.isEmpty()) {
                            loadHelper.setLoading(1);
                            pageNum++;
                            orderAdapter.addData(orders);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            // An empty later page only ends paging. The rows already shown stay.
                            loadHelper.setLoading(0);
                        }
                    }
                }
            }

            @Override
            public void onFail(IRequestError requestError) {
                super.onFail(requestError);
                getDecorViewDelegate().dismissLoadingDialog();
                String errorMsg = requestError.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.crm_custom_search_net_error);
                }
                // A failure on the first page replaces the screen with an error view. A failure
                // while loading more only shows a toast and keeps the rows already shown.
                if (pageNum == 0) {
                    getDecorViewDelegate().showError(true, false, errorMsg);
                } else {
                    getDecorViewDelegate().showErrorByToast(errorMsg);
                    loadHelper.setLoading(-1);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int headViewsCount = listView.getHeaderViewsCount();
        // ListView positions count header views, so the header is subtracted. With one header, a
        // tap at position 1 gives index 0, and a tap on the header gives -1 and is ignored.
        int index = position - headViewsCount;
        if (index < 0 || index >= orderAdapter.getCount()) {
            return;
        }
        CustomerOrder awb = (CustomerOrder) orderAdapter.getItem(index);
        if (awb == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderID", awb.getId());
        IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
        // The order id is passed to the boostbus page "OrderInfoPage" under the key "orderID".
        boostbusService.openPage(CustomerOrderListActivity.this, "OrderInfoPage", bundle);
    }

    public void onReload() {
        // A reload shows a cancellable loading dialog, while loading more shows none.
        loadOrders(101, true, true);
    }

    public void onLoad() {
        loadOrders(100, false, false);
    }
}

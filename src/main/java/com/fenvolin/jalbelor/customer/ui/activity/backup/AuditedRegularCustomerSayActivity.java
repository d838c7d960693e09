/*
 * Lists customer sayings that are waiting for review and lets the user pass or delete each one,
 * open the buyer's detail page or view its images full screen. Paging uses a cursor:
 * buildQueryParams reads the timestamp of the last loaded item, and the base page-load activity
 * calls the overridden hooks to request, handle and clear data. Passing or deleting goes through
 * auditItem, which calls the audit API, removes the row locally, messages the ReturnGuestSay page
 * and shows the empty view once nothing is left. Deleting first asks for confirmation in a dialog.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerRegularCommont;
import com.fenvolin.jalbelor.customer.model.CustomerSayTopResult;
import com.fenvolin.jalbelor.customer.model.RegularCommentItem;
import com.fenvolin.jalbelor.customer.ui.activity.base.BaseCrmPageLoadCompatActivity;
import com.fenvolin.jalbelor.customer.ui.adapter.AuditRegularCustomerSayAdapter;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 审核回头客说界面
 */
public class AuditedRegularCustomerSayActivity extends BaseCrmPageLoadCompatActivity<CustomerRegularCommont, RegularCommentItem> {

    @BindView(R.id.crm_regular_say_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.crm_regular_say_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private AuditRegularCustomerSayAdapter adapter;

    /**
     * Cursor sent as maxTime. It is -1 for the first page and is reset to -1 whenever page index 0
     * is requested.
     */
    private long lastTimestamp = -1;

    @Override
    protected Object buildParams(int pageIndex) {
        return buildQueryParams(pageIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOriginalTitle("回头客说");
        loadData(true, true, 0);
    }

    @Override
    protected void initResourceRefs() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Each adapter callback logs a statistics event before acting. Pass shows loading and
        // audits at once, while delete waits for the confirmation dialog.
        adapter = new AuditRegularCustomerSayAdapter(this, new AuditRegularCustomerSayAdapter.ViewHolderFactory());
        adapter.setOnAuditActionListener(new AuditRegularCustomerSayAdapter.OnAuditActionListener() {
            @Override
            public void onDeleteClick(RegularCommentItem bean, int position) {
                //回头客审批页面-删除
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0506610, null, null);
                //删除
                confirmDelete(bean, position);
            }

            @Override
            public void onPassClick(RegularCommentItem bean, int position) {
                //回头客审批页面-通过
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0506613, null, null);
                //审核通过
                showLoading();
                auditItem(bean, position, true);
            }

            @Override
            public void onBuyerClick(String buyerId) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050658, buyerId, null);
                //进入用户详情页面
                Bundle bundle = new Bundle();
                bundle.putString("buyer_id", buyerId);
                bundle.putString("source", "回头客说");
                ((IBoostbusService)Framework.service("boostbus_service")).openPage(AuditedRegularCustomerSayActivity.this, "CRMDetailInfoPage", bundle);
            }

            @Override
            public void onImageClick(ArrayList<String> imageList, int position) {
                //查看大图
                Bundle bundle = new Bundle();
                // The image viewer gets the full image list plus the index of the tapped image to
                // start from.
                bundle.putStringArrayList("urls", imageList);
                bundle.putInt("startIndex", position);
                bundle.putBoolean("isShowBottomCircles", true);
                ((IBoostbusService)Framework.service("boostbus_service")).openPage(AuditedRegularCustomerSayActivity.this, "ALScanImagePage", bundle);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The page loader is built once the adapter is attached. After that the banner header is
        // added and the blank overlay gets its icon and its title, which is the same text
        // showNoPendingView uses.
        pageLoader = PageLoader.newBuilder(mRecyclerView).setRefreshView(mRefreshLayout).setOnPageLoaderListener(this).build();
        initHeaderView();
        getPageOverlayLayout().getBlankOverlay().setIcon(R.drawable.crm_ic_no_comments);
        getPageOverlayLayout().getBlankOverlay().setTitle("没有待审核的回头客说");
    }

    @Override
    protected void initHeaderView() {
        // The banner is inflated against the RecyclerView without being attached to it, and is
        // then added as a header through the adapter's attachment.
        View banner = getLayoutInflater().inflate(R.layout.crm_page_tip_banner, mRecyclerView, false);
        adapter.getAttachment().addHeader(new AttachmentViewHolder(this, banner));
    }

    protected Map<String, String> buildQueryParams(int pageIndex) {
        // Page 0 resets the cursor. Later pages take the timestamp of the last loaded item, or -1
        // if that item is null. For example, if the last row's timestamp is 12345, the next
        // request sends limit=10 and maxTime=12345.
        if (pageIndex == 0) {
            lastTimestamp = -1;
        } else {
            RegularCommentItem m = adapter.getData(adapter.getDataCount() - 1);
            if (m != null) {
                lastTimestamp = m.timestamp;
            } else {
                lastTimestamp = -1;
            }
        }
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("limit", "10");
        queryMap.put("maxTime", String.valueOf(lastTimestamp));
        return queryMap;
    }

    @Override
    protected void initUrlThor() {
        mUrlScope = "wdcrm";
        mUrlName = "customer.unchecked.sayinglist";
        // This hook sets all three parts of the request: scope, name and version.
        mUrlVersion = "1.0";
    }

    protected void handleListResult(CustomerRegularCommont res, int pageIndex) {
        hideLoading();
        ArrayList<RegularCommentItem> list = res.list;
        // A first page scrolls back to the top before the base class handles the list.
        if (pageIndex == 0) {
            mRecyclerView.smoothScrollToPosition(0);
        }
        handleResult(list, pageIndex);
    }

    @Override
    protected void handleData(ArrayList<RegularCommentItem> data, int pageIndex) {
        // Hides any blank view, then appends the page to the data set. Earlier pages stay until
        // clearData runs.
        hideBlankView();
        adapter.getDataSet().addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void clearData() {
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showEmptyState() {
        showNoPendingView();
    }

    @Override
    protected void setNoMoreData() {
        pageLoader.setLoading(0);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 0 only when no load is running. onReload always reloads,
        // with the same arguments onCreate uses.
        if (!isLoading()) {
            loadData(false, false, 0);
        }
    }

    @Override
    public void onReload() {
        loadData(true, true, 0);
    }

    private void hideBlankView() {
        hideBlank();
    }

    private void showNoPendingView() {
        showBlank("没有待审核的回头客说");
    }

    @Override
    public NetCallBack createCallback(final int pageIndex) {
        return new NetCallBack<CustomerRegularCommont>() {
            @Override
            public void onSuccess(CustomerRegularCommont result) {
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
     * Sends the pass or reject action for one saying. On success it removes the row at the index
     * the adapter callback supplied, asks the ReturnGuestSay page to refresh, and shows the empty
     * view if the list is now empty; a pass also shows a toast. On failure it only shows the error
     * toast and keeps the row. The caller shows loading, and onFinished hides it.
     */
    private void auditItem(final RegularCommentItem item, final int position, final boolean pass) {
        Map<String, String> params = new HashMap<>();
        params.put("sayingId", item.id);
        params.put("action", pass ? "pass" : "reject");
        ApiExecManager.getInstance().asyncThorRequest("ares", "familiar.auditSaying", "1.0", params, new Callback.DefaultCommonCallback<CustomerSayTopResult>() {
            @Override
            public void onSuccess(CustomerSayTopResult result) {
                if (pass) {
                    showToast("该条回头客说已展示在店铺内");
                }
                adapter.getDataSet().remove(position);
                adapter.notifyDataSetChanged();
                notifyPageRefresh();
                if (adapter.getDataSet().isEmpty()) {
                    showNoPendingView();
                }
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                showToast(iRequestError);
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    private void confirmDelete(final RegularCommentItem item, final int position) {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
        // Only the positive button shows loading and sends the reject action; cancel just logs an
        // event and leaves the item in place.
        builder.setMessage("确认删除这条回头客说？删除后不可恢复。").setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //回头客审批页面-删除弹窗-删除
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0506612, null, null);
                showLoading();
                auditItem(item, position, false);
            }
        })
                .setNegativeButton(R.string.crm_com_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //回头客审批页面-删除弹窗-取消
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0506611, null, null);
                    }
                });
        builder.show();
    }

    /**
     * Sends an intent with need_refresh set to true to the page named ReturnGuestSay through the
     * boostbus service.
     */
    private void notifyPageRefresh() {
        //Page内消息传递
        Intent intent = new Intent();
        intent.putExtra("need_refresh", true);
        ((IBoostbusService)Framework.service("boostbus_service")).sendMessageToPage("ReturnGuestSay", intent);
    }
}

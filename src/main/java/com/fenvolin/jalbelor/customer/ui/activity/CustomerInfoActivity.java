/*
 * Shows one buyer's detail page: a header card with the buyer's summary, a list with three tabs
 * (feed, order history, purchased goods) that share one RecyclerView adapter, and a contact menu
 * for phone, SMS or chat. On create, the buyer id is read from the intent, a chat-uid lookup
 * starts, the views are built and loadSummary runs. Summary success fills the card, sets the
 * contact button's visibility, records the pinned tab bar's screen Y and loads the first page of
 * the current tab. Pull-to-refresh and load-more are routed through tabType to the matching
 * request, and pageIndex and lastFeedTime hold the paging cursor that all three tabs share. While
 * scrolling, the in-list tab bar is swapped for a pinned copy once it reaches that Y.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fenvolin.android.lib.wdutils.WDAppUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.apmaspects.LaunchActivityTrace;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.im.IMChatManager;
import com.fenvolin.lib.im.IMConstants;
import com.fenvolin.lib.im.request.NetworkCallbackFactory;
import com.fenvolin.jalbelor.base.jump.JumpHelper;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.router.CrmRouter;
import com.fenvolin.jalbelor.customer.model.BuyGoodsItem;
import com.fenvolin.jalbelor.customer.model.BuyGoodsList;
import com.fenvolin.jalbelor.customer.model.CustomerDynamic;
import com.fenvolin.jalbelor.customer.model.CustomerDynamicBase;
import com.fenvolin.jalbelor.customer.model.CustomerItemInfoWrapper;
import com.fenvolin.jalbelor.customer.model.CustomerOrder;
import com.fenvolin.jalbelor.customer.model.CustomerOrderList;
import com.fenvolin.jalbelor.customer.ui.holder.CustomerDynamicHolderCreator;
import com.fenvolin.jalbelor.customer.ui.view.CrmInfoCardView;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.network.parser.ResultValue;
import com.fenvolin.jalbelor.ui.recycler.AbsAdapter;
import com.fenvolin.jalbelor.ui.recycler.holders.AttachmentViewHolder;
import com.fenvolin.jalbelor.ui.widget.RefreshLoadHelper;
import com.qualator.framework.Framework;
import com.qualator.lib.jsbridge.core.Protocol;
import com.qualator.lib.jsbridge.interfaces.IBridgeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for all six tab views, as the card's action listener (star, edit
 * tags, edit info) and as the refresh/load listener for RefreshLoadHelper, so those callbacks all
 * land on this activity's shared state.
 */
public class CustomerInfoActivity extends BaseActivity implements View.OnClickListener
        ,CrmInfoCardView.CardActionListener,RefreshLoadHelper.OnRefreshLoadListener {

    /**
     * The refresh layout and the RecyclerView are handed together to RefreshLoadHelper, which
     * reports pull-down and load-more back through onRefresh and onLoad.
     */
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * The card lives inside the list header view, so it scrolls with the list. It is filled from
     * the summary response and updated in place for tag and star changes.
     */
    private CrmInfoCardView infoCard;

    /**
     * tabHost is part of the list header and scrolls away; pinnedTabHost sits in the activity
     * layout and is shown in its place. ScrollStickyListener toggles the two, so at any time at
     * most one of them is visible.
     */
    private View tabHost;
    private View pinnedTabHost;

    /**
     * The in-list tab labels. switchTab recolours them, and onClick treats each one the same as
     * its pinned twin.
     */
    private TextView dynamicTab;
    private TextView orderHistoryTab;
    private TextView goodsTab;

    /**
     * The in-list selection markers. switchTab shows only the one under the selected tab and keeps
     * the other two INVISIBLE.
     */
    private TextView dynamicTabIndicator;
    private TextView orderHistoryTabIndicator;
    private TextView goodsTabIndicator;


    /**
     * Pinned copies of the three tabs, found in the activity layout rather than the header.
     * switchTab keeps their colours in step with the in-list tabs.
     */
    private TextView pinnedDynamicTab;
    private TextView pinnedOrderHistoryTab;
    private TextView pinnedGoodsTab;

    /**
     * Pinned selection markers, toggled by switchTab together with the in-list markers.
     */
    private TextView pinnedDynamicIndicator;
    private TextView pinnedOrderHistoryIndicator;
    private TextView pinnedGoodsIndicator;

    /**
     * Taken from the "buyer_id" extra and sent with every request made here. It is null when the
     * extra is absent; exchangeBuyerUid skips the lookup when it is empty.
     */
    private String buyerId;
    private String sourceType;
    /**
     * Filled from the summary's basic info. When it is empty, the contact dialog hides its call
     * and SMS buttons.
     */
    private String telephone;

    /**
     * Screen Y of the pinned tab bar, captured on each summary success. It stays 0 until then, so
     * the in-list bar is only swapped out after it scrolls to the top edge or above.
     */
    private int pinnedTabY;
    /**
     * One adapter serves all three tabs. Its data set is cleared on every tab switch and every
     * first-page response, so at any moment it holds rows for a single tab only.
     */
    private AbsAdapter<CustomerDynamicBase> listAdapter;
    private RefreshLoadHelper refreshHelper;
    /**
     * A "no data" view that is added as a footer only when a first page comes back empty. Each
     * reload removes it before requesting again.
     */
    private AttachmentViewHolder emptyViewHolder;

    /**
     * 0 means the chat uid is not known yet. openIMChat exchanges the buyer id again whenever it
     * still finds 0.
     */
    private long chatUserId = 0;
    /**
     * Decides which request refresh and load-more run, and lets each response drop itself if the
     * user has since switched tabs. Any value other than "dynamic" or "history" is handled as the
     * goods tab.
     */
    private String tabType = "dynamic";//"dynamic" "history" "goods"

    /**
     * The next page to request, shared by all three tabs. Each reload resets it to 0, and it only
     * advances after a non-empty page.
     */
    private int pageIndex = 0;
    /**
     * Feed-only cursor, sent as read_time. "-1" means start from the newest entries. After each
     * non-empty page it becomes the feed_time of that page's last item; for example, a last item
     * with feed_time 1500 makes the next request send "1500".
     */
    private String lastFeedTime = "-1";

    private LayoutInflater inflater;



    /* lifecycle start */

    protected String getCustomerTitle() {
        // Title text comes from a string resource. The method is protected and non-final, so a
        // subclass can replace it.
        return getString(R.string.crm_detail);
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    /**
     * setContentView must run before initViews, because initViews looks up views by id. buyerId
     * must also be read before initViews, since initViews ends by calling loadSummary, which sends
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_customer_info_activity);

        // Stores this page's alias in the shared static popup map under this popup key.
        // loadSummary's success later calls checkShowCommonPopupView with the same alias.
        WDCommonPopupViewManager.COMMON_POPUP_VIEW.put("WD_POPUP_VIEWID_10011",this.getCurPageAlias());

        // Both extras are read before the uid exchange and before initViews. Either one is null if
        // the launching intent did not set it.
        buyerId = getIntent().getStringExtra("buyer_id");
        sourceType = getIntent().getStringExtra("source");

        //转换买家IM uid
        exchangeBuyerUid();

        initViews();
    }

    /**
     * Builds the list with its header, the adapter, the refresh helper, the card and both tab
     * bars. It then marks the default tab and calls loadSummary. No list data is requested
     * directly here; the first page only comes from summary success.
     */
    private void initViews() {

        inflater = LayoutInflater.from(this);
        //把联系按钮添加到title上面
        getDecorViewDelegate().addRightTextView(R.string.crm_contact, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactDialog();
            }
        });
        // The contact button starts hidden. It becomes visible only after a summary whose customer
        // type is not "10".
        getDecorViewDelegate().setRightViewVisibility(View.GONE);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.repurchase_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.repurchase_recycler_view);
        // Allowed because the RecyclerView's own size does not depend on its adapter contents;
        // only the rows change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The sticky-tab swap is driven entirely by scroll events, so the in-list and pinned bars
        // are not re-checked after a tab switch or data change until the next scroll.
        recyclerView.addOnScrollListener(new ScrollStickyListener());

        // The header is inflated without a parent and handed to the adapter as a header. The card
        // and the in-list tabs are looked up inside it, so it has to exist before those lookups.
        View headerView = inflater.inflate(R.layout.crm_customer_info_header, null);
        // init adapter
        listAdapter = new AbsAdapter<CustomerDynamicBase>(this,new CustomerDynamicHolderCreator());
        // Row taps go to handleItemClick, which decides from the row's type what to open.
        listAdapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<CustomerDynamicBase>() {
            @Override
            public boolean onItemClick(int position, CustomerDynamicBase item) {
                CustomerInfoActivity.this.handleItemClick(position,item);
                return false;
            }
        });
        // Receives named actions raised from inside row holders. Only "clickNote" is handled: it
        // logs the event and opens the remark edit page with the buyer id and the row's feed_time.
        listAdapter.setMessageHandler(new AbsAdapter.MessageHandler() {
            @Override
            public void handlerMessage(String action, int position, Object src, Bundle data) {
                if ("clickNote".equals(action)){
                    //备注 本地跳转编辑页新建 下一步 交由编辑页面接口做
                    SendStatisticsLog.sendUserLog(R.string.flurry_050585,null,null);
                    Bundle args = new Bundle();
                    args.putString("buyer_id",buyerId);
                    // Bundle.getLong returns 0 when the holder did not put "feed_time".
                    long feed_time = data.getLong("feed_time");
                    args.putLong("feed_time",feed_time);
                    ((IBoostbusService)Framework.service("boostbus_service")).openPage(CustomerInfoActivity.this,"CRMTLRemarkEditPage",args);
                }
            }
        });

        // The empty view is built once here and reused. It is only attached by a first-page
        // response that comes back empty.
        View footerView = inflater.inflate(R.layout.crm_customer_no_data, null);
        emptyViewHolder = new AttachmentViewHolder(this, footerView);
        // The header is attached before setAdapter, so it appears from the first layout, ahead of
        // any data rows.
        listAdapter.getAttachment().addHeader(new AttachmentViewHolder(this, headerView));
        recyclerView.setAdapter(listAdapter);

        // The helper binds the pull-down gesture and scroll-to-bottom of these two views to
        // onRefresh and onLoad on this activity.
        refreshHelper = new RefreshLoadHelper(refreshLayout, recyclerView);
        refreshHelper.setOnRefreshLoadListener(this);

        // card View
        infoCard = (CrmInfoCardView) headerView.findViewById(R.id.crm_info_card_view);
        infoCard.setCRMCardListener(this);


        // tab view
        tabHost = headerView.findViewById(R.id.customer_info_tabhost);
        // Found in the activity layout, not in the header, so it stays fixed while the list
        // scrolls.
        pinnedTabHost = findViewById(R.id.customer_info_tabhost_pinned);

        // Each tab registers this activity as its click listener; onClick maps an in-list tab and
        // its pinned twin to the same action.
        dynamicTab = (TextView) headerView.findViewById(R.id.customer_dynamic_tab);
        dynamicTab.setOnClickListener(this);
        orderHistoryTab = (TextView) headerView.findViewById(R.id.order_history_tab);
        orderHistoryTab.setOnClickListener(this);
        goodsTab = (TextView) headerView.findViewById(R.id.buyer_goods_tab);
        goodsTab.setOnClickListener(this);

        dynamicTabIndicator = (TextView) headerView.findViewById(R.id.customer_dynamic_tab_indicator);
        orderHistoryTabIndicator = (TextView) headerView.findViewById(R.id.order_history_tab_indicator);
        goodsTabIndicator = (TextView) headerView.findViewById(R.id.buyer_goods_tab_indicator);

        pinnedDynamicTab = (TextView) findViewById(R.id.customer_dynamic_tab_pinned);
        pinnedDynamicTab.setOnClickListener(this);
        pinnedOrderHistoryTab = (TextView) findViewById(R.id.order_history_tab_pinned);
        pinnedOrderHistoryTab.setOnClickListener(this);
        pinnedGoodsTab = (TextView) findViewById(R.id.buyer_goods_tab_pinned);
        pinnedGoodsTab.setOnClickListener(this);

        pinnedDynamicIndicator = (TextView) findViewById(R.id.customer_dynamic_tab_indicator_pinned);
        pinnedOrderHistoryIndicator = (TextView) findViewById(R.id.order_history_tab_indicator_pinned);
        pinnedGoodsIndicator = (TextView) findViewById(R.id.buyer_goods_tab_indicator_pinned);


        //default set
        switchTab(tabType);

        // The summary request also loads the current tab's first page when it succeeds, so a
        // summary failure leaves the list empty behind the error view.
        loadSummary();
    }

    /**
     * First tries CrmRouter.openBuyerApp with jumpUrl. If that returns true nothing else happens;
     * otherwise a dialog asks the user to install the buyer app. Its download button opens
     * downloadUrl as a web page, or shows a toast when that URL is empty.
     */
    private void showDownloadDialog(final String jumpUrl, final String downloadUrl){
        if(CrmRouter.openBuyerApp(this, jumpUrl)){
            return;
        }
        TextAlertDialog.Builder dialogBuilder = new TextAlertDialog.Builder(this);
        dialogBuilder.setMessage("请先安装微店买家版");
        dialogBuilder.setPositiveButton(getString(R.string.crm_com_download), new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(TextUtils.isEmpty(downloadUrl)){
                    Toast.makeText(CustomerInfoActivity.this,getString(R.string.crm_jump_des_not_exist),Toast.LENGTH_SHORT).show();
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("url",downloadUrl);
                    WDWebPageHelper.openWebPage(CustomerInfoActivity.this,bundle);
                }
            }
        });
        // Cancel does nothing in its own listener.
        dialogBuilder.setNegativeButton(getString(R.string.crm_com_cancel),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消 no op
            }
        });
        TextAlertDialog dialog = (TextAlertDialog) dialogBuilder.create();
        dialog.show();
    }

    /**
     * Handles messages sent to this page from other pages. Every check runs independently, so one
     * intent can trigger several reloads; for example, an intent with both editCustomerSuccess and
     * editRemarkSuccess reloads the summary and the feed.
     */
    @Override
    public void handleMessage(Intent message) {
        super.handleMessage(message);
        if(message==null)
            return;
        // loadSummary also reloads the current tab's first page, so a summary refresh refreshes
        // the list too.
        if ("refreshVip".equals(message.getAction())) {
            loadSummary();
        }
        if ("refreshTags".equals(message.getAction())) {
            // Tags are applied to the card locally, with no network call. getSerializableExtra
            // returns null when there is no "tags" extra.
            ArrayList selectedTags = (ArrayList) message.getSerializableExtra("tags");
            infoCard.updateTags(selectedTags);
        }
        if (message.getBooleanExtra("editCustomerSuccess",false)) {
            loadSummary();
        }
        if (message.getBooleanExtra("editRemarkSuccess",false)) {
            // Remark edits only change the feed, so only the feed is reloaded from its first page,
            // with a loading dialog.
            reloadDynamic(true);
        }
        if (message.getBooleanExtra("deleteRemarkSuccess",false)) {
            reloadDynamic(true);
        }
        if (message.getBooleanExtra("editCustomerNote",false)){
            loadSummary();
        }
    }

    /* lifecycle end */

    /* logic start */


    //信息汇总api
    private void loadSummary() {
        // The loading dialog is not dismissed on success here. The tab request started from the
        // success handler dismisses it, so it stays up across both calls.
        getDecorViewDelegate().showLoadingDialog(true, true);
        Map<String, String> params = new HashMap<>();
        // The shop id and session token come from account storage and default to "" when they are
        // missing. Every request in this class sends these same two values plus buyer_id.
        params.put("userID", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_shopId", ""));
        params.put("wduss", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_wduss", ""));
        params.put("buyer_id", buyerId);
        String url = ApiUrl.createUrl("wd/v801/crm_customer/summaryNew");

        // Fires an encrypted asynchronous request, and its callback receives the parsed
        // CustomerItemInfoWrapper; all later UI work happens in these callbacks.
        ApiExecManager.getInstance().asyncEncryptRequest(url, params, new Callback.DefaultCommonCallback<CustomerItemInfoWrapper>(){
            @Override
            public void onSuccess(CustomerItemInfoWrapper customerItemInfoWrapper) {
                super.onSuccess(customerItemInfoWrapper);

                //展示弹窗
                getMulDialogManager().checkShowCommonPopupView(getCurPageAlias());
                //设置数据
                infoCard.setCustomerInfoData(customerItemInfoWrapper.customer_summary);
                // Without basic info, telephone keeps its previous value and the contact button
                // keeps its current visibility, which is hidden on first load.
                if(customerItemInfoWrapper.customer_summary!=null&&customerItemInfoWrapper.customer_summary.basic_info!=null){
                    telephone = customerItemInfoWrapper.customer_summary.basic_info.getTelephone();
                    // customerType is turned into a String, so the comparison with "10" works
                    // whatever its numeric type is. A type of 10 becomes "10" and hides the
                    // contact button; any other value shows it.
                    String customerType = String.valueOf(customerItemInfoWrapper.customer_summary.basic_info.customerType);
                    if("10".equals(customerType)){
                        getDecorViewDelegate().setRightViewVisibility(View.GONE);
                    }else{
                        getDecorViewDelegate().setRightViewVisibility(View.VISIBLE);
                    }
                }

                // Measured only after the summary arrives, once the page is laid out.
                // ScrollStickyListener compares the in-list bar's Y against this value.
                int[] position = new int[2];
                pinnedTabHost.getLocationOnScreen(position);
                pinnedTabY = position[1];
                // The current tab's first page is loaded without its own dialog, because the
                // summary's loading dialog is still showing and will be dismissed by this request.
                if ("dynamic".equals(tabType)) {
                    reloadDynamic(false);
                } else if ("history".equals(tabType)) {
                    reloadOrderHistory(false);
                } else {
                    reloadGoods(false);
                }
            }

            // A summary failure replaces the page with an error view; the tab requests show toasts
            // instead. If the server sends no message, a fallback network-error string is used.
            @Override
            public void onFail(IRequestError iRequestError) {
                super.onFail(iRequestError);
                getDecorViewDelegate().dismissLoadingDialog();
                String errorMsg = iRequestError.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.crm_custom_search_net_error);
                }
                getDecorViewDelegate().showError(true, false, errorMsg);
            }
        });

    }

    /**
     * Repeats the chat-uid exchange as well as the summary, so a failed first lookup gets another
     * try.
     */
    @Override
    public void onReload() {
        //重新转换买家IM uid
        exchangeBuyerUid();
        loadSummary();
    }


    //微店动态 动态流api

    private void reloadDynamic(boolean needLoading) {
        // Resets the shared cursor to page 0 and read_time "-1" before requesting. Without this
        // reset, the request would carry on from wherever the last tab left pageIndex.
        listAdapter.getAttachment().removeFooter(emptyViewHolder);
        if (needLoading) {
            getDecorViewDelegate().showLoadingDialog(true, false);
        }

        pageIndex = 0;
        lastFeedTime = "-1";

        requestFeed();
    }

    /**
     * Sends no reset, so the request uses the pageIndex and lastFeedTime left by the previous
     * successful page.
     */
    private void loadMoreDynamic() {
        requestFeed();
    }

    /**
     * Requests 20 feed entries for pageIndex, with lastFeedTime as the read_time cursor. params is
     * read again inside the callback to find out which page this response belongs to.
     */
    private void requestFeed() {
        Map<String, String> params = new HashMap<>();
        params.put("userID", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_shopId", ""));
        params.put("wduss", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_wduss", ""));
        params.put("page", String.valueOf(pageIndex));
        params.put("page_size", "20");
        params.put("buyer_id", buyerId);
        params.put("read_time", lastFeedTime);
        String url = ApiUrl.createUrl("wd/v801/crm_customer/feedNew");
        ApiExecManager.getInstance().asyncEncryptRequest(url, params, new Callback.DefaultCommonCallback<ResultValue>() {

            @Override
            public void onSuccess(ResultValue resultValue) {
                // The dialog is dismissed before the staleness checks, so even a dropped response
                // clears it.
                getDecorViewDelegate().dismissLoadingDialog();
                // A response that arrives after the user left the feed tab is ignored, so it
                // cannot write feed rows into another tab's list.
                if (!"dynamic".equals(tabType)) {
                    return;
                }
                // The page that was sent is compared with the current pageIndex. For example, if
                // page 2 is in flight and a pull-down resets pageIndex to 0, the late page-2
                // response sees 2 != 0 and is dropped.
                int page = Integer.parseInt(params.get("page"));
                if (page != pageIndex) {
                    return;
                }

                // Parsing runs before pageIndex and lastFeedTime advance, so parseFeedList still
                // sees the previous page's state when it compares the first item with the last row
                // shown.
                ArrayList<CustomerDynamic> data = parseFeedList(resultValue);
                // This is a first-page response: stop the refresh spinner and replace the whole
                // list.
                if (pageIndex == 0 || ("-1").equals(lastFeedTime)) {
                    listAdapter.getDataSet().clear();
                    listAdapter.notifyDataSetChanged();
                    refreshHelper.setRefreshing(false);

                    if (data == null || data.isEmpty()) {
                        listAdapter.getAttachment().addFooter(emptyViewHolder);
                        // Across all three tabs, setLoading is called with 0 after an empty page,
                        // 1 after a non-empty page and -1 after a failure.
                        refreshHelper.setLoading(0);
                    } else {
                        pageIndex++;
                        // The cursor moves to the last item's feed_time, and the next load-more
                        // sends it as read_time.
                        lastFeedTime = Long.toString(data.get(data.size() - 1).feed_time);
                        listAdapter.getDataSet().addAll(data);
                        listAdapter.notifyDataSetChanged();
                        refreshHelper.setLoading(1);
                    }
                } else {
                    // An empty later page leaves pageIndex and lastFeedTime unchanged and calls
                    // setLoading(0).
                    if (data == null || data.isEmpty()) {
                        refreshHelper.setLoading(0);
                    } else {
                        pageIndex++;
                        lastFeedTime = Long.toString(data.get(data.size() - 1).feed_time);

                        listAdapter.getDataSet().addAll(data);
                        listAdapter.notifyDataSetChanged();
                        refreshHelper.setLoading(1);
                    }
                }
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                // A failed feed page keeps the rows already shown, reports the error in a toast,
                // and stops both the spinner and load-more.
                getDecorViewDelegate().dismissLoadingDialog();
                String errorMsg = iRequestError.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.crm_custom_search_net_error);
                }
                getDecorViewDelegate().showErrorByToast(errorMsg);
                refreshHelper.setLoading(-1);
                refreshHelper.setRefreshing(false);
            }
        });
    }

    /**
     * Order history pages only by page_num, so only pageIndex is reset; lastFeedTime is left
     * alone.
     */
    private void reloadOrderHistory(boolean needLoading) {
        listAdapter.getAttachment().removeFooter(emptyViewHolder);
        if (needLoading) {
            getDecorViewDelegate().showLoadingDialog(true, false);
        }
        pageIndex = 0;
        requestOrders();
    }

    private void loadMoreOrders() {
        requestOrders();
    }

    /**
     * Requests 20 orders for pageIndex. The page number sent is read back from params in the
     * callback for the staleness check.
     */
    private void requestOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("userID", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_shopId", ""));
        params.put("wduss", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_wduss", ""));
        params.put("buyer_id", buyerId);
        params.put("page_num", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(20));
        String url = ApiUrl.createUrl("wd/order/custom/getOrderList");
        ApiExecManager.getInstance().asyncEncryptRequest(url, params, new Callback.DefaultCommonCallback<CustomerOrderList>() {

            @Override
            public void onSuccess(CustomerOrderList customerOrderList) {
                super.onSuccess(customerOrderList);
                getDecorViewDelegate().dismissLoadingDialog();
                if (!"history".equals(tabType)) {
                    return;
                }
                // The order list is read before the staleness checks.
                ArrayList<CustomerOrder> items = customerOrderList.getOrder_list();
                // As in the feed, a response whose page no longer matches pageIndex is dropped.
                // This stops a late page from being appended after a reset.
                int page = Integer.parseInt(params.get("page_num"));
                if (page != pageIndex) {
                    return;
                }
                // An empty first page shows the empty footer and also disables pull-to-refresh.
                // clearList turns it back on at the next tab tap.
                if (pageIndex == 0) {
                    listAdapter.getDataSet().clear();
                    refreshHelper.setRefreshing(false);
                    listAdapter.notifyDataSetChanged();
                    if (items == null || items.isEmpty()) {
                        listAdapter.getAttachment().addFooter(emptyViewHolder);
                        refreshHelper.setLoading(0);
                        refreshHelper.setEnableRefresh(false);
                    } else {
                        pageIndex++;
                        listAdapter.getDataSet().addAll(items);
                        refreshHelper.setLoading(1);
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (items == null || items.isEmpty()) {
                        refreshHelper.setLoading(0);
                    } else {
                        pageIndex++;
                        listAdapter.getDataSet().addAll(items);
                        listAdapter.notifyDataSetChanged();
                        refreshHelper.setLoading(1);
                    }
                }
            }

            @Override
            public void onFail(IRequestError e) {
                super.onFail(e);
                getDecorViewDelegate().dismissLoadingDialog();
                String errorMsg = e.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.crm_custom_search_net_error);
                }
                getDecorViewDelegate().showErrorByToast(errorMsg);
                refreshHelper.setLoading(-1);
                refreshHelper.setRefreshing(false);
            }
        });
    }

    /**
     * Same reset as reloadOrderHistory: the empty footer is removed and pageIndex goes back to 0
     * before requesting.
     */
    private void reloadGoods(boolean needLoading) {
        listAdapter.getAttachment().removeFooter(emptyViewHolder);
        if (needLoading) {
            getDecorViewDelegate().showLoadingDialog(true, false);
        }
        pageIndex = 0;
        requestGoods();
    }

    private void loadMoreGoods() {
        requestGoods();
    }

    /**
     * Requests 20 purchased goods for pageIndex, sending the page under the "page" key.
     */
    private void requestGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("userID", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_shopId", ""));
        params.put("wduss", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_wduss", ""));
        params.put("buyer_id", buyerId);
        params.put("page", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(20));
        String url = ApiUrl.createUrl("wd/v801/crm_purchased/goods");
        ApiExecManager.getInstance().asyncEncryptRequest(url, params, new Callback.DefaultCommonCallback<BuyGoodsList>() {

            @Override
            public void onSuccess(BuyGoodsList buyGoodsList) {
                super.onSuccess(buyGoodsList);
                getDecorViewDelegate().dismissLoadingDialog();
                if (!"goods".equals(tabType)) {
                    return;
                }
                ArrayList<BuyGoodsItem> items = buyGoodsList.list;
                // Unlike the other two tabs, there is no comparison with pageIndex here. The
                // branch is picked from the page that was sent, and pageIndex is set from that
                // page rather than incremented.
                int page = Integer.parseInt(params.get("page"));
                if (page == 0) {
                    listAdapter.getDataSet().clear();                   // 下拉刷新清空列表
                    listAdapter.notifyDataSetChanged();
                    refreshHelper.setRefreshing(false);                 // 停止下拉刷新动画

                    if (items == null || items.isEmpty()) {             // 第一页且没有数据
                        listAdapter.getAttachment().addFooter(emptyViewHolder); // 展现空view
                        refreshHelper.setLoading(0);
                        refreshHelper.setEnableRefresh(false);
                    } else {
                        refreshHelper.setLoading(1);
                        // For example, a page-0 response with items sets pageIndex to 1, so the
                        // next load-more asks for page 1.
                        pageIndex = page + 1;
                        listAdapter.getDataSet().addAll(items);
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (items == null || items.isEmpty()) {     // 中间页且没有数据 无更多页
                        refreshHelper.setLoading(0);
                    } else {
                        refreshHelper.setLoading(1);
                        pageIndex = page + 1;
                        listAdapter.getDataSet().addAll(items);
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(IRequestError e) {
                super.onFail(e);
                getDecorViewDelegate().dismissLoadingDialog();
                String errorMsg = e.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.crm_custom_search_net_error);
                }
                getDecorViewDelegate().showErrorByToast(errorMsg);
                refreshHelper.setLoading(-1);
                refreshHelper.setRefreshing(false);
            }
        });
    }

    /**
     * Runs on every tab tap before the new request is sent. It empties the list and turns
     * pull-to-refresh back on, which an empty first page of history or goods may have disabled.
     */
    private void clearList() {
        listAdapter.getDataSet().clear();
        listAdapter.notifyDataSetChanged();
        refreshHelper.setRefreshing(false);
        refreshHelper.setLoading(0);
        refreshHelper.setEnableRefresh(true);
    }


    /* logic end */

    /* listener start */

    @Override
    public void onClick(View source) {
        // Taps are ignored while the decor delegate reports loading, so a tab switch cannot start
        // while another request's dialog is up.
        if (getDecorViewDelegate().isLoading()) {
            return;
        }
        int sourceId = source.getId();
        // The in-list tab and its pinned twin lead to the same branch. In every branch the list is
        // cleared and the new tab's first page is requested before switchTab updates tabType; each
        // response checks tabType when it arrives.
        if (sourceId == R.id.customer_dynamic_tab || sourceId == R.id.customer_dynamic_tab_pinned) {
            SendStatisticsLog.sendUserLog(R.string.flurry_050582,null,null);
            clearList();
            reloadDynamic(true);
            switchTab("dynamic");
        } else if (sourceId == R.id.order_history_tab || sourceId == R.id.order_history_tab_pinned) {
            SendStatisticsLog.sendUserLog(R.string.flurry_050583,null,null);
            clearList();
            reloadOrderHistory(true);
            switchTab("history");
        } else if (sourceId == R.id.buyer_goods_tab || sourceId == R.id.buyer_goods_tab_pinned) {
            SendStatisticsLog.sendUserLog(R.string.flurry_050584,null,null);
            clearList();
            reloadGoods(true);
            switchTab("goods");
        }
    }

    /**
     * Only changes the look of the tabs and sets tabType; it loads nothing itself. It first resets
     * all six labels to black and hides all six markers, then highlights the chosen tab in both
     * bars, so the two bars always match.
     */
    public void switchTab(String tab) {
        // recover
        dynamicTab.setTextColor(getResources().getColor(R.color.wd_font_color_black87));
        orderHistoryTab.setTextColor(getResources().getColor(R.color.wd_font_color_black87));
        goodsTab.setTextColor(getResources().getColor(R.color.wd_font_color_black87));

        dynamicTabIndicator.setVisibility(View.INVISIBLE);
        orderHistoryTabIndicator.setVisibility(View.INVISIBLE);
        goodsTabIndicator.setVisibility(View.INVISIBLE);

        pinnedDynamicTab.setTextColor(getResources().getColor(R.color.wd_font_color_black87));
        pinnedOrderHistoryTab.setTextColor(getResources().getColor(R.color.wd_font_color_black87));
        pinnedGoodsTab.setTextColor(getResources().getColor(R.color.wd_font_color_black87));

        pinnedDynamicIndicator.setVisibility(View.INVISIBLE);
        pinnedOrderHistoryIndicator.setVisibility(View.INVISIBLE);
        pinnedGoodsIndicator.setVisibility(View.INVISIBLE);

        // selected tab

        if ("dynamic".equals(tab)) {
            dynamicTab.setTextColor(getResources().getColor(R.color.wd_font_color_red));
            dynamicTabIndicator.setVisibility(View.VISIBLE);

            pinnedDynamicTab.setTextColor(getResources().getColor(R.color.wd_font_color_red));
            pinnedDynamicIndicator.setVisibility(View.VISIBLE);
        } else if ("history".equals(tab)) {
            orderHistoryTab.setTextColor(getResources().getColor(R.color.wd_font_color_red));
            orderHistoryTabIndicator.setVisibility(View.VISIBLE);

            pinnedOrderHistoryTab.setTextColor(getResources().getColor(R.color.wd_font_color_red));
            pinnedOrderHistoryIndicator.setVisibility(View.VISIBLE);
        } else {
            goodsTab.setTextColor(getResources().getColor(R.color.wd_font_color_red));
            goodsTabIndicator.setVisibility(View.VISIBLE);

            pinnedGoodsTab.setTextColor(getResources().getColor(R.color.wd_font_color_red));
            pinnedGoodsIndicator.setVisibility(View.VISIBLE);
        }

        // tabType is written last, after both bars show the new selection.
        this.tabType = tab;
    }

    /**
     * A pull-down reloads the current tab's first page without a dialog, since the refresh spinner
     * already shows progress.
     */
    @Override
    public void onRefresh() {
        if ("dynamic".equals(tabType)) {
            reloadDynamic(false);
        } else if ("history".equals(tabType)) {
            reloadOrderHistory(false);
        } else {
            reloadGoods(false);
        }
    }

    /**
     * Continues the current tab from its stored cursor; the request methods only move it forward
     * after a non-empty page.
     */
    @Override
    public void onLoad() {
        if ("dynamic".equals(tabType)) {
            loadMoreDynamic();
        } else if ("history".equals(tabType)) {
            loadMoreOrders();
        } else {
            loadMoreGoods();
        }
    }

    /**
     * Converts the buyer id into a chat user id ahead of time, so the chat action can open at
     * once. On error chatUserId stays 0, and openIMChat tries again later.
     */
    private void exchangeBuyerUid() {
        if (TextUtils.isEmpty(buyerId)) {
            return;
        }
        IMChatManager.getInstance().exchangeUid(buyerId, IMConstants.LoginUserType.USER_TYPE_BUYERS, new NetworkCallbackFactory.AbsRespLongCallback() {

            @Override
            public void onSuccess(Object o) {
                handleUid((Long) o);
            }

            // Not an override; it forwards the unboxed value to the base callback's onSuccess and
            // stores it as the chat target.
            public void handleUid(Long uid) {
                super.onSuccess(uid);
                CustomerInfoActivity.this.chatUserId = uid;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
            }
        });

    }


    /**
     * Logs the event with the buyer id and source, then builds a new dialog, so the phone buttons
     * reflect the telephone value at that moment.
     */
    private void showContactDialog() {
        SendStatisticsLog.sendUserLog(R.string.flurry_050503,buyerId,sourceType);
        createContactDialog().show();
    }

    /**
     * Builds a bottom-anchored, full-width menu from a layout. The call and SMS buttons are hidden
     * when no telephone is known, and each action button dismisses the dialog only after it has
     * done its work.
     */
    private Dialog createContactDialog() {
        final Dialog dialog = new Dialog(this, com.fenvolin.jalbelor.R.style.myDialogTheme);
        dialog.setContentView(R.layout.crm_view_contact);

        ((TextView) dialog.findViewById(R.id.to_call_phone)).setText(getString(R.string.crm_com_call));
        ((TextView) dialog.findViewById(R.id.to_send_msg)).setText(getString(R.string.crm_com_sms));
        ((TextView) dialog.findViewById(R.id.to_im)).setText(getString(R.string.crm_com_im));
        ((TextView) dialog.findViewById(R.id.cancel)).setText(getString(R.string.crm_com_cancel));

        boolean isTelExist = !TextUtils.isEmpty(telephone);
        dialog.findViewById(R.id.to_call_phone).setVisibility(isTelExist ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.to_send_msg).setVisibility(isTelExist ? View.VISIBLE : View.GONE);

        // The window animation, bottom gravity and full-width layout are set on the dialog's own
        // window, so they hold for this dialog only.
        dialog.getWindow().setWindowAnimations(com.fenvolin.jalbelor.R.style.menuAnimation);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((Button) dialog.findViewById(R.id.to_call_phone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_050504, CustomerInfoActivity.this.buyerId, sourceType);
                // A device that cannot place calls gets a toast and the dialog stays open.
                if (!WDAppUtils.canTel(Framework.appContext())) {
                    WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_tel);
                } else {
                    try {
                        // The trimmed number is opened as a tel: URI with ACTION_VIEW. If starting
                        // the activity throws, the same toast is shown and the dialog stays open.
                        Uri uri = Uri.parse("tel:" + telephone.trim());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.putExtra("com.android.browser.application_id", Framework.appContext().getPackageName());
                        // The launch is passed to the trace aspect just before startActivity; the
                        // SMS button does the same.
                        LaunchActivityTrace.aspectOf().beforeStartActivity(intent,CustomerInfoActivity.this);
                        startActivity(intent);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        WDBusinessUtils.dealWithException(e);
                        WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_tel);
                    }
                }
            }
        });

        ((Button) dialog.findViewById(R.id.to_send_msg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_050505, CustomerInfoActivity.this.buyerId, sourceType);
                // Same pattern as calling: the capability check first, then a smsto: URI sent with
                // ACTION_SENDTO; the dialog is dismissed only if startActivity succeeds.
                if (!WDAppUtils.canSendSms(Framework.appContext())) {
                    WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_sms);
                } else {
                    try {
                        Uri uri = Uri.parse("smsto:" + telephone.trim());
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        LaunchActivityTrace.aspectOf().beforeStartActivity(intent,CustomerInfoActivity.this);
                        startActivity(intent);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        WDBusinessUtils.dealWithException(e);
                        WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_sms);
                    }
                }
            }
        });

        ((Button) dialog.findViewById(R.id.to_im)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_050506, CustomerInfoActivity.this.buyerId, sourceType);
                // The dialog closes right away, even when openIMChat still has to wait for a uid
                // exchange.
                openIMChat();
                dialog.dismiss();

            }
        });

        ((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * With a known uid, the chat page opens straight away with FLAG_ACTIVITY_CLEAR_TOP. Otherwise
     * the uid is exchanged first. Both callbacks post their work to the UI thread, and a uid that
     * still comes back as 0, or an error, ends in a toast instead of a chat page.
     */
    private void openIMChat() {
        if(this.chatUserId == 0){
            IMChatManager.getInstance().exchangeUid(buyerId, IMConstants.LoginUserType.USER_TYPE_BUYERS, new NetworkCallbackFactory.AbsRespLongCallback() {

                @Override
                public void onSuccess(Object o) {
                    handleUid((Long)o);
                }

                public void handleUid(final Long uid) {
                    super.onSuccess(uid);
                    WDSystemUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The uid is stored before it is checked, so a non-zero result also
                            // serves later chat taps without another exchange.
                            CustomerInfoActivity.this.chatUserId = uid;
                            if(chatUserId == 0){
                                WDToastUtils.show(Framework.appContext(),R.string.crm_contact_ing);
                                return;
                            }

                            Bundle args = new Bundle();
                            args.putLong("key_to_userid",chatUserId);
                            args.putInt("key_chat_type", 0);
                            //打开im聊天
                            ((IBoostbusService)Framework.service("boostbus_service")).openPage(CustomerInfoActivity.this, "CRMIMChatPage", args, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    });
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    super.onError(errCode, errMsg);
                    WDSystemUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            WDToastUtils.show(Framework.appContext(),R.string.crm_contact_ing);
                        }
                    });
                }
            });
        }else {

            Bundle args = new Bundle();
            args.putLong("key_to_userid",chatUserId);
            args.putInt("key_chat_type", 0);
            //打开im聊天
            ((IBoostbusService)Framework.service("boostbus_service")).openPage(this, "CRMIMChatPage", args, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

    }


    /**
     * Always returns a list and never null; it is empty when "list" is missing or empty. Each
     * entry needs every key read here, and a missing key throws JSONException, which drops only
     * that entry while the loop goes on.
     */
    private ArrayList<CustomerDynamic> parseFeedList(ResultValue resultValue) {
        ArrayList<CustomerDynamic> list = new ArrayList<>();
        JSONArray tempArray = resultValue.getJSONArrayValue("list");
        if (tempArray == null || tempArray.length() <= 0) {//当获取的动态流为空时，返回空数组
            return list;
        }
        CustomerDynamic item;

        for (int i = 0; i < tempArray.length(); i++) {
            try {
                item = new CustomerDynamic();
                JSONObject jsonObject = tempArray.getJSONObject(i);
                item.type = jsonObject.getInt("type");

                // type is copied to a local so the content switch further down uses the value just
                // parsed.
                int type = item.type;

                item.buyer_id = jsonObject.getString("buyer_id");
                item.feed_time = jsonObject.getLong("feed_time");

                item.feed_type = jsonObject.getString("feed_type");

                item.id = jsonObject.getString("id");

                item.d = jsonObject.getString("d");
                item.m = jsonObject.getString("m");
                item.y = jsonObject.getString("y");
                item.dt = jsonObject.getInt("dt");
                item.mm = jsonObject.getString("mm");
                item.MMdd = jsonObject.getString("MMdd");
                item.M = jsonObject.getString("M");

                item.HH = jsonObject.getString("HH");
                item.HHmm = jsonObject.getString("HHmm");

                item.bridge_url = jsonObject.getString("bridge_url");

                item.from = jsonObject.getString("from");
                item.download_url = jsonObject.getString("download_url");

                //根据当前item和上一个item判断是否为同一天
                if (i == 0) {//如果是当前页第一个，则将当前item与上一页最后一个item比较
                    List lastData = listAdapter.getDataSet();
                    // The first item of a later feed page is compared with the last row already
                    // shown. On the first page there is nothing before it, so its flags keep their
                    // defaults.
                    if (pageIndex != 0 && !("-1").equals(lastFeedTime) && lastData != null && !lastData.isEmpty()) {
                        // The cast holds because the feed tab's data set only ever holds parsed
                        // CustomerDynamic rows; clearList empties the set on every tab switch.
                        CustomerDynamic lastItem = (CustomerDynamic) lastData.get(lastData.size() - 1);
                        if (item.dt != lastItem.dt) {
                            item.isFirst = true;
                            if(!item.y.equals(lastItem.y)) {
                                item.isCrossYear = true;
                            }
                        } else {
                            item.isFirst = false;
                        }
                    }
                } else if (i > 0) {//当前页大于第一时，和同一页的前一条比较
                    // Inside a page, the previous item is the last one added to this same result
                    // list. An entry dropped by an exception is therefore skipped in the
                    // comparison.
                    CustomerDynamic lastItem = (CustomerDynamic) list.get(list.size() - 1);
                    if (item.dt != lastItem.dt) {
                        item.isFirst = true;
                        if(!item.y.equals(lastItem.y)) {
                            item.isCrossYear = true;
                        }
                    } else {
                        item.isFirst = false;
                    }
                }

                // Only fields marked with @Expose in the content classes are filled. A new builder
                // and Gson instance are made for every entry.
                GsonBuilder gsonb = new GsonBuilder();
                gsonb.excludeFieldsWithoutExposeAnnotation();
                Gson gson = gsonb.create();

                JSONObject content = jsonObject.getJSONObject("content");
                if (content != null && content.length() > 0) {
                    // type picks which content field is filled. Several types share a target: 103
                    // and 113 fill note, 115 and 119 fill tag, 117 and 121 fill praiseGoods, and
                    // 1010, 1020, 1060 and 1101 fill orderContent. Types not listed keep every
                    // content field null, but the entry is still added.
                    switch (type) {
                        case 101://本地备注
                            item.remark = gson.fromJson(content.toString(), new TypeToken<CustomerDynamic.RemarkContent>() {}.getType());
                            break;
                        case 1010://下单记录
                        case 1020://拍下未支付
                        case 1060://退款/售后信息
                        case 1101:
                            item.orderContent = gson.fromJson(content.toString(), new TypeToken<CustomerDynamic.OrderItemContent>() {}.getType());
                            break;
                        case 103://备注内容（店铺版）
                            item.note = gson.fromJson(content.toString(), new TypeToken<CustomerDynamic.NoteItemContent>() {}.getType());
                            break;
                        case 108://卡券数据
                            item.coupon = gson.fromJson(content.toString(), new TypeToken<CustomerDynamic.CouponContent>() {}.getType());
                            break;
                        case 111:
                            //顾客动态项
                            item.buyerDynamicContent = gson.fromJson(content.toString(), new TypeToken<CustomerDynamic.BuyerDynamicContent>() {}.getType());
                            break;
                        case 113://备注内容（店铺版）
                            item.note = gson.fromJson(content.toString(), new TypeToken<CustomerDynamic.NoteItemContent>() {}.getType());
                            break;
                        case 115://标签
                            item.tag = gson.fromJson(content.toString(), new TypeToken<CustomerDynamic.TagItemContent>() {}.getType());
                            break;
                        case 117://点赞
                        case 121:
                            item.praiseGoods = gson.fromJson(content.toString(), new TypeToken<CustomerDynamic.GoodsItem>() {}.getType());
                            break;
                        case 118://分组
                            item.groupContent = gson.fromJson(content.toString(), new TypeToken<CustomerDynamic.GroupContent>() {}.getType());
                            break;
                        case 119://店铺接口标签
                            item.tag = gson.fromJson(content.toString(), new TypeToken<CustomerDynamic.TagItemContent>() {}.getType());
                            break;
                        case 120://评价
                            item.commentGoods = gson.fromJson(content.toString(), new TypeToken<CustomerDynamic.CommentGoods>() {}.getType());
                            break;
                    }
                }
                list.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
                WDBusinessUtils.dealWithException(e);
            }
        }
        return list;
    }

    /**
     * Feed rows are dispatched by type, in this order: remark info page, the buyer-app dialog
     * (only if bridge_url is set), chat, the shop tags page, and finally any JS-bridge URL. An
     * order row opens its order detail by id. Other row types do nothing.
     */
    private void handleItemClick(int pos, CustomerDynamicBase object) {
        if (object instanceof CustomerDynamic) {
            CustomerDynamic item = (CustomerDynamic) object;
            if(item.type==101){
                Bundle args = new Bundle();
                args.putString("buyer_id",item.buyer_id);
                args.putString("seller_id", item.seller_id);
                args.putString("id", item.id);
                IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                boostbusService.openPage(CustomerInfoActivity.this, "CRMTLRemarkInfoPage", args);
            } else if(item.type == 118 && !TextUtils.isEmpty(item.bridge_url)){
                showDownloadDialog(item.bridge_url,item.download_url);
            } else if(item.type == 106){
                openIMChat();
            } else if(item.type == 119){
                //顾客打标签打开店铺标签页
                IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                boostbusService.openPage(CustomerInfoActivity.this, "SMShopTagsListPage");
            } else if(!TextUtils.isEmpty(item.bridge_url) && Protocol.isJSBridgeUrl(item.bridge_url)){
                // Only bridge URLs with host "page" that JumpHelper supports lead anywhere. Their
                // JSON parameters become the Bundle for the target page.
                WDBridgeUtil.parseBridgeUrl(item.bridge_url, new IBridgeHandler() {
                    @Override
                    public void handle(String host, String page, JSONObject jsonObject) {
                        if("page".equals(host)){
                            if (JumpHelper.isSupport(page)){
                                Bundle bundle = WDHttpUtils.parseJSONObjToBundle(jsonObject);
                                if ("webView".equals(page)) {
                                    String url = null;
                                    // If the JSON has no "url", the exception is logged and url
                                    // stays null; the web page is still opened with that bundle.
                                    try {
                                        url = jsonObject.getString("url");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    bundle.putString("url", url);
                                    WDWebPageHelper.openWebPage(CustomerInfoActivity.this,bundle);
                                } else if("CRMGoodsListPage".equals(page)) {
                                    //转换参数源数据类型问题
                                    int maxSelect = Integer.parseInt(bundle.getString("max_select"));
                                    bundle.putInt("max_select",maxSelect);
                                    bundle.putString("source","5");//标记商品进入
                                    String selectMode = bundle.getString("select_mode");
                                    bundle.putString("select_mode",selectMode);
                                    ((IBoostbusService)Framework.service("boostbus_service")).openPage(CustomerInfoActivity.this, page, bundle);
                                }else{
                                    ((IBoostbusService)Framework.service("boostbus_service")).openPage(CustomerInfoActivity.this, page, bundle);
                                }
                            }
                        }

                    }
                });
            }
        } else if(object instanceof CustomerOrder){
            CustomerOrder order = (CustomerOrder) object;
            // Orders without an id open nothing.
            if (order == null || TextUtils.isEmpty(order.getId())) {
                return;
            }
            Bundle args = new Bundle();
            args.putString("orderID", order.getId());
            ((IBoostbusService)Framework.service("boostbus_service")).openPage(CustomerInfoActivity.this, "OrderInfoPage", args);
        }

    }

    /**
     * Opens the tag editor with the buyer id under "customerID", unlike the edit-info page, which
     * uses "buyer_id".
     */
    @Override
    public void onEditTagClick() {
        SendStatisticsLog.sendUserLog(R.string.flurry_050581,null,null);
        Bundle data = new Bundle();
        data.putString("customerID", buyerId);
        data.putString("source", sourceType);
        ((IBoostbusService)Framework.service("boostbus_service")).openPage(CustomerInfoActivity.this, "CRMEditTagPage", data);
    }

    /**
     * The page is opened before the event is logged; the order has no effect on either call.
     */
    @Override
    public void onEditInfoClick() {
        Bundle data = new Bundle();
        data.putString("buyer_id", buyerId);
        data.putString("source", sourceType);
        ((IBoostbusService)Framework.service("boostbus_service")).openPage(CustomerInfoActivity.this, "CRMEditInfoPage", data);
        SendStatisticsLog.sendUserLog(R.string.flurry_050507,CustomerInfoActivity.this.buyerId, sourceType);
    }

    /**
     * Sends star_status 1 when status is 1 and 2 for any other value; for example, status 0 sends
     * "2". The loading dialog blocks tab taps until the request finishes.
     */
    @Override
    public void onStarClick(int status) {
        SendStatisticsLog.sendUserLog(R.string.flurry_050580,null,null);
        getDecorViewDelegate().showLoadingDialog(true,false);

        Map<String, String> params = new HashMap<>();
        params.put("userID", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_shopId", ""));
        params.put("wduss", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_wduss", ""));
        params.put("buyer_id", buyerId);
        params.put("star_status", String.valueOf(status==1?1:2));

        String url = ApiUrl.createUrl("wd/v801/crm_customer/star_update");
        ApiExecManager.getInstance().asyncEncryptRequest(url, params, new Callback.DefaultCommonCallback<ResultValue>() {

            @Override
            public void onSuccess(ResultValue resultValue) {
                super.onSuccess(resultValue);
                getDecorViewDelegate().dismissLoadingDialog();
                String result = resultValue.getStringValue("result");
                // Any result other than exactly "success" returns silently after the dialog
                // closes; the card and the main page are left unchanged.
                if (TextUtils.isEmpty(result)
                        || !TextUtils.equals(result, "success")) {
                    return;
                }

                //更新本地数据
                infoCard.refreshStarStatus();
                //通知主页刷新数据
                String[] pageAlias = {"CRMMainPage"};
                Intent intent = new Intent();
                intent.putExtra("editCustomerSuccess",true);
                ((IBoostbusService)Framework.service("boostbus_service")).sendMessageToPage(pageAlias,intent);
            }

            // Failure only shows a toast; the card keeps its old star status.
            @Override
            public void onFail(IRequestError e) {
                super.onFail(e);
                getDecorViewDelegate().dismissLoadingDialog();
                String errorMsg = e.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.crm_custom_search_net_error);
                }
                getDecorViewDelegate().showErrorByToast(errorMsg);
            }
        });
    }

    /* listener end */

    class ScrollStickyListener extends  RecyclerView.OnScrollListener{

        /**
         * Adds nothing beyond the base behaviour; all the sticky logic is in onScrolled.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        /**
         * On every scroll event the in-list bar's screen Y is compared with pinnedTabY. For
         * example, with pinnedTabY 300, a bar at 420 stays in the list; once it reaches 300 the
         * pinned copy is shown. INVISIBLE keeps the header's layout space, so the rows do not
         * jump.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int[] tabPostion = new int[2];
            tabHost.getLocationOnScreen(tabPostion);
            if(tabPostion[1] <= pinnedTabY){
                tabHost.setVisibility(View.INVISIBLE);
                pinnedTabHost.setVisibility(View.VISIBLE);
            }else {
                tabHost.setVisibility(View.VISIBLE);
                pinnedTabHost.setVisibility(View.INVISIBLE);
            }
        }
    }
}

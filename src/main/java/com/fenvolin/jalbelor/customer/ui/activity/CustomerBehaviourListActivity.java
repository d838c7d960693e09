/*
 * Shows a paged feed of customer behaviour entries loaded from the
 * unreadfeedinfo.getUnreadFeedInfoList endpoint (version 2.0), with an optional tag filter. The
 * paging base class asks this activity for request parameters through buildParams and for a
 * per-page callback through createCallback. A successful response goes through parseUnreadInfo and
 * then handleResult, and the overridden hooks handleData, clearData, showEmptyState and
 * setNoMoreData update the adapter and the views. Feed items and their share and More buttons lead
 * to native pages, IM chat or a Weixin contact jump. The Weixin jump needs READ_CONTACTS, and its
 * pending state stays in effect across onPause and onResume.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.lib.wdpermission.WDPermission;
import com.fenvolin.lib.wdpermission.vdcommon.VDCommonPDefaultListener;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.dynamic.DynamicParser;
import com.fenvolin.jalbelor.customer.util.JsonUtils;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.customer.jump2weixin.WeixinJumpManager;
import com.fenvolin.jalbelor.customer.model.CrmDynamicType;
import com.fenvolin.jalbelor.customer.model.CrmDynamicUnreadInfo;
import com.fenvolin.jalbelor.customer.model.CustomerBehaviourDynamic;
import com.fenvolin.jalbelor.customer.model.OptionButton;
import com.fenvolin.jalbelor.customer.model.TagTypes;
import com.fenvolin.jalbelor.customer.model.User;
import com.fenvolin.jalbelor.customer.ui.filter.DynamicTagFilterPopup;
import com.fenvolin.jalbelor.customer.ui.popup.DynamicCountPopup;
import com.fenvolin.jalbelor.customer.ui.activity.base.BaseCrmPageLoadCompatActivity;
import com.fenvolin.jalbelor.customer.ui.adapter.CrmBehaviourListAdapter;
import com.fenvolin.jalbelor.customer.ui.view.CrmDynamicSelectTagView;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.im.IMPageIntent;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The layout is attached through the ContentView annotation with overlay set. The base class's
 * type arguments are the raw response type (String) and the item type, and the activity also
 * serves as the adapter's item click listener and as the IM page listener.
 */
@ContentView(value = R.layout.crm_behaviour_list_activity, overlay = true)
public class CustomerBehaviourListActivity extends BaseCrmPageLoadCompatActivity<String, CustomerBehaviourDynamic>
                implements AbsAdapter.OnItemClickListener<CustomerBehaviourDynamic>, IMPageIntent.IMPageIntentListener {

    /**
     * Starting value of mPageSize, which this class sends as pageSize with every list request and
     * never changes.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    @BindView(R.id.behaviour_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.crm_behaviour_refreshlayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.crm_dynamic_select_area)
    CrmDynamicSelectTagView mSelectTagView;

    private CrmBehaviourListAdapter mAdapter;
    /**
     * Looked up lazily in showNoDataView, so it stays null until an error or empty state has been
     * shown; handleData checks for null for this reason.
     */
    private View noDataLayout;
    /**
     * Created only after the first successful type fetch in showTagSelector, so until then
     * buildParams sends an empty tag list.
     */
    private DynamicTagFilterPopup mTagFilter;
    private int mPageSize = DEFAULT_PAGE_SIZE;
    private String mMaxId;

    private WeixinJumpManager mWeixinHelper;
    private WDPermission mWDPermission;

    private BottomSheetDialog mOptionDialog;
    /**
     * Contact built from the last share request that carried a phone number. A later request
     * without a phone leaves it unchanged, so that request reuses the earlier contact.
     */
    private User mPendingUser;
    /**
     * Becomes true only once READ_CONTACTS is granted and a jump starts. From then on onResume and
     * onPause forward to the helper, and nothing in this class resets it.
     */
    private boolean mIsPendingWeixinJump = false;
    /**
     * Replaced with a new list on each filter confirmation; the constructor sets it to an empty
     * list, so it is never null.
     */
    private ArrayList<TagTypes> selectedTags;

    public CustomerBehaviourListActivity() {
        selectedTags = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOriginalTitle(getString(R.string.crm_customer_dynamic));
        showLoading();
        // pageLoader is assigned in initResourceRefs, so this first refresh depends on that hook
        // having run already.
        pageLoader.doRefresh(false, true);
        mWDPermission = new WDPermission(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after a Weixin jump has started does a return to this screen let the helper resume
        // the jump; its prompt is dismissed again in onPause.
        if (mIsPendingWeixinJump) {
            this.mWeixinHelper.autoJumpIfNeeded();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mIsPendingWeixinJump) {
            this.mWeixinHelper.dismissPrompt();
        }
    }

    @Override
    protected void initResourceRefs() {
        // The helper reports its loading state and messages through this activity's own loading
        // indicator and toast.
        mWeixinHelper = new WeixinJumpManager(this);
        mWeixinHelper.setListener(new WeixinJumpManager.WeixinContactListener() {
            @Override
            public void onShowLoading() {
                showLoading();
            }

            @Override
            public void onHideLoading() {
                hideLoading();
            }

            @Override
            public void onToast(String message) {
                showToast(message);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CrmBehaviourListAdapter(this, new CrmBehaviourListAdapter.CrmBehaviourListCreator());
        // The share button routes its bridge URL directly. The More button opens a bottom sheet
        // whose entries go through the same handleBridgeService.
        mAdapter.setClickListener(new CrmBehaviourListAdapter.OptionClickListener() {
            @Override
            public void onShareButtonClick(String bridgeUrl, final String buyerId, final String name, String feedType) {
                handleBridgeService(bridgeUrl, buyerId, name);
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050694, null, null, feedType);
            }

            @Override
            public void onMoreButtonClick(ArrayList<OptionButton> optionButtons, String buyerId, String name) {
                showOptionDialog(optionButtons, buyerId, name);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(this);
        // Pull-to-refresh on mRefreshLayout drives this loader, and this activity receives its
        // page events.
        pageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefreshLayout)
                .setOnPageLoaderListener(this)
                .build();
    }

    @Override
    public BaseCrmPageLoadCompatActivity.NetCallBack createCallback(final int pageIndex) {
        return new NetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                handleMainSuccess(data, pageIndex);
            }

            public void onFail(IRequestError error) {
                hideLoading();
                handleMainFailureResponse(error, pageIndex);
            }
        };
    }

    @Override
    protected JSONObject buildParams(int page) {
        JSONObject params = new JSONObject();
        // The tag list is serialised to JSON text and parsed back into a JSONArray, so the request
        // holds plain JSON objects rather than TagTypes instances. Page and pageSize are sent as
        // strings, for example "0" and "10".
        params.put("tagTypes", JSONArray.parseArray(JSONObject.toJSONString(mTagFilter == null ? new ArrayList<TagTypes>() : mTagFilter.getSelectedRequestTags())));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(mPageSize));
        // Before any data arrives this is null. After that it holds the id of the first item of
        // the last non-empty first page, and it becomes "" when the filter changes.
        params.put("maxId", mMaxId);
        return params;
    }

    @Override
    protected void initUrlThor() {
        // mUrlName is also written into the failure log in handleMainFailureResponse.
        mUrlName = "unreadfeedinfo.getUnreadFeedInfoList";
        mUrlVersion = "2.0";
    }

    /**
     * Removes the first adapter header if there is one, installs the chip delete listener again,
     * and shows the chip row only for a non-empty list. Both delete paths reset mMaxId to "" and
     * reload page 0, so the list restarts under the reduced filter.
     */
    private void setupTagFilter(ArrayList<TagTypes> tags) {
        if (mAdapter.getAttachment().getHeaderCount() > 0) {
            AttachmentViewHolder headerHolder = mAdapter.getAttachment().getHeader(0);
            mAdapter.getAttachment().removeHeader(headerHolder);
        }
        mSelectTagView.setOnTagDeleteListener(new CrmDynamicSelectTagView.TagDeleteListener() {
            @Override
            public void onTagDeleted(TagTypes tagTypes) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050691, null, null);
                if (null != mTagFilter) {
                    mTagFilter.removeTag(tagTypes);
                    // The chip row hides only once the last selected tag has been removed.
                    if (mTagFilter.isSelectionEmpty()) {
                        mSelectTagView.setVisibility(View.GONE);
                    }
                }
                // Pull-to-refresh is enabled again before reloading from page 0.
                pageLoader.setRefreshable(true);
                mMaxId = "";
                loadData(true, true, 0);
            }

            @Override
            public void onDeleteAll() {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050692, null, null);
                if (null != mTagFilter) {
                    mTagFilter.clearSelectedTags();
                }
                mSelectTagView.setVisibility(View.GONE);
                pageLoader.setRefreshable(true);
                mMaxId = "";
                loadData(true, true, 0);
            }
        });
        if (tags == null || tags.isEmpty()) {
            mSelectTagView.setVisibility(View.GONE);
        } else {
            mSelectTagView.setData(tags);
            mSelectTagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When unreadTotal is positive, a count popup anchored to the top bar appears for 2000 ms. If
     * parsing throws, parseUnreadInfo still returns an empty list, so the page is handled as one
     * with no items.
     */
    protected void handleMainSuccess(String rspData, int requestPage) {
        CrmDynamicUnreadInfo info = parseUnreadInfo(rspData);
        //show top tip
        if (info.unreadTotal > 0 && !isFinishing()) {
            final DynamicCountPopup tipPopup = new DynamicCountPopup(this);
            tipPopup.showCount(getTopbar(), getString(R.string.crm_dynamic_count_desc, String.valueOf(info.unreadTotal)));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed dismiss skips an activity that is destroyed or finishing.
                    // isDestroyed exists only from JELLY_BEAN_MR1, so older versions check
                    // isFinishing alone.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                                    || !isDestroyed()) {
                        if (!isFinishing()) {
                            tipPopup.dismiss();
                        }
                    }
                }
            }, 2000);
        }

        handleResult(info.list, requestPage);
    }

    @Override
    protected void handleMainFailureResponse(IRequestError error, int requestPage) {
        // The error text and the endpoint name are logged before any UI change.
        CustomerUtils.logEventForClass(
                this.getClass(),
                "errorMessage",
                error.getErrorMsg(),
                "url", mUrlName);
        hideLoading();
        String errorMsg = error.getErrorMsg();
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = getString(R.string.crm_custom_search_net_error);
        }
        // A failed first page replaces the list with the no-data view, and tapping its title
        // retries page 0. A failed later page keeps the loaded rows and only shows a toast.
        if (requestPage == 0) {
            showNoDataView(errorMsg, R.drawable.customs_ic_tip_null).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(true, true, 0);
                }
            });
            pageLoader.setRefreshing(0);
        } else {
            showToast(errorMsg);
            pageLoader.setLoading(-1);
        }
    }

    @Override
    protected void showEmptyState() {
        showNoDataView(getString(R.string.crm_nodata), R.drawable.crm_ic_no_data);
    }

    /**
     * Hides the refresh layout and shows the no-data layout with the given text and top icon. It
     * returns the title view so a caller can attach a retry click listener.
     */
    private TextView showNoDataView(String message, int resId) {
        if (noDataLayout == null) {
            noDataLayout = findViewById(R.id.crm_dynamic_noData_layout);
        }
        // The title view is looked up on every call, while the layout itself is cached.
        TextView tvView = (TextView) findViewById(R.id.noData_title_view);
        tvView.setText(message);
        Drawable drawable = getResources().getDrawable(resId);
        tvView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        mRefreshLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        return tvView;
    }

    @Override
    protected void handleData(ArrayList<CustomerBehaviourDynamic> data, int page) {
        // The first page brings the list back if an earlier error or empty state had hidden it.
        if (page == 0) {
            if (mRefreshLayout.getVisibility() == View.GONE) {
                mRefreshLayout.setVisibility(View.VISIBLE);
                if (noDataLayout != null) {
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        }
        if (page == 0 && !data.isEmpty()) {
            mMaxId = data.get(0).id;
        }
        // Rows are appended, never replaced; clearing is left to clearData. For example, page 0
        // with 10 items followed by page 1 with 10 items gives 20 rows.
        mAdapter.getDataSet().addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void clearData() {
        mAdapter.getDataSet().clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setNoMoreData() {
        pageLoader.setLoading(0);
    }

    public void onLoading(int from) {
        showLoading();
    }

    public void onSuccessful(int from) {
        hideLoading();
    }

    /**
     * With an empty message, a generic network failure text is shown instead.
     */
    public void onFailed(int from, int error_type, String error_msg) {
        hideLoading();
        if (TextUtils.isEmpty(error_msg)) {
            showToast(R.string.crm_error_net_fail);
        } else {
            showToast(error_msg);
        }
    }

    public void onPrepareOpen() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has an empty title and shows only the filter icon, always in the action bar. A
        // tap while the popup is open closes it; otherwise the tag types are fetched again before
        // each opening.
        MenuItem item = menu.add("");
        item.setIcon(R.drawable.crm_dynamic_condition_select);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (mTagFilter == null || !mTagFilter.isShowing()) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050693, null, null);
                    fetchDynamicTypes();
                } else {
                    mTagFilter.dismissPopup();
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The popup and its callback are created once and reused, and each call binds the freshly
     * fetched types. On confirm, null values are dropped, the remaining map values become
     * selectedTags in HashMap iteration order, the chips are rebuilt, mMaxId is reset to "" and
     * page 0 is reloaded.
     */
    private void showTagSelector(CrmDynamicType type) {
        if (null == mTagFilter) {
            mTagFilter = new DynamicTagFilterPopup(this);
            mTagFilter.setCallback(new DynamicTagFilterPopup.FilterCallback() {
                @Override
                public void onReset() {

                }

                @Override
                public void onConfirm(HashMap<String, TagTypes> selectedTags) {
                    CustomerBehaviourListActivity.this.selectedTags = new ArrayList<TagTypes>();
                    for (Map.Entry<String, TagTypes> entry : selectedTags.entrySet()) {
                        TagTypes tagTypes = entry.getValue();
                        if (null != tagTypes)
                            CustomerBehaviourListActivity.this.selectedTags.add(tagTypes);
                    }
                    setupTagFilter(CustomerBehaviourListActivity.this.selectedTags);
                    mMaxId = "";
                    CustomerBehaviourListActivity.this.loadData(true, true, 0);
                }
            });
        }
        mTagFilter.bindTypes(type);
        mTagFilter.show(getTopbar());
    }

    private void fetchDynamicTypes() {
        // The types request sends no parameters. On failure only a toast is shown and the popup
        // does not open.
        HashMap params = new HashMap<>();
        ApiExecManager.getInstance().asyncThorRequest("wdcrm",
                        "unreadfeedinfo.getTypes",
                        "1.0", params,
                        new Callback.DefaultCommonCallback<CrmDynamicType>() {
                            @Override
                            public void onSuccess(CrmDynamicType result) {
                                showTagSelector(result);
                            }

                            @Override
                            public void onFail(IRequestError error) {
                                WDToastUtils.show(CustomerBehaviourListActivity.this, R.string.crm_dynamic_get_type_failure);
                            }
                        });
    }

    /**
     * Always returns false, because handleDynamicClick returns false on every path.
     */
    public boolean onItemClick(int position, CustomerBehaviourDynamic dynamic) {
        return handleDynamicClick(position, dynamic);
    }

    /**
     * Handle user dynamic click event.
     */
    public boolean handleDynamicClick(int position, final CustomerBehaviourDynamic dynamic) {
        // A null item is ignored. Otherwise the click is logged with its feed type string and
        // handled according to feedTypeValue. 101 opens the remark page with buyer, seller and
        // entry ids. 118 passes the bridge and download URLs to openBuyerUrl. 106 opens IM chat.
        // 119 opens the shop tags page. Any other value is routed only when its bridge URL is
        // non-empty and recognised by WDBridgeUtil.
        if (null != dynamic) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0506911, null, null, dynamic.feedTypeStr);
            if (dynamic.feedTypeValue == 101) {
                Bundle bundle = new Bundle();
                bundle.putString("buyer_id", dynamic.buyer_id);
                bundle.putString("seller_id", dynamic.seller_id);
                bundle.putString("id", dynamic.id);
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(this, "CRMTLRemarkInfoPage", bundle);
            } else if (dynamic.feedTypeValue == 118) {
                if (!TextUtils.isEmpty(dynamic.bridgeUrl)) {
                    CustomerUtils.openBuyerUrl(this, dynamic.bridgeUrl, dynamic.download_url, "请先安装小铺买家版");
                }
            } else if (dynamic.feedTypeValue == 106) {
                openIMChat(dynamic.buyer_id);
            } else if (dynamic.feedTypeValue == 119) {
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(this, "SMShopTagsListPage");
            } else if (!TextUtils.isEmpty(dynamic.bridgeUrl)) {
                if (WDBridgeUtil.isBridgeUrl(dynamic.bridgeUrl)) {
                    WDBridgeUtil.handleBridgeUrl(dynamic.bridgeUrl, new BridgePageHandler(this, new IBridgeHandler() {
                        public boolean handle(String bridgeUrl, String pageKey, JSONObject params) {
                            boolean isHandled = false;
                            // Only CRMGoodsListPage is handled here. Its bridge params become a
                            // Bundle, max_select is converted from a string to an int (for example
                            // "3" becomes 3), and source is fixed to "5". Any other key returns
                            // false.
                            if ("CRMGoodsListPage".equals(pageKey)) {
                                Bundle bundle = WDHttpUtils.parseJSONObjToBundle(params);
                                bundle.putInt("max_select", Integer.parseInt(bundle.getString("max_select")));
                                bundle.putString("source", "5");
                                bundle.putString("select_mode", bundle.getString("select_mode"));
                                ((IBoostbusService) Framework.service("boostbus_service")).openPage(CustomerBehaviourListActivity.this, pageKey, bundle);
                                isHandled = true;
                            }
                            return isHandled;
                        }
                    }));
                }
            }
        }
        return false;
    }

    private void handleBridgeService(String bridgeUrl, final String buyerId, final String name) {
        // Two actions are recognised when the handler's first argument is "service".
        // ContactCustomerByIMService opens chat with the customerId from the params.
        // ShareByWechatService starts the Weixin jump with the phone from the params and the
        // buyerId and name captured from the clicked row. Anything else returns false.
        WDBridgeUtil.handleBridgeUrl(bridgeUrl, new BridgePageHandler(this, new IBridgeHandler() {
            public boolean handle(String bridgeUrl, String key, JSONObject params) {
                boolean isHandled = false;
                if ("service".equals(bridgeUrl) && key.equals("ContactCustomerByIMService")) {
                    String customerId = params.getString("customerId");
                    openIMChat(customerId);
                    isHandled = true;
                } else if ("service".equals(bridgeUrl) && key.equals("ShareByWechatService")) {
                    String phone = params.getString("phone");
                    jumpToWeixinWithBuyer(phone, buyerId, name);
                    isHandled = true;
                }
                return isHandled;
            }
        }));
    }

    private void openIMChat(String buyerId) {
        // Opens the chat page for this buyer with chat type 0 and FLAG_ACTIVITY_CLEAR_TOP, with
        // this activity as the page listener.
        IMPageIntent.imPage(this, "CRMIMChatPage")
                        .setBuyersID(buyerId)
                        .setIMPageIntentListener(this)
                        .toPageIntent()
                        .putExtra("key_chat_type", 0)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .open();
    }

    private void jumpToWeixinWithBuyer(String telephone, String buyerId, String name) {
        // A new pending contact is built only for a non-empty phone. If a jump is already pending,
        // the helper receives the new contact at once.
        if (!TextUtils.isEmpty(telephone)) {
            mPendingUser = new User();
            mPendingUser.name = name;
            mPendingUser.telephone = telephone;
            mPendingUser.buyerId = buyerId;
            mPendingUser.source = "动态";
            if (mIsPendingWeixinJump) {
                mWeixinHelper.setUser(mPendingUser);
            }
        }
        // READ_CONTACTS must be granted before the jump starts. If no phone has ever been
        // supplied, a toast asks for the buyer to be added to the address book by hand.
        if (mPendingUser != null) {
            mWDPermission.request(new VDCommonPDefaultListener() {
                        public void onPermissionGranted() {
                            mIsPendingWeixinJump = true;
                            mWeixinHelper.jumpToWeixin(mPendingUser, CustomerBehaviourListActivity.this);
                        }
                    },
                            Manifest.permission.READ_CONTACTS);
        } else {
            WDToastUtils.show(this, "请手动添加该买家到通讯录，并同步微信");
        }
    }

    public void showOptionDialog(ArrayList<OptionButton> options, final String buyerId, final String name) {
        // A new bottom sheet is built on every call. Each option becomes a centred row showing its
        // wenan text and is followed by a divider, and a cancel row comes last. For example, 2
        // options add 5 children: 2 rows, 2 dividers and the cancel row.
        mOptionDialog = new BottomSheetDialog(this);
        LinearLayout optionLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.crm_dynamic_option_bottom, null);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = getResources().getDimensionPixelSize(R.dimen.crm_size_14);
        params.gravity = Gravity.CENTER;
        // Divider rows are 1 pixel high.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        int size = options.size();
        for (int i = 0; i < size; i++) {
            final OptionButton option = options.get(i);
            TextView textView = createOptionTextView();
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(getResources().getDrawable(R.drawable.bg_trans_selector));
            textView.setText(option.wenan);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is closed before the option's bridge URL is routed, so it does not
                    // stay open under the page that follows.
                    if (null != mOptionDialog && mOptionDialog.isShowing()) {
                        mOptionDialog.dismiss();
                    }
                    handleBridgeService(option.forwardUrl, buyerId, name);
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050694, null, null, option.wenan);
                }
            });
            optionLayout.addView(textView, params);

            View line = new View(this);
            line.setBackgroundColor(getResources().getColor(R.color.wd_color_304));
            optionLayout.addView(line, lineParams);
        }
        TextView cancelView = createOptionTextView();
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(0, padding, 0, padding);
        cancelView.setBackground(getResources().getDrawable(R.drawable.crm_dynamic_bottom_cancel_selector));
        cancelView.setText(R.string.crm_com_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOptionDialog && mOptionDialog.isShowing()) {
                    mOptionDialog.dismiss();
                }
            }
        });
        optionLayout.addView(cancelView, params);
        mOptionDialog.setContentView(optionLayout);
        mOptionDialog.show();
    }

    private TextView createOptionTextView() {
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.crm_color_222222));
        // The size is set in pixels from a dimension resource, so it is not scaled a second time
        // as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.crm_size_17));
        return textView;
    }

    private CrmDynamicUnreadInfo parseUnreadInfo(String data) {
        // The list starts empty, so callers receive a non-null list even when parsing throws. Only
        // JSONException is caught, and it is printed, reported and logged with its message.
        CrmDynamicUnreadInfo info = new CrmDynamicUnreadInfo();
        info.list = new ArrayList<>();
        try {
            JSONObject json = JSONObject.parseObject(data);
            info.unreadTotal = JsonUtils.optInt(json, "unreadTotal");
            JSONArray jarr = json.getJSONArray("list");
            info.list = new DynamicParser().parseDynamicList(jarr).list;
        } catch (JSONException e) {
            e.printStackTrace();
            WDBusinessUtils.dealWithException(e);
            CustomerUtils.logEventForClassAlt(this.getClass(), "errorMessage", e.getMessage());
        }
        return info;
    }
}

package com.fenvolin.jalbelor.customer.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.lib.wdpermission.WDPermission;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.dynamic.DynamicParser;
import com.fenvolin.jalbelor.customer.model.CrmDynamicType;
import com.fenvolin.jalbelor.customer.model.CrmDynamicUnreadInfo;
import com.fenvolin.jalbelor.customer.model.CustomerBehaviourDynamic;
import com.fenvolin.jalbelor.customer.model.OptionButton;
import com.fenvolin.jalbelor.customer.model.RequestContentParam;
import com.fenvolin.jalbelor.customer.model.TagTypes;
import com.fenvolin.jalbelor.customer.ui.popup.DynamicCountPopup;
import com.fenvolin.jalbelor.customer.ui.filter.DynamicTagFilterPopup;
import com.fenvolin.jalbelor.customer.ui.activity.base.fragment.BaseCrmPageLoadCompatFragment;
import com.fenvolin.jalbelor.customer.ui.adapter.CrmBehaviourListAdapter;
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack;
import com.fenvolin.jalbelor.customer.ui.view.CrmDynamicSelectTagView;
import com.fenvolin.jalbelor.customer.util.JsonUtils;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the customer behaviour feed as a paged list. The list can be filtered by tags. Items whose
 * details arrive later are filled in by a second request after each page loads.
 */
public class CrmBehaviourListFragment
        extends BaseCrmPageLoadCompatFragment
        implements AbsAdapter.OnItemClickListener<CustomerBehaviourDynamic>, IMPageIntent.IMPageIntentListener {

    @BindView(R.id.behaviour_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.crm_dynamic_noData_layout)
    View mNoDataView;
    @BindView(R.id.crm_behaviour_refreshlayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.crm_dynamic_select_area)
    CrmDynamicSelectTagView mSelectTagView;

    private CrmBehaviourListAdapter adapter;
    private WDPermission permission;
    private DynamicTagFilterPopup tagFilterPopup;
    private int pageSize = 10;
    /**
     * Rebuilt on every filter confirm and used only for the selection bar. Requests read their
     * tags from the popup instead.
     */
    private ArrayList<TagTypes> selectedTags = new ArrayList<>();
    private BottomSheetDialog optionDialog;
    @Override
    public Object constructParams(int page) {
        return buildRequestParams(page);
    }


    @Override
    public void handleMainSuccessResponse(Object response, final int index) {
        processListResponse((String) response, index);
    }

    @Override
    public boolean onItemClick(int position, CustomerBehaviourDynamic data) {
        return handleItemClick(position, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permission = new WDPermission(getActivity());
    }

    @Override
    public void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        super.onContentViewCreated(contentView, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setOriginalTitle(getString(R.string.crm_customer_dynamic));

        showLoading();
        // Relies on pageLoader, which is assigned in initResourceRefs.
        pageLoader.doRefresh(false, true);
    }

    @Override
    public void onDestroy() {
        // Releases the adapter's option listener, which holds this fragment. Assumes
        // initResourceRefs created the adapter.
        adapter.clearClickListener();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Icon-only menu item with an empty title. Tapping it toggles the tag filter.
        MenuItem menuItem = menu.add("");
        menuItem.setIcon(R.drawable.crm_dynamic_condition_select);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                toggleTagFilter();
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * View初始化回调
     *
     * @param view 返回View对象
     */
    @Override
    public void initResourceRefs(View view) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CrmBehaviourListAdapter(getContext(), new CrmBehaviourListAdapter.CrmBehaviourListCreator());
        adapter.setClickListener(new CrmBehaviourListAdapter.OptionClickListener() {
            @Override
            public void onShareButtonClick(String url, String interactiveType, String prid,
                                      String forward) {
                handleBridgeAction(url,interactiveType,prid);
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050694, null, null, forward);
            }

            @Override
            public void onMoreButtonClick(ArrayList<OptionButton> optionButtons, String
                    interactiveType, String
                                                  prid) {
                showOptionSheet(optionButtons,interactiveType,prid);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(this);
        // The fragment is the page loader's listener, so loading, success and failure callbacks
        // come back to onLoading, onSuccessful and onFailed.
        pageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefreshLayout)
                .setOnPageLoaderListener(this).build();

    }


    /**
     * Tags come from the popup's current request selection. Before the popup exists, an empty
     * array is sent instead. Page 2 gives {"tagTypes":[],"page":"2","pageSize":"10"}, with the
     * numbers sent as strings.
     */
    public JSONObject buildRequestParams(int page) {
        JSONObject params = new JSONObject();

        List<TagTypes.RequestTag> tags = tagFilterPopup != null ? tagFilterPopup
                .getSelectedRequestTags() : new ArrayList<TagTypes.RequestTag>();
        params.put("tagTypes", JSONArray.parseArray(JSONObject.toJSONString(tags)));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    @Override
    public void initUrlThor() {
        mUrlName = "unreadfeedinfo.getUnreadFeedInfoList";
        mUrlVersion = "3.0";
    }

    /**
     * Any first adapter header is removed before the selection bar is shown. The delete listener
     * is installed again on every call.
     */
    private void updateTagFilterView(ArrayList<TagTypes> selectedTags) {
        if (adapter.getAttachment().getHeaderCount() > 0) {
            AttachmentViewHolder views = adapter.getAttachment().getHeader(0);
            adapter.getAttachment().removeHeader(views);
        }
        mSelectTagView.setOnTagDeleteListener(new CrmDynamicSelectTagView.TagDeleteListener() {
            @Override
            public void onTagDeleted(TagTypes types) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050691, null, null);
                if (tagFilterPopup != null) {
                    tagFilterPopup.removeTag(types);
                    // The selection bar is hidden only once the popup reports no tags left.
                    if (tagFilterPopup.isSelectionEmpty()) {
                        mSelectTagView.setVisibility(View.GONE);
                    }
                }
                // Refresh is enabled again before reloading from page 0 with the reduced filter.
                pageLoader.setRefreshable(true);
                requestPage(true, true, 0);
            }

            @Override
            public void onDeleteAll() {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050692, null, null);
                if (tagFilterPopup != null) {
                    tagFilterPopup.clearSelectedTags();
                }
                mSelectTagView.setVisibility(View.GONE);
                pageLoader.setRefreshable(true);
                requestPage(true, true, 0);
            }
        });
        if (selectedTags == null || selectedTags.isEmpty()) {
            mSelectTagView.setVisibility(View.GONE);
            return;
        }
        mSelectTagView.setData(selectedTags);
        mSelectTagView.setVisibility(View.VISIBLE);
    }

    /**
     * Responses that arrive after the fragment is detached are dropped, before anything touches
     * the views.
     */
    public void processListResponse(String response, final int index) {
        if (!isAdded() || isDetached()) {
            return;
        }
        final CrmDynamicUnreadInfo item = parseUnreadInfo(response);
        // The unread count appears as a toast under the top bar and is dismissed after 2000 ms.
        if (item.unreadTotal > 0) {

            final DynamicCountPopup toast = new DynamicCountPopup(getContext());
            View topbar = getTopbar();
            toast.showCount(topbar, getString(R.string.crm_dynamic_count_desc, String.valueOf(item.unreadTotal)));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity() != null && getActivity().isDestroyed()) {
                        return;
                    }
                    // The toast is dismissed when the timer fires, even if the fragment has been
                    // removed meanwhile.
                    toast.dismiss();
                }
            }, 2000);
        }
        // The page data is handed on with its index so page 0 can replace the list while later
        // pages append.
        handlePageResult(item.list, index);
        // Only items the server lists in requestContentList trigger the follow-up content query.
        // No query is sent when the list is null or empty.
        if (item.requestContentList!=null&&!item.requestContentList.isEmpty()){
            queryUnreadContent(item.requestContentList);
        }
    }


    @Override
    public void handleRequestError(IRequestError error, final int pageIndex) {
        CustomerUtils.logEventForClass(this.getContext().getClass(), "errorMessage", error
                .getErrorMsg(), "url", mUrlName);
        hideLoading();
        String msg = error.getDescription();
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.crm_custom_search_net_error);
        }

        // A failure on page 0 replaces the list with a tap-to-retry notice. Failures on later
        // pages keep the list, show a toast and reset the loader with -1.
        if (0 == pageIndex) {
            TextView noDataView = showNoDataView(msg, R.drawable.customs_ic_tip_null);

            noDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPage(true, true, 0);
                }
            });
            pageLoader.setRefreshing(pageIndex);
        } else {
            showToast(msg);
            pageLoader.setLoading(-1);
        }
    }


    @Override
    public NetCallBack constructCallBack(final int pageIndex) {
        return new NetCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                processListResponse(response, pageIndex);
            }

            @Override
            public void onFail(IRequestError error) {
                hideLoading();
                handleRequestError(error, pageIndex);
            }
        };
    }


    @Override
    public void showNoData() {
        showNoDataView(getString(R.string.crm_nodata), R.drawable.crm_ic_no_data);
    }

    /**
     * Hides the list and shows the notice with the given text and top icon. The notice's TextView
     * is returned so callers can attach a click action.
     */
    private TextView showNoDataView(String text, int res) {
        TextView tv_notice = (TextView) mNoDataView.findViewById(R.id.noData_title_view);
        tv_notice.setText(text);

        Drawable drawable = getResources().getDrawable(res);
        tv_notice.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        mRefreshLayout.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);

        return tv_notice;
    }


    @Override
    public void addListData(ArrayList dataList, int index) {
        // A first-page result brings the list back if an error or empty notice had hidden it. Data
        // is always appended to the current data set.
        if (index == 0 && mRefreshLayout.getVisibility() == View.GONE) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.GONE);
            }
        }
        adapter.getDataSet().addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearViewList() {
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
    }

    public void showLoadingPage() {
        pageLoader.setLoading(0);
    }


    /**
     * Starts from an info object with an empty list. If parsing throws JSONException, that default
     * is returned, or a partly filled one if the failure came after parseList. The caller still
     * gets an object.
     */
    private CrmDynamicUnreadInfo parseUnreadInfo(String response) {
        CrmDynamicUnreadInfo info = new CrmDynamicUnreadInfo();
        info.list = new ArrayList<>();
        try {
            JSONObject responseObject = JSONObject.parseObject(response);
            JSONArray list = responseObject.getJSONArray("list");
            DynamicParser parser = new DynamicParser();
            info = parser.parseDynamicList(list);
            info.unreadTotal = JsonUtils.optInt(responseObject, "unreadTotal");

        } catch (JSONException e) {
            e.printStackTrace();
            WDBusinessUtils.dealWithException(e);
            CustomerUtils.logEventForClassAlt(this.getContext().getClass(), "errorMessage",
                    e.getMessage());
        }

        return info;
    }




    /**
     * Always returns false, whichever branch runs. Types 101, 106 and 119 are routed directly. Any
     * other item acts only if it carries a bridge URL that WDBridgeUtil accepts.
     */
    public boolean handleItemClick(final int position, CustomerBehaviourDynamic item) {
        if (item == null) {
            return false;
        }
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0506911, null, null, item.feedTypeStr);
        if (item.feedTypeValue == 101) {
            Bundle version = new Bundle();
            version.putString("buyer_id", item.buyer_id);
            version.putString("seller_id", item.seller_id);
            version.putString("id", item.id);
            IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
            boostbusService.openPage(getContext(), "CRMTLRemarkInfoPage", version);
        } else if (item.feedTypeValue == 106) {
            openImChat(item.buyer_id);
        } else if (item.feedTypeValue == 119) {
            IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
            boostbusService.openPage(getContext(), "SMShopTagsListPage");
        } else if (!TextUtils.isEmpty(item.bridgeUrl) && WDBridgeUtil.isBridgeUrl(item
                .bridgeUrl)) {
            WDBridgeUtil.handleBridgeUrl(item.bridgeUrl, new BridgePageHandler(getContext(), new IBridgeHandler() {
                @Override
                public boolean handle(String type, String value, JSONObject params) {
                    // Only the CRMGoodsListPage target is handled here. Returning false leaves
                    // every other target to BridgePageHandler.
                    if ("CRMGoodsListPage".equals(value)) {
                        Bundle version = WDHttpUtils.parseJSONObjToBundle(params);
                        // "max_select" must be present as an integer string, or Integer.parseInt
                        // throws.
                        version.putInt("max_select", Integer.parseInt(version.getString
                                ("max_select")));
                        // "source" is always sent as "5" from this screen.
                        version.putString("source", "5");
                        version.putString("select_mode", version.getString
                                ("select_mode"));
                        IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                        boostbusService.openPage(getContext(), value, version);
                    } else {
                        return false;
                    }
                    return true;
                }
            }));
        }
        return false;
    }

    /**
     * Handles only bridge calls whose method is "service", and only the two services named below.
     * Everything else returns false.
     */
    private void handleBridgeAction(String url, String interactiveType, String prid) {
        WDBridgeUtil.handleBridgeUrl(url, new BridgePageHandler(getContext(), new IBridgeHandler() {
            @Override
            public boolean handle(String method, String service, JSONObject param) {
                if ("service".equals(method)) {
                    if (service.equals("ContactCustomerByIMService")) {
                        String customerId = param.getString("customerId");
                        openImChat(customerId);
                    } else if (service.equals("ShareByWechatService")) {
                        // This service shows only a fixed toast.
                        WDToastUtils.show(getContext(), "\u8df3\u8f6c\u5fae\u4fe1\u529f\u80fd\u5347\u7ea7\u4e2d");
                    } else {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        }));
    }

    /**
     * Opens the chat page with chat type 0. FLAG_ACTIVITY_CLEAR_TOP reuses an existing chat
     * activity instance if one is already in the task.
     */
    private void openImChat(String buyerId) {
        IMPageIntent.imPage(this.getContext(), "CRMIMChatPage").setBuyersID(
                buyerId).setIMPageIntentListener(this).toPageIntent().putExtra
                ("key_chat_type", 0).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open();
    }

    @Override
    public boolean isNeedAppbar() {
        return true;
    }


    @Override
    public void onPrepareOpen() {

    }

    @Override
    public void onLoading(int index) {
        showLoading();
    }

    @Override
    public void onSuccessful(int index) {
        hideLoading();
    }

    @Override
    public void onFailed(int index, int errorCode, String errorMsg) {
        hideLoading();
        if (TextUtils.isEmpty(errorMsg)) {
            showToast(R.string.crm_error_net_fail);
        } else {
            showToast(errorMsg);
        }
    }



    /**
     * The popup is created once and reused, so the tag selection survives between openings. Fresh
     * types are bound on each show.
     */
    private void showTagFilter(CrmDynamicType data) {
        if (tagFilterPopup == null) {
            tagFilterPopup = new DynamicTagFilterPopup(getContext());
            tagFilterPopup.setCallback(new DynamicTagFilterPopup.FilterCallback() {
                @Override
                public void onConfirm(HashMap<String, TagTypes> map) {
                    // Only non-null map values are kept. Their order follows HashMap iteration,
                    // not the order of selection.
                    selectedTags = new ArrayList<TagTypes>();
                    Iterator<Map.Entry<String, TagTypes>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, TagTypes> entry = it.next();
                        final TagTypes types = entry.getValue();
                        if (types != null) {
                            selectedTags.add(types);
                        }
                    }

                    updateTagFilterView(selectedTags);
                    // Reloads from page 0 so the new filter applies from the first page.
                    requestPage(true, true, 0);
                }

                @Override
                public void onReset() {

                }
            });
        }
        tagFilterPopup.bindTypes(data);
        tagFilterPopup.show(getTopbar());
    }

    /**
     * Tag types are fetched every time the filter is opened. The popup is shown only if the
     * fragment is still added when they arrive.
     */
    private void requestDynamicTypes() {
        HashMap<String,Object> param = new HashMap<String,Object>();
        ApiExecManager.getInstance().asyncThorRequest("wdcrm","unreadfeedinfo.getTypes","2.0",param,new Callback.DefaultCommonCallback<CrmDynamicType>(){

            @Override
            public void onSuccess(CrmDynamicType data) {
                if (isAdded()){
                    showTagFilter(data);
                }
            }
            @Override
            public void onFail(IRequestError error){
                if (!isAdded()) {
                    return;
                }
                WDToastUtils.show(getContext(), R.string.crm_dynamic_get_type_failure);
            }
        });
    }

    /**
     * A new dialog is built on every call and replaces the field, so the dismiss handlers act on
     * the latest sheet. Each option is followed by a one-pixel divider, and the cancel row comes
     * last.
     */
    public void showOptionSheet(ArrayList<OptionButton> buttons,final String interactiveType, final String prid ) {
        optionDialog = new BottomSheetDialog(getContext());
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.crm_dynamic_option_bottom, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        int padding = getResources().getDimensionPixelSize(R.dimen.crm_size_14);
        params.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, 1);
        for (int index = 0, size = buttons.size(); index < size; index++) {
            final OptionButton option = buttons.get(index);
            final TextView optionView = createOptionTextView();
            optionView.setPadding(0, padding, 0, padding);
            optionView.setGravity(Gravity.CENTER);
            optionView.setBackground(getResources().getDrawable(R.drawable.bg_trans_selector));
            optionView.setText(option.wenan);
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the bridge action runs.
                    if (optionDialog != null && optionDialog.isShowing()) {
                        optionDialog.dismiss();
                    }

                    handleBridgeAction(option.forwardUrl, interactiveType, prid);
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string
                            .flurry_050694, null, null, option.wenan);
                }
            });
            contentView.addView(optionView, params);
            View container = new View(getContext());
            container.setBackgroundColor(getResources().getColor(R.color.wd_color_304));
            contentView.addView(container,divideParams);
        }
        TextView cancelView = createOptionTextView();
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(0, padding, 0, padding);
        cancelView.setBackground(getResources().getDrawable(R.drawable.crm_dynamic_bottom_cancel_selector));
        cancelView.setText(R.string.crm_com_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionDialog != null && optionDialog.isShowing()) {
                    optionDialog.dismiss();
                }
            }
        });
        contentView.addView(cancelView,params);
        optionDialog.setContentView(contentView);
        optionDialog.show();
    }

    private TextView createOptionTextView(){
        TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.crm_color_222222));
        // The size is applied in pixels because the dimension is already converted to pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources()
                .getDimensionPixelOffset(R.dimen.crm_size_17));
        return textView;
    }
    /**
     * 展开或折叠筛选菜单
     */
    public void toggleTagFilter() {
        // Opening the filter waits for a network round trip, but closing it is immediate.
        if (tagFilterPopup != null && tagFilterPopup.isShowing()) {
            tagFilterPopup.dismissPopup();
            return;
        }
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050693, null, null);
        requestDynamicTypes();
    }

    /**
     * Asks for details of the listed unread feeds, with tabType fixed at "0". A failure only shows
     * a toast and leaves the list as it is.
     */
    private void queryUnreadContent(ArrayList<RequestContentParam> params){
        HashMap<String,Object> requestParams = new HashMap<>(4);
        requestParams.put("tabType","0");
        requestParams.put("query",params);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "feedcontent.queryUnread", "1.0",requestParams , new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                applyContentDetails(data);
            }

            @Override
            public void onFail(IRequestError error) {
                if (!isAdded()) {
                    return;
                }
                String msg = error.getDescription();
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.crm_custom_search_net_error);
                }
                showToast(msg);
            }
        });
    }


    /**
     * The "datas" value is a JSON string that maps a feed id to that feed's detail JSON, also as a
     * string. Each id updates the first list item with the same id, and ids not in the list are
     * ignored. The search is linear: 10 ids against 30 items means up to 300 comparisons.
     */
    private void applyContentDetails(String data){
        try {
            List<CustomerBehaviourDynamic> list = adapter.getDataSet();
            JSONObject responseObject = JSON.parseObject(data);
            String dataString = JsonUtils.optString(responseObject, "datas");
            Map<String, String> details = JSON.parseObject(dataString, new TypeReference<LinkedHashMap<String,String>>(){});
            int size = list.size();
            for (Map.Entry<String,String> entry:details.entrySet()){
                JSONObject feed = JSON.parseObject(entry.getValue());
                for (int i=0;i<size;i++){
                    CustomerBehaviourDynamic model = list.get(i);
                    // A list item with a null id throws here, which ends the whole update.
                    if (model.id.equals(entry.getKey())){
                        // Sets requestContent to 0 on the matched item before its other fields are
                        // filled.
                        model.requestContent = 0;
                        model.bridgeUrl = JsonUtils.optString(feed,"bridgeUrl");
                        JSONArray shareButtons = feed.getJSONArray("shareButtons");
                        // Share buttons are replaced only when the array is non-empty. An absent
                        // or empty array leaves the item's previous buttons in place.
                        if (shareButtons != null&&shareButtons.size()>0) {
                            model.shareButtons = new ArrayList<>();
                            for (int j = 0, buttonSize = shareButtons.size(); j < buttonSize; j++) {
                                JSONObject button = shareButtons.getJSONObject(j);
                                OptionButton btn = new OptionButton();
                                btn.forwardUrl = JsonUtils.optString(button, "forwardUrl");
                                btn.wenan = JsonUtils.optString(button, "wenan");
                                model.shareButtons.add(btn);
                            }
                        }
                        JSONArray hideArray = JsonUtils.optJSONArray(feed, "hideButtons");
                        // Same rule as share buttons: an empty or missing array keeps the existing
                        // hide buttons.
                        if (hideArray != null&&hideArray.size()>0) {
                            model.hideButtons = new ArrayList<>();
                            for (int j = 0, buttonSize = hideArray.size(); j < buttonSize; j++) {
                                JSONObject button = hideArray.getJSONObject(j);
                                OptionButton btn = new OptionButton();
                                btn.forwardUrl = JsonUtils.optString(button, "forwardUrl");
                                btn.wenan = JsonUtils.optString(button, "wenan");
                                model.hideButtons.add(btn);
                            }
                        }
                        DynamicParser.fillContent(model, feed.getJSONObject("content"));
                        // Refreshes only the changed row. The inner loop stops at the first match,
                        // so duplicate ids in the list get no update.
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }catch (Exception e){
            // malformed content leaves the list as it is
        }



    }

}

/*
 * Drives a customer detail screen. It reads a buyer id and source from the launching intent and
 * asks the presenter for the first page. In onPageData it fills a header card, a VIP row, notice
 * rows and a bottom contact bar, then has the presenter load the list for the current tab. List
 * items arrive through onItemsReceived and are appended to one shared adapter. Switching among the
 * three tabs (ids 1128, 1129, 1130) clears that adapter and loads the chosen tab, while onLoad
 * pages further within the same tab. A scroll listener swaps the header tab strip for a pinned
 * copy and slides the bottom bar with two animators that cancel each other; buttons, item clicks
 * and header callbacks open other pages by name through the boostbus service or start SMS, dialer
 * and WeChat actions.
 */
package com.fenvolin.jalbelor.customer.pages.customerinfo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDAppUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.lib.wdpermission.WDPermission;
import com.fenvolin.lib.wdpermission.vdcommon.VDCommonPDefaultListener;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.customer.jump2weixin.Jump2WeixinHelper;
import com.fenvolin.jalbelor.customer.model.CeilingTab;
import com.fenvolin.jalbelor.customer.model.CustomerDynamic;
import com.fenvolin.jalbelor.customer.model.CustomerInfoBase;
import com.fenvolin.jalbelor.customer.model.CustomerItemInfoWrapper;
import com.fenvolin.jalbelor.customer.model.CustomerOrder;
import com.fenvolin.jalbelor.customer.model.User;
import com.fenvolin.jalbelor.customer.pages.base.pageload.BaseCrmPageLoadViewer;
import com.fenvolin.jalbelor.customer.pages.customerinfo.contract.CustomerInfoView;
import com.fenvolin.jalbelor.customer.ui.creator.CustomerDynamicHolderCreator;
import com.fenvolin.jalbelor.customer.ui.view.CrmInfoCardView;
import com.fenvolin.jalbelor.customer.ui.view.CustomerTabSelectView;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户详情页
 *
 */
public class CustomerInfoViewer extends BaseCrmPageLoadViewer<CustomerInfoPresenter, CustomerItemInfoWrapper, List<? extends CustomerInfoBase>> implements View.OnClickListener, CustomerInfoView, CrmInfoCardView.CrmCardListener {

    /**
     * Pull-to-refresh wrapper handed to the PageLoader in initViews; its refreshing state is ended
     * through pageLoader.setRefreshing rather than on this view directly.
     */
    @BindView(R.id.repurchase_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.repurchase_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Bottom contact bar. Its visibility and measured height decide the list's bottom padding, and
     * the scroll animators move it by translationY.
     */
    @BindView(R.id.crm_info_call_container)
    View mBottomBar;
    @BindView(R.id.crm_info_call_customer)
    View mConstactCustomer;
    @BindView(R.id.crm_info_call_customer_divider)
    View mCallCustomerDivider;
    /**
     * Copy of the tab strip kept outside the list. It is shown through its container once the
     * in-header strip scrolls up to its position, and it is kept on the same selected index as
     * that strip.
     */
    @BindView(R.id.crm_info_tab_select_pinned)
    CustomerTabSelectView mTabSelectViewPinned;
    @BindView(R.id.crm_info_tab_select_container)
    LinearLayout mTabSelectViewPinnedContainer;

    //动态加载的适配器
    private AbsAdapter<CustomerInfoBase> adapter;
    /**
     * Assigned in initViews; inflateFooter inflates with this field instead of its own parameter.
     */
    private LayoutInflater inflater;
    //没有更多数据的脚部容器
    private AttachmentViewHolder footerHolder;
    /**
     * Wraps the header view inflated in inflateHeader; clearData adds it back to the adapter
     * whenever the adapter holds no header.
     */
    private AttachmentViewHolder headerHolder;
    //当前买家的buyerId
    private String buyerId;
    //展示客户信息卡片
    private CrmInfoCardView cardView;
    //头部展示Tab的定位简介
    private CustomerTabSelectView tabSelectView;
    //打电话、发短信的电话号码
    private String telephone;

    //Tab定位吸顶时的top值
    private int pinnedTabTop;
    //当前Tab，默认为客户动态
    private int currentTab = 1128;
    //数据来源
    private String source;
    //vip等级展示,点击呼转VIP等级特权页
    private View vipGradeLayout;
    //VIP等级内容
    private TextView vipGradeContent;
    //通讯录权限
    private WDPermission permission;
    /**
     * Built in onPageData only when the summary carries a phone number. The WeChat actions need it
     * non-null and otherwise only show a toast.
     */
    private User currentUser;
    private Jump2WeixinHelper jump2WeixinHelper;
    /**
     * Turned on when contacts permission is granted for a WeChat action. From then on, onResume
     * and onPause are forwarded to the helper and each page load syncs the contact.
     */
    private boolean weixinSyncEnabled = false;

    /**
     * Copy of customer_summary.show_bar from the last page load. Only the value 1 lets the scroll
     * listener animate the bottom bar.
     */
    private int showBar;
    /**
     * Both animators are created on first use and reused afterwards; each show or hide call
     * replaces their listeners.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * Bottom padding the layout gave the list, captured at the end of initViews. Every padding
     * change either adds the bar height to it or restores it alone.
     */
    private int defaultPaddingBottom;
    private TextView forbidMessageView;
    /**
     * Icon, text and container of the notice row filled from forbid_msgs.fengkong_msg in
     * onPageData.
     */
    private ImageView fengkongIcon;
    private TextView fengkongText;
    private ViewGroup fengkongContainer;


    @Override
    public Object getRequestParams(int page) {
        // The page number is passed on, but the map built by buildParams has the same entries for
        // every page.
        return buildParams(page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts this page's alias into the shared popup map under a fixed popup id before any data
        // is loaded.
        WDCommonPopupViewManager.COMMON_POPUP_VIEW.put("WD_POPUP_VIEWID_10011", getCurPageAlias());
        // buyerId and source come from the launching activity's intent. Either is null when its
        // extra is absent, and both are passed on unchanged to the requests and pages opened here.
        buyerId = getActivity().getIntent().getStringExtra("buyer_id");
        source = getActivity().getIntent().getStringExtra("source");
        permission = new WDPermission(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitle(getString(R.string.crm_detail));
        // The buyer id is set on the presenter before the first page request, so that request is
        // made for this buyer.
        getPresenter().setBuyerId(buyerId);
        showLoading("", true, false);
        getPresenter().requestPage(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper is resumed and paused only after a WeChat action has enabled syncing; before
        // that it is never told about lifecycle changes.
        if (weixinSyncEnabled) {
            jump2WeixinHelper.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (weixinSyncEnabled) {
            jump2WeixinHelper.pause();
        }
    }

    @Override
    public void initViews(View rootView) {
        inflater = LayoutInflater.from(getContext());
        jump2WeixinHelper = new Jump2WeixinHelper(getContext());
        // The helper's callbacks are mapped onto this page's loading overlay and toast, so its
        // work blocks clicks through isLoadingOverlayShowing like any other load.
        jump2WeixinHelper.setContactListener(new Jump2WeixinHelper.WeixinContactListener() {
            @Override
            public void onLoadingStart() {
                showLoading();
            }

            @Override
            public void onLoadingEnd() {
                hideLoading();
            }

            @Override
            public void onToast(String message) {
                showToast(message);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Drives the pinned tab strip and the bottom bar slide on every scroll step; see
        // PinnedScrollListener.
        mRecyclerView.addOnScrollListener(new PinnedScrollListener());
        // One adapter serves all three tabs. Dynamics and orders share its data set and are told
        // apart by their class in the click handler.
        adapter = new AbsAdapter<>(getContext(), new CustomerDynamicHolderCreator());
        adapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<CustomerInfoBase>() {

            @Override
            public boolean onItemClick(int position, CustomerInfoBase itemData) {
                // Dynamics are routed by type code. 101 opens the remark detail with the item's
                // buyer, seller and id. 118 opens its bridge URL with the download URL, but only
                // when the bridge URL is set. 106 contacts this page's buyer, and 119 opens the
                // shop tags list. Any other type whose bridge URL the bridge util accepts goes to
                // a bridge handler.
                if (itemData instanceof CustomerDynamic) {
                    CustomerDynamic temp = (CustomerDynamic) itemData;
                    if (temp.type == 101) {
                        Bundle data = new Bundle();
                        data.putString("buyer_id", temp.buyer_id);
                        data.putString("seller_id", temp.seller_id);
                        data.putString("id", temp.id);
                        ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMTLRemarkInfoPage", data);
                    } else if (temp.type == 118 && !TextUtils.isEmpty(temp.bridge_url)) {
                        CustomerHelper.openBridgeUrl(getContext(), temp.bridge_url, temp.download_url, "");
                    } else if (temp.type == 106) {
                        getPresenter().contactBuyer(buyerId);
                    } else if (temp.type == 119){
                        ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "SMShopTagsListPage");
                    } else if (!TextUtils.isEmpty(temp.bridge_url) && WDBridgeUtil.isBridgeUrl(temp.bridge_url, new String[0])) {
                        // The custom handler takes over only for the CRMGoodsListPage page name
                        // and returns false for every other name.
                        WDBridgeUtil.handleBridgeUrl(temp.bridge_url, new BridgePageHandler(getContext(), new IBridgeHandler() {
                            @Override
                            public boolean handle(String bridgeUrl, String curPageName, JSONObject bridgeInfo) {
                                if ("CRMGoodsListPage".equals(curPageName)) {
                                    Bundle args = WDHttpUtils.parseJSONObjToBundle(bridgeInfo);
                                    // The bridge arguments carry max_select as a string. It is
                                    // parsed and stored back as an int under the same key, so
                                    // parseInt throws if the value is absent or not a number.
                                    // source is forced to "5" and select_mode is written back
                                    // unchanged.
                                    int maxSelect = Integer.parseInt(args.getString("max_select"));
                                    args.putInt("max_select", maxSelect);
                                    args.putString("source", "5");
                                    args.putString("select_mode", args.getString("select_mode"));

                                    ((IBoostbusService) Framework.service("boostbus_service")).
                                            openPage(getContext(), curPageName, args);
                                    return true;

                                } else {
                                    return false;
                                }
                            }
                        }));
                    }
                } else if (itemData instanceof CustomerOrder) {
                    //点击订单列表
                    CustomerOrder customerOrder = (CustomerOrder) itemData;
                    // An order opens its detail page only when it has a non-empty id; otherwise
                    // the click does nothing.
                    if (customerOrder != null && !TextUtils.isEmpty(customerOrder.id)) {
                        Bundle data = new Bundle();
                        data.putString("orderID", customerOrder.id);
                        ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(),"OrderInfoPage", data);
                    }
                }
                // The click is reported as unhandled to the adapter whichever branch ran.
                return false;
            }
        });

        adapter.setMessageHandler(new AbsAdapter.MessageHandler() {
            @Override
            public void handlerMessage(String s, int i, Object o, Bundle bundle) {
                // Only the clickNote message is acted on. The feed_time long from the message
                // bundle is forwarded together with this page's buyer id.
                if ("clickNote".equals(s)) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050585, null, null);
                    //点击编辑备注
                    Bundle data = new Bundle();
                    data.putString("buyer_id", buyerId);
                    data.putLong("feed_time", bundle.getLong("feed_time"));
                    ((IBoostbusService) Framework.service("boostbus_service")).
                            openPage(getContext(), "CRMTLRemarkEditPage", data);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        // This page is the loader's listener, and the loader is tied to both the list and the
        // refresh layout.
        pageLoader = PageLoader.newBuilder(mRecyclerView).
                setRefreshView(mRefreshLayout).
                setOnPageLoaderListener(this).
                build();

        //添加点击事件
        rootView.findViewById(R.id.crm_info_send_im).setOnClickListener(this);
        rootView.findViewById(R.id.crm_info_send_message).setOnClickListener(this);
        rootView.findViewById(R.id.crm_info_send_telephone).setOnClickListener(this);
        rootView.findViewById(R.id.crm_info_send_wx).setOnClickListener(this);
        rootView.findViewById(R.id.crm_info_send_wx_group).setOnClickListener(this);
        rootView.findViewById(R.id.crm_info_send_coupon).setOnClickListener(this);
        rootView.findViewById(R.id.crm_info_send_score).setOnClickListener(this);
        // Read after the views are bound and before any bar padding is applied, so it stays the
        // base value for every later padding change.
        defaultPaddingBottom = mRecyclerView.getPaddingBottom();
    }

    @Override
    public void inflateHeader(LayoutInflater inflater) {
        View header = inflater.inflate(R.layout.crm_customer_info_header, null);
        headerHolder = new AttachmentViewHolder(getContext(), header);
        cardView = (CrmInfoCardView) header.findViewById(R.id.crm_info_card_view);
        cardView.setCRMCardListener(this);
        tabSelectView = (CustomerTabSelectView) header.findViewById(R.id.crm_info_tab_select);
        // These ids must match the ones tested against currentTab in onPageData, onLoad,
        // onTabSelected and the is...Tab helpers. Both strips get the same list, so an index means
        // the same tab in each.
        ArrayList<CeilingTab> tabList = new ArrayList<>();
        tabList.add(new CeilingTab(1128, "客户动态"));
        tabList.add(new CeilingTab(1129, "订单记录"));
        tabList.add(new CeilingTab(1130, "常买的商品"));
        tabSelectView.setTabTitle(tabList);
        // Each strip has its own listener that handles the tab and then copies its selected index
        // to the other strip.
        tabSelectView.setOnTabSelectListener(new TopTabSelectListener());

        mTabSelectViewPinned.setTabTitle(tabList);
        mTabSelectViewPinned.setOnTabSelectListener(new PinnedTabSelectListener());

        vipGradeLayout = header.findViewById(R.id.crm_customer_vip_grade_layout);
        // Tapping the VIP row logs the tap and opens the VIP grade page with the buyer id and
        // source.
        vipGradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050533, buyerId, source);
                Bundle data = new Bundle();
                data.putString("buyerId", buyerId);
                data.putString("source", source);
                ((IBoostbusService) Framework.service("boostbus_service"))
                        .openPage(getContext(),"CRMVipGradePage", data);
            }
        });
        vipGradeContent = (TextView) header.findViewById(R.id.crm_customer_vip_grade_content);
        forbidMessageView = (TextView) header.findViewById(R.id.crm_forbid_message);
        fengkongText = (TextView) header.findViewById(R.id.crm_info_feng_kong_text);
        fengkongContainer = (ViewGroup) header.findViewById(R.id.crm_feng_kong_message);
        fengkongIcon = (ImageView) header.findViewById(R.id.crm_info_feng_kong_icon);
    }

    @Override
    public void inflateFooter(LayoutInflater inflater) {
        // The footer is shown only by showEmptyState and removed again in onRefreshStart.
        View footer = this.inflater.inflate(R.layout.crm_customer_no_data, null);
        footerHolder = new AttachmentViewHolder(getContext(), footer);
    }

    /**
     * Returns the adapter's data set, which holds the items of whichever tab is current.
     */
    public List<CustomerInfoBase> getCustomerInfoList() {
        return adapter.getDataSet();
    }

    @Override
    public boolean onPageData(final CustomerItemInfoWrapper wrapper, int currentPage) {
        //展示通用弹窗
        getMulDialogManager().checkShowCommonPopupView(getCurPageAlias());
        //设置头部数据
        cardView.setCustomerInfoData(wrapper.customer_summary);

        // The first visibility and padding pass runs only when both summary and basic_info exist.
        // show_bar 1 shows the bar and pads the list by its height; a bar 120 px high with a
        // default padding of 16 gives 136.
        if (wrapper.customer_summary != null && wrapper.customer_summary.basic_info != null) {
            telephone = wrapper.customer_summary.basic_info.telephone;
            showBar = wrapper.customer_summary.show_bar;
            if (showBar == 1) {
                mBottomBar.setVisibility(View.VISIBLE);
                mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), mBottomBar.getHeight() + defaultPaddingBottom);
            } else {
                mBottomBar.setVisibility(View.INVISIBLE);
                mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), defaultPaddingBottom);
            }
        }
        // pinnedTabTop is refreshed from the pinned strip's on-screen y after each page load; the
        // scroll listener compares the header strip's y with it.
        int[] location = new int[2];
        mTabSelectViewPinned.getLocationOnScreen(location);
        pinnedTabTop = location[1];

        if (wrapper.customer_summary != null && wrapper.customer_summary.vip_info != null) {
            String memberState = wrapper.customer_summary.vip_info.memberState;
            // Only memberState "1" shows the VIP row with entrance_tag as its text. Any other
            // value hides the row, and a missing vip_info leaves the row as it was.
            if ("1".equals(memberState)) {
                vipGradeLayout.setVisibility(View.VISIBLE);
                String tag = wrapper.customer_summary.vip_info.entrance_tag;
                vipGradeContent.setText(tag);
            } else {
                vipGradeLayout.setVisibility(View.GONE);
            }
        }
        // This later check sets the final bar visibility: GONE when the summary is null or
        // show_bar is 0, VISIBLE otherwise. The padding chosen above stays as set.
        if (wrapper.customer_summary == null || wrapper.customer_summary.show_bar == 0) {
            mBottomBar.setVisibility(View.GONE);
        } else {
            mBottomBar.setVisibility(View.VISIBLE);
        }
        //init list data
        if (1128 == currentTab) {
            // The list for the current tab is loaded again on every page load, so a refresh keeps
            // the tab the user chose.
            getPresenter().loadDynamics();
        } else if (1129 == currentTab) {
            getPresenter().loadOrders();
        } else {
            getPresenter().loadFrequentGoods();
        }
        //-----------------------通讯录--------------------------//
        String userName = null;
        // This local shadows the telephone field, which was already set above from the same
        // basic_info.
        String telephone = null;
        if (wrapper.customer_summary != null && wrapper.customer_summary.basic_info != null) {
            // A non-empty note_name wins over customer_name as the contact's display name.
            if (!TextUtils.isEmpty(wrapper.customer_summary.basic_info.note_name)) {
                userName = wrapper.customer_summary.basic_info.note_name;
            } else {
                userName = wrapper.customer_summary.basic_info.customer_name;
            }
            telephone = wrapper.customer_summary.basic_info.telephone;
        }
        // Without a phone number, only a log line is written and currentUser keeps its previous
        // value. On a first load it therefore stays null, and the WeChat buttons fall back to
        // their toast.
        if (!TextUtils.isEmpty(telephone)) {
            currentUser = new User();
            currentUser.name = userName;
            currentUser.telephone = telephone;
            currentUser.buyerId = buyerId;
            // A contact is synced on load only after a WeChat action has been granted permission
            // once.
            if (weixinSyncEnabled) {
                jump2WeixinHelper.syncContact(currentUser);
            }
        } else {
            CustomerHelper.logInfo(getClass(), "userId", buyerId, "phone", "null");
        }

        // A non-empty forbid_msg shows the notice text; an empty or null one hides the notice.
        if (!TextUtils.isEmpty(wrapper.forbid_msgs.forbid_msg)) {
            forbidMessageView.setVisibility(View.VISIBLE);
            forbidMessageView.setText(wrapper.forbid_msgs.forbid_msg);
        } else {
            forbidMessageView.setVisibility(View.GONE);
        }

        // A non-empty fengkong_msg shows the row with its text and image; otherwise the whole row
        // is hidden.
        if (!TextUtils.isEmpty(wrapper.forbid_msgs.fengkong_msg.fengkong_msg)) {
            fengkongContainer.setVisibility(View.VISIBLE);
            fengkongText.setText(wrapper.forbid_msgs.fengkong_msg.fengkong_msg);
            CustomerHelper.loadImage(fengkongIcon, wrapper.forbid_msgs.fengkong_msg.imgUrl, getContext());

            // A click handler is attached only when forward_url is a non-empty bridge URL.
            // Otherwise none is set here, so a listener from an earlier load stays on the row.
            if (!TextUtils.isEmpty(wrapper.forbid_msgs.fengkong_msg.forward_url)) {
                if (WDBridgeUtil.isBridgeUrl(wrapper.forbid_msgs.fengkong_msg.forward_url, new String[0])) {
                    fengkongContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WDBridgeUtil.handleBridgeUrl(wrapper.forbid_msgs.fengkong_msg.forward_url, new BridgePageHandler(getContext()));
                        }
                    });
                }
            }
        } else {
            fengkongContainer.setVisibility(View.GONE);
        }

        // contactBuyer 1 shows the contact button and its divider; any other value hides both.
        if (wrapper.contactBuyer == 1) {
            mConstactCustomer.setVisibility(View.VISIBLE);
            mCallCustomerDivider.setVisibility(View.VISIBLE);
            mConstactCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100242, null, null);
                    getPresenter().contactBuyer(buyerId);
                }
            });
            // Logged each time the button is shown, apart from the click log inside the listener.
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100241, null, null);
        } else {
            mConstactCustomer.setVisibility(View.GONE);
            mCallCustomerDivider.setVisibility(View.GONE);
        }
        //--------------------------------------------------------//
        return false;
    }

    public boolean isCustomerDynamicTab() {
        // The three helpers compare currentTab with the ids given to the tab strips in
        // inflateHeader.
        return 1128 == currentTab;
    }

    public boolean isFrequentGoodsTab() {
        return 1130 == currentTab;
    }

    public boolean isOrderRecordTab() {
        return 1129 == currentTab;
    }

    public Map<String, String> buildParams(int currentPage) {
        // Always the same three entries: the buyer id, a page size of "10" and a read_time of
        // "-1", whatever page is asked for.
        Map<String, String> params = new HashMap<>();
        params.put("buyer_id", buyerId);
        params.put("page_size", "10");
        params.put("read_time", "-1");
        return params;
    }

    @Override
    public void showEmptyState() {
        //列表没有数据
        adapter.getAttachment().addFooter(footerHolder);
        pageLoader.setLoading(0);
        pageLoader.setRefreshable(false);
    }


    @Override
    public void showEndOfList() {
        //列表已经结束
        pageLoader.setLoading(0);
    }

    public String getBuyerId() {
        return buyerId;
    }

    @Override
    public void onItemsReceived(List<? extends CustomerInfoBase> items) {
        // Items are appended, not replaced, so clearData or resetPageData must run before a fresh
        // list. A running refresh is ended and the loading state is set to 1.
        adapter.getDataSet().addAll(items);
        adapter.notifyDataSetChanged();
        updateListPadding();
        if (pageLoader.isRefreshing(1)) {
            pageLoader.setRefreshing(0);
        }
        pageLoader.setLoading(1);
    }

    @Override
    public void clearData() {
        //清空数据
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
        //如果当前没有头部，则添加头部
        if (adapter.getAttachment().getHeaderCount() < 1) {
            adapter.getAttachment().addHeader(headerHolder);
        }

    }

    public void onLoadError() {
        // On error the loading state is set to -1 and any running refresh is ended.
        pageLoader.setLoading(-1);
        if (pageLoader.isRefreshing(1)) {
            pageLoader.setRefreshing(0);
        }
    }

    private void updateListPadding() {
        // Pads the list by the bar height plus the default only while the bar is VISIBLE;
        // INVISIBLE and GONE both restore the default.
        if (mBottomBar.getVisibility() == View.VISIBLE) {
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), mBottomBar.getHeight() + defaultPaddingBottom);
        } else {
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), defaultPaddingBottom);
        }
    }

    @Override
    public void handleMessage(Intent intent) {
        // The checks are independent, so one intent can trigger several of them. For example,
        // editCustomerSuccess together with editRemarkSuccess refreshes the page and also reloads
        // the dynamics.
        if (intent != null) {
            if ("refreshVip".equals(intent.getAction())) {
                refreshPage();
            }
            if ("refreshTags".equals(intent.getAction())) {
                // The tags list replaces the card's tags directly, without reloading the page.
                ArrayList tags = (ArrayList) intent.getSerializableExtra("tags");
                cardView.setTags(tags);
            }
            if (intent.getBooleanExtra("editCustomerSuccess", false)) {
                refreshPage();
            }

            // A remark edit, or a coupon edit reported through the source extra, reloads only the
            // dynamics under a loading overlay.
            if (intent.getBooleanExtra("editRemarkSuccess", false) || "edit_item_coupon_success".equals(intent.getStringExtra("source"))) {
                showLoading("", true, false);
                getPresenter().loadDynamics();
            }
            if (intent.getBooleanExtra("deleteRemarkSuccess", false)) {
                showLoading("", true, false);
                getPresenter().loadDynamics();
            }

            if (intent.getBooleanExtra("editCustomerNote", false)) {
                refreshPage();
            }

            if (intent.getBooleanExtra("forbid", false)) {
                refreshPage();
            }
        }
    }

    @Override
    protected void loadData() {
        // Same sequence as onViewCreated: set the buyer id, then request page 0.
        showLoading();
        getPresenter().setBuyerId(buyerId);
        getPresenter().requestPage(0);
    }

    private void resetPageData() {
        // Clears the list, ends any refresh, sets loading state 0 and turns pull-to-refresh back
        // on, undoing what showEmptyState turned off.
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
        if (pageLoader.isRefreshing(1)) {
            pageLoader.setRefreshing(0);
        }
        pageLoader.setLoading(0);
        pageLoader.setRefreshable(true);
    }

    @Override
    protected void requestFirstPage() {
        // Page 0 is the first page, the same one asked for on view creation.
        getPresenter().requestPage(0);
    }

    @Override
    public void onRefreshStart() {
        // The empty-state footer is removed when a refresh starts, so it does not stay under fresh
        // items.
        if (footerHolder != null) {
            adapter.getAttachment().removeFooter(footerHolder);
        }
    }

    @Override
    public void onLoad(int currentPage) {
        // Further pages are loaded for the current tab only; any id other than 1128 or 1129 pages
        // the frequent goods.
        if (1128 == currentTab) {
            getPresenter().loadMoreDynamics();
        } else if (1129 == currentTab) {
            getPresenter().loadMoreOrders();
        } else {
            getPresenter().loadMoreFrequentGoods();
        }
    }

    /*===============================CRM CARD VIEW CallBacks============================*/
    @Override
    public void onEditTag() {
        // The tag editor receives the buyer id under the key customerID, not buyer_id.
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050581, null, null);
        Bundle data = new Bundle();
        data.putString("customerID", buyerId);
        data.putString("source", source);
        ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(),"CRMEditTagPage",data);
    }

    @Override
    public void onEditInfo() {
        Bundle data = new Bundle();
        data.putString("buyer_id", buyerId);
        data.putString("source", source);
        ((IBoostbusService) Framework.service("boostbus_service"))
                .openPage(getContext(),"CRMEditInfoPage", data);
        // The log is sent after the page is opened and carries the buyer id and source.
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050507, buyerId, source);
    }

    public void refreshCardInfo() {
        // Asks the card to refresh itself without reloading the rest of the page.
        cardView.refresh();
    }

    @Override
    public void onSubTabSelected(int selectIndex) {
        // The sub-tab index from the card is handed to the presenter unchanged.
        getPresenter().selectSubTab(selectIndex);
    }

    @Override
    public void onOpenChat(String evaluator_id) {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050637, buyerId, source);
        // The chat is opened for the evaluator id passed by the card, with empty extra arguments.
        CustomerHelper.openChat(getContext(), evaluator_id, "", "");
    }
    /*=============================CRM CARD VIEW END============================*/

    @Override
    public void onClick(View v) {
        // Every bottom bar button is ignored while the loading overlay shows.
        if (isLoadingOverlayShowing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.crm_info_send_im:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, buyerId, source, "发消息");
                getPresenter().contactBuyer(buyerId);
                break;
            case R.id.crm_info_send_message:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, buyerId, source, "发短信");
                sendSms();
                break;
            case R.id.crm_info_send_telephone:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, buyerId, source, "打电话");
                callPhone();
                break;
            case R.id.crm_info_send_wx:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, buyerId, source, "发微信");
                sendWeixinContact();
                break;
            case R.id.crm_info_send_wx_group:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, buyerId, source, "看朋友圈");
                shareWeixinMoments();
                break;
            case R.id.crm_info_send_coupon:
                // The coupon page is opened with a fixed source label and the buyer uid from the
                // presenter; unlike the other buttons, no log is sent.
                Bundle data = new Bundle();
                data.putString("buyer_id", buyerId);
                data.putString("source", "客户详情页");
                data.putLong("uid", getPresenter().getBuyerUid());
                ((IBoostbusService) Framework.service("boostbus_service")).
                        openPage(getContext(),"CRMExclusiveCoupon", data);
                break;
            case R.id.crm_info_send_score:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, buyerId, source, getString(R.string.crm_info_send_score));
                Bundle scoreData = new Bundle();
                scoreData.putString("extra_src", "extra_src_crm_detail");
                // The score page gets the buyer uid as the participant id and is opened with
                // FLAG_ACTIVITY_CLEAR_TOP.
                scoreData.putLong("im_participant_id", getPresenter().getBuyerUid());
                ((IBoostbusService) Framework.service("boostbus_service")).
                        openPage(getContext(), "MTWDScoreSendPage", scoreData, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            default:
                break;
        }
    }

    /**
     * Returns at once if the bar is already VISIBLE and not hiding, and cancels a running hide so
     * the two animators never run together.
     */
    private void showBottomBar() {
        if (mRecyclerView == null || mBottomBar == null || (mBottomBar.getVisibility() == View.VISIBLE && (hideAnimator == null || !hideAnimator.isRunning()))) {
            return;
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        if (showAnimator == null) {
            // Created once, running from the translationY seen on that first call to 0, and reused
            // with those values on later calls.
            showAnimator = ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.getTranslationY(), 0);
            showAnimator.setDuration(500);
        }
        if (showAnimator != null) {
            // Listeners are replaced on each call so only one set is attached. The bar becomes
            // visible as the slide starts, and the list is padded for the bar only when the slide
            // ends.
            showAnimator.removeAllListeners();
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mBottomBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), mBottomBar.getHeight() + defaultPaddingBottom);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Started only if it is not already running, so repeated scroll events do not restart
            // it.
            if (!showAnimator.isRunning()) {
                showAnimator.start();
            }
        }
    }

    private void hideBottomBar() {
        // Returns at once when the bar is already INVISIBLE; a VISIBLE or GONE bar goes on to the
        // animation.
        if (mRecyclerView == null || mBottomBar == null || mBottomBar.getVisibility() == View.INVISIBLE) {
            return;
        }

        // A running show is cancelled so the two animators never move the bar at the same time.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        if (hideAnimator == null) {
            // Created once, sliding from the translationY of that first call to the bar's height
            // measured then, which moves the bar down by its full height.
            hideAnimator = ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.getTranslationY(), mBottomBar.getHeight());
            hideAnimator.setDuration(500);
        }
        if (hideAnimator != null) {
            // Padding drops to the default before the slide, so the list uses the freed space at
            // once. The bar is set INVISIBLE only when the slide ends.
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), defaultPaddingBottom);

            hideAnimator.removeAllListeners();
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mBottomBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            if (!hideAnimator.isRunning()) {
                hideAnimator.start();
            }
        }
    }

    /**
     * 获取通讯录权限，并发微信
     */
    private void sendWeixinContact() {
        // Without a currentUser, no permission is requested and a toast asks for the buyer to be
        // added by hand.
        if (currentUser != null) {
            permission.request(new VDCommonPDefaultListener() {
                @Override
                public void onPermissionGranted() {
                    // On grant, the source is stamped on the contact and syncing is enabled before
                    // the helper adds the contact.
                    currentUser.source = source;
                    weixinSyncEnabled = true;
                    jump2WeixinHelper.addContact(currentUser, getActivity());
                }
            }, "android.permission.READ_CONTACTS");
        } else {
            Toast.makeText(getContext(),"请手动添加该买家到通讯录，并同步微信",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 获取通讯录权限，并看朋友圈
     */
    private void shareWeixinMoments() {
        if (currentUser != null) {
            permission.request(new VDCommonPDefaultListener() {
                @Override
                public void onPermissionGranted() {
                    currentUser.source = source;
                    weixinSyncEnabled = true;
                    // The overlay is hidden before opening moments, and syncing is enabled the
                    // same way as for sending a contact.
                    hideLoading();
                    jump2WeixinHelper.openMoments(currentUser, getActivity());
                }
            }, "android.permission.READ_CONTACTS");
        } else {
            Toast.makeText(getContext(),"请手动添加该买家到通讯录，并同步微信",Toast.LENGTH_SHORT).show();
        }

    }

    private void sendSms() {
        // Device capability is checked before the phone number, so a device that cannot send SMS
        // shows that toast even when no number is known.
        if (!WDAppUtils.canSendSms(Framework.appContext())) {
            WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_sms);
            return;
        }
        if(TextUtils.isEmpty(telephone)) {
            WDToastUtils.show(Framework.appContext(), R.string.crm_info_no_telephone);
            return;
        }
        try {
            // The trimmed number goes into an smsto URI for ACTION_SENDTO. If no activity can
            // handle it, startActivity throws and the catch shows the same can't-send toast.
            Uri smsToUri = Uri.parse("smsto:" + telephone.trim());
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            WDBusinessUtils.dealWithException(ex);
            WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_sms);
        }
    }


    private void callPhone() {
        // Same order as sendSms: device capability first, then the phone number.
        if (!WDAppUtils.canTel(Framework.appContext())) {
            WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_tel);
            return;
        }
        if(TextUtils.isEmpty(telephone)) {
            WDToastUtils.show(Framework.appContext(), R.string.crm_info_no_telephone);
            return;
        }
        try {
            // ACTION_VIEW with a tel URI opens the dialer with the number filled in instead of
            // placing the call directly.
            Uri callToUri = Uri.parse("tel:" + telephone.trim());
            Intent intent = new Intent(Intent.ACTION_VIEW, callToUri);
            intent.putExtra("com.android.browser.application_id", Framework.appContext().getPackageName());
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            WDBusinessUtils.dealWithException(ex);
            WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_tel);
        }
    }

    class PinnedScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int[] locations = new int[2];
            // On each scroll step, the header strip's on-screen y is compared with pinnedTabTop;
            // at or above that line, the pinned copy takes over.
            tabSelectView.getLocationOnScreen(locations);
            if (locations[1] <= pinnedTabTop) {
                // The swap is done only once per crossing, while the header strip is still
                // VISIBLE.
                if (tabSelectView.getVisibility() == View.VISIBLE) {
                    //隐藏Tab定位
                    tabSelectView.setVisibility(View.INVISIBLE);
                    //需要吸顶在列表头部
                    mTabSelectViewPinnedContainer.setVisibility(View.VISIBLE);
                }

                if (showBar == 1) {
                    // In the pinned state with show_bar 1, scrolling toward the list end by more
                    // than 10 px in one step hides the bar, and scrolling back by more than 10 px
                    // shows it. Steps of 10 px or less leave it alone.
                    if (dy > 10) {
                        hideBottomBar();
                    }else if (dy < -10) {
                        showBottomBar();
                    }
                }
            } else {
                //显示Tab定位
                tabSelectView.setVisibility(View.VISIBLE);
                //吸顶不需要了
                mTabSelectViewPinnedContainer.setVisibility(View.INVISIBLE);
                // Below the line, the bar is always brought back when show_bar is 1.
                if (showBar == 1) {
                    showBottomBar();
                }
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    class TopTabSelectListener implements CustomerTabSelectView.OnTabSelectListener {

        @Override
        public void onTabSelect(final CeilingTab tabItem) {
            //Tab被点击
            onTabSelected(tabItem);
            // The header strip's new index is copied to the pinned strip so both show the same
            // tab.
            mTabSelectViewPinned.setSelectIndex(tabSelectView.getSelectIndex());
        }
    }

    class PinnedTabSelectListener implements CustomerTabSelectView.OnTabSelectListener {

        @Override
        public void onTabSelect(final CeilingTab tabItem) {
            //Tab被点击
            onTabSelected(tabItem);
            // The pinned strip's new index is copied back to the header strip.
            tabSelectView.setSelectIndex(mTabSelectViewPinned.getSelectIndex());
        }
    }

    private void onTabSelected(CeilingTab tabItem) {
        // A tap is ignored while the loading overlay shows, so neither currentTab nor the list
        // changes during a load.
        if (isLoadingOverlayShowing()) {
            return;
        }

        // currentTab is set before the reset so that later onLoad and onPageData calls use the new
        // tab. An id other than the three known ones still becomes currentTab but starts no load
        // here.
        currentTab = tabItem.id;
        resetPageData();
        showLoading();

        if (tabItem.id == 1128) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050582, null, null);
            //客户动态
            getPresenter().loadDynamics();
        } else if (tabItem.id == 1129) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050583, null, null);
            //订单记录
            getPresenter().loadOrders();
        } else if (tabItem.id == 1130) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050584, null, null);
            //常购的商品
            getPresenter().loadFrequentGoods();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds one always-shown item titled by the setting string; tapping it logs the tap and
        // opens the forbid setting page for this buyer.
        MenuItem menuItem = menu.add("");
        menuItem.setTitle(R.string.crm_com_setting)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050627, buyerId, source);
                Bundle data = new Bundle();
                data.putString("buyerId", buyerId);
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(),"CRMForbidSettingPage", data);
                return true;
            }
        });
    }
}

/*
 * Shows one customer's detail page: a header with an info card, VIP, forbid and fengkong notices,
 * three content tabs (dynamics, orders, often-bought goods) whose items share one RecyclerView,
 * and a bottom bar of contact actions. onViewCreated asks the presenter for the customer info, and
 * the result arrives in bindCustomerInfo. That method fills the header, sets up the bottom bar and
 * then asks the presenter for the list of the current tab; pages come back through
 * appendCustomerInfos, and onLoad requests further pages. currentTabId is the shared state that
 * picks which presenter loader runs. Scrolling swaps the in-list tab bar for a pinned copy and
 * slides the bottom bar, and the Weixin actions set weixinPending so that weixinJumper then
 * receives lifecycle calls and the loaded user.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.fenvolin.jalbelor.customer.jump2weixin.WeixinJumper;
import com.fenvolin.jalbelor.customer.model.CeilingTab;
import com.fenvolin.jalbelor.customer.model.CustomerDynamic;
import com.fenvolin.jalbelor.customer.model.CustomerInfoBase;
import com.fenvolin.jalbelor.customer.model.CustomerItemInfoWrapper;
import com.fenvolin.jalbelor.customer.model.CustomerOrder;
import com.fenvolin.jalbelor.customer.model.User;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pagination.BaseCrmPaginationViewer;
import com.fenvolin.jalbelor.customer.ui.activity.customerinfo.contract.IAdapterDataProvider;
import com.fenvolin.jalbelor.customer.ui.creator.CustomerDynamicHolderCreator;
import com.fenvolin.jalbelor.customer.ui.view.CrmInfoCardView;
import com.fenvolin.jalbelor.customer.ui.view.CustomerTabSelectView;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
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
 * 客户信息
 */
public class CustomerInfoViewer extends BaseCrmPaginationViewer implements View.OnClickListener, IAdapterDataProvider, CrmInfoCardView.CRMCardListener {

    /**
     * A single list for every tab: the header holder sits above the tab items, and the empty-state
     * footer goes below them.
     */
    @BindView(R.id.repurchase_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.repurchase_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.crm_info_tab_select_container)
    LinearLayout mTabSelectViewPinnedContainer;

    /**
     * Pinned copy of the tab bar, shown by ScrollListener once the in-list tab bar reaches
     * pinnedTop; the two tab listeners keep its selected index equal to tabSelectView's.
     */
    @BindView(R.id.crm_info_tab_select_pinned)
    CustomerTabSelectView mTabSelectViewPinned;
    /**
     * Contact action bar. bindCustomerInfo sets its visibility from show_bar, show/hideBottomBar
     * slide it, and while it is visible its height is added to the list's bottom padding.
     */
    @BindView(R.id.crm_info_call_container)
    View mBottomBar;
    /**
     * Shown, with its divider, only when the wrapper's contactBuyer is 1.
     */
    @BindView(R.id.crm_info_call_customer)
    View mConstactCustomer;
    @BindView(R.id.crm_info_call_customer_divider)
    View mCallCustomerDivider;

    /**
     * One data set serves all three tabs: resetList and clearViewList empty it, and
     * appendCustomerInfos adds to it.
     */
    private AbsAdapter<CustomerInfoBase> adapter;
    private LayoutInflater inflater;
    /**
     * Empty-state footer built in initEmptyView, added by showEmptyState and removed by
     * hideEmptyView.
     */
    private AttachmentViewHolder footerViewHolder;
    /**
     * Holds the info card and the in-list tab bar; clearViewList attaches it only when the adapter
     * has no header yet.
     */
    private AttachmentViewHolder headerViewHolder;

    //客户详情卡片
    private CrmInfoCardView crmInfoCardView;
    //详情头部
    private CustomerTabSelectView tabSelectView;

    /**
     * Read from the "buyer_id" intent extra in onCreate, then passed to the presenter and put into
     * the bundle of most pages this screen opens.
     */
    private String buyerId;

    /**
     * Read from the "source" intent extra; forwarded in page bundles and statistics logs.
     */
    private String source;

    /**
     * Both animators are created lazily on first use and reused afterwards, so each keeps the
     * start value taken from translationY when it was built.
     */
    private ObjectAnimator showBarAnimator;
    private ObjectAnimator hideBarAnimator;

    /**
     * The list's own bottom padding captured in initResourceRefs. Every padding update starts from
     * this base, so the bar height is never added twice: with a 48 px bar and a base of 16 px the
     * padding is 64 px, not 112 px.
     */
    private int bottomPadding;

    /**
     * Copied from customer_summary.show_bar; scrolling only slides the bottom bar when this is 1.
     */
    private int showBar;
    /**
     * Number used by sendSms and callTelephone; empty or null makes both show a "no telephone"
     * toast.
     */
    private String telephone;
    /**
     * Built only when the summary carries a non-empty phone; while it is null the Weixin actions
     * show a toast instead of requesting permission.
     */
    private User customerUser;
    private WeixinJumper weixinJumper;
    private View vipGradeLayout;
    private TextView vipGradeContent;
    private TextView forbidMessage;
    private TextView fengkongText;
    private ImageView fengkongIcon;
    private ViewGroup fengkongContainer;
    /**
     * Screen y of the pinned tab bar, measured in bindCustomerInfo and compared with the in-list
     * tab bar's y on every scroll.
     */
    private int pinnedTop;//tab控件吸顶位置

    /**
     * Reads the extras and creates the permission helper; the later methods pass buyerId to the
     * presenter, so the extras have to be read here first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this page's alias in the shared popup map under that view id; bindCustomerInfo
        // later calls checkShowCommonPopupView with the same alias.
        WDCommonPopupViewManager.COMMON_POPUP_VIEW.put("WD_POPUP_VIEWID_10011", getCurPageAlias());
        buyerId = getActivity().getIntent().getStringExtra("buyer_id");
        source = getActivity().getIntent().getStringExtra("source");
        // Used by sendWeixinMessage and shareToMoments to ask for READ_CONTACTS before handing the
        // user to weixinJumper.
        permission = new WDPermission(this);
    }

    /**
     * Hands buyerId to the presenter before requesting the first load of the customer card with
     * page index 0.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageTitle(getString(R.string.crm_detail));
        ((CustomerInfoPresenterImpl) getPresenter()).setBuyerId(buyerId);
        showLoading("", true, false);
        //载入卡片信息，然后在回调方法bindCustomerInfo中获取到用户信息，再获取客户tab页信息
        ((CustomerInfoPresenterImpl) getPresenter()).loadCustomerInfo(true, true,0);
    }

    /**
     * weixinJumper gets resume and pause calls only after a Weixin action has set weixinPending;
     * before that it receives no lifecycle events.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (weixinPending) {
            weixinJumper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (weixinPending) {
            weixinJumper.onPause();
        }
    }

    /**
     * Wires the views: the Weixin jumper's callback routes loading and toasts back to this viewer.
     * The list gets a linear layout, the scroll listener, an adapter with item-click and message
     * handlers, and a PageLoader. The seven bottom-bar buttons go to onClick. The base bottom
     * padding is read last, after the views are bound.
     */
    @Override
    public void initResourceRefs(View view) {
        inflater = LayoutInflater.from(getContext());
        weixinJumper = new WeixinJumper(getContext());
        weixinJumper.setCallback(new WeixinJumper.Callback() {
            @Override
            public void showLoading() {
                CustomerInfoViewer.this.showLoading();
            }

            @Override
            public void hideLoading() {
                CustomerInfoViewer.this.hideLoading();
            }

            @Override
            public void showToast(String msg) {
                CustomerInfoViewer.this.showToast(msg);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Drives both the pinned tab bar swap and the bottom bar sliding.
        mRecyclerView.addOnScrollListener(new ScrollListener());

        adapter = new AbsAdapter<CustomerInfoBase>(getContext(), new CustomerDynamicHolderCreator());
        adapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<CustomerInfoBase>() {
            // Only CustomerDynamic and CustomerOrder items react. Dynamic types are tested in
            // order: 101 opens the remark info page, 118 with a bridge_url opens the URL or
            // download, 106 contacts the buyer, 119 opens the shop tag list, and any other item
            // with a bridge URL goes through the bridge. A type-118 item with an empty bridge_url
            // also fails the last test, so nothing happens. The handler returns false on every
            // path.
            @Override
            public boolean onItemClick(int position, CustomerInfoBase item) {
                if (item instanceof CustomerDynamic) {
                    CustomerDynamic obj = (CustomerDynamic) item;
                    if (obj.type == 101) {
                        //跳转备注界面
                        Bundle parameters = new Bundle();
                        parameters.putString("buyer_id", obj.buyer_id);
                        parameters.putString("seller_id", obj.seller_id);
                        parameters.putString("id",obj.id);
                        ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMTLRemarkInfoPage", parameters);
                    } else if (obj.type == 118 && !TextUtils.isEmpty(obj.bridge_url)) {
                        CustomerUtils.openUrlOrDownload(getContext(), obj.bridge_url, obj.download_url, "");
                    } else if(obj.type == 106){
                        ((CustomerInfoPresenterImpl) getPresenter()).contactBuyer(buyerId);

                    } else if(obj.type == 119){
                        //打开店铺标签列表
                        ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "SMShopTagsListPage");
                    } else if (!TextUtils.isEmpty(obj.bridge_url) && WDBridgeUtil.isBridgeUrl(obj.bridge_url)) {
                        // The custom handler claims only CRMGoodsListPage; for any other page name
                        // ret stays false.
                        WDBridgeUtil.handleBridgeUrl(obj.bridge_url, new BridgePageHandler(getContext(), new IBridgeHandler() {
                            @Override
                            public boolean handle(String url, String pageName, JSONObject jsonObject) {
                                boolean ret = false;
                                if ("CRMGoodsListPage".equals(pageName)) {
                                    ret = true;
                                    Bundle bundle = WDHttpUtils.parseJSONObjToBundle(jsonObject);
                                    //max_select以int型传递
                                    bundle.putInt("max_select", Integer.parseInt(bundle.getString("max_select")));
                                    // putString replaces any "source" value parsed from the JSON,
                                    // so the goods list page always receives "5".
                                    bundle.putString("source","5");
                                    bundle.putString("select_mode",bundle.getString("select_mode"));
                                    ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), pageName, bundle);
                                }
                                return ret;
                            }
                        }));
                    }
                } else if (item instanceof CustomerOrder) {// 订单动态
                    CustomerOrder obj = (CustomerOrder) item;
                    // An order without an id opens nothing.
                    if (obj == null || TextUtils.isEmpty(obj.id)) {
                        return false;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("orderID", obj.id);
                    ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "OrderInfoPage", bundle);
                }
                return false;
            }
        });

        adapter.setMessageHandler(new AbsAdapter.MessageHandler() {
            @Override
            public void handlerMessage(String s, int i, Object o, Bundle bundle) {
                if("clickNote".equals(s)){
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050585, null, null);
                    //跳转编辑页面
                    Bundle parameters = new Bundle();
                    parameters.putString("buyer_id",buyerId);
                    parameters.putLong("feed_time",bundle.getLong("feed_time"));
                    ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMTLRemarkEditPage", parameters);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        // This viewer is the loader's listener; onLoad below requests the next page for whichever
        // tab is current.
        pageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefreshLayout)
                .setOnPageLoaderListener(this)
                .build();

        // All seven bottom-bar actions share onClick, which switches on the view id.
        view.findViewById(R.id.crm_info_send_im).setOnClickListener(this);
        view.findViewById(R.id.crm_info_send_message).setOnClickListener(this);
        view.findViewById(R.id.crm_info_send_telephone).setOnClickListener(this);
        view.findViewById(R.id.crm_info_send_wx).setOnClickListener(this);
        view.findViewById(R.id.crm_info_send_wx_group).setOnClickListener(this);
        view.findViewById(R.id.crm_info_send_coupon).setOnClickListener(this);
        view.findViewById(R.id.crm_info_send_score).setOnClickListener(this);
        // Read after the views are bound; show/hideBottomBar, bindCustomerInfo and
        // updateListPadding all compute padding from this value.
        bottomPadding = mRecyclerView.getPaddingBottom();
    }


    /**
     * Inflates the header without a parent and keeps it in headerViewHolder for clearViewList to
     * attach. Both tab bars get the same three tabs (ids 1128, 1129, 1130), each with its own
     * listener that mirrors the selection to the other bar. The remaining fields hold the VIP,
     * forbid and fengkong views that bindCustomerInfo fills.
     */
    @Override
    public void initHeaderView(LayoutInflater inflater) {
        View headView = inflater.inflate(R.layout.crm_customer_info_header, null);
        headerViewHolder = new AttachmentViewHolder(getContext(), headView);

        crmInfoCardView = headView.findViewById(R.id.crm_info_card_view);
        crmInfoCardView.setCRMCardListener(this);

        tabSelectView = headView.findViewById(R.id.crm_info_tab_select);
        ArrayList<CeilingTab> ceilingList = new ArrayList<>();
        ceilingList.add(new CeilingTab(1128, "客户动态"));
        ceilingList.add(new CeilingTab(1129, "订单记录"));
        ceilingList.add(new CeilingTab(1130, "常买的商品"));
        tabSelectView.setTabTitle(ceilingList);
        tabSelectView.setOnTabSelectListener(new ContentTabListener());

        mTabSelectViewPinned.setTabTitle(ceilingList);
        mTabSelectViewPinned.setOnTabSelectListener(new PinnedTabListener());

        vipGradeLayout = headView.findViewById(R.id.crm_customer_vip_grade_layout);
        // Opens the VIP grade page with buyerId and source after logging the click.
        vipGradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050533, buyerId, source);
                Bundle bundle = new Bundle();
                bundle.putString("buyerId", buyerId);
                bundle.putString("source", source);
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMVipGradePage", bundle);
                
            }
        });
        vipGradeContent = headView.findViewById(R.id.crm_customer_vip_grade_content);
        forbidMessage = headView.findViewById(R.id.crm_forbid_message);

        fengkongText = headView.findViewById(R.id.crm_info_feng_kong_text);
        fengkongContainer = headView.findViewById(R.id.crm_feng_kong_message);
        fengkongIcon = headView.findViewById(R.id.crm_info_feng_kong_icon);
    }

    /**
     * Uses the inflater field set in initResourceRefs, not the parameter, so this relies on
     * initResourceRefs having run first.
     */
    @Override
    public void initEmptyView(LayoutInflater inflater) {
        View footerView = this.inflater.inflate(R.layout.crm_customer_no_data, null);
        footerViewHolder = new AttachmentViewHolder(getContext(), footerView);
    }

    /**
     * Exposes the adapter's data set through IAdapterDataProvider.
     */
    public List<CustomerInfoBase> getCustomerInfoList() {
        return adapter.getDataSet();
    }

    /**
     * Runs after each customer-info response. It checks popups, fills the card, sets the bottom
     * bar and its padding, and measures pinnedTop. It then shows or hides the VIP row, asks the
     * presenter for the current tab's list, builds customerUser, shows the forbid and fengkong
     * notices and sets up the contact button.
     */
    public void bindCustomerInfo(final CustomerItemInfoWrapper wrapper, int pageIndex) {
        getMulDialogManager().checkShowCommonPopupView(getCurPageAlias());
        crmInfoCardView.setCustomerInfoData(wrapper.customer_summary);
        if (wrapper.customer_summary != null && wrapper.customer_summary.basic_info != null) {
            telephone = wrapper.customer_summary.basic_info.telephone;
            showBar = wrapper.customer_summary.show_bar;

            // show_bar 1 makes the bar visible with padding equal to bar height plus base; any
            // other value with basic_info present hides the bar (keeping its space) and restores
            // the base padding.
            if (showBar == 1) {
                mBottomBar.setVisibility(View.VISIBLE);
                mRecyclerView.setPadding(
                        mRecyclerView.getPaddingLeft(),
                        mRecyclerView.getPaddingTop(),
                        mRecyclerView.getPaddingRight(),
                        mBottomBar.getHeight() + bottomPadding
                );
            } else {
                mBottomBar.setVisibility(View.INVISIBLE);
                mRecyclerView.setPadding(
                        mRecyclerView.getPaddingLeft(),
                        mRecyclerView.getPaddingTop(),
                        mRecyclerView.getPaddingRight(),
                        bottomPadding
                );
            }
        }

        // pinnedTop is taken here, once the page is laid out, so ScrollListener has a fixed line
        // to compare against.
        int[] location = new int[2];
        mTabSelectViewPinned.getLocationOnScreen(location);
        pinnedTop = location[1];

        // memberState "1" shows entrance_tag as the grade text; any other state hides the row, and
        // a missing vip_info leaves the row as it was.
        if (wrapper.customer_summary != null && wrapper.customer_summary.vip_info != null) {
            if ("1".equals(wrapper.customer_summary.vip_info.memberState)) {
                //展示vip等级
                vipGradeLayout.setVisibility(View.VISIBLE);
                String vipGrade = wrapper.customer_summary.vip_info.entrance_tag;
                vipGradeContent.setText(vipGrade);
            } else {
                vipGradeLayout.setVisibility(View.GONE);
            }
        }

        // Overrides the visibility set above: a null summary or show_bar 0 gives GONE, any other
        // value gives VISIBLE. For show_bar 0 the bar first becomes INVISIBLE, then GONE.
        if (wrapper.customer_summary == null || wrapper.customer_summary.show_bar == 0) {
            mBottomBar.setVisibility(View.GONE);
        } else {
            mBottomBar.setVisibility(View.VISIBLE);
        }

        // Loads the list of the tab in use; any id other than 1128 or 1129 loads goods.
        if(1128 == currentTabId) {
            ((CustomerInfoPresenterImpl) getPresenter()).loadDynamics();
        } else if(1129 == currentTabId) {
            ((CustomerInfoPresenterImpl) getPresenter()).loadOrders();
        } else {
            ((CustomerInfoPresenterImpl) getPresenter()).loadGoods();
        }

        // Display name is note_name when it is non-empty, otherwise customer_name; both name and
        // phone are null when the summary or basic_info is missing.
        String userName = wrapper.customer_summary == null || wrapper.customer_summary.basic_info == null ? null : (TextUtils.isEmpty(wrapper.customer_summary.basic_info.note_name) ? wrapper.customer_summary.basic_info.customer_name : wrapper.customer_summary.basic_info.note_name);
        String phone = wrapper.customer_summary == null || wrapper.customer_summary.basic_info == null ? null : wrapper.customer_summary.basic_info.telephone;
        
        // A pending Weixin action gets the user as soon as it exists; when the phone is empty
        // customerUser is not cleared here, so it keeps any earlier value.
        if (!TextUtils.isEmpty(phone)) {
            customerUser = new User();
            customerUser.name = userName;
            customerUser.telephone = phone;
            customerUser.buyerId = buyerId;
            if (weixinPending) {
                weixinJumper.onUserReady(customerUser);
            }
        } else {
            CustomerUtils.logInfo(this.getClass(), "userId", buyerId, "phone", "null");
        }
        // The forbid notice appears only with a non-empty message and is hidden otherwise.
        if(!TextUtils.isEmpty(wrapper.forbid_msgs.forbid_msg)){
            forbidMessage.setVisibility(View.VISIBLE);
            forbidMessage.setText(wrapper.forbid_msgs.forbid_msg);
        } else {
            forbidMessage.setVisibility(View.GONE);
        }

        // The fengkong box shows text and icon whenever a message is present, but gets a click
        // listener only when forward_url is a non-empty bridge URL.
        if(!TextUtils.isEmpty(wrapper.forbid_msgs.fengkong_msg.fengkong_msg)){
            fengkongContainer.setVisibility(View.VISIBLE);
            fengkongText.setText(wrapper.forbid_msgs.fengkong_msg.fengkong_msg);
            CustomerUtils.loadImage(fengkongIcon,wrapper.forbid_msgs.fengkong_msg.imgUrl,getContext());

            if (!TextUtils.isEmpty(wrapper.forbid_msgs.fengkong_msg.forward_url) && WDBridgeUtil.isBridgeUrl(wrapper.forbid_msgs.fengkong_msg.forward_url)) {
                fengkongContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WDBridgeUtil.handleBridgeUrl(wrapper.forbid_msgs.fengkong_msg.forward_url,new BridgePageHandler(getContext()));
                    }
                });

            }

        } else {
            fengkongContainer.setVisibility(View.GONE);
        }
        // contactBuyer 1 shows the contact button and divider, wires the button to the presenter
        // and logs that it was shown; other values hide both.
        if (wrapper.contactBuyer == 1) {
            mConstactCustomer.setVisibility(View.VISIBLE);
            mCallCustomerDivider.setVisibility(View.VISIBLE);
            mConstactCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100242, null, null);
                    ((CustomerInfoPresenterImpl) getPresenter()).contactBuyer(buyerId);
                }
            });
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100241, null, null);
        } else {
            mConstactCustomer.setVisibility(View.GONE);
            mCallCustomerDivider.setVisibility(View.GONE);

        }
    }

    public boolean isDynamicTab() {
        return 1128 == currentTabId;
    }

    public boolean isGoodsTab() {
        return 1130 == currentTabId;
    }

    public boolean isOrderTab(){
        return 1129 == currentTabId;
    }

    /**
     * Starts on 1128, the first tab; only onTabSelected changes it.
     */
    private int currentTabId = 1128;

    /**
     * Gives the same entries for every page: buyer_id, page_size "10" and read_time "-1".
     */
    public Map<String, String> buildRequestParams(int page) {
        Map<String, String> params = new HashMap<>(4);
        params.put("buyer_id", buyerId);
        params.put("page_size", "10");
        params.put("read_time", "-1");
        return params;
    }

    @Override
    public Object constructParams(int currentPageIndex) {
        return buildRequestParams(currentPageIndex);
    }

    @Override
    public void handleMainSuccessResponse(Object object, int pageIndex) {
        bindCustomerInfo((CustomerItemInfoWrapper) object, pageIndex);
    }

    @Override
    public void handleItemResponse(Parcelable data, int pageIndex) {
        bindCustomerInfo((CustomerItemInfoWrapper) data, pageIndex);
    }

    /**
     * Adds the empty footer, sets the loader state to 0 and turns off pull-to-refresh; resetList
     * turns it back on.
     */
    @Override
    public void showEmptyState() {
        adapter.getAttachment().addFooter(footerViewHolder);
        pageLoader.setLoading(0);
        pageLoader.setRefreshable(false);
    }

    @Override
    public void onDataLoadError() {
        pageLoader.setLoading(0);
    }

    public String getBuyerId() {
        return buyerId;
    }

    /**
     * Appends one page, refreshes the list and its padding, ends any running pull-to-refresh and
     * sets the loader state to 1.
     */
    public void appendCustomerInfos(ArrayList<? extends CustomerInfoBase> infos) {
        adapter.getDataSet().addAll(infos);
        adapter.notifyDataSetChanged();
        updateListPadding();
        if (pageLoader.isRefreshing(1)) {
            pageLoader.setRefreshing(0);
        }
        pageLoader.setLoading(1);
    }

    /**
     * Clears the items but keeps one header attached, adding headerViewHolder only when no header
     * is present.
     */
    @Override
    public void clearViewList() {
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
        //加载一个header的
        if (adapter.getAttachment().getHeaderCount() < 1) {
            adapter.getAttachment().addHeader(headerViewHolder);
        }
    }

    /**
     * Sets the loader state to -1 and ends any running pull-to-refresh.
     */
    public void onLoadFailure() {
        pageLoader.setLoading(-1);
        if (pageLoader.isRefreshing(1)) {
            pageLoader.setRefreshing(0);
        }
    }

    /**
     * 根据底部栏是否可见调整列表底部间距
     */
    private void updateListPadding() {
        // Goes by the bar's current visibility, so INVISIBLE and GONE both leave only the base
        // padding.
        if (mBottomBar.getVisibility() == View.VISIBLE) {
            mRecyclerView.setPadding(
                    mRecyclerView.getPaddingLeft(),
                    mRecyclerView.getPaddingTop(),
                    mRecyclerView.getPaddingRight(),
                    mBottomBar.getHeight() + bottomPadding
            );

        } else {
            mRecyclerView.setPadding(
                    mRecyclerView.getPaddingLeft(),
                    mRecyclerView.getPaddingTop(),
                    mRecyclerView.getPaddingRight(),
                    bottomPadding
            );
        }
    }

    //接收消息改变该页面中的值
    @Override
    public void handleMessage(Intent intent) {
        // Each check is independent, so one intent can trigger several actions: an intent with
        // both editCustomerSuccess and forbid set calls refreshPage twice.
        if (intent != null) {
            if ("refreshVip".equals(intent.getAction())) {
                //从回调中通知更新VIP
                refreshPage();
            }
            if ("refreshTags".equals(intent.getAction())) {
                // The raw list is taken from the "tags" extra and passed to the card without
                // reloading the page.
                ArrayList tags = (ArrayList) intent.getSerializableExtra("tags");
                //从回调中更新用户的标签
                crmInfoCardView.setTags(tags);
            }

            if (intent.getBooleanExtra("editCustomerSuccess", false)) {
                //编辑用户信息
                refreshPage();
            }

            // Both remark edits and the coupon source reload the dynamics list, whatever tab is
            // current.
            if (intent.getBooleanExtra("editRemarkSuccess", false) || "edit_item_coupon_success".equals(intent.getStringExtra("source"))) {
                //编辑留言信息,更新备注和动态
                showLoading("", true, false);
                ((CustomerInfoPresenterImpl) getPresenter()).loadDynamics();
            }

            if (intent.getBooleanExtra("deleteRemarkSuccess", false)) {
                //编辑留言信息,更新备注和动态
                showLoading("", true, false);
                ((CustomerInfoPresenterImpl) getPresenter()).loadDynamics();
            }
            
            if(intent.getBooleanExtra("editCustomerNote",false)){
                //编辑备注信息,更新卡片和动态
                refreshPage();
            }
            if(intent.getBooleanExtra("forbid",false)){
                //屏蔽或解除屏蔽客户
                refreshPage();
            }

        }
    }

    /**
     * Repeats the first-load request from onViewCreated, resetting the presenter's buyer id first.
     */
    @Override
    public void onCrmReload() {
        showLoading();
        ((CustomerInfoPresenterImpl) getPresenter()).setBuyerId(buyerId);
        ((CustomerInfoPresenterImpl) getPresenter()).loadCustomerInfo(true, true,0);

    }

    /**
     * Empties the list, ends pull-to-refresh, sets the loader state to 0 and turns refreshing back
     * on, undoing what showEmptyState turned off.
     */
    private void resetList() {
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
        if (pageLoader.isRefreshing(1)) {
            pageLoader.setRefreshing(0);
        }
        pageLoader.setLoading(0);
        pageLoader.setRefreshable(true);
    }

    @Override
    public void reloadCustomerInfo() {
        ((CustomerInfoPresenterImpl) getPresenter()).loadCustomerInfo(false, false,0);
    }

    /**
     * The footer exists only after initEmptyView, hence the null check.
     */
    @Override
    public void hideEmptyView() {
        if (footerViewHolder != null) {
            adapter.getAttachment().removeFooter(footerViewHolder);
        }
    }

    /**
     * Empty body; lists are filled through appendCustomerInfos instead.
     */
    @Override
    public void addListData(ArrayList data,int pageIndex) {

    }

    /**
     * The page number is not passed on; the presenter's load-more call for the current tab is
     * used.
     */
    @Override
    public void onLoad(int page) {
        if (1128 == currentTabId) {
            ((CustomerInfoPresenterImpl) getPresenter()).loadMoreDynamics();
        } else if (1129 == currentTabId) {
            ((CustomerInfoPresenterImpl) getPresenter()).loadMoreOrders();
        } else {
            ((CustomerInfoPresenterImpl) getPresenter()).loadMoreGoods();
        }
    }

    /**
     * Logs the click, then opens the tag editor with buyerId as "customerID" plus source.
     */
    @Override//修改Tag
    public void onEditTag() {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050581, null, null);
        Bundle parameters = new Bundle();
        parameters.putString("customerID", buyerId);
        parameters.putString("source", source);
        ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMEditTagPage", parameters);
    }

    /**
     * Opens the customer editor, then logs with buyerId and source.
     */
    @Override//编辑客户信息
    public void onEditInfo() {
        Bundle parameters = new Bundle();
        parameters.putString("buyer_id", buyerId);
        parameters.putString("source", source);
        ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMEditInfoPage", parameters);
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050507, buyerId, source);
    }

    public void refreshCardInfo() {
        crmInfoCardView.refresh();
    }

    @Override
    public void onPageSwitch(int pageStatus) {
        ((CustomerInfoPresenterImpl) getPresenter()).switchPageState(pageStatus);
    }

    /**
     * Logs the click, then opens the URL with empty extra arguments.
     */
    @Override//打开桥接页面
    public void openBridgeUrl(String bridgeUrl) {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050637, buyerId, source);
        CustomerUtils.openUrl(getContext(), bridgeUrl, "", "");
    }


    /**
     * Rapid repeat taps are dropped by isFastClick. Every action except the coupon logs one event
     * with a label naming the action before it runs; the coupon and score pages get the buyer uid
     * from the presenter.
     */
    @Override
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.crm_info_send_im:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, buyerId, source, "发消息");
                ((CustomerInfoPresenterImpl) getPresenter()).contactBuyer(buyerId);
                break;
            case R.id.crm_info_send_message:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, buyerId, source, "发短信");
                sendSms();
                break;
            case R.id.crm_info_send_telephone:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, buyerId, source, "打电话");
                callTelephone();
                break;
            case R.id.crm_info_send_wx:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, buyerId, source, "发微信");
                sendWeixinMessage();
                break;
            case R.id.crm_info_send_wx_group:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, buyerId, source, "看朋友圈");
                shareToMoments();
                break;
            case R.id.crm_info_send_coupon:
                Bundle bundleCoupon = new Bundle();
                bundleCoupon.putString("buyer_id", buyerId);
                bundleCoupon.putString("source", "客户详情页");
                bundleCoupon.putLong("uid", ((CustomerInfoPresenterImpl) getPresenter()).getBuyerUid());
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMExclusiveCoupon", bundleCoupon);
                break;
            case R.id.crm_info_send_score:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, buyerId, source, getString(R.string.crm_info_send_score));
                Bundle bundleSendScore = new Bundle();
                bundleSendScore.putString("extra_src", "extra_src_crm_detail");
                bundleSendScore.putLong("im_participant_id", ((CustomerInfoPresenterImpl) getPresenter()).getBuyerUid());
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "MTWDScoreSendPage", bundleSendScore, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
        }
    }

    /**
     * Slides the bar back to translation 0 over 500 ms. The onAnimationStart listener makes the
     * bar visible as it starts, and the end listener restores padding of bar height plus base.
     */
    private void showBottomBar() {
        if (mRecyclerView == null) return;
        if (mBottomBar == null) return;
        // Returns only when the bar is visible and no hide is running; a bar caught mid-hide has
        // its hide cancelled and slides back.
        if (mBottomBar.getVisibility() == View.VISIBLE && (hideBarAnimator == null || !hideBarAnimator.isRunning())) return;

        if (hideBarAnimator != null && hideBarAnimator.isRunning()) {
            hideBarAnimator.cancel();
        }
        if (showBarAnimator == null) {
            showBarAnimator = ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.getTranslationY(), 0);
            showBarAnimator.setDuration(500);
        }

        if (showBarAnimator != null) {
            showBarAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mBottomBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mRecyclerView.setPadding(
                            mRecyclerView.getPaddingLeft(),
                            mRecyclerView.getPaddingTop(),
                            mRecyclerView.getPaddingRight(),
                            mBottomBar.getHeight() + bottomPadding
                    );
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            if (!showBarAnimator.isRunning()) {
                showBarAnimator.start();
            }
        }
    }

    /**
     * Slides the bar down by its own height over 500 ms and makes it INVISIBLE at the end. Padding
     * drops to the base before the slide starts, so the list can use the space while the bar
     * leaves.
     */
    private void hideBottomBar() {
        if (mRecyclerView == null) return;
        if (mBottomBar == null) return;
        // Only INVISIBLE stops it here; a GONE bar still passes this check.
        if (mBottomBar.getVisibility() == View.INVISIBLE) return;

        if (showBarAnimator != null && showBarAnimator.isRunning()) {
            showBarAnimator.cancel();
        }
        if (hideBarAnimator == null) {
            hideBarAnimator = ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.getTranslationY(), mBottomBar.getHeight());
            hideBarAnimator.setDuration(500);
        }
        if (hideBarAnimator != null) {
            mRecyclerView.setPadding(
                    mRecyclerView.getPaddingLeft(),
                    mRecyclerView.getPaddingTop(),
                    mRecyclerView.getPaddingRight(),
                    bottomPadding
            );

            hideBarAnimator.addListener(new Animator.AnimatorListener() {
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
            if (!hideBarAnimator.isRunning()) {
                hideBarAnimator.start();
            }
        }
    }

    /**
     * Set only to true, once a Weixin action has been granted; from then on resume, pause and user
     * readiness are forwarded to weixinJumper.
     */
    private boolean weixinPending;
    private WDPermission permission;

    /**
     * Needs customerUser, which exists only when the summary had a phone. After READ_CONTACTS is
     * granted, the callback stamps the source, marks Weixin as pending and sends the message;
     * without a user a toast asks for the buyer to be added to contacts manually.
     */
    private void sendWeixinMessage() {
        if (customerUser != null) {
            permission.request(new VDCommonPDefaultListener() {
                @Override
                public void onPermissionGranted() {
                    customerUser.source = source;
                    weixinPending = true;
                    weixinJumper.sendMessage(customerUser, getActivity());
                }
            }, new String[]{android.Manifest.permission.READ_CONTACTS});

        } else {
            WDToastUtils.show(getContext(), "请手动添加该买家到通讯录，并同步微信", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same flow as sendWeixinMessage, but it hides the loading indicator before opening the
     * moments view.
     */
    private void shareToMoments() {
        if (customerUser != null) {
            permission.request(new VDCommonPDefaultListener() {
                @Override
                public void onPermissionGranted() {
                    customerUser.source = source;
                    weixinPending = true;
                    hideLoading();
                    weixinJumper.openMoments(customerUser, getActivity());
                }
            }, new String[]{android.Manifest.permission.READ_CONTACTS});

        } else {
            WDToastUtils.show(getContext(), "请手动添加该买家到通讯录，并同步微信", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Checks the device can send SMS, then that a number exists, then opens an smsto: intent with
     * the trimmed number, so " 12345 " becomes "smsto:12345". A failure to start it is reported
     * and shown as the same cannot-SMS toast.
     */
    private void sendSms() {

        if (!WDAppUtils.canSendSms(Framework.appContext())) {
            WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_sms);
            return;
        }

        if (TextUtils.isEmpty(telephone)) {
            WDToastUtils.show(Framework.appContext(), R.string.crm_info_no_telephone);
            return;
        }

        try {
            Uri smsUri = Uri.parse("smsto:" + telephone.trim());
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
            WDBusinessUtils.dealWithException(e);
            WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_sms);
        }
    }

    /**
     * Same checks as sendSms, but uses ACTION_VIEW on a tel: URI, which opens the dialer with the
     * number instead of placing the call.
     */
    private void callTelephone() {

        if (!WDAppUtils.canTel(Framework.appContext())) {
            WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_tel);
            return;
        }

        if (TextUtils.isEmpty(telephone)) {
            WDToastUtils.show(Framework.appContext(), R.string.crm_info_no_telephone);
            return;
        }

        try {
            Uri telUri = Uri.parse("tel:" + telephone.trim());
            Intent it = new Intent(Intent.ACTION_VIEW, telUri);
            it.putExtra("com.android.browser.application_id", Framework.appContext().getPackageName());
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            WDBusinessUtils.dealWithException(e);
            WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_tel);
        }
    }

    /**
     * Compares the in-list tab bar's screen y with pinnedTop. At or above it, the pinned copy
     * replaces the in-list bar; with showBar 1, dy above 10 hides the bottom bar and dy below -10
     * shows it, so dy 25 hides, dy -5 does nothing. Below pinnedTop the in-list bar returns and
     * the bottom bar is shown.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int[] location = new int[2];
            tabSelectView.getLocationOnScreen(location);

            if (location[1] <= pinnedTop) {
                if (tabSelectView.getVisibility() == View.VISIBLE) {
                    tabSelectView.setVisibility(View.INVISIBLE);
                    mTabSelectViewPinnedContainer.setVisibility(View.VISIBLE);
                }
                if (showBar == 1) {
                    if (dy > 10) {
                        hideBottomBar();
                    } else if (dy < -10) {
                        showBottomBar();
                    }
                }
            } else {
                tabSelectView.setVisibility(View.VISIBLE);
                mTabSelectViewPinnedContainer.setVisibility(View.INVISIBLE);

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

    /**
     * Switches the content, then copies the selected index to the pinned bar so both bars agree.
     */
    class ContentTabListener implements CustomerTabSelectView.OnTabSelectListener {

        @Override
        public void onTabSelect(CeilingTab ceilingTab) {
            onTabSelected(ceilingTab);
            mTabSelectViewPinned.setSelectIndex(tabSelectView.getSelectIndex());
        }
    }

    /**
     * Mirror of ContentTabListener: the in-list bar takes the pinned bar's index.
     */
    class PinnedTabListener implements CustomerTabSelectView.OnTabSelectListener {

        @Override
        public void onTabSelect(CeilingTab ceilingTab) {
            onTabSelected(ceilingTab);
            tabSelectView.setSelectIndex(mTabSelectViewPinned.getSelectIndex());
        }
    }

    /**
     * A fast repeat returns before currentTabId changes, so the list stays on the previous tab.
     * Otherwise the id is stored first, so onLoad and bindCustomerInfo pick the same tab. The list
     * is then cleared and the first page of that tab requested, with an id outside the three tabs
     * loading nothing.
     */
    private void onTabSelected(CeilingTab ceilingTab) {
        if (isFastClick()) return;
        currentTabId = ceilingTab.id;
        resetList();
        showLoading();
        if (ceilingTab.id == 1128) {
            //客户动态
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050582, null, null);
            ((CustomerInfoPresenterImpl) getPresenter()).loadDynamics();
        } else if (ceilingTab.id == 1129) {
            //客户订单
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050583, null, null);
            ((CustomerInfoPresenterImpl) getPresenter()).loadOrders();
        } else if (ceilingTab.id == 1130) {
            //购买商品
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050584, null, null);
            ((CustomerInfoPresenterImpl) getPresenter()).loadGoods();
        }
    }

    /**
     * Adds one always-visible settings item that logs the click, opens the forbid setting page
     * with buyerId and returns true to consume the click.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.add("");
        item.setTitle(R.string.crm_com_setting).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050627, buyerId, source);
                Bundle bundle = new Bundle();
                bundle.putString("buyerId", buyerId);
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMForbidSettingPage", bundle);
                return true;
            }
        });
    }
}

/*
 * Shows a customer home screen: a RecyclerView whose header holds customer counts, category cards
 * and shortcuts, whose body is a paged list of labels, and whose footer has a create-label button.
 * reloadData and loadData both call requestCustomerHome, which sends the current pageIndex. Its
 * success callback stores the response in customerList, updates the header through updateBadges
 * and applyCardStyles, then replaces or extends the label list. pageIndex is shared state:
 * reloadData resets it to 0, appendLabels advances it, and a response for an outdated page is
 * dropped. Most header taps go through onClick, which opens pages through the boostbus service or
 * handles bridge URLs.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.wdpermission.WDPermission;
import com.fenvolin.lib.wdpermission.vdcommon.VDCommonPDefaultListener;
import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.customer.jump2weixin.Jump2WeixinHelper;
import com.fenvolin.jalbelor.customer.model.LabelInfo;
import com.fenvolin.jalbelor.customer.model.MainCustomerList;
import com.fenvolin.jalbelor.customer.model.TagListMode;
import com.fenvolin.jalbelor.customer.ui.adapter.CustomerLabelListAdapter;
import com.fenvolin.jalbelor.customer.ui.view.CrmOverDataView;
import com.fenvolin.jalbelor.customer.ui.view.ShadowLayout;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.ui.recycler.AbsAdapter;
import com.fenvolin.jalbelor.ui.recycler.holders.AttachmentViewHolder;
import com.fenvolin.jalbelor.ui.widget.RefreshLoadHelper;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 粉丝管理－主页
 */
public class CustomerMainFragment extends BaseCompatFragment implements View.OnClickListener, RefreshLoadHelper.OnRefreshLoadListener {
    /**
     * Preference key for the red dot on the wx cell. updateBadges reads it with a default of true,
     * so the dot shows until onClick stores false on the first tap of that cell.
     */
    private static final String CRM_MAIN_RED_POINT = "CRM_MAIN_RED_POINT";
    /**
     * Set in onAttach only when the hosting context implements CustomerMainFragmentHost; otherwise
     * it stays null.
     */
    private CustomerMainFragmentHost host;

    @BindView(R.id.crm_main_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.crm_main_refresh_layout)
    SwipeRefreshLayout refresh_layout;

    /**
     * Created in onCreate and used by setupHeader and setupFooter to inflate the list attachments,
     * so it must exist before onViewCreated runs setupList.
     */
    private LayoutInflater layoutInflater;

    private CrmOverDataView customerDataView;

    /**
     * Started only after READ_CONTACTS is granted; permissionGranted then gates its resume and
     * pause calls.
     */
    private Jump2WeixinHelper wxHelper;
    private ImageView developerHeaderImg;
    private TextView developerHeaderTitle;
    private ShadowLayout developerTitleLayout;
    private ShadowLayout potentialTitleLayout;
    private TextView potentialCustomerHeaderNum;
    private TextView potentialCustomerHeaderTotalNum;
    private ShadowLayout newCustomerTitleLayout;
    private TextView newCustomerHeaderNum;
    private TextView newCustomerHeaderTotalNum;
    private ShadowLayout turnroundTitleLayout;
    private TextView turnroundCustomerHeaderNum;
    private TextView turnroundCustomerHeaderTotalNum;
    private ShadowLayout runoffTitleLayout;
    private TextView runoffCustomerHeaderNum;
    private TextView runoffCustomerHeaderTotalNum;
    private ImageView wxLogo;
    /**
     * Visibility comes from the CRM_MAIN_RED_POINT preference, not from the server response.
     */
    private View wxRedPoint;
    /**
     * Despite its name, this dot is driven by category.reback in updateBadges and cleared by a tap
     * on the turnround card.
     */
    private View runoffRedPoint;
    private View newCustomerRedPoint;
    private TextView wxCellTitle;
    //会员会员块
    private View vipCustomerTitleLayout;
    private TextView vipCustomerHeaderNum;
    //全部客户快
    private TextView allCustomerHeaderNum;
    //星标客户块
    private View starCustomerTitleLayout;
    private TextView starCustomerHeaderNum;
    private View starCustomerHeaderDivider;
    //关注客户块
    private View attentionCustomerTitleLayout;
    private TextView attentionCustomerHeaderNum;
    private View attentionCustomerHeaderDivider;
    //群客户快
    private View groupCustomerTitleLayout;
    private TextView groupCustomerHeaderNum;
    /**
     * Shows the unread count from category.total; onClick hides it once the behaviour list is
     * opened.
     */
    private TextView customerDynamicData;

    /**
     * Last successful home response. onClick reads its developCustomer on the developer card, so
     * that tap does nothing until one load has succeeded.
     */
    private MainCustomerList customerList;

    private RefreshLoadHelper refreshHelper;
    private CustomerLabelListAdapter labelAdapter;
    private WDPermission permission;
    /**
     * Page number sent with the next request. reloadData sets it to 0 and only appendLabels
     * advances it, so after pages 0 and 1 have both returned labels it holds 2.
     */
    private int pageIndex = 0;
    /**
     * Becomes true only inside the permission callback, so onResume and onPause skip wxHelper if
     * the permission was denied.
     */
    private boolean permissionGranted = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement the interface leaves host unchanged.
        if (context instanceof CustomerMainFragmentHost) {
            this.host = (CustomerMainFragmentHost) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutInflater = LayoutInflater.from(getActivity());
        wxHelper = new Jump2WeixinHelper(getContext());
        // Built here, before the view exists, so onViewCreated can call request on it.
        permission = new WDPermission(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is built and the first load sent before the permission request, so data loading
        // does not wait for the permission answer.
        setupList(view);

        permission.request(new VDCommonPDefaultListener() {
            @Override
            public void onPermissionGranted() {
                // The helper is started first and the flag set afterwards; onResume and onPause
                // check only the flag.
                wxHelper.start();
                permissionGranted = true;
            }
        }, new String[]{Manifest.permission.READ_CONTACTS});
    }

    private void setupList(View view) {
        // Pull-to-refresh calls onRefresh and reaching the end calls onLoad through this listener.
        refreshHelper = new RefreshLoadHelper(refresh_layout, mRecyclerView);
        refreshHelper.setOnRefreshLoadListener(this);

        // The adapter must exist before setupHeader and setupFooter run, because both attach their
        // views through labelAdapter.getAttachment().
        labelAdapter = new CustomerLabelListAdapter(getActivity(), new CustomerLabelListAdapter.LabelItemHolderCreator());
        labelAdapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<LabelInfo>() {
            @Override
            public boolean onItemClick(int position, LabelInfo item) {
                //数量为0 跳转到标签编辑页
                Bundle params = new Bundle();
                // Both target pages get the tag's name and id; only the edit page also gets the
                // count.
                params.putString("tag_name", item.tag_name);
                params.putString("tag_id", item.tag_id);
                // A label with no customers opens the edit page and logs an event; any other count
                // opens the page listing that tag's customers, with no log.
                if (item.count == 0) {
                    params.putLong("tag_customer_count", item.count);
                    ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMLabelEditPage", params);
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050530, item.tag_id, null);
                } else {
                    ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMTagCustomersPage", params);
                }

                return false;
            }
        });
        labelAdapter.setOnItemLongClickListener(new AbsAdapter.OnItemLongClickListener<LabelInfo>() {
            @Override
            public boolean onItemLongClick(int position, LabelInfo item) {
                // A long press never deletes directly; it opens a confirmation dialog first.
                confirmDeleteLabel(item);
                return false;
            }
        });
        // Header and footer are added to the adapter's attachment before it is set on the
        // RecyclerView.
        setupHeader();
        setupFooter();
        mRecyclerView.setAdapter(labelAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //获取数据
        reloadData(true, true);
    }

    private void setupHeader() {
        // Inflated without a parent; the AttachmentViewHolder added below places it as the first
        // item of the list.
        View view = layoutInflater.inflate(R.layout.crm_view_tag_list_header, null);

        customerDataView = (CrmOverDataView) view.findViewById(R.id.crm_customer_data);
        // This tile has its own listener, so it is the one header tap that does not pass through
        // onClick.
        customerDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050624, null, null);
                Bundle bundle = new Bundle();
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMDataDetailPage", bundle);
            }
        });
        // The views looked up below stay in fields so updateBadges, applyCardStyles and onClick
        // can change them after each load.
        labelAdapter.getAttachment().addHeader(new AttachmentViewHolder(getActivity(), view));

        potentialCustomerHeaderNum = (TextView) view.findViewById(R.id.potential_customer_header_num);

        newCustomerHeaderNum = (TextView) view.findViewById(R.id.new_customer_header_num);

        turnroundCustomerHeaderNum = (TextView) view.findViewById(R.id.turnround_customer_header_num);
        runoffCustomerHeaderNum = (TextView) view.findViewById(R.id.runoff_customer_header_num);
        potentialCustomerHeaderTotalNum = (TextView) view.findViewById(R.id.potential_customer_header_total_num);
        newCustomerHeaderTotalNum = (TextView) view.findViewById(R.id.new_customer_header_total_num);
        turnroundCustomerHeaderTotalNum = (TextView) view.findViewById(R.id.turnround_customer_header_total_num);
        runoffCustomerHeaderTotalNum = (TextView) view.findViewById(R.id.runoff_customer_header_total_num);

        starCustomerTitleLayout = view.findViewById(R.id.crm_star_customer_title_layout);
        starCustomerHeaderDivider = view.findViewById(R.id.crm_star_customer_header_divider);

        attentionCustomerTitleLayout = view.findViewById(R.id.crm_attention_customer_title_layout);
        attentionCustomerHeaderDivider = view.findViewById(R.id.crm_attention_customer_header_divider);

        groupCustomerTitleLayout = view.findViewById(R.id.crm_group_customer_title_layout);

        vipCustomerTitleLayout = view.findViewById(R.id.crm_vip_customer_title_layout);

        allCustomerHeaderNum = (TextView) view.findViewById(R.id.crm_all_customer_header_num);
        vipCustomerHeaderNum = (TextView) view.findViewById(R.id.crm_vip_customer_header_num);
        starCustomerHeaderNum = (TextView) view.findViewById(R.id.crm_star_customer_header_num);
        attentionCustomerHeaderNum = (TextView) view.findViewById(R.id.crm_attention_customer_header_num);
        groupCustomerHeaderNum = (TextView) view.findViewById(R.id.crm_group_customer_header_num);

        // Tapping this area opens the behaviour list; the count inside it is set by updateBadges.
        View customerDynamicLayout = view.findViewById(R.id.crm_customer_dynamic);
        customerDynamicLayout.setOnClickListener(this);
        customerDynamicData = (TextView) view.findViewById(R.id.crm_customer_dynamic_data);

        developerHeaderTitle = (TextView) view.findViewById(R.id.developer_customer_header_title);
        developerHeaderImg = (ImageView) view.findViewById(R.id.developer_customer_header_img);
        developerTitleLayout = (ShadowLayout) view.findViewById(R.id.developer_customer_title_layout);
        // Each card registered with this fragment as listener is handled by a case in onClick
        // keyed on the view id.
        developerTitleLayout.setOnClickListener(this);

        potentialTitleLayout = (ShadowLayout) view.findViewById(R.id.potiontail_customer_title_layout);
        potentialTitleLayout.setOnClickListener(this);
        newCustomerTitleLayout = (ShadowLayout) view.findViewById(R.id.new_customer_title_layout);
        newCustomerRedPoint = view.findViewById(R.id.crm_new_customer_red_point);
        newCustomerTitleLayout.setOnClickListener(this);
        turnroundTitleLayout = (ShadowLayout) view.findViewById(R.id.turnround_customer_title_layout);
        runoffRedPoint = view.findViewById(R.id.runoff_customer_red_point);
        turnroundTitleLayout.setOnClickListener(this);
        runoffTitleLayout = (ShadowLayout) view.findViewById(R.id.runoff_customer_title_layout);
        runoffTitleLayout.setOnClickListener(this);
        View wxLayout = view.findViewById(R.id.crm_wx_cell);

        this.wxLogo = (ImageView) view.findViewById(R.id.crm_wx_logo);
        this.wxCellTitle = (TextView) view.findViewById(R.id.crm_wx_cell_title);
        this.wxRedPoint = view.findViewById(R.id.crm_wx_red_point);
        wxLayout.setOnClickListener(this);

        view.findViewById(R.id.crm_all_customer_title_layout).setOnClickListener(this);
        // This calls findViewById on the view itself with its own id, which returns that view, so
        // the listener lands on vipCustomerTitleLayout.
        vipCustomerTitleLayout.findViewById(R.id.crm_vip_customer_title_layout).setOnClickListener(this);
        view.findViewById(R.id.crm_star_customer_title_layout).setOnClickListener(this);
        view.findViewById(R.id.crm_attention_customer_title_layout).setOnClickListener(this);
        view.findViewById(R.id.crm_group_customer_title_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Dispatches on the id of the tapped view. Most cases log an event, then ask the boostbus
        // service to open a page, passing a "type" string in the bundle where the target page
        // needs one.
        switch (v.getId()) {
            case R.id.crm_vip_customer_title_layout:
                //会员
                WDBridgeUtil.handleBridgeUrl("kdbridge://qualator.com/?module=page&identifier=webView&param=%7B%22url%22%3A%22https%3A%5C%2F%5C%2Fweidian.com%5C%2Fpromot%5C%2Findex.php%23%5C%2Fmember%5C%2F%22%7D&bridgeParam=%7B%22action%22%3A%22call%22%2C%22callbackID%22%3A%221527560271148%22%7D&callback=0", new BridgePageHandler(getContext()));
                break;
            case R.id.crm_star_customer_title_layout:
                //星标客户
                bundle = new Bundle();
                bundle.putString("type", "9");
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMStarCustomersPage", bundle);
                break;
            case R.id.crm_attention_customer_title_layout:
                //关注客户
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050612, null, null);
                bundle = new Bundle();
                bundle.putString("type", "17");
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMFollowCustomersPage", bundle);
                break;
            case R.id.crm_group_customer_title_layout:
                //群客户
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050615, null, null);
                bundle = new Bundle();
                bundle.putString("type", "18");
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMMemberCustomersPage", bundle);
                break;
            case R.id.crm_all_customer_title_layout:
                //全部客户
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050522, null, null);
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMAllCustomersPage");
                break;
            case R.id.potiontail_customer_title_layout:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050591, null, null);
                bundle = new Bundle();
                //10 代表微店潜在客户
                bundle.putString("type", "10");
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMPotentialCustomersPage", bundle);
                break;
            case R.id.new_customer_title_layout:
                // The dot is hidden locally; the next load sets it again from
                // newCustomer.redPoint.
                newCustomerRedPoint.setVisibility(View.GONE);
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050592, null, null);
                bundle = new Bundle();
                bundle.putString("type", "15");
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMNewCustomersPage", bundle);
                break;
            case R.id.turnround_customer_title_layout:
                // Clears the dot that updateBadges drives from category.reback.redPoint.
                runoffRedPoint.setVisibility(View.GONE);
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050593, null, null);
                bundle = new Bundle();
                bundle.putString("type", "13");
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMReturningCustomersPage", bundle);
                break;
            case R.id.runoff_customer_title_layout:
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050594, null, null);
                bundle = new Bundle();
                bundle.putString("type", "16");
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMLossCustomersPage", bundle);
                break;
            case R.id.crm_wx_cell:
                //微信人脉
                WDPreferenceUtils.saveBoolean(getContext(), CRM_MAIN_RED_POINT, false);
                wxRedPoint.setVisibility(View.GONE);
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050670, null, null);
                bundle = new Bundle();
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMMyWXGroupsPage", bundle);
                break;
            case R.id.crm_customer_dynamic:
                //微店互动
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050690, null, null);
                bundle = new Bundle();
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMBehaviourListPage", bundle);
                // Hidden after the page is opened; updateBadges shows it again if a later load
                // reports unread_num above 0.
                customerDynamicData.setVisibility(View.GONE);
                break;
            case R.id.developer_customer_title_layout:
                //开发客户
                if (customerList != null && customerList.developCustomer != null) {
                    // Only a bridge URL is handled; any other forwardUrl opens nothing, but the
                    // event below is still logged with the developer's name.
                    if (WDBridgeUtil.isBridgeUrl(customerList.developCustomer.forwardUrl)) {
                        WDBridgeUtil.handleBridgeUrl(customerList.developCustomer.forwardUrl, new BridgePageHandler(getContext()));
                    }
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050599, null, null, customerList.developCustomer.name);
                }
                break;
        }
    }

    private void setupFooter() {
        // Inflated like the header and added as the last item of the list.
        View view = layoutInflater.inflate(R.layout.crm_view_tag_list_footer, null);
        labelAdapter.getAttachment().addFooter(new AttachmentViewHolder(getActivity(), view));

        view.findViewById(R.id.crm_tag_list_footer_create_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMLabelEditPage", bundle);
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050529, null, null);
            }
        });
    }

    @Override
    public void onReload() {
        // Logs, then restarts from page 0 with the loading overlay shown.
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_090700, null, null);
        reloadData(true, true);
    }

    @Override
    public boolean isNeedOverlay() {
        return true;
    }

    /**
     * Unlike reloadData, this keeps pageIndex, so it requests the page after the last one
     * appended.
     */
    private void loadData(boolean showLoading, boolean fromLogin) {
        if (showLoading) {
            showLoading("", true, fromLogin);
        }
        requestCustomerHome();
    }

    private void reloadData(boolean showLoading, boolean fromLogin) {
        if (showLoading) {
            showLoading("", true, fromLogin);
        }
        // Resetting here makes the response for this request replace the list, since the success
        // callback treats page 0 as a fresh load.
        pageIndex = 0;
        requestCustomerHome();
    }

    //总的网络请求
    private void requestCustomerHome() {
        final Map<String, String> params = new HashMap<>();
        // The page is captured at send time so the callback can tell whether pageIndex changed
        // while the request was running.
        final int requestPage = pageIndex;
        params.put("page", String.valueOf(pageIndex));
        // Pages hold 20 items; the page number is sent as a decimal string, for example "2".
        params.put("page_size", "20");
        //请求数据
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "customer.home",
                "5.0", params, new Callback.DefaultCommonCallback<MainCustomerList>() {

                    @Override
                    public void onSuccess(MainCustomerList content) {
                        // The loading indicator is hidden before the isAdded check, so it is
                        // cleared even when the fragment has been detached.
                        hideLoading();
                        if (!isAdded()) {
                            return;
                        }
                        // Example: page 1 is in flight when a pull-to-refresh resets pageIndex to
                        // 0; the page 1 response arrives with requestPage 1, does not match 0, and
                        // is ignored.
                        if (requestPage != pageIndex) {
                            return;
                        }
                        // Stored before the two calls below, because both read customerList rather
                        // than the argument.
                        customerList = content;
                        //设置数量
                        updateBadges();
                        applyCardStyles();
                        //设置头像
                        if (content.developCustomer != null) {
                            CustomerHelper.loadImage(developerHeaderImg, content.developCustomer.icon, getContext());
                            developerHeaderTitle.setText(content.developCustomer.name);
                        }
                        // Without tags_select the header counts and card styles are still applied
                        // above, the label list is left as it was and the refresh helper is stopped.
                        TagListMode labelMode = content.tags_select;
                        if (labelMode == null) {
                            // With no label data there is nothing to append, so only the matching
                            // refresh or load state is ended.
                            if (pageIndex == 0) {
                                refreshHelper.setRefreshing(false);
                            } else {
                                refreshHelper.setLoading(-1);
                            }
                            return;
                        }

                        ArrayList<LabelInfo> labelList = labelMode.list;
                        // A response whose page no longer matches pageIndex was dropped above.
                        // Only appendLabels advances it, so 0 here means no page has been
                        // added since the last reloadData. That response replaces the list and
                        // also refreshes the statistics view; later pages only append.
                        if (pageIndex == 0) {
                            //清空列表
                            clearLabels();
                            if (labelList == null || labelList.isEmpty()) {
                                onEmptyLabels();
                            } else {
                                appendLabels(labelList);
                            }
                            // The statistics view is filled only from a page-0 response and only
                            // when the response includes data_statistics.
                            if (content.data_statistics != null) {
                                customerDataView.setData(content.data_statistics.dataStatisticsBeanList);
                            }
                        } else {
                            if (labelList == null || labelList.isEmpty()) {
                                onNoMoreLabels();
                            } else {
                                appendLabels(labelList);
                            }
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        // Failure handling does not compare requestPage; it branches on pageIndex
                        // as it is when the callback runs.
                        super.onFail(error);
                        hideLoading();
                        if (!isAdded()) {
                            return;
                        }
                        String errMsg = error.getErrorMsg();
                        // An empty server message falls back to the local network-error string.
                        if (TextUtils.isEmpty(errMsg)) {
                            errMsg = getContext().getString(R.string.crm_custom_search_net_error);
                        }
                        // A failed first page shows the error through showError; a failed later
                        // page only shows a toast, so the labels already loaded stay on screen.
                        if (pageIndex == 0) {
                            showError(errMsg);
                            refreshHelper.setRefreshing(false);
                        } else {
                            showToast(errMsg);
                            refreshHelper.setLoading(-1);
                        }
                    }
                });
    }

    /**
     * Called only with a non-empty list. It passes 1 to the refresh helper, advances pageIndex by
     * one, appends, and rebinds the whole adapter.
     */
    protected void appendLabels(ArrayList<LabelInfo> labels) {
        refreshHelper.setLoading(1);
        // This is the only place pageIndex grows, so a page that returns no labels is requested
        // again by the next onLoad.
        pageIndex++;
        labelAdapter.getDataSet().addAll(labels);
        labelAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the label data and stops the refresh indicator; it leaves pageIndex unchanged, and
     * the first appendLabels after it moves it from 0 to 1.
     */
    protected void clearLabels() {
        labelAdapter.getDataSet().clear();
        labelAdapter.notifyDataSetChanged();
        refreshHelper.setRefreshing(false);
    }

    /**
     * A first page with no labels passes 0 to the refresh helper, the same value onNoMoreLabels
     * uses.
     */
    protected void onEmptyLabels() {
        refreshHelper.setLoading(0);
    }

    /**
     * A later page with no labels leaves pageIndex unchanged and passes 0 to the refresh helper.
     */
    protected void onNoMoreLabels() {
        refreshHelper.setLoading(0);
    }

    /**
     * Sets each of the five cards' point and background colour from customer_customerDesc, then
     * redraws it. Without that object it returns and the cards keep their earlier styling.
     */
    private void applyCardStyles() {
        if (customerList == null || customerList.customer_customerDesc == null) {
            return;
        }
        MainCustomerList.CustomerDesc desc = customerList.customer_customerDesc;

        // Each server value is divided by 100 as a float, so an a_point of 35 with a b_point of 80
        // becomes the point (0.35, 0.8).
        developerTitleLayout.setPoint(new PointF(desc.a_point / (float) 100, desc.b_point / (float) 100));
        developerTitleLayout.setColor(R.color.crm_color_FFFAF1);
        developerTitleLayout.invalidate();

        potentialTitleLayout.setPoint(new PointF(desc.c_point / (float) 100, desc.d_point / (float) 100));
        potentialTitleLayout.setColor(R.color.crm_color_FFF3DF);
        potentialTitleLayout.invalidate();

        newCustomerTitleLayout.setPoint(new PointF(desc.e_point / (float) 100, desc.f_point / (float) 100));
        newCustomerTitleLayout.setColor(R.color.crm_color_FFECCE);
        newCustomerTitleLayout.invalidate();

        turnroundTitleLayout.setPoint(new PointF(desc.g_point / (float) 100, desc.h_point / (float) 100));
        turnroundTitleLayout.setColor(R.color.crm_color_FFE2B1);
        turnroundTitleLayout.invalidate();

        runoffTitleLayout.setPoint(new PointF(desc.i_point / (float) 100, desc.j_point / (float) 100));
        runoffTitleLayout.setColor(R.color.crm_color_F7F7F7);
        runoffTitleLayout.invalidate();
    }

    @Override
    public void onRefresh() {
        // Same reset to page 0 as onReload, but without the loading overlay and without the log
        // event.
        reloadData(false, true);
    }

    @Override
    public void onLoad() {
        // Asks for the next page, pageIndex as left by the last appendLabels, without the overlay.
        loadData(false, false);
    }

    private void confirmDeleteLabel(final LabelInfo labelInfo) {
        TextAlertDialog alertDialog = (TextAlertDialog) new TextAlertDialog.Builder(getActivity())
                .setMessage(R.string.crm_delete_label_alert)
                .setNegativeButton(R.string.crm_com_cancel, null)
                .setPositiveButton(R.string.crm_com_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button starts the deletion, using the id of the
                        // long-pressed label.
                        deleteTag(labelInfo.tag_id);
                    }
                })
                .create();
        alertDialog.show();
    }

    private void deleteTag(String id) {
        // This overlay is not hidden in onSuccess here; the reloadData call there leads to
        // requestCustomerHome, whose callbacks call hideLoading.
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag_id", id);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "tag.deleteTag", "1.0", params, new Callback.DefaultCommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // After a deletion the list is reloaded from page 0 so the removed label
                // disappears and the counts update.
                reloadData(false, true);
            }

            @Override
            public void onFail(IRequestError error) {
                super.onFail(error);
                hideLoading();
                String errMsg = error.getErrorMsg();
                // The fallback string is looked up only while the fragment is added, because
                // getString needs an attached context.
                if (TextUtils.isEmpty(errMsg) && isAdded()) {
                    errMsg = getString(R.string.crm_custom_search_net_error);
                }
                showToast(errMsg);
            }
        });
    }

    /**
     * Non-negative counts are shown, including 0 as "0"; a negative count hides the view.
     */
    private void setCountText(long count, TextView view) {
        if (count >= 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(String.valueOf(count));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the card's secondary line from up to two counts, each added only when it is 0 or
     * more. Type "16" uses repeat_num and add_num; any other type uses add_num and lost_num.
     * Example: type "15" with add_num 3 and lost_num -1 gives only the add_num text followed by a
     * space.
     */
    private void setPropertyText(MainCustomerList.CustomerProperty obj, String type, TextView view) {
        StringBuilder text = new StringBuilder();
        if ("16".equals(type)) {
            //流失客户
            if (obj.repeat_num >= 0) {
                text.append(getContext().getString(R.string.crm_repurchase_num_in_days, obj.repeat_num)).append(" ");
            }
            if (obj.add_num >= 0) {
                text.append(getContext().getString(R.string.crm_add_num_loss_customer, obj.add_num));
            }
        } else {
            if (obj.add_num >= 0) {
                text.append(getContext().getString(R.string.crm_add_num_in_days, obj.add_num)).append(" ");
            }
            if (obj.lost_num >= 0) {
                text.append(getContext().getString(R.string.crm_loss_num_seven_days, obj.lost_num));
            }
        }
        // If both counts were negative the builder is empty and the line is hidden.
        if (text.length() > 0) {
            view.setVisibility(View.VISIBLE);
            // The text is parsed as HTML, so markup inside the string resources is rendered rather
            // than shown literally.
            view.setText(Html.fromHtml(text.toString()));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Updates every header count and dot from customer_badgenum. Each category is applied only
     * when present, so a missing category leaves that card as it was after the previous load.
     */
    private void updateBadges() {
        if (customerList == null || customerList.customer_badgenum == null) {
            return;
        }
        MainCustomerList.CustomerCategory category = customerList.customer_badgenum;
        //微店互动
        if (category.total != null && category.total.unread_num > 0) {
            customerDynamicData.setText(String.valueOf(category.total.unread_num));
            customerDynamicData.setVisibility(View.VISIBLE);
        } else {
            customerDynamicData.setVisibility(View.GONE);
        }
        //微店潜在客户数量
        if (category.accuss != null) {
            potentialCustomerHeaderTotalNum.setText(getContext().getString(R.string.crm_main_total_num, category.accuss.people_num));
            setPropertyText(category.accuss, "10", potentialCustomerHeaderNum);
        }
        //新客户
        if (category.newCustomer != null) {
            newCustomerHeaderTotalNum.setText(getContext().getString(R.string.crm_main_total_num, category.newCustomer.people_num));
            setPropertyText(category.newCustomer, "15", newCustomerHeaderNum);
            //红点儿
            if (category.newCustomer.redPoint == 1) {
                newCustomerRedPoint.setVisibility(View.VISIBLE);
            } else {
                newCustomerRedPoint.setVisibility(View.GONE);
            }
        }
        //回流客户
        if (category.reback != null) {
            turnroundCustomerHeaderTotalNum.setText(getContext().getString(R.string.crm_main_total_num, category.reback.people_num));
            setPropertyText(category.reback, "13", turnroundCustomerHeaderNum);
            if (category.reback.redPoint == 1) {
                runoffRedPoint.setVisibility(View.VISIBLE);
            } else {
                runoffRedPoint.setVisibility(View.GONE);
            }
        }
        //流失客户
        if (category.lost != null) {
            runoffCustomerHeaderTotalNum.setText(getContext().getString(R.string.crm_main_total_num, category.lost.people_num));
            setPropertyText(category.lost, "16", runoffCustomerHeaderNum);
        }
        //微信人脉
        if (category.wxgroup != null) {
            CustomerHelper.loadImage(wxLogo, category.wxgroup.img, getContext());

            // Title is the wenan text followed by the count in parentheses: wenan "X" with
            // people_num 12 gives "X(12)".
            StringBuffer wxTitleText = new StringBuffer(category.wxgroup.wenan);
            wxTitleText.append("(").append(category.wxgroup.people_num).append(")");
            wxCellTitle.setText(wxTitleText);

            // Defaults to true, so the dot shows on every load until the wx cell is tapped once.
            if (WDPreferenceUtils.loadBoolean(getContext(), CRM_MAIN_RED_POINT, true)) {
                wxRedPoint.setVisibility(View.VISIBLE);
            } else {
                wxRedPoint.setVisibility(View.GONE);
            }
        }
        //全部客户数量
        if (category.total != null) {
            // The same total object also feeds the unread count above; here its people_num fills
            // the all-customers figure.
            setCountText(category.total.people_num, allCustomerHeaderNum);
        }
        //vip客户
        if (category.member != null) {
            setCountText(category.member.people_num, vipCustomerHeaderNum);
            // Only this flag decides whether the member card shows; its count is set even when the
            // card is hidden.
            setVipVisibility(category.member.member_state);
        }
        //星标客户
        if (category.star != null && category.star.people_num > 0) {
            starCustomerTitleLayout.setVisibility(View.VISIBLE);
            starCustomerHeaderDivider.setVisibility(View.VISIBLE);
            setCountText(category.star.people_num, starCustomerHeaderNum);
        } else {
            starCustomerTitleLayout.setVisibility(View.GONE);
            starCustomerHeaderDivider.setVisibility(View.GONE);
        }
        //关注客户
        if (category.follow != null && category.follow.people_num > 0) {
            attentionCustomerTitleLayout.setVisibility(View.VISIBLE);
            attentionCustomerHeaderDivider.setVisibility(View.VISIBLE);
            setCountText(category.follow.people_num, attentionCustomerHeaderNum);
        } else {
            attentionCustomerTitleLayout.setVisibility(View.GONE);
            attentionCustomerHeaderDivider.setVisibility(View.GONE);
        }
        //群客户
        if (category.group != null && category.group.people_num > 0) {
            groupCustomerTitleLayout.setVisibility(View.VISIBLE);
            setCountText(category.group.people_num, groupCustomerHeaderNum);
        } else {
            groupCustomerTitleLayout.setVisibility(View.GONE);
        }
    }

    private void setVipVisibility(int memberState) {
        // A member_state of 1 shows the member card; any other value, 0 included, hides it.
        if (memberState == 1) {
            vipCustomerTitleLayout.setVisibility(View.VISIBLE);
        } else {
            vipCustomerTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Null intents are ignored. The editCustomerSuccess extra is checked before the action, so an
     * intent carrying both reloads once and also sends the message. All reloads here show the
     * overlay and pass false for fromLogin.
     */
    public void handleRefreshIntent(Intent intent) {
        if (intent != null) {
            if (intent.getBooleanExtra("editCustomerSuccess", false)) {
                reloadData(true, false);
                // The message is handed to CustomerHelper.sendMessage as one Object array with
                // this class first, followed by string pairs.
                Object[] objects = new Object[]{getClass(), "messageType", "star", "editCustomerSuccess", "true", "CRMMainPage", "get"};
                CustomerHelper.sendMessage(objects);
            } else if ("refreshVip".equals(intent.getAction())
                    || "refreshTags".equals(intent.getAction())) {
                reloadData(true, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when permission was never granted, because wxHelper was then never started.
        if (permissionGranted) {
            wxHelper.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (permissionGranted) {
            wxHelper.pause();
        }
    }

    /**
     * Marker interface with no methods; onAttach stores the context in host only when the context
     * implements it.
     */
    public interface CustomerMainFragmentHost {
    }
}

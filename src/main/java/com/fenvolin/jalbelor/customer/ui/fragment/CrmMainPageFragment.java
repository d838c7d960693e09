/*
 * Builds the customer-management home screen as a fragment, driven mostly by one main-page
 * response. It lays out statistics, two swappable customer cards, member and returning-customer
 * cards, ad and forward links, and option rows with exposure and click logging. On each resume it
 * asks the base class to reload the main data and also fetches a member guide card; the ad banner
 * and floating sphere are requested once per view creation. handleMainSuccessResponse rebuilds the
 * layout on every successful load. Views inflated in initResourceRefs are detached and re-added
 * each time, so repeated loads never stack them. Clicks end in page opens through the boostbus
 * service, KDRouter, a bridge handler or a web page.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.BannerView;
import com.fenvolin.lib.design.widget.PagerIndicator;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.dialog.PromptDialog;
import com.fenvolin.jalbelor.customer.model.CrmMainExhibitData;
import com.fenvolin.jalbelor.customer.model.CrmMainPageInfo;
import com.fenvolin.jalbelor.customer.model.ShopMemberGuidInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.fragment.BaseCrmSinglePageFragment;
import com.fenvolin.jalbelor.customer.ui.view.CrmStatisticsDataView;
import com.fenvolin.jalbelor.customer.ui.view.CustomerImageView;
import com.fenvolin.jalbelor.customer.ui.view.FlipView;
import com.fenvolin.jalbelor.customer.ui.view.ScrollView;
import com.fenvolin.jalbelor.customer.util.ExposureUtil;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.im.IMPageIntent;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the shared click listener for the statically bound entries and the counters of the
 * other-customer layout; each is told apart by view id in onClick.
 */
public class CrmMainPageFragment extends BaseCrmSinglePageFragment<CrmMainPageInfo> implements View
    .OnClickListener {

    /**
     * These three counters live inside mOtherCustomerLayout. They stay null until the first
     * updateAllCustomerCard call looks them up and wires their click listeners.
     */
    TextView mTurnRoundCustomerCount;
    TextView mLossCustomerCount;
    TextView mNewCustomerCount;

    /**
     * Option rows inside the first and second card slots. They are filled by constructView and set
     * to GONE when a card has no forward links.
     */
    LinearLayout mCustomerToolRootView1;
    LinearLayout mCustomerToolRootView2;
    /**
     * Inflated without a parent in initResourceRefs and attached to mRootView only by
     * handleMainSuccessResponse. Before the first load it is bound but not shown.
     */
    FlipView mPotentialFlipView;
    @BindView(R.id.crm_main_all_flipview_layout) FlipView mAllFlipView;
    /**
     * Starts true and becomes false after the first onStop. Only the first resume therefore passes
     * true to requestMainData for both flags.
     */
    private boolean mShowLoading = true;
    /**
     * Holds the new, lost and returning counters. It is inflated once and moved between the two
     * card slots on every load.
     */
    private ConstraintLayout mOtherCustomerLayout;

    /**
     * Created in onCreate so that it already exists when onStart runs. It tracks item exposure
     * inside mScrollView and is reset before each rebuild.
     */
    private ExposureUtil mCustomerExposureUtil;
    @BindView(R.id.crm_customer_main_page_data) CrmStatisticsDataView
        mCrmOverDataView;
    @BindView(R.id.crm_main_attention_customer_title) TextView mAttentionCustomerTitleView;
    @BindView(R.id.crm_main_attention_customer_desc) TextView mAttentionCustomerDescView;
    @BindView(R.id.crm_main_ad_image) CustomerImageView mCustomerImageView;
    @BindView(R.id.crm_main_ad_divider_wx_group) View mAdDividerWX;
    @BindView(R.id.crm_main_wx_group_title) TextView mWXGroupTitleView;
    @BindView(R.id.crm_main_wx_group_desc) TextView mWXGroupDescView;
    @BindView(R.id.crm_main_star_customer_title) TextView mStarCustomerTitleView;
    @BindView(R.id.crm_main_star_customer_desc) TextView mStarCustomerDescView;
    @BindView(R.id.crm_main_tag_title) TextView mTagCustomerTitleView;
    @BindView(R.id.crm_main_tag_desc) TextView mTagCustomerDescView;
    @BindView(R.id.crm_main_forbid_customer) TextView mForbidCustomerView;
    @BindView(R.id.crm_main_forbid_customer_desc) TextView mForbidCustomerViewDesc;
    @BindView(R.id.crm_main_page_root) ViewGroup mRootView;
    @BindView(R.id.crm_main_page_position_1_tools_scroll) HorizontalScrollView
        mCustomerToolScroll1;
    @BindView(R.id.crm_main_page_position_2_tools_scroll) HorizontalScrollView
        mCustomerToolScroll2;
    @BindView(R.id.position_1_customer_header_title) TextView mCustomerTitlePosition1;
    @BindView(R.id.crm_postion_2_customer_header_title) TextView mCustomerTitlePosition2;
    @BindView(R.id.position_1_customer_add_in_7) TextView mPositionDesc1;
    @BindView(R.id.crm_position_2_customer_add_in_7) TextView mPositionDesc2;
    @BindView(R.id.crm_return_customer_active_count) TextView mReturnGroupActiveCountView;
    @BindView(R.id.crm_return_customer_active_desc) TextView mReturnGroupActiveDescView;
    @BindView(R.id.crm_return_customer_deal_count) TextView mReturnImGroupDealCountView;
    @BindView(R.id.crm_return_customer_deal_desc) TextView mReturnImGroupDealDescView;
    @BindView(R.id.crm_return_customer_header_title) TextView mReturnImGroupHeaderTitle;
    @BindView(R.id.crm_return_customer_add_in_7) TextView mReturnImGroupAddIn7;
    @BindView(R.id.crm_main_page_option_1) TextView mOptionSuggest1;
    @BindView(R.id.crm_main_page_option_2) TextView mOptionSuggest2;
    @BindView(R.id.crm_main_return_customer_empty) RelativeLayout mReturnGroupEmpty;
    @BindView(R.id.crm_main_page_empty_vip) RelativeLayout mVipEmpty;
    @BindView(R.id.crm_vip_header_title) TextView mVipHeaderTitle;
    @BindView(R.id.crm_main_page_vip_tools_scroll) HorizontalScrollView mVipToolScroll;
    @BindView(R.id.crm_main_return_customer_tools_scroll) HorizontalScrollView
        mReturnToolScroll;
    @BindView(R.id.crm_company_group_header_title) TextView itemGroupView;
    @BindView(R.id.crm_main_company_group_divider_ad) View mItemGroupDivider;
    @BindView(R.id.ad_banner) BannerView mAdBannerView;
    @BindView(R.id.ad_banner_indicator) PagerIndicator mPagerIndicator;
    /**
     * Root scroll container. The exposure util observes it, and several member and return option
     * views are looked up through it.
     */
    @BindView(R.id.crm_main_root_scroll) ScrollView mScrollView;
    @BindView(R.id.crm_sphere_close) ImageView mSphereClose;
    @BindView(R.id.crm_sphere_imageView) ImageView mSphereImageView;
    /**
     * Taken from the latest successful load and read by the help menu entry. It stays null until
     * the first load succeeds.
     */
    private String mHelpUrl;

    /**
     * Returns a fragment with an empty argument bundle; the two string parameters are not read.
     */
    public static CrmMainPageFragment newInstance(String param1, String param2) {
        CrmMainPageFragment fragment = new CrmMainPageFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onStart, which calls mCustomerExposureUtil.onStart.
        mCustomerExposureUtil = new ExposureUtil();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.crm_title_customer));
        // The ad request runs once per view creation, not on every resume, so the banner and
        // sphere keep their content across pauses.
        requestAdData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. Both flags are true the first time and false after any onStop,
        // because onStop clears mShowLoading.
        requestMainData(mShowLoading, mShowLoading);
        // Rebinding restarts the flip animations that onStop and onHiddenChanged stop.
        mPotentialFlipView.bindData();
        mAllFlipView.bindData();
        //曝光统计
        SendStatisticsLog.sendExposureLog(LogModule.CUSTOMER,
            R.string.flurry_100383, null, null);
        // The member guide card is fetched again on every resume, independent of the main data
        // request.
        requestVipCard();
    }

    @Override
    public void onStart() {
        // Exposure tracking starts before super.onStart; onStop ends it after super.onStop.
        mCustomerExposureUtil.onStart(mScrollView);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mShowLoading = false;
        mPotentialFlipView.stopScroll();
        mAllFlipView.stopScroll();
        mCustomerExposureUtil.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding behaves like a stop for the flip views and showing like a resume. The exposure
        // util is told about both cases.
        if (hidden) {
            mPotentialFlipView.stopScroll();
            mAllFlipView.stopScroll();
        } else {
            mPotentialFlipView.bindData();
            mAllFlipView.bindData();
        }
        mCustomerExposureUtil.onVisibilityChanged(hidden, mScrollView);
    }

    @Override
    public void initResourceRefs(View rootView) {
        //实例化
        mPotentialFlipView = (FlipView) LayoutInflater.from(getContext())
            .inflate(R.layout.crm_main_page_flipview_layout, null);
        mOtherCustomerLayout = (ConstraintLayout) LayoutInflater.from(getContext())
            .inflate(R.layout.crm_main_page_other_customer_layout, null);
        // Both scroll views contain a child with the same id. Looking it up inside each scroll
        // yields two distinct LinearLayouts.
        mCustomerToolRootView1 = (LinearLayout) mCustomerToolScroll1.findViewById(R.id
            .crm_main_page_position_1_tools);
        mCustomerToolRootView2 = (LinearLayout) mCustomerToolScroll2.findViewById(R.id
            .crm_main_page_position_1_tools);
        // Registers only views that exist in the bound layout. Counters, flip views and headers
        // that depend on data get their listeners during each load.
        mCrmOverDataView.setOnClickListener(this);
        mWXGroupTitleView.setOnClickListener(this);
        mWXGroupDescView.setOnClickListener(this);
        mAttentionCustomerTitleView.setOnClickListener(this);
        mAttentionCustomerDescView.setOnClickListener(this);
        mTagCustomerDescView.setOnClickListener(this);
        mTagCustomerTitleView.setOnClickListener(this);
        mForbidCustomerView.setOnClickListener(this);
        mForbidCustomerViewDesc.setOnClickListener(this);
        rootView.findViewById(R.id.crm_main_wx_work_title).setOnClickListener(this);
        rootView.findViewById(R.id.crm_main_wx_work_title_desc).setOnClickListener
            (this);
    }

    @Override
    public void initUrlThor() {
        //初始化接口参数
        mUrlName = "customer.home";
        mUrlVersion = "10.0";
    }

    /**
     * 处理加载成功的数据
     *
     * @param info 请求返回的数据
     */
    @Override
    public void handleMainSuccessResponse(final CrmMainPageInfo info) {
        //数据概览
        mCrmOverDataView.setData(info.customerHeader);
        //重置曝光记录数据
        mCustomerExposureUtil.onStop();
        //移除view
        if (mPotentialFlipView.getParent() != null) {
            mRootView.removeView(mPotentialFlipView);
        }
        if (mOtherCustomerLayout.getParent() != null) {
            mRootView.removeView(mOtherCustomerLayout);
        }
        //注意约束
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams
            .WRAP_CONTENT);
        params.bottomToTop = getContext().getResources().getDimensionPixelSize(R.dimen
            .crm_size_10);
        int margin_15 = getContext().getResources().getDimensionPixelSize(R.dimen
            .crm_size_15);
        int margin_11 = getContext().getResources().getDimensionPixelSize(R.dimen
            .crm_size_11);
        // Margins: 15 on the sides and 11 on top for the flip-view slot. params2 gives the
        // other-customer layout 20 on the sides and 15 on top.
        params.setMargins(margin_15, margin_11, margin_15, 0);
        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams
                .MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        int margin_20 = getContext().getResources().getDimensionPixelSize(R.dimen
            .crm_size_20);
        params2.setMargins(margin_20, margin_15, margin_20, 0);
        // Listeners are rebuilt on each load and handed to the card updaters. Those updaters
        // attach them to whichever header and description views fill that slot.
        View.OnClickListener allCustomerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER,
                    R.string.flurry_100392, null,
                    null);
                ((IBoostbusService) Framework.service("boostbus_service"))
                    .openPage(getContext(), "CRMAllCustomersPage");
            }
        };
        View.OnClickListener potentialCustomerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER,
                    R.string.flurry_100386, null,
                    null);
                final Bundle bundle = new Bundle();
                bundle.putString("type", "10");
                ((IBoostbusService) Framework.service("boostbus_service"))
                    .openPage(getActivity(), "CRMPotentialCustomersPage", bundle);
            }
        };
        //设置布局
        if (info.allCustomer.totalNum < 50) {
            params.topToBottom = R.id.position_1_customer_header_title;
            params.bottomToTop = R.id.crm_main_page_option_1;
            params2.topToBottom = R.id.crm_postion_2_customer_header_title;
            params2.bottomToTop = R.id.crm_main_page_option_2;
            // Each detached view is re-attached between its slot's header title and option label,
            // using the params chosen above.
            mRootView.addView(mPotentialFlipView, params);
            mRootView.addView(mOtherCustomerLayout, params2);
            //调整状态
            ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) mOptionSuggest1
                .getLayoutParams();
            params3.topToBottom = R.id.crm_main_potential_news;
            mOptionSuggest1.setLayoutParams(params3);
            ConstraintLayout.LayoutParams params4 = (ConstraintLayout.LayoutParams) mOptionSuggest2
                .getLayoutParams();
            params4.topToBottom = R.id.crm_main_page_customer;
            mOptionSuggest2.setLayoutParams(params4);
            // Potential data fills slot 1 and all-customer data fills slot 2, matching the views
            // just attached.
            updatePotentialCustomerCard(mCustomerTitlePosition1, mCustomerToolRootView1, mPositionDesc1, info
                .potentialCustomer, potentialCustomerClick);
            updateAllCustomerCard(mCustomerTitlePosition2, mCustomerToolRootView2, mPositionDesc2, info
                .allCustomer, allCustomerClick);
        } else {
            params.topToBottom = R.id.crm_postion_2_customer_header_title;
            params.bottomToTop = R.id.crm_main_page_option_2;
            params2.topToBottom = R.id.position_1_customer_header_title;
            params2.bottomToTop = R.id.crm_main_page_option_1;
            mRootView.addView(mOtherCustomerLayout, params2);
            mRootView.addView(mPotentialFlipView, params);
            ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) mOptionSuggest1
                .getLayoutParams();
            params3.topToBottom = R.id.crm_main_page_customer;
            mOptionSuggest1.setLayoutParams(params3);
            ConstraintLayout.LayoutParams params4 = (ConstraintLayout.LayoutParams) mOptionSuggest2
                .getLayoutParams();
            params4.topToBottom = R.id.crm_main_potential_news;
            mOptionSuggest2.setLayoutParams(params4);
            // Mirrored case: all-customer data goes to slot 1 and potential data to slot 2.
            updateAllCustomerCard(mCustomerTitlePosition1, mCustomerToolRootView1, mPositionDesc1, info
                .allCustomer, allCustomerClick);
            updatePotentialCustomerCard(mCustomerTitlePosition2, mCustomerToolRootView2, mPositionDesc2, info
                .potentialCustomer, potentialCustomerClick);
        }
        // Must run after the card updaters, because constructView sets a tool row to GONE when its
        // link list is null or empty. The slot's option label is hidden with it.
        if (mCustomerToolRootView2.getVisibility() == View.GONE) {
            mOptionSuggest2.setVisibility(View.GONE);
        } else {
            mOptionSuggest2.setVisibility(View.VISIBLE);
        }
        if (mCustomerToolRootView1.getVisibility() == View.GONE) {
            mOptionSuggest1.setVisibility(View.GONE);
        } else {
            mOptionSuggest1.setVisibility(View.VISIBLE);
        }
        //实例化布局
        TextView header_2 = (TextView) mRootView.findViewById(R.id
            .crm_all_customer_header_title);
        // The new all-customer header shows numStr through a format string.
        header_2.setText(getString(R.string.crm_main_page_new_all_customer, info.newAllCustomer
            .numStr));
        // The all-customer flip view is shown and restarted only when it has feed items; an empty
        // or null list hides it.
        if (info.newAllCustomer.feedInfos != null && !info.newAllCustomer.feedInfos.isEmpty()) {
            mAllFlipView.setVisibility(View.VISIBLE);
            mAllFlipView.setList(info.newAllCustomer.feedInfos);
            mAllFlipView.bindData();
            mAllFlipView.setOnClickListener(this);
        } else {
            mAllFlipView.setVisibility(View.GONE);
        }
        TextView add_7_2 = (TextView) mRootView.findViewById(R.id
            .crm_all_customer_add_in_7);
        // highLightIndexOption reads rightSevenData directly, so newAllCustomer.rightSevenData
        // must be non-null here. When its content is empty the method returns null, and TextView
        // shows empty text.
        add_7_2.setText(highLightIndexOption(info.newAllCustomer.rightSevenData));
        add_7_2.setOnClickListener(this);
        header_2.setOnClickListener(this);
        updateVipCard(info.customerMember);
        updateReturnCustomerCard(info.backCustomerGroup);
        // The ad image row and its divider appear only when messageForwardUrl exists and carries a
        // non-empty imgUrl.
        if (info.messageForwardUrl == null || TextUtils.isEmpty(info.messageForwardUrl.imgUrl)) {
            mAdDividerWX.setVisibility(View.GONE);
        } else {
            mAdDividerWX.setVisibility(View.VISIBLE);
            CustomerUtils.loadImage(mCustomerImageView, info.messageForwardUrl.imgUrl,
                getContext());
            // The listener captures this load's info, so a click opens the forwardUrl from the
            // latest response that set the image.
            mCustomerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendStatisticsLog.sendClickLog(LogModule
                            .CUSTOMER, R.string.flurry_100401,
                        null,
                        null);
                    CustomerUtils.openUrl(getContext(), info
                        .messageForwardUrl.forwardUrl);
                }
            });
        }
        //微信群文字
        mWXGroupDescView.setText(info.wechatGroupContent);
        //星标客户
        if (info.starCustomerNum > 0) {
            mStarCustomerDescView.setVisibility(View.VISIBLE);
            mStarCustomerTitleView.setVisibility(View.VISIBLE);
            mStarCustomerDescView.setText
                (getString(R.string.crm_main_page_start_desc, info.starCustomerNum));
            mStarCustomerDescView.setOnClickListener(this);
            mStarCustomerTitleView.setOnClickListener(this);
        } else {
            mStarCustomerDescView.setVisibility(View.GONE);
            mStarCustomerTitleView.setVisibility(View.GONE);
        }
        mAttentionCustomerDescView.setText(info.shopFavContent);
        mTagCustomerDescView.setText(info.tagContent);
        // Saved for the help action in the options menu.
        mHelpUrl = info.helpUrl;
        // Shows the item-group header and its divider only when itemGroup is present. The click
        // opens that load's itemGroup.url.
        if (info.itemGroup != null) {
            mItemGroupDivider.setVisibility(View.VISIBLE);
            itemGroupView.setVisibility(View.VISIBLE);
            itemGroupView.setText(info.itemGroup.title);
            //点击跳转
            itemGroupView.setOnClickListener(new View.OnClickListener
                () {
                @Override
                public void onClick(View v) {
                    CustomerUtils.openUrl(getContext(), info.itemGroup.url);
                }
            });
        }
        //禁止
        mForbidCustomerViewDesc.setText(info.forbidCustomerNumStr);
    }

    /**
     * Fills one card slot with all-customer data: the header, the seven-day line, the option row
     * and the counters in mOtherCustomerLayout. The caller's listener is attached to the slot's
     * header and description.
     */
    private void updateAllCustomerCard(TextView headerTitle, LinearLayout toolParent, TextView positionDesc,
                                       final CrmMainPageInfo.AllCustomer allCustomer, View.OnClickListener click) {
        headerTitle.setText(getString(R.string.crm_main_page_all_customer, allCustomer.numStr));
        // When rightSevenData is null, the description keeps whatever text it had before.
        if (allCustomer.rightSevenData != null) {
            positionDesc.setText(highLightIndexOption(allCustomer.rightSevenData));
        }
        constructView(toolParent, allCustomer.forwardUrls, R.string.flurry_100481, R
            .string.flurry_100482);
        // The lookups and listeners run once, since the same mOtherCustomerLayout instance is
        // reused on every load. Later loads only refresh the texts.
        if (mNewCustomerCount == null) {
            mNewCustomerCount = (TextView) mOtherCustomerLayout.findViewById(R.id
                .crm_main_new_customer_count);
            mOtherCustomerLayout.findViewById(R.id.crm_main_new_customer)
                .setOnClickListener
                    (this);
            mNewCustomerCount.setOnClickListener(this);
        }
        mNewCustomerCount.setText(allCustomer.newCustomerNum);
        if (mLossCustomerCount == null) {
            mLossCustomerCount = (TextView) mOtherCustomerLayout.findViewById(R.id
                .crm_main_loss_customer_count);
            mLossCustomerCount.setOnClickListener(this);
            mOtherCustomerLayout.findViewById(R.id.crm_main_loss_customer)
                .setOnClickListener
                    (this);
        }
        mLossCustomerCount.setText(allCustomer.lostCustomerNum);
        if (mTurnRoundCustomerCount == null) {
            mTurnRoundCustomerCount = (TextView) mOtherCustomerLayout.findViewById(R
                .id.crm_main_turnround_customer_count);
            mTurnRoundCustomerCount.setOnClickListener(this);
            mOtherCustomerLayout.findViewById(R.id.crm_main_turnround_customer)
                .setOnClickListener
                    (this);
        }
        mTurnRoundCustomerCount.setText(allCustomer.backCustomerNum);
        headerTitle.setOnClickListener(click);
        positionDesc.setOnClickListener(click);
    }

    /**
     * Fills one card slot with potential-customer data and drives mPotentialFlipView, which
     * handleMainSuccessResponse has placed in that slot.
     */
    private void updatePotentialCustomerCard(TextView headerTitle, LinearLayout toolParent,
                                             TextView positionDesc, final CrmMainPageInfo
                                                 .PotentialCustomer potentialCustomer,
                                             View.OnClickListener click) {
        headerTitle.setText(getString(R.string.crm_header_title_potential, potentialCustomer.numStr));
        if (potentialCustomer.rightSevenData != null) {
            positionDesc.setText(highLightIndexOption(potentialCustomer.rightSevenData));
        }
        constructView(toolParent, potentialCustomer.forwardUrls, R.string.flurry_100387, R
            .string.flurry_100388);
        // An empty or null feed hides the flip view. Otherwise its list is replaced and scrolling
        // restarts.
        if (potentialCustomer.feedInfos != null && !potentialCustomer.feedInfos.isEmpty()) {
            mPotentialFlipView.setVisibility(View.VISIBLE);
            mPotentialFlipView.setList(potentialCustomer.feedInfos);
            mPotentialFlipView.bindData();
            mPotentialFlipView.setOnClickListener(this);
        } else {
            mPotentialFlipView.setVisibility(View.GONE);
        }
        headerTitle.setOnClickListener(click);
        positionDesc.setOnClickListener(click);
    }

    //会员模块设置
    private void updateVipCard(final CrmMainPageInfo.CustomerMember customerMember) {
        View option = mScrollView.findViewById(R.id.crm_main_page_option_vip);
        View divider = mRootView.findViewById(R.id.crm_main_potential_divider_vip);
        View space = mRootView.findViewById(R.id.space_vip);
        View layoutVip = mRootView.findViewById(R.id
            .crm_main_page_vip_customer_layout);
        TextView ordinaryVip = (TextView) layoutVip.findViewById(R.id
            .crm_main_ordinary_vip_count);
        TextView superVip = (TextView) layoutVip.findViewById(R.id.crm_main_super_vip_count);
        TextView paidVip = (TextView) layoutVip.findViewById(R.id
            .crm_main_paid_vip_count);
        ImageView imageForward = (ImageView) mRootView.findViewById(R.id.crm_vip_add_in_7);
        // A null member block hides every part of the card, including the divider and spacer, and
        // returns early.
        if (customerMember == null) {
            mVipHeaderTitle.setVisibility(View.GONE);
            imageForward.setVisibility(View.GONE);
            mVipEmpty.setVisibility(View.GONE);
            mVipToolScroll.setVisibility(View.GONE);
            option.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
            layoutVip.setVisibility(View.GONE);
            return;
        }
        divider.setVisibility(View.VISIBLE);
        space.setVisibility(View.VISIBLE);
        mVipHeaderTitle.setVisibility(View.VISIBLE);
        mVipHeaderTitle.setText(customerMember.title);
        imageForward.setVisibility(View.VISIBLE);
        LinearLayout vipToolsRootView = (LinearLayout) mVipToolScroll.findViewById(R.id
            .crm_main_page_position_1_tools);
        // When noData is present, the header and forward arrow lead to cardForwardUrl and log one
        // shared id. The open button logs the same id and opens buttonForwardUrl.
        if (customerMember.noData != null) {
            addClickListener(customerMember.noData.cardForwardUrl, R.string.flurry_100486,
                imageForward, mVipHeaderTitle);
            mVipEmpty.setVisibility(View.VISIBLE);
            option.setVisibility(View.GONE);
            mVipToolScroll.setVisibility(View.GONE);
            layoutVip.setVisibility(View.GONE);
            ((TextView) mVipEmpty.findViewById(R.id.crm_main_not_open_content)).setText
                (customerMember.noData.content);
            TextView btn = (TextView) mVipEmpty.findViewById(R.id.crm_main_open_btn);
            btn.setText(customerMember.noData.buttonStr);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendStatisticsLog.sendClickLog(LogModule.CUSTOMER,
                        R.string.flurry_100486, null,
                        null);
                    CustomerUtils.openUrl(getContext(), customerMember.noData.buttonForwardUrl);
                }
            });
        } else {
            mVipEmpty.setVisibility(View.GONE);
            layoutVip.setVisibility(View.VISIBLE);
            // When noData is null, rightSevenData must be non-null, since its forwardUrl is read
            // directly.
            addClickListener(customerMember.rightSevenData.forwardUrl, R.string.flurry_100483,
                imageForward, mVipHeaderTitle);
            //实例化
            View optionsVip = mScrollView.findViewById(R.id.crm_main_page_option_vip);
            // The option row and its label appear only with a non-empty forwardUrls list.
            if (customerMember.forwardUrls != null && !customerMember.forwardUrls.isEmpty()) {
                constructView(vipToolsRootView, customerMember.forwardUrls, R.string
                    .flurry_100484, R.string.flurry_100485);
                optionsVip.setVisibility(View.VISIBLE);
                mVipToolScroll.setVisibility(View.VISIBLE);
            } else {
                optionsVip.setVisibility(View.GONE);
                mVipToolScroll.setVisibility(View.GONE);
            }
            ordinaryVip.setText(customerMember.generalMemberCount);
            superVip.setText(customerMember.superMemberCount);
            paidVip.setText(customerMember.payMemberCount);
            // Passing -1 sends no click log; each count and its label open the jump URL for that
            // member tier.
            addClickListener(customerMember.generalMemberJumpUrl, -1, ordinaryVip, layoutVip
                .findViewById(R.id.crm_main_ordinary_vip));
            addClickListener(customerMember.superMemberJumpUrl, -1, superVip, layoutVip.findViewById
                (R.id.crm_main_super_vip));
            addClickListener(customerMember.payMemberJumpUrl, -1, paidVip, layoutVip
                .findViewById(R.id.crm_main_paid_vip));
        }
    }

    /**
     * 更新CRM回流
     */
    private void updateReturnCustomerCard(final CrmMainPageInfo.ReturnCustomer backCustomerGroup) {
        View options = mScrollView.findViewById(R.id.crm_main_page_option_return_customer);
        View divider = mRootView.findViewById(R.id.crm_main_potential_divider_group);
        View space = mRootView.findViewById(R.id.space_group_customer);
        if (backCustomerGroup == null) {
            mReturnImGroupHeaderTitle.setVisibility(View.GONE);
            mReturnImGroupAddIn7.setVisibility(View.GONE);
            mReturnGroupEmpty.setVisibility(View.GONE);
            mReturnToolScroll.setVisibility(View.GONE);
            options.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
            return;
        }
        divider.setVisibility(View.VISIBLE);
        space.setVisibility(View.VISIBLE);
        // Shows the seven-day line only when rightSevenData exists; otherwise the line keeps its
        // previous visibility and text.
        if (backCustomerGroup.rightSevenData != null) {
            mReturnImGroupAddIn7.setVisibility(View.VISIBLE);
            mReturnImGroupAddIn7.setText(highLightIndexOption(backCustomerGroup
                .rightSevenData));
            addClickListener(backCustomerGroup.rightSevenData.forwardUrl, R.string
                    .flurry_100487,
                mReturnImGroupAddIn7, mReturnImGroupHeaderTitle);
        }
        mReturnImGroupHeaderTitle.setVisibility(View.VISIBLE);
        mReturnImGroupHeaderTitle.setText(backCustomerGroup.title);
        LinearLayout groupRootView = (LinearLayout) mReturnToolScroll.findViewById(R
            .id.crm_main_page_position_1_tools);
        // setOnClickListener replaces any earlier listener. In the noData case these two views
        // open cardForwardUrl, overriding the rightSevenData listener set just above.
        if (backCustomerGroup.noData != null) {
            addClickListener(backCustomerGroup.noData.cardForwardUrl, R.string.flurry_100490,
                mReturnImGroupAddIn7, mReturnImGroupHeaderTitle);
            setReturnCustomerVisible(View.GONE);
            mReturnGroupEmpty.setVisibility(View.VISIBLE);
            options.setVisibility(View.GONE);
            mReturnToolScroll.setVisibility(View.GONE);
            ((TextView) mReturnGroupEmpty.findViewById(R.id.crm_main_not_open_content)).setText
                (backCustomerGroup.noData.content);
            TextView btn = (TextView) mReturnGroupEmpty.findViewById(R.id.crm_main_open_btn);
            btn.setText(backCustomerGroup.noData.buttonStr);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendStatisticsLog.sendClickLog(LogModule.CUSTOMER,
                        R.string.flurry_100490, null,
                        null);
                    CustomerUtils.openUrl(getContext(), backCustomerGroup.noData.buttonForwardUrl);
                }
            });
        } else {
            mReturnGroupEmpty.setVisibility(View.GONE);
            // The first commonDatas entry fills the active pair and the second fills the deal
            // pair. With exactly one entry, the deal views are made visible but keep their
            // previous text.
            if (backCustomerGroup.commonDatas != null && !backCustomerGroup.commonDatas
                .isEmpty()) {
                setReturnCustomerVisible(View.VISIBLE);
                mReturnGroupActiveDescView.setText(backCustomerGroup.commonDatas
                    .get(0).title);
                mReturnGroupActiveCountView.setText(backCustomerGroup.commonDatas.get
                    (0).data);
                if (backCustomerGroup.commonDatas.size() > 1) {
                    mReturnImGroupDealCountView.setText(backCustomerGroup.commonDatas
                        .get(1).data);
                    mReturnImGroupDealDescView.setText(backCustomerGroup.commonDatas.get
                        (1).title);
                }
            } else {
                setReturnCustomerVisible(View.GONE);
            }
            //回流客户操作区
            if (backCustomerGroup.forwardUrls != null && !backCustomerGroup.forwardUrls
                .isEmpty()) {
                options.setVisibility(View.VISIBLE);
                mReturnToolScroll.setVisibility(View.VISIBLE);
                groupRootView.setVisibility(View.VISIBLE);
                constructView(groupRootView, backCustomerGroup.forwardUrls, R.string
                    .flurry_100488, R.string.flurry_100489);
            } else {
                options.setVisibility(View.GONE);
                mReturnToolScroll.setVisibility(View.GONE);
            }
        }
    }

    //添加点击事件
    private void addClickListener(final String url, final int flurry, View... views) {
        for (View v : views) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 is the sentinel for no click log.
                    if (flurry != -1) {
                        SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, flurry, null, null);
                    }
                    handleImGroupKd(url);
                }
            });
        }
    }

    /**
     * Applies one visibility value to all four metric text views of the returning-customer card.
     */
    private void setReturnCustomerVisible(int visible) {
        mReturnImGroupDealDescView.setVisibility(visible);
        mReturnGroupActiveDescView.setVisibility(visible);
        mReturnGroupActiveCountView.setVisibility(visible);
        mReturnImGroupDealCountView.setVisibility(visible);
    }

    //高亮option
    private SpannableString highLightIndexOption(CrmMainPageInfo.RightSevenData rightSevenData) {
        if (!TextUtils.isEmpty(rightSevenData.content)) {
            SpannableString res = new SpannableString(rightSevenData.content);
            if (rightSevenData.highlightIndexs != null) {
                for (CrmMainPageInfo.HighlightIndex h : rightSevenData.highlightIndexs) {
                    res.setSpan(new ForegroundColorSpan(getResources().getColor
                        (R.color.crm_color_C60A1E)), h
                        .startIndex, h.endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return res;
        }
        return null;
    }

    /**
     * Supplies no extra request parameters, so the main request relies on the interface name and
     * version set in initUrlThor.
     */
    @Override
    public Map<String, String> constructParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        return hashMap;
    }

    /**
     * One option item is built per ForwardUrl. flurry1 > -1 enables exposure logging and flurry2 >
     * -1 enables click logging. Old children are removed first so repeated loads do not stack
     * items. A null or empty list leaves the parent GONE; any other list makes it visible
     * again.
     */
    private void constructView(final LinearLayout parent, ArrayList<CrmMainPageInfo
        .ForwardUrl> urls, int flurry1, final int flurry2) {
        parent.removeAllViews();
        if (urls == null || urls.size() < 1) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        int size = urls.size();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < size; i++) {
            final CrmMainPageInfo.ForwardUrl forwardUrl = urls.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each item gets a 10-unit right margin, which spaces items along the horizontal row.
            int size_dip = getContext().getResources().getDimensionPixelSize(R.dimen.crm_size_10);
            params.rightMargin = size_dip;
            ViewGroup vipCustomerView = (ViewGroup) inflater.inflate(R.layout
                .crm_main_page_option_item_layout, null);
            ImageView iconImage = (ImageView) vipCustomerView.findViewById(R.id
                .crm_option_item_logo);
            CustomerUtils.loadImage(iconImage, forwardUrl.imgUrl, getContext());
            TextView funDesc = (TextView) vipCustomerView.findViewById(R.id.crm_option_item_content);
            funDesc.setText(forwardUrl.title);
            //主要获取forwardUrl里面的信息
            TextView funType = (TextView) vipCustomerView.findViewById(R.id
                .crm_option_item_button);
            funType.setText(forwardUrl.contentRight);
            parent.addView(vipCustomerView, params);
            // The id is assigned after the item is added, giving every inflated item its own id
            // instead of the shared one from its layout.
            vipCustomerView.setId(CustomerUtils.nextSequenceId());
            // The log label prefers spiderFunctionName and falls back to the title when it is
            // empty. Both exposure and click logging use it.
            final String logContent;
            if (TextUtils.isEmpty(forwardUrl.spiderFunctionName)) {
                logContent = forwardUrl.title;
            } else {
                logContent = forwardUrl.spiderFunctionName;
            }
            if (flurry1 > -1) {
                mCustomerExposureUtil.trackExposure(vipCustomerView, flurry1, logContent);
            }
            View newIcon = vipCustomerView.findViewById(R.id.crm_new_icon);
            // The new badge follows the hot flag on every build, because items are freshly
            // inflated.
            if (forwardUrl.hot) {
                newIcon.setVisibility(View.VISIBLE);
            } else {
                newIcon.setVisibility(View.GONE);
            }
            setOnClickOptions(vipCustomerView, forwardUrl, flurry2, logContent);
        }
    }

    /**
     * On click, logs when flurryId is above -1, then navigates. An openMessageService value of "0"
     * first shows a non-cancellable prompt, and only its confirm button continues to the link.
     */
    private void setOnClickOptions(View viewInflate, final CrmMainPageInfo.ForwardUrl forwardUrl,
                                   final int flurryId, final String logContent) {
        viewInflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flurryId > -1) {
                    SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, flurryId, null, null,
                        logContent);
                }
                if ("0".equals(forwardUrl.openMessageService)) {
                    PromptDialog.builder(getContext()).setMessage(R.string.crm_main_page_open_sms_prompt)
                        .setCancelButton(R.string.crm_com_cancel, null).setEnsureButton(R.string
                        .crm_main_page_open_sms, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleImGroupKd(forwardUrl.forwardUrl);
                        }
                    }).setCanceledOnTouchOutside(false).setCancelable(false).show2();
                } else {
                    handleImGroupKd(forwardUrl.forwardUrl);
                }
            }
        });
    }

    /**
     * Bridge URLs are passed to a BridgePageHandler whose handler claims only the service sign
     * with the ShowIMGroupChatService component. That case opens the group chat with data's
     * groupId; anything else returns false. Non-bridge URLs open in a web page with the URL in the
     * "url" extra.
     */
    private void handleImGroupKd(String url) {
        if (WDBridgeUtil.isBridgeUrl(url, new String[]{})) {
            WDBridgeUtil.handleBridgeUrl(url, new BridgePageHandler(getContext(), new IBridgeHandler() {
                @Override
                public boolean handle(String signName, String componentName, JSONObject data) {
                    if ("service".equals(signName) && componentName.equals("ShowIMGroupChatService")) {
                        //获取到groupId
                        String groupId = data.getString("groupId");
                        jumpImGroup(groupId);
                        return true;
                    }
                    return false;
                }
            }));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            WDWebPageHelper.openWebPage(getContext(), bundle);
        }
    }

    /**
     * Opens the chat page with the group id parsed as a long and a chat type of 1.
     */
    private void jumpImGroup(String groupId) {
        IMPageIntent.imPage(getContext(), "CRMIMChatPage")
            .toPageIntent()
            .putExtra("key_to_userid", Long.valueOf(groupId))
            .putExtra("key_chat_type", 1)
            .open();
    }

    /**
     * Dispatches clicks from views registered with this fragment. Title and description ids share
     * a case, so either view triggers the same action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //微信群
            case R.id.crm_main_wx_group_title:
            case R.id.crm_main_wx_group_desc:
                // Writes false under the red-point preference key before opening the groups page.
                WDPreferenceUtils.saveBoolean(getContext(), "CRM_MAIN_RED_POINT", false);
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100402, null, null);
                Bundle bundle = new Bundle();
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMMyWXGroupsPage", bundle);
                break;
            //关注的客户
            case R.id.crm_main_attention_customer_title:
            case R.id.crm_main_attention_customer_desc:
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100403, null, null);
                bundle = new Bundle();
                // Each list page gets its own "type" string in the bundle, as sent by the code
                // below.
                bundle.putString("type", "17");
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMFollowCustomersPage", bundle);
                break;
            //星标客户
            case R.id.crm_main_star_customer_title:
            case R.id.crm_main_star_customer_desc:
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100404, null, null);
                bundle = new Bundle();
                bundle.putString("type", "9");
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMStarCustomersPage", bundle);
                break;
            //标签
            case R.id.crm_main_tag_title:
            case R.id.crm_main_tag_desc:
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100405, null, null);
                bundle = new Bundle();
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMCustomerLabelsPage", bundle);
                break;
            case R.id.crm_main_new_customer_count:
            case R.id.crm_main_new_customer:
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100393, null, null);
                bundle = new Bundle();
                bundle.putString("type", "15");
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMNewCustomersPage", bundle);
                break;
            case R.id.crm_main_turnround_customer:
            case R.id.crm_main_turnround_customer_count:
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100394, null, null);
                //进入到CRMReturningCustomersPage
                bundle = new Bundle();
                bundle.putString("type", "13");
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMReturningCustomersPage", bundle);
                break;
            case R.id.crm_main_loss_customer:
            case R.id.crm_main_loss_customer_count:
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100395, null, null);
                bundle = new Bundle();
                bundle.putString("type", "16");
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(), "CRMLossCustomersPage", bundle);
                break;
            case R.id.crm_main_forbid_customer:
            case R.id.crm_main_forbid_customer_desc:
                // These two entries open through KDRouter and send no click log.
                KDRouter.activity("CRMForbidCustomersPage").action(getContext());
                break;
            case R.id.crm_all_customer_header_title:
            case R.id.crm_all_customer_add_in_7:
                KDRouter.activity("CRMNewAllCustomersPage").action(getContext());
                break;
            case R.id.crm_customer_main_page_data:
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100384,
                    null,
                    null);
                bundle = new Bundle();
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getActivity(),
                    "CRMDataDetailPage",
                    bundle);
                break;
            case R.id.crm_main_wx_work_title:
            case R.id.crm_main_wx_work_title_desc:
                // Opens a fixed static web page for both work-group views.
                CustomerUtils.openUrl(getContext(), "https://static.example/gaia/44686/7649fe58.html");
                break;
            default:
                break;
        }
    }

    //处理相应的参数，然后请求等
    public void doHandleMessage(Intent intent) {
        if (intent != null) {
            if (intent.getBooleanExtra("editCustomerSuccess", false)) {
                requestMainData(true, false);
                CustomerUtils.logEvent(new Object[]{getClass(), "messageType", "star", "editCustomerSuccess",
                    "true", "CRMMainPage", "get"});
            } else if ("refreshVip".equals(intent.getAction())) {
                requestMainData(true, false);
            } else if ("CrmNewRepeatedPurchase".equals(intent.getAction())) {
                requestMainData(true, false);
            }
        }
    }

    //请求广告区域信息
    private void requestAdData() {
        final HashMap<String, Object> requestBody = new HashMap<>();
        requestBody.put("exhibitCode", "CRMMainPage");
        ApiExecManager.getInstance().asyncThorRequest("poseidon", "exhibit.spaceJson", "1.0", requestBody,
            new Callback.DefaultCommonCallback<CrmMainExhibitData>() {
                @Override
                public void onSuccess(CrmMainExhibitData data) {
                    // A missing body leaves the banner and sphere untouched. Only a present body
                    // with an empty slot hides that slot.
                    if (data == null || data.data == null) {
                        return;
                    }
                    // Each slot is null-checked separately, and a null list makes the updater hide
                    // that slot.
                    updateAdsBannerView(data.data.App_kehu_banner == null ? null : data.data.App_kehu_banner.dataList);
                    updateSphereView(data.data.App_kehu_sphere == null ? null : data.data.App_kehu_sphere.dataList);
                }

                @Override
                public void onFail(IRequestError requestError) {
                    // A failure only shows a toast; views keep their current state.
                    WDToastUtils.show(getContext(), R.string.crm_dynamic_get_type_failure);
                }
            });
    }

    //会员运营请求
    private void requestVipCard() {
        // The member guide request sends an empty body.
        final HashMap<String, Object> requestBody = new HashMap<>();
        ApiExecManager.getInstance().asyncThorRequest("promotion", "shopmember.seller.taskGuide", "1.0", requestBody,
            new Callback.DefaultCommonCallback<ShopMemberGuidInfo>() {
                @Override
                public void onSuccess(final ShopMemberGuidInfo data) {
                    final View guideView = mRootView.findViewById(R.id.vip_guide_card);
                    // A null response or showGuide false hides the guide card; otherwise both
                    // counts fill in and the button opens data.target.
                    if (data == null || !data.showGuide) {
                        guideView.setVisibility(View.GONE);
                        return;
                    }
                    guideView.setVisibility(View.VISIBLE);
                    ((TextView) mRootView.findViewById(R.id.vip_guide_deal_7_count)).setText(data.least7DayOrderCustomers);
                    ((TextView) mRootView.findViewById(R.id.vip_guide_reserve_count)).setText(data.memberCustomers);
                    mRootView.findViewById(R.id.vip_guide_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomerUtils.openUrl(getContext(), data.target);
                        }
                    });
                }

                @Override
                public void onFail(IRequestError requestError) {
                    WDToastUtils.show(getContext(), R.string.crm_dynamic_get_type_failure);
                }
            });
    }

    /**
     * Shows a floating image from the first item only; later items are ignored.
     */
    private void updateSphereView(final ArrayList<CrmMainExhibitData.AdDataItem> dataItem) {
        if (dataItem == null || dataItem.isEmpty()) {
            mSphereClose.setVisibility(View.GONE);
            mSphereImageView.setVisibility(View.GONE);
            return;
        }

        mSphereClose.setVisibility(View.VISIBLE);
        mSphereImageView.setVisibility(View.VISIBLE);

        SendStatisticsLog.sendExposureLog(LogModule.CUSTOMER,
                R.string.flurry_101915, null, null);
        CustomerUtils.loadImage(mSphereImageView, dataItem.get(0).renderImage, getContext());
        // Closing hides both views until the next ad load that returns sphere data.
        mSphereClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSphereClose.setVisibility(View.GONE);
                mSphereImageView.setVisibility(View.GONE);
            }
        });
        mSphereImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerUtils.openUrl(getContext(), dataItem.get(0).redirectUrl);
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER,
                        R.string.flurry_101916, null, null);
            }
        });
    }

    /**
     * Fills the ad banner, or hides it together with its background, end divider and indicator
     * when the list is null or empty.
     */
    private void updateAdsBannerView(ArrayList<CrmMainExhibitData.AdDataItem> dataItem) {
        final ArrayList<CrmMainExhibitData.AdDataItem> items = dataItem;
        final View backGround = mRootView.findViewById(R.id.background);
        final View dividerEnd = mRootView.findViewById(R.id.ad_banner_divider_end);
        if (items == null || items.isEmpty()) {
            mAdBannerView.setVisibility(View.GONE);
            mPagerIndicator.setVisibility(View.GONE);
            backGround.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            return;
        }

        mAdBannerView.setVisibility(View.VISIBLE);
        SendStatisticsLog.sendExposureLog(LogModule.CUSTOMER,
                R.string.flurry_101913, null, null);
        backGround.setVisibility(View.VISIBLE);
        dividerEnd.setVisibility(View.VISIBLE);
        // The adapter captures items. Each getView call inflates a fresh ImageView whose own click
        // opens the redirectUrl at that position.
        mAdBannerView.setAdapter(new BannerView.Adapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public View getView(LayoutInflater inflater, ViewGroup parent, View convertView, final int position) {
                ImageView imageView = (ImageView) inflater.inflate(R.layout.crm_ad_view_banner_item, mAdBannerView,
                        false);
                CustomerUtils.loadImage(imageView, items.get(position).renderImage, getContext());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomerUtils.openUrl(getContext(), items.get(position).redirectUrl);
                    }
                });
                return imageView;
            }
        });
        // The banner's item listener only logs; navigation comes from the image listener set in
        // getView.
        mAdBannerView.setOnItemClickListener(new BannerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_101914, null, null);
            }
        });
        // Pages advance every 5000 ms.
        mAdBannerView.setPagerDelayTime(5000);
        // The indicator is bound and shown only for two or more items. With one item it is not
        // made visible here.
        if (items.size() > 1) {
            mPagerIndicator.setBannerView(mAdBannerView);
            mPagerIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds an always-visible action view with search and help entries to the menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_page_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_item);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setActionView(R.layout.crm_main_menu_layout);
        menuItem.getActionView().findViewById(R.id.crm_main_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMSearchPage");
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100385, null, null);
            }
        });
        menuItem.getActionView().findViewById(R.id.crm_main_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens mHelpUrl, which stays null until the first main load succeeds.
                CustomerUtils.openUrl(getContext(), mHelpUrl);
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100642, null, null);

            }
        });
    }
}

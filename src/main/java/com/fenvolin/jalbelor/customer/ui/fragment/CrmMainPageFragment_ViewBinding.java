/*
 * Connects each view field of CrmMainPageFragment to a child of a root view by resource ID, and
 * later disconnects them. The constructor runs one lookup per field and assigns the result
 * straight onto the fragment; unbind sets the same fields back to null. The binder must be built
 * after the fragment's layout is inflated. unbind must be called before that layout is thrown
 * away, so the fragment keeps no references to old views; it can run only once per binder.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.BannerView;
import com.fenvolin.lib.design.widget.PagerIndicator;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CrmStatisticsDataView;
import com.fenvolin.jalbelor.customer.ui.view.CustomerImageView;
import com.fenvolin.jalbelor.customer.ui.view.FlipView;
import com.fenvolin.jalbelor.customer.ui.view.ScrollView;

/**
 * Implements butterknife's Unbinder, so callers can release the bindings through that interface
 * without knowing the fragment type.
 */
public class CrmMainPageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled; it stays set from construction until unbind, and null
   * afterwards means the bindings are already cleared.
   */
  private CrmMainPageFragment target;

  /**
   * source is the root of the inflated layout that is searched for every ID below. If one lookup
   * throws, the fields assigned before it stay set and the ones after it stay untouched.
   */
  public CrmMainPageFragment_ViewBinding(CrmMainPageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the ID is
    // missing under source or the view is not of the given class. A layout change that drops or
    // retypes an ID therefore fails here rather than later in the fragment.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.crm_main_root_scroll, "field 'mScrollView'", ScrollView.class);
    target.mCrmOverDataView = Utils.findRequiredViewAsType(source, R.id.crm_customer_main_page_data, "field 'mCrmOverDataView'", CrmStatisticsDataView.class);
    target.mPositionDesc1 = Utils.findRequiredViewAsType(source, R.id.position_1_customer_add_in_7, "field 'mPositionDesc1'", TextView.class);
    target.mCustomerTitlePosition1 = Utils.findRequiredViewAsType(source, R.id.position_1_customer_header_title, "field 'mCustomerTitlePosition1'", TextView.class);
    target.mCustomerTitlePosition2 = Utils.findRequiredViewAsType(source, R.id.crm_postion_2_customer_header_title, "field 'mCustomerTitlePosition2'", TextView.class);
    target.mPositionDesc2 = Utils.findRequiredViewAsType(source, R.id.crm_position_2_customer_add_in_7, "field 'mPositionDesc2'", TextView.class);
    target.mCustomerToolScroll1 = Utils.findRequiredViewAsType(source, R.id.crm_main_page_position_1_tools_scroll, "field 'mCustomerToolScroll1'", HorizontalScrollView.class);
    target.mCustomerToolScroll2 = Utils.findRequiredViewAsType(source, R.id.crm_main_page_position_2_tools_scroll, "field 'mCustomerToolScroll2'", HorizontalScrollView.class);
    target.mVipToolScroll = Utils.findRequiredViewAsType(source, R.id.crm_main_page_vip_tools_scroll, "field 'mVipToolScroll'", HorizontalScrollView.class);
    target.mReturnToolScroll = Utils.findRequiredViewAsType(source, R.id.crm_main_return_customer_tools_scroll, "field 'mReturnToolScroll'", HorizontalScrollView.class);
    target.mAllFlipView = Utils.findRequiredViewAsType(source, R.id.crm_main_all_flipview_layout, "field 'mAllFlipView'", FlipView.class);
    target.mWXGroupTitleView = Utils.findRequiredViewAsType(source, R.id.crm_main_wx_group_title, "field 'mWXGroupTitleView'", TextView.class);
    target.mWXGroupDescView = Utils.findRequiredViewAsType(source, R.id.crm_main_wx_group_desc, "field 'mWXGroupDescView'", TextView.class);
    target.mAttentionCustomerTitleView = Utils.findRequiredViewAsType(source, R.id.crm_main_attention_customer_title, "field 'mAttentionCustomerTitleView'", TextView.class);
    target.mAttentionCustomerDescView = Utils.findRequiredViewAsType(source, R.id.crm_main_attention_customer_desc, "field 'mAttentionCustomerDescView'", TextView.class);
    target.mStarCustomerTitleView = Utils.findRequiredViewAsType(source, R.id.crm_main_star_customer_title, "field 'mStarCustomerTitleView'", TextView.class);
    target.mStarCustomerDescView = Utils.findRequiredViewAsType(source, R.id.crm_main_star_customer_desc, "field 'mStarCustomerDescView'", TextView.class);
    target.mTagCustomerTitleView = Utils.findRequiredViewAsType(source, R.id.crm_main_tag_title, "field 'mTagCustomerTitleView'", TextView.class);
    target.mTagCustomerDescView = Utils.findRequiredViewAsType(source, R.id.crm_main_tag_desc, "field 'mTagCustomerDescView'", TextView.class);
    target.mCustomerImageView = Utils.findRequiredViewAsType(source, R.id.crm_main_ad_image, "field 'mCustomerImageView'", CustomerImageView.class);
    // findRequiredView returns a plain View and does no type check, because this field is declared
    // as View and only needs to be shown or hidden.
    target.mAdDividerWX = Utils.findRequiredView(source, R.id.crm_main_ad_divider_wx_group, "field 'mAdDividerWX'");
    // Root container typed as ViewGroup; a layout root of any ViewGroup subclass satisfies this
    // lookup.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.crm_main_page_root, "field 'mRootView'", ViewGroup.class);
    target.mOptionSuggest1 = Utils.findRequiredViewAsType(source, R.id.crm_main_page_option_1, "field 'mOptionSuggest1'", TextView.class);
    target.mOptionSuggest2 = Utils.findRequiredViewAsType(source, R.id.crm_main_page_option_2, "field 'mOptionSuggest2'", TextView.class);
    target.mVipHeaderTitle = Utils.findRequiredViewAsType(source, R.id.crm_vip_header_title, "field 'mVipHeaderTitle'", TextView.class);
    // Empty-state container for the VIP section, looked up as RelativeLayout, so the layout
    // element with this ID must be a RelativeLayout or a subclass of it.
    target.mVipEmpty = Utils.findRequiredViewAsType(source, R.id.crm_main_page_empty_vip, "field 'mVipEmpty'", RelativeLayout.class);
    target.mReturnImGroupHeaderTitle = Utils.findRequiredViewAsType(source, R.id.crm_return_customer_header_title, "field 'mReturnImGroupHeaderTitle'", TextView.class);
    target.mReturnImGroupAddIn7 = Utils.findRequiredViewAsType(source, R.id.crm_return_customer_add_in_7, "field 'mReturnImGroupAddIn7'", TextView.class);
    target.mReturnGroupActiveDescView = Utils.findRequiredViewAsType(source, R.id.crm_return_customer_active_desc, "field 'mReturnGroupActiveDescView'", TextView.class);
    target.mReturnGroupActiveCountView = Utils.findRequiredViewAsType(source, R.id.crm_return_customer_active_count, "field 'mReturnGroupActiveCountView'", TextView.class);
    target.mReturnImGroupDealDescView = Utils.findRequiredViewAsType(source, R.id.crm_return_customer_deal_desc, "field 'mReturnImGroupDealDescView'", TextView.class);
    target.mReturnImGroupDealCountView = Utils.findRequiredViewAsType(source, R.id.crm_return_customer_deal_count, "field 'mReturnImGroupDealCountView'", TextView.class);
    // Empty-state container for the return-customer section, also required to be a RelativeLayout.
    target.mReturnGroupEmpty = Utils.findRequiredViewAsType(source, R.id.crm_main_return_customer_empty, "field 'mReturnGroupEmpty'", RelativeLayout.class);
    target.itemGroupView = Utils.findRequiredViewAsType(source, R.id.crm_company_group_header_title, "field 'itemGroupView'", TextView.class);
    // Second untyped lookup, like the WeChat-group divider above; any View type in the layout is
    // accepted.
    target.mItemGroupDivider = Utils.findRequiredView(source, R.id.crm_main_company_group_divider_ad, "field 'mItemGroupDivider'");
    target.mForbidCustomerView = Utils.findRequiredViewAsType(source, R.id.crm_main_forbid_customer, "field 'mForbidCustomerView'", TextView.class);
    target.mForbidCustomerViewDesc = Utils.findRequiredViewAsType(source, R.id.crm_main_forbid_customer_desc, "field 'mForbidCustomerViewDesc'", TextView.class);
    // The banner and its page indicator come from the shared design widget library; both must be
    // present in the same layout.
    target.mAdBannerView = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'mAdBannerView'", BannerView.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.ad_banner_indicator, "field 'mPagerIndicator'", PagerIndicator.class);
    target.mSphereClose = Utils.findRequiredViewAsType(source, R.id.crm_sphere_close, "field 'mSphereClose'", ImageView.class);
    target.mSphereImageView = Utils.findRequiredViewAsType(source, R.id.crm_sphere_imageView, "field 'mSphereImageView'", ImageView.class);
  }

  /**
   * Clears every field the constructor set. The first call nulls target before touching the
   * fields, so any later call finds null and throws IllegalStateException instead of silently
   * doing nothing.
   */
  @Override
  public void unbind() {
    // Read into a local first, so the field can be cleared right away while the fields below are
    // still reached through the local.
    CrmMainPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's list field for field. A field added there but not
    // here would keep its view alive after unbind.
    target.mScrollView = null;
    target.mCrmOverDataView = null;
    target.mPositionDesc1 = null;
    target.mCustomerTitlePosition1 = null;
    target.mCustomerTitlePosition2 = null;
    target.mPositionDesc2 = null;
    target.mCustomerToolScroll1 = null;
    target.mCustomerToolScroll2 = null;
    target.mVipToolScroll = null;
    target.mReturnToolScroll = null;
    target.mAllFlipView = null;
    target.mWXGroupTitleView = null;
    target.mWXGroupDescView = null;
    target.mAttentionCustomerTitleView = null;
    target.mAttentionCustomerDescView = null;
    target.mStarCustomerTitleView = null;
    target.mStarCustomerDescView = null;
    target.mTagCustomerTitleView = null;
    target.mTagCustomerDescView = null;
    target.mCustomerImageView = null;
    target.mAdDividerWX = null;
    target.mRootView = null;
    target.mOptionSuggest1 = null;
    target.mOptionSuggest2 = null;
    target.mVipHeaderTitle = null;
    target.mVipEmpty = null;
    target.mReturnImGroupHeaderTitle = null;
    target.mReturnImGroupAddIn7 = null;
    target.mReturnGroupActiveDescView = null;
    target.mReturnGroupActiveCountView = null;
    target.mReturnImGroupDealDescView = null;
    target.mReturnImGroupDealCountView = null;
    target.mReturnGroupEmpty = null;
    target.itemGroupView = null;
    target.mItemGroupDivider = null;
    target.mForbidCustomerView = null;
    target.mForbidCustomerViewDesc = null;
    target.mAdBannerView = null;
    target.mPagerIndicator = null;
    target.mSphereClose = null;
    target.mSphereImageView = null;
  }
}

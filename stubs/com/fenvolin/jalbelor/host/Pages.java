package com.fenvolin.jalbelor.host;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's page table: each page alias the plug-in names, to the class that shows it.
 * Aliases of pages outside the plug-in open the plain HostPageActivity. A screen reached only through
 * a server link is named by its class name; a fragment the host embeds opens in HostMainPageActivity.
 */
public class Pages {

    private static final String HOST = HostPageActivity.class.getName();
    private static final Map<String, String> table = new HashMap<>();

    static {
        // pages outside the plug-in
        for (String alias : new String[]{"CRMIMChatPage", "CRMGroupChatPage", "SUChatPage", "SUMessagePage",
                "NCMAINPage", "BOHomePage", "IMBuyerInfoPage", "SMShopTagsListPage", "webView", "SharePage",
                "ALScanImagePage", "ALScanMultiMediaPage", "OrderInfoPage", "CRMForbidCustomersPage", "CRMGoodsListPage", "CouponCreatePage",
                "SMSGroupChosenPage", "CRMShopMemberPage", "PayEntryPage", "SMEditContentPage"}) {
            table.put(alias, HOST);
        }
        // pages of the plug-in
        table.put("CRMMainPage", HostMainPageActivity.class.getName());
        table.put("CRMEditInfoPage", "com.fenvolin.jalbelor.customer.ui.activity.editcustomerinfo.EditCustomerInfoActivity");
        table.put("CRMEditTagPage", "com.fenvolin.jalbelor.customer.ui.activity.EditCustomerTagActitvity");
        table.put("CRMVipPage", "com.fenvolin.jalbelor.customer.ui.activity.VipListActivity");
        table.put("CRMVipCustomersPage", "com.fenvolin.jalbelor.customer.ui.activity.VipCustomersActivity");
        table.put("CRMCustomerLabelsPage", "com.fenvolin.jalbelor.customer.ui.activity.CrmTagListActivity");
        table.put("CRMTagCustomersPage", "com.fenvolin.jalbelor.customer.ui.activity.TagCustomersListActivity");
        table.put("CRMLabelEditPage", "com.fenvolin.jalbelor.customer.ui.activity.editlabel.EditLabelActivity");
        table.put("CRMBehaviourListPage", "com.fenvolin.jalbelor.customer.ui.activity.CustomerBehaviourListActivity");
        table.put("CRMStarCustomersPage", "com.fenvolin.jalbelor.customer.ui.activity.customerlist.common.CustomerCommonListActivity");
        table.put("CRMFollowCustomersPage", "com.fenvolin.jalbelor.customer.ui.activity.customerlist.common.CustomerCommonListActivity");
        table.put("CRMMemberCustomersPage", "com.fenvolin.jalbelor.customer.ui.activity.customerlist.common.CustomerCommonListActivity");
        table.put("CRMPotentialCustomersPage", "com.fenvolin.jalbelor.customer.ui.activity.customerlist.general.CustomerListGeneralActivity");
        table.put("CRMNewCustomersPage", "com.fenvolin.jalbelor.customer.ui.activity.customerlist.general.CustomerListGeneralActivity");
        table.put("CRMReturningCustomersPage", "com.fenvolin.jalbelor.customer.ui.activity.customerlist.general.CustomerListGeneralActivity");
        table.put("CRMLossCustomersPage", "com.fenvolin.jalbelor.customer.ui.activity.customerlist.general.CustomerListGeneralActivity");
        table.put("CRMAllCustomersPage", "com.fenvolin.jalbelor.customer.ui.activity.TransactionCustomersListActivity");
        table.put("CRMNewAllCustomersPage", "com.fenvolin.jalbelor.customer.ui.activity.AllCustomerListActivity");
        table.put("CRMSearchPage", "com.fenvolin.jalbelor.customer.ui.activity.CrmSearchActivity");
        table.put("CRMDataDetailPage", "com.fenvolin.jalbelor.customer.ui.activity.CustomerDataDetailActivity");
        table.put("CRMMyWXGroupsPage", "com.fenvolin.jalbelor.customer.ui.activity.CustomerWXManagerActivity");
        table.put("CRMSendCouponPage", "com.fenvolin.jalbelor.customer.ui.activity.SendCouponActivity");
        table.put("SMSSendPage", "com.fenvolin.jalbelor.customer.ui.activity.crmsmsedit.CrmEditBatchSMSActivity");
        table.put("CRMVipGradePage", "com.fenvolin.jalbelor.customer.ui.activity.vipgrade.CustomerVipGradeActivity");
        table.put("CRMTLRemarkInfoPage", "com.fenvolin.jalbelor.customer.ui.activity.remarkinfo.CustomerRemarkInfoActivity");
        table.put("CRMTLRemarkEditPage", "com.fenvolin.jalbelor.customer.ui.activity.editremark.CustomerEditRemarksActivity");
        table.put("CRMOrderCommentPage", "com.fenvolin.jalbelor.customer.ui.activity.CrmOrderCommentActivity");
        table.put("CRMSingleItemEvaluatePage", "com.fenvolin.jalbelor.customer.ui.activity.CrmSingleItemEvaluateActivity");
        table.put("CrmSendInviteGoodsPage", "com.fenvolin.jalbelor.customer.ui.activity.CrmInviteWriteExperienceActivity");
        table.put("NeedAuditingPage", "com.fenvolin.jalbelor.customer.ui.activity.AuditedRegularCustomerSayActivity");
        table.put("CRMSelectReturnCustomerPage", "com.fenvolin.jalbelor.customer.ui.activity.SelectRegularCustomersActivity");
        table.put("SelectReturnGuestSayPage", "com.fenvolin.jalbelor.customer.ui.activity.crmselectregularsay.CrmSelectRegularSayActivity");
        table.put("ReturnGuestSay", "com.fenvolin.jalbelor.customer.ui.activity.RegularCustomerSayActivity");
        table.put("CRMForbidSettingPage", "com.fenvolin.jalbelor.customer.ui.activity.ForbidSettingActivity");
        table.put("CRMLabelAddCustomersPage", "com.fenvolin.jalbelor.customer.ui.activity.AddCustomersListActivity");
        table.put("CRMExclusiveCoupon", "com.fenvolin.jalbelor.customer.ui.activity.SendExclusiveCouponsActivity");
        table.put("CRMSelectSendCouponTargetPage", "com.fenvolin.jalbelor.customer.ui.activity.SelectSendCouponTargetActivity");
        table.put("SMSPurchasePage", "com.fenvolin.jalbelor.customer.ui.activity.CrmBuyBatchSMSActivity");
        table.put("CRMRecentImportantPage", "com.fenvolin.jalbelor.customer.ui.activity.CrmWorthAttentionActivity");
        table.put("CRMRecentImportantDetailPage", "com.fenvolin.jalbelor.customer.ui.activity.crmworthattention.CrmWorthAttentionDetailActivity");
        table.put("CRMRecentImportantUsersPage", "com.fenvolin.jalbelor.customer.ui.activity.CrmWorthAttentionUsersActivity");
        table.put("CRMFollowedItemsPage", "com.fenvolin.jalbelor.customer.ui.activity.CrmPotentialAttentionGoodsActivity");
        table.put("CRMWXGroupDetailPage", "com.fenvolin.jalbelor.customer.ui.activity.CrmWXGroupDetailActivity");
        table.put("CRMRepurchaseReminderContentPage", "com.fenvolin.jalbelor.customer.ui.activity.CrmRemindContent");
        table.put("CRMSetFreePostagePage", "com.fenvolin.jalbelor.customer.ui.activity.SetFreePostageActivity");
        table.put("CRMTodoTaskPage", "com.fenvolin.jalbelor.customer.ui.activity.TodoTaskActivity");
        table.put("CRMHistoryTaskPage", "com.fenvolin.jalbelor.customer.ui.activity.HistoryTaskActivity");
        table.put("CRMSetFreePostageSuccessPage", "com.fenvolin.jalbelor.customer.ui.activity.SetFreePostageSuccessActivity");
        table.put("CRMDetailInfoPage", "com.fenvolin.jalbelor.customer.ui.activity.customerinfo.CustomerInfoActivity");
    }

    /** The class of the page an alias names, or null when the alias is unknown or its class is not built. */
    public static Class<?> pageClass(String alias) {
        String name = table.containsKey(alias) ? table.get(alias) : alias;
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The intent that opens a page with its extras; null when the page's class is not there. */
    public static Intent intent(Context context, String alias, Bundle extras) {
        Class<?> page = pageClass(alias);
        if (page == null) {
            return null;
        }
        Intent intent = new Intent(context, page).putExtra(HostPageActivity.ALIAS, alias);
        if (androidx.fragment.app.Fragment.class.isAssignableFrom(page)) {
            // a fragment of the plug-in that the host embeds: shown in the host's container page
            intent.setClass(context, HostMainPageActivity.class).putExtra(HostMainPageActivity.FRAGMENT, page.getName());
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}

/*
 * Base for activities that load a task list and react to bridge URLs from web content. Subclasses
 * supply loadData, which onReload calls. handleUrl decodes a URL and, when it is a bridge URL,
 * routes two service methods to local actions. One shows a dialog leading to the member settings
 * page. The other opens the shop note editor through the boostbus service. As the share listener,
 * shareTo checks that the target app is present, builds a ShareInfo from the shop's logo and a
 * member-rights link, and hands it to the share service.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvolin.android.lib.wdutils.WDAppUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.constants.ApiConstants;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.share.ShareInfo;
import com.fenvolin.jalbelor.share.ShareType;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.ui.view.ShareDialog;
import com.fenvolin.jalbelor.share.ui.view.SharePanel;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.wx.api.IWXSdkService;
import com.qualator.framework.Framework;

import com.alibaba.fastjson.JSONObject;

public abstract class AbstractTaskActivity extends BaseCompatActivity implements SharePanel.OnShareListener {

    /**
     * Created lazily by the first showUnopenVipDialog call and kept for the activity's life.
     * shareTo dismisses it only when it exists.
     */
    private ShareDialog shareDialog;
    /**
     * Set to true whenever a web page or bridge action is started here, so subclasses can tell
     * that the user left for web content.
     */
    protected boolean webPageOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReload() {
        loadData();
    }

    /**
     * 载入数据
     */
    protected abstract void loadData();

    /**
     * The share dialog is registered with this activity as its listener, so a pick ends in
     * shareTo.
     */
    private void showUnopenVipDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.addShareTypes(new ShareType[]{ShareType.TYPE_WXGROUP, ShareType.TYPE_WX, ShareType.TYPE_QZONE, ShareType.TYPE_QQ, ShareType.TYPE_WEIBO, ShareType.TYPE_OTHERS});
            shareDialog.setOnShareListener(this);
        }
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
        builder.setMessage(getString(R.string.crm_custom_todo_list_unopen_vip));
        builder.setPositiveButton(getString(R.string.crm_custom_todo_list_goto),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The URL comes from remote config under the keys h5, url, member_setting,
                        // and ApiConstants supplies it when that is empty or missing.
                        String url = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"h5", "url", "member_setting"});
                        if (TextUtils.isEmpty(url)) {
                            url = ApiConstants.getMemberSettingUrl();
                        }
                        webPageOpened = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        WDWebPageHelper.openWebPage(AbstractTaskActivity.this, bundle);
                    }
                });
        builder.setNegativeButton(getString(R.string.crm_com_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        TextAlertDialog dialog = (TextAlertDialog) (Object) builder.create();
        dialog.show();
    }

    protected void handleUrl(String url) {
        // Set before the bridge check, so even a URL that is not a bridge URL marks a web page as
        // opened.
        webPageOpened = true;
        // The URL is decoded first because the bridge check and dispatch work on the decoded form.
        String wdUrl = WDHttpUtils.urlDecode(url);
        if (WDBridgeUtil.isBridgeUrl(wdUrl)) {
            BridgePageHandler handler = new BridgePageHandler(AbstractTaskActivity.this, new IBridgeHandler() {
                @Override
                public boolean handle(String module, String method, JSONObject data) {
                    if ("service".equals(module)) {
                        if (method.equals("todoShareRightService")) {
                            showUnopenVipDialog();
                            return true;
                        } else if (method.equals("updateShopNote")) {
                            openShopNoteEditor();
                            return true;
                        }
                    }
                    return false;
                }
            });
            WDBridgeUtil.handleBridgeUrl(wdUrl, handler);
        }
    }

    private void openShopNoteEditor() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "notify");
        IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
        // The editor opens as the boostbus page "SMEditContentPage", with "from" set to "notify".
        boostbusService.openPage(AbstractTaskActivity.this, "SMEditContentPage", bundle);
    }

    @Override
    public void shareTo(ShareType shareType) {
        // If the target app is missing, checkShareAvailable has already shown a toast, and nothing
        // else happens.
        if (checkShareAvailable(shareType)) {
            ShareInfo shareInfo = new ShareInfo();
            IShopManagerService shopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
            ShopInfo shopInfo = shopManagerService.getShopInfo();
            // Without shop info there is no logo to share, so the user is told and the dialog is
            // closed.
            if (shopInfo == null) {
                WDToastUtils.show(Framework.appContext(), R.string.crm_share_info_incomplete);
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                return;
            }
            shareInfo.title = getString(R.string.crm_custom_todo_list_share_title);
            shareInfo.desc = getString(R.string.crm_custom_todo_list_share_desc);
            shareInfo.imageUrl = shopInfo.getLogo();
            shareInfo.ifr = "membercard_todolist";
            String url = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"h5", "url", "member_rights"});
            if (TextUtils.isEmpty(url)) {
                url = ApiConstants.getMemberRightsUrl();
            }
            // The shop id from account storage is appended as the shopid parameter. An empty
            // string is used when none is stored.
            url = WDHttpUtils.appendUrlParam(url,
                    "shopid",
                    SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                            .getString("sp_key_unit_account_shopId", ""));
            shareInfo.jumpUrl = url;
            IShareService service = (IShareService) Framework.service("share_service");
            service.share(this, shareType, shareInfo);
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            // The loading indicator is shown only after the share request is handed off and the
            // dialog is closed.
            showLoading();
        }
    }

    private boolean checkShareAvailable(ShareType type) {
        // Both WX share types need the wx_service to report its app as installed. The other branch
        // checks the installed package "com.sina.weibo". Every other type always passes.
        if (type == ShareType.TYPE_WXGROUP || type == ShareType.TYPE_WX) {
            IWXSdkService service = (IWXSdkService) Framework.service("wx_service");
            if (!service.isInstalled()) {
                WDToastUtils.show(Framework.appContext(), com.fenvolin.jalbelor.R.string.sm_warn_no_found_weixin);
                return false;
            }

        } else if (type == ShareType.TYPE_WEIBO) {
            Context context = Framework.appContext();
            if (!WDAppUtils.isApllicationInstalled(context, "com.sina.weibo")) {
                WDToastUtils.show(context, com.fenvolin.jalbelor.R.string.WDSTR_WARN_WEIBO_NO_INSTALLED);
                return false;
            }
        }
        return true;
    }
}

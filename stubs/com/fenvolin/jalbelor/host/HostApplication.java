package com.fenvolin.jalbelor.host;

import android.app.Application;
import android.content.Context;

import com.fenvolin.jalbelor.base.jump.IJumpParser;
import com.fenvolin.jalbelor.base.jump.JumpInfo;
import com.fenvolin.jalbelor.base.jump.JumpParamsException;
import com.fenvolin.jalbelor.customer.ContractManifest;
import com.fenvolin.jalbelor.customer.application.CustomerApp;
import com.fenvolin.jalbelor.host.backend.Backend;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractManifest;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host app: it sets up the Framework and its services, loads the backend's seed
 * records, keeps the seller's account
 * (logged in with a shop, unless the system property host.login is "false"), creates the plug-in's
 * CustomerApp and hands pushes and links to the registered jump parsers.
 */
public class HostApplication extends Application {

    private final List<IJumpParser> jumpParsers = new ArrayList<>();
    private final List<IContractManifest> contractManifests = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Framework.init(this);
        Framework.registerService("boostbus_service", new Boostbus());
        Framework.registerService("image_service", new GlideImageService());
        Framework.registerService("share_service", new HostShareService());
        Framework.registerService("scancode_service", new ZxingScancodeService());
        Framework.registerService("wx_service", (com.fenvolin.jalbelor.wx.api.IWXSdkService)
                () -> com.fenvolin.android.lib.wdutils.WDAppUtils.isApllicationInstalled(this, "com.tencent.mm"));
        Framework.registerService("unitAccount_service", (com.fenvolin.jalbelor.account.api.IUnitAccountService)
                () -> getSharedPreferences("ACCOUNT", Context.MODE_PRIVATE).getString("sp_key_unit_account_shopId", ""));
        Framework.registerService("ShopManagerService", (IShopManagerService) () -> "true".equals(System.getProperty("host.chainStore")));
        Backend.reset();
        getSharedPreferences("ACCOUNT", Context.MODE_PRIVATE).edit()
                .putBoolean("sp_key_unit_account_isLogin", !"false".equals(System.getProperty("host.login")))
                .putString("sp_key_unit_account_shopId", System.getProperty("host.shopId", "1688"))
                .putString("sp_key_unit_account_wduss", "wduss-local")
                .apply();
        // the host's remote config: the web pages it names for the plug-in
        getSharedPreferences("AppConfig", Context.MODE_PRIVATE).edit()
                .putString("h5/url/say_9tuhaibao", "https://h5.shop.example/say/picture?shopId=" + System.getProperty("host.shopId", "1688"))
                .putString("h5/url/coupons_list", "https://h5.shop.example/coupon/list?shopId=" + System.getProperty("host.shopId", "1688"))
                .apply();
        jumpParsers.add(new CustomerApp());
        contractManifests.add(new ContractManifest(new ContractInternal()));
    }

    /** The sign of an MVP contract from the registered manifests; null when none has it. */
    public IContractSign getSign(String contractName) {
        for (IContractManifest manifest : contractManifests) {
            IContractSign sign = manifest.getSign(contractName);
            if (sign != null) {
                return sign;
            }
        }
        return null;
    }

    /** The page the first parser that knows it makes of a push; null when none does. */
    public JumpInfo parsePush(String pushId, Map<String, String> data) throws JumpParamsException {
        for (IJumpParser parser : jumpParsers) {
            JumpInfo info = parser.parsePushData(pushId, data);
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    /** The page the first parser that knows it makes of a link; null when none does. */
    public JumpInfo parseLink(int fromType, Map<String, String> data) throws JumpParamsException {
        for (IJumpParser parser : jumpParsers) {
            JumpInfo info = parser.parseLinkerData(fromType, data);
            if (info != null) {
                return info;
            }
        }
        return null;
    }
}

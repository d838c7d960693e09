/*
 * Lets the merchant set the order amount above which postage is free, and whether remote areas are
 * excluded from that rule. onCreate fills the price field and the checkbox from the cached
 * ShopInfo, then adds a watcher that trims the typed price. A click on the commit button reaches
 * submitPostage through the generated binding. submitPostage sends an encrypted request. On
 * success it tells the "CRMTodoTaskPage" page to update its history, refreshes the shop info,
 * opens the success page and closes this screen. On failure it shows a toast.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.constants.ApiConstants;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.network.parser.ResultValue;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

public class SetFreePostageActivity extends BaseCompatActivity {

    @BindView(R.id.crm_set_free_postage_value)
    EditText postageValue;

    @BindView(R.id.crm_set_free_postage_buy_checkbox)
    CheckBox checkBox;

    /**
     * Holds the submitted text so the success callback can pass it to the success page as "price".
     */
    private String freePostagePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //从本地获取freePostage价格并设置
        IShopManagerService shopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
        ShopInfo shopInfo = shopManagerService.getShopInfo();
        // Both stay null when no ShopInfo is cached, which leaves the field empty and the checkbox
        // unchecked.
        String postage = null;
        String remotePostage = null;
        if (shopInfo != null) {
            postage = shopInfo.getFree_postage_price();
            remotePostage = shopInfo.getRemote_free_postage();
        }

        if (!TextUtils.isEmpty(postage)) {
            try {
                // A stored price that parses to zero, such as "0" or "0.00", is shown as an empty
                // field rather than as a number.
                float price = Float.parseFloat(postage);
                if (Float.compare(price, 0) == 0) {
                    postageValue.setText("");
                } else {
                    postageValue.setText(postage);
                }
            } catch (NumberFormatException nfe) {
                WDBusinessUtils.dealWithException(nfe);
                nfe.printStackTrace();
            }
        }

        // The box is checked only when the stored remote flag is exactly "0", which matches the
        // value submitPostage sends for a checked box.
        if (!TextUtils.isEmpty(remotePostage) && "0".equals(remotePostage)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        postageValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int dotIndex = str.indexOf('.');
                // Limits the price to two decimal places. For "1.234" the dot is at 1 and 5 - 1 -
                // 1 = 3 digits follow it, so index 4 is deleted, giving "1.23". Editing the
                // Editable here runs the watcher again on the shortened text.
                if (dotIndex >= 0) {
                    if (str.length() - dotIndex - 1 > 2) {
                        s.delete(dotIndex + 3, dotIndex + 4);
                    }
                    // A leading dot is removed, so ".5" becomes "5".
                    if (dotIndex == 0 && s.length() > 0) {
                        s.delete(0, 1);
                    }
                }
            }
        });
    }

    @OnClick(R.id.crm_set_free_postage_commit)
    void postageCommit() {
        submitPostage();
    }

    private void submitPostage() {
        String postage = postageValue.getText().toString().trim();
        freePostagePrice = postage; //save free postage value
        // Blank or whitespace-only input only shows a toast and sends no request.
        if(TextUtils.isEmpty(freePostagePrice)) {
            WDToastUtils.show(this, R.string.crm_set_postage_empty);
        } else {
            boolean isChecked = checkBox.isChecked();
            Map<String,String> paramsMap = new HashMap<String,String>();
            // The shop id from account storage is sent as userID. Missing values are sent as empty
            // strings.
            paramsMap.put("userID", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId",""));
            paramsMap.put("wduss", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_wduss",""));
            paramsMap.put("free_postage_price", freePostagePrice);
            // The checkbox maps to "0" when checked and "1" when unchecked, the reverse of what a
            // boolean reading would suggest.
            if (isChecked) {
                paramsMap.put("remote_free_postage", "0");
            } else {
                paramsMap.put("remote_free_postage", "1");
            }
            paramsMap.put("type","1");

            String url = ApiUrl.createUrl(ApiConstants.FREE_POSTAGE_URL);
            // Every path of the callback below calls hideLoading, so the loading state opened here
            // is always closed.
            showLoading();
            ApiExecManager.getInstance().asyncEncryptRequest(url, paramsMap, new Callback.DefaultCommonCallback<ResultValue>() {
                @Override
                public void onSuccess(ResultValue value) {
                    super.onSuccess(value);
                    //通知待办页更新历史
                    String[] pageNameList = new String[1];
                    pageNameList[0] = "CRMTodoTaskPage";
                    Intent intent = new Intent();
                    intent.putExtra("updateFreePostageHistory", true);
                    ((IBoostbusService)Framework.service("boostbus_service")).sendMessageToPage(pageNameList, intent);

                    hideLoading();
                    Bundle bundle = new Bundle();
                    bundle.putString("price", freePostagePrice);

                    //更新shopinfo
                    IShopManagerService shopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
                    // Asks for fresh shop info so the new price replaces the cached one that
                    // onCreate reads.
                    shopManagerService.updateShopInfo();

                    ((IBoostbusService) Framework.service("boostbus_service")).openPage(SetFreePostageActivity.this, "CRMSetFreePostageSuccessPage", bundle);
                    // Finishing after opening the success page means that going back skips this
                    // form.
                    finish();
                }

                @Override
                public void onFail(IRequestError error) {
                    super.onFail(error);
                    hideLoading();
                    String errorMsg = error.getErrorMsg();
                    // Falls back to a generic network-error string when the server gives no
                    // message.
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = getString(R.string.crm_custom_search_net_error);
                    }
                    showToast(errorMsg);
                }
            });
        }
    }
}

/*
 * Lets the user switch two per-buyer settings, a chat block and a purchase ban, for the buyer
 * whose id arrives in the buyerId intent extra. onCreate stores the id and starts the main
 * request. handleMainSuccessResponse sets each button's selected state from the returned status
 * and sets its click listener. A click logs the event, shows loading and sends an update request.
 * Only a successful update flips the button and notifies three other pages through sendMessage; a
 * failure just hides the loading.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmForbidSettingInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.BaseCrmSinglePageActivity;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

public class ForbidJaSettingActivity extends BaseCrmSinglePageActivity<CrmForbidSettingInfo> {

    @BindView(R.id.crm_setting_block_chat_btn)
    Button mBlockChatBtn;
    @BindView(R.id.crm_setting_prohibit_purchase_btn)
    Button mProhibitPurchaseBtn;
    private String mBuyerId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOriginalTitle(R.string.crm_forbid_setting_title);
        // Stays null when the extra is absent; the null is then put into every request map as the
        // buyerId value.
        mBuyerId = getIntent().getStringExtra("buyerId");
        requestMainData(true, true);
    }

    @Override
    protected void initResourceRefs() {

    }

    @Override
    protected void initUrlThor() {
        mUrlName = "forbidcustomer.queryForbidStatus";
    }

    @Override
    protected void handleMainSuccessResponse(CrmForbidSettingInfo response) {
        // Status 1 means selected; any other value leaves the button unselected. forbid_im must be
        // non-null, or this line throws.
        mBlockChatBtn.setSelected(response.forbid_im.status == 1);
        // setOnClickListener replaces any earlier listener, so a repeated response does not stack
        // handlers.
        mBlockChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = mBlockChatBtn.isSelected();
                // A selected button logs "on" and sends "0"; an unselected one logs "off" and
                // sends "1".
                if (selected) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050629, mBuyerId, null, new String[]{"on"});
                } else {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050629, mBuyerId, null, new String[]{"off"});
                }
                showLoading();
                // The flag comes from the current state, and the button itself only flips when the
                // request succeeds.
                requestBlockChat(selected ? "0" : "1");
            }
        });
        // Uses the same status-1 rule as the chat button, read from forbid_buyer_item.
        mProhibitPurchaseBtn.setSelected(response.forbid_buyer_item.status == 1);
        mProhibitPurchaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a generic click event without a buyer id, then a second event with the
                // buyer id and the on/off state.
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050627, null, null, new String[0]);
                showLoading();
                boolean selected = mProhibitPurchaseBtn.isSelected();
                if (selected) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050628, mBuyerId, null, new String[]{"on"});
                } else {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050628, mBuyerId, null, new String[]{"off"});
                }
                // A selected button sends "0" and an unselected one sends "1", as for the chat
                // block.
                requestProhibitPurchase(selected ? "0" : "1");
            }
        });
    }


    /**
     * 屏蔽聊天请求
     */
    public void requestBlockChat(String imFlag) {
        // Sends buyerId and imFlag to the chat update method. The callback runs hideLoading on
        // both success and failure, so the loading shown by the click is always closed.
        HashMap <String, String> map = new HashMap <String, String>();
        map.put("buyerId", mBuyerId);
        map.put("imFlag", imFlag);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "forbidcustomer.updateForbidImData", "1.0", map, new Callback.DefaultCommonCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideLoading();
                // Inverts the local state instead of requesting the status again, which assumes
                // the server applied exactly the requested flag.
                mBlockChatBtn.setSelected(!mBlockChatBtn.isSelected());
                sendMessage();
            }

            @Override
            public void onFail(IRequestError error) {
                // On failure the button keeps its old state, so it still shows the last known
                // setting.
                hideLoading();
            }
        });
    }

    /**
     * 禁止购买请求
     */
    public void requestProhibitPurchase(String buyerItemFlag) {
        // Sends buyerId and buyerItemFlag to the purchase-ban update method, with the same loading
        // and success handling as requestBlockChat.
        HashMap <String, String> map = new HashMap <String, String>();
        map.put("buyerId", mBuyerId);
        map.put("buyerItemFlag", buyerItemFlag);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "forbidcustomer.updateForbidData", "1.0", map, new Callback.DefaultCommonCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                hideLoading();
                // Flips the local selected state only after the server accepts the change.
                mProhibitPurchaseBtn.setSelected(!mProhibitPurchaseBtn.isSelected());
                sendMessage();
            }

            @Override
            public void onFail(IRequestError error) {
                hideLoading();
            }
        });
    }

    @Override
    protected Map<String, String> constructParams() {
        // The buyer id is the only parameter of the main status query.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("buyerId", mBuyerId);
        return data;
    }

    /**
     * Sends an intent carrying forbid=true to the three named pages, using the service registered
     * as "boostbus_service". This lets those pages learn that a setting changed.
     */
    private void sendMessage(){
        String[] arr = {"CRMDetailInfoPage", "CRMForbidSettingPage", "IMBuyerInfoPage"};
        Intent intent = new Intent();
        intent.putExtra("forbid", true);
        ((IBoostbusService) Framework.service("boostbus_service")).sendMessageToPage(arr, intent);
    }
}

/*
 * Talks to the shopmember service for one member's VIP grade page. The inherited main-data load
 * fetches the detail, and two update calls change the member level or the blacklist status. Both
 * updates read buyer_id from the viewer and, on success, broadcast a refreshVip message so other
 * CRM pages reload. A level change is patched locally through the viewer's refreshMemberLevel,
 * while a status change triggers a full reload through requestMainData. Failures are logged and
 * handed back to the viewer as toasts.
 */
package com.fenvolin.jalbelor.customer.pages.vipgrade;

import android.content.Intent;

import contract.CrmEditBatchSMSPresenterContract;

import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.customer.model.CustomerVipDetail;
import com.fenvolin.jalbelor.customer.pages.base.pageSingle.BaseCrmPageSinglePresenter;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述: 会员等级详情页
 *
 */
public class CustomerVipGradePresenter extends BaseCrmPageSinglePresenter<CustomerVipGradeViewer, CustomerVipDetail> implements CrmEditBatchSMSPresenterContract {


    @Override
    protected void initUrlThor() {
        mUrlScope = "shopmember";
        mUrlName = "crm.getCrmUserLevel";
    }


    public void requestSetLevel(final int level) {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("buyer_id", getViewer().getBuyerId());
        reqParams.put("member_level", String.valueOf(level));

        ApiExecManager.getInstance().asyncThorRequest("shopmember", "crm.updateMemberUserLevelInfo", "1.0", reqParams, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The viewer shows loading before calling this, so both callbacks hide it.
                hideLoading();
                // The result string is passed along, but the new level is taken from the tapped
                // item.
                getViewer().refreshMemberLevel(result);
                //发送消息，刷新其他页面
                sendMessage();
            }

            @Override
            public void onFail(IRequestError error) {
                CustomerHelper.logError(this.getClass(), "errorMessage", error.getErrorMsg(), "url", "crm.updateMemberUserLevelInfo");
                hideLoading();
                getViewer().showLevelError(error);
            }
        });
    }


    public void requestSetUserBlack(String status) {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("buyer_id", getViewer().getBuyerId());
        reqParams.put("member_user_status", status);

        ApiExecManager.getInstance().asyncThorRequest("shopmember", "crm.updateMemberUserStatus", "1.0", reqParams, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Status affects the footer button and every row, so the whole detail is fetched
                // again instead of patched.
                requestMainData();
                sendMessage();
            }

            @Override
            public void onFail(IRequestError error) {
                CustomerHelper.logError(this.getClass(), "errorMessage", error.getErrorMsg(), "url", "crm.updateMemberUserStatus");
                hideLoading();
                getViewer().showBlacklistError(error);
            }
        });
    }


    private void sendMessage() {
        // Only the five pages listed receive the broadcast.
        Intent intent = new Intent("refreshVip");
        String[] pages = {"CRMVipCustomersPage", "CRMVipPage", "CRMEditInfoPage", "CRMDetailInfoPage", "CRMMainPage"};
        ((IBoostbusService) Framework.service("boostbus_service")).sendMessageToPage(pages, intent);
    }

}

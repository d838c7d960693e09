/*
 * Presenter for the remark detail page. It sets the inherited URL name used for finding a remark
 * and adds a delete request. Deleting sends the viewer's params plus the shop id. On success it
 * messages the page named CRMDetailInfoPage over the boostbus service and finishes the activity;
 * on failure the viewer shows the error.
 */
package com.fenvolin.jalbelor.customer.pages.remarkinfo;

import android.content.Intent;

import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.model.CustomerRemark;
import com.fenvolin.jalbelor.customer.pages.base.pageSingle.BaseCrmPageSinglePresenter;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.Map;

public class CustomerRemarkInfoPresenter extends BaseCrmPageSinglePresenter<CustomerRemarkInfoViewer, CustomerRemark> implements CustomerRemarkInfoContract.CrmEditBatchSMSPresenterContract {


    public void requestDeleteRemark() {
        Map<String, String> params = getViewer().buildRequestParams();
        SharedStorage spAccount = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT);
        // Falls back to an empty string when no shop id is stored, and the request is still sent.
        String shopId = spAccount.getString("sp_key_unit_account_shopId", "");
        params.put("userID", shopId);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "customerRemark.delRemarkById", "1.0", params, new Callback.DefaultCommonCallback<CustomerRemark>() {
            @Override
            public void onSuccess(CustomerRemark remark) {
                // The message goes only to CRMDetailInfoPage and carries deleteRemarkSuccess set
                // to true; the activity is finished after it is sent.
                String [] pageNames= new String[1];
                IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                pageNames[0] = "CRMDetailInfoPage";
                Intent intent=new Intent();
                intent.putExtra("deleteRemarkSuccess",true);
                boostbusService.sendMessageToPage(pageNames, intent);
                getViewer().getActivity().finish();
            }

            @Override
            public void onFail(IRequestError error) {
                getViewer().showRequestError(error);
            }
        });
    }

    @Override
    protected void initUrlThor() {
        // Sets the inherited mUrlName; the delete call instead passes its own method name straight
        // to asyncThorRequest.
        this.mUrlName = "customerRemark.findRemarkById";
    }
}

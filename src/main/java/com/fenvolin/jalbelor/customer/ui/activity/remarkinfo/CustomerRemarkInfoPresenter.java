/*
 * Loads one customer remark and deletes it on request, taking the remark id from the viewer. The
 * main-data fetch uses the endpoint name set in initUrlThor. requestDeleteRemark adds the stored
 * shop id to the viewer's id map and calls the delete endpoint. On success it notifies the detail
 * page and closes this screen; on failure it leaves the screen open and shows the error.
 */
package com.fenvolin.jalbelor.customer.ui.activity.remarkinfo;

import android.content.Intent;

import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.model.CustomerRemark;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle.BaseCrmPageSinglePresenter;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.Map;

public class CustomerRemarkInfoPresenter extends BaseCrmPageSinglePresenter<CustomerRemarkInfoViewer,CustomerRemark> implements RemarkInfoContracts.PresenterContract{

    public void requestDeleteRemark(){
        Map<String,String> params=getViewer().buildRemarkParams();
        // The stored shop id is sent as userID; if none is stored, an empty string is sent
        // instead.
        params.put("userID", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId",""));
        ApiExecManager apiExecManager=ApiExecManager.getInstance();

        apiExecManager.asyncThorRequest("wdcrm", "customerRemark.delRemarkById", "1.0", params,
                new Callback.DefaultCommonCallback<CustomerRemark>(){
                    @Override
                    public void onSuccess(CustomerRemark bean) {
                        String[] targetPages=new String[1];
                        // Only CRMDetailInfoPage gets the message. The deleteRemarkSuccess extra
                        // lets it react before this screen finishes.
                        targetPages[0]="CRMDetailInfoPage";
                        Intent msg=new Intent();
                        msg.putExtra("deleteRemarkSuccess",true);
                        IBoostbusService service=(IBoostbusService) Framework.service("boostbus_service");
                        service.sendMessageToPage(targetPages,msg);
                        // The screen closes only after the delete succeeds. On failure it stays
                        // open so the user can see the error and try again.
                        getViewer().getActivity().finish();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        getViewer().showRequestError(error);
                    }
                });
    }
    @Override
    public void initUrlThor() {
        // Names the endpoint that looks up a remark by id for the main data request. The id comes
        // from the viewer's buildRemarkParams through constructParams.
        mUrlName = "customerRemark.findRemarkById";
    }
}

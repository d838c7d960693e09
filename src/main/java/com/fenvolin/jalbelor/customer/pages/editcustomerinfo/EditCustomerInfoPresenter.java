/*
 * Presenter for the edit-customer-info page. The base single-page presenter loads the record named
 * by mUrlName, which initUrlThor sets to customer.detail, and failures of that request go back to
 * the viewer. The viewer supplies the buyer id and star status for star updates, and a prepared
 * parameter object for customer commits. The checkIsChanged overloads compare original and edited
 * values to drive the save button.
 */
package com.fenvolin.jalbelor.customer.pages.editcustomerinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.customer.model.CustomerItemInfo;
import com.fenvolin.jalbelor.customer.pages.base.pageSingle.BaseCrmPageSinglePresenter;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

public class EditCustomerInfoPresenter extends BaseCrmPageSinglePresenter<EditCustomerInfoViewer, CustomerItemInfo> implements EditCustomerInfoContract.CrmEditBatchSMSPresenterContract {

    /**
     * Sends the viewer's buyer_id and star_status to customer.star.update; with no network it only
     * shows a toast and sends no request.
     */
    public void requestUpdateStarStatus(){
        if(WDHttpUtils.hasNetWork(getContext())){
            showLoading();
            Map params = new HashMap<>();
            params.put("buyer_id", getViewer().getBuyerId());
            params.put("star_status", getViewer().getStarStatus());
            ApiExecManager.getInstance().asyncThorRequest("wdcrm", "customer.star.update", "1.0", params,
                    new Callback.DefaultCommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The response can arrive after the viewer has been detached, so the
                            // UI is touched only while it is still added.
                            if (getViewer().isAdded()) {
                                hideLoading();
                                String responseStar = null;
                                try {
                                    // A body that does not parse leaves responseStar null, which
                                    // falls through to the failure toast below.
                                    responseStar = JSONObject.parseObject(result).getString("result");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Only a result field equal to exactly success counts; any other
                                // value shows the failure toast.
                                if (!TextUtils.isEmpty(responseStar) && TextUtils.equals(responseStar, "success")) {
                                    getViewer().onStarUpdated();
                                    String[] pages = new String[]{"CRMMainPage", "CRMDetailInfoPage"};
                                    sendMessage(pages);
                                } else {
                                    WDToastUtils.show(getContext(),R.string.crm_set_star_fail);
                                }
                            }
                        }

                        @Override
                        public void onFail(IRequestError error) {
                            if (getViewer().isAdded()) {
                                CustomerHelper.report(getClass(), new Object[]{"errorMessage",error.getErrorMsg(),"url","customer.star.update"});
                                hideLoading();
                                WDToastUtils.show(getContext(),R.string.crm_set_star_fail);
                            }
                        }
                    });
        }else{
            WDToastUtils.show(getContext(), R.string.crm_error_net_fail);
        }
    }

    /**
     * Posts the caller-built params unchanged to customer.update and, on success, hands control
     * back to the viewer through onCustomerUpdated.
     */
    public void requestCommitCustomerInfo(JSONObject params) {
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "customer.update", "1.0",
                params, new Callback.DefaultCommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (getViewer().isAdded()) {
                            hideLoading();
                            getViewer().onCustomerUpdated();
                        }
                    }

                	@Override
                	public void onFail(IRequestError error) {
                        // This report runs before the isAdded check, so the error is recorded even
                        // when the viewer is gone.
                        CustomerHelper.report(getClass(), new Object[]{"errorMessage",error.getErrorMsg(),"url","customer.update"});

                    	if (getViewer().isAdded()) {
                        	hideLoading();
                        	String msg = error.getErrorMsg();
                        	// An empty server message is replaced by the generic network error
                        	// string, so the toast is never blank.
                        	if (TextUtils.isEmpty(msg)) {
                            	msg = getContext().getString(R.string.crm_custom_search_net_error);
                        	}
                        	showToast(msg);
                    	}
                	}


        });
    }

    /**
     * Hook for a failed main request: hides loading and lets the viewer render the error.
     */
    @Override
    public void handleMainFailureResponse(IRequestError error) {
        hideLoading();
        getViewer().showRequestError(error);
    }

    @Override
    protected void initUrlThor() {
        mUrlName = "customer.detail";
    }

    /**
     * 根据性别代码获取对应的文字
     */
    public String getGendarName(String code){
        // Code 2 gives 男, 3 gives 女, and anything else, null included, gives 未知.
        return TextUtils.equals(code,"2") ? "男" : TextUtils.equals(code,"3") ? "女" : "未知";
    }

    /**
     * 根据婚姻状态代码获取对应的文字
     */
    public String getMarriageName(String code){
        // Code 1 gives 未婚, 2 gives 已婚, and any other code or null gives 未知.
        return TextUtils.equals(code,"1") ? "未婚" : TextUtils.equals(code,"2") ? "已婚" : "未知";
    }

    /**
     * 发送消息
     */
    public void sendMessage(String[] receiver) {
        // Each page named in receiver gets an intent carrying editCustomerSuccess true, sent
        // through the service looked up by the name boostbus_service.
        Intent intent = new Intent();
        intent.putExtra("editCustomerSuccess", true);
        ((IBoostbusService) Framework.service("boostbus_service")).sendMessageToPage(receiver, intent);
    }

    public boolean checkIsChanged(String oldData, Editable newData) {
        boolean isModified;
        // Two empty values count as unchanged, so an old null against new empty text is no change;
        // any real difference calls updateSaveBtn as a side effect.
        if ((TextUtils.isEmpty(oldData) && TextUtils.isEmpty(newData)) ||
                TextUtils.equals(oldData, newData)) {
            isModified = false;
        } else {
            getViewer().updateSaveBtn();
            isModified = true;
        }
        return isModified;
    }

    /**
     * Same rule for plain CharSequence values; an Editable argument picks the overload above
     * because that type is more specific.
     */
    public boolean checkIsChanged(String oldData, CharSequence newData) {
        boolean isModified;
        if ((TextUtils.isEmpty(oldData) && TextUtils.isEmpty(newData)) ||
                TextUtils.equals(oldData, newData)) {
            isModified = false;
        } else {
            getViewer().updateSaveBtn();
            isModified = true;
        }
        return isModified;
    }
}

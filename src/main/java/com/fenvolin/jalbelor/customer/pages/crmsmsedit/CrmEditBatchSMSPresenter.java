/*
 * Drives the batch SMS editor by sending its requests to the "wdcrm" API through ApiExecManager
 * and turning each reply into viewer calls, dialogs or toasts. A send starts at
 * requestCheckSendSMS. Its confirm dialog then calls either requestSendSMS for the real batch or
 * requestTestSendSMS for a single test number. A successful test send then calls
 * requestMessageTotalNum, so the remaining count on screen is refreshed. requestShortUrl and
 * requestTemplate feed link and template content back into the viewer. Every callback reaches the
 * viewer through getViewer(), and the template id is read from the viewer at send time rather than
 * passed in.
 */
package com.fenvolin.jalbelor.customer.pages.crmsmsedit;

import android.text.TextUtils;
import android.view.View;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmSMSEditInfo;
import com.fenvolin.jalbelor.customer.model.CrmSMSSecondCheckInfo;
import com.fenvolin.jalbelor.customer.model.CrmSMSShortUrlInfo;
import com.fenvolin.jalbelor.customer.model.CrmSMSTemplateInfo;
import com.fenvolin.jalbelor.customer.model.CrmSMSTotalNumInfo;
import com.fenvolin.jalbelor.customer.pages.base.pageSingle.BaseCrmPageSinglePresenter;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.HashMap;

public class CrmEditBatchSMSPresenter extends BaseCrmPageSinglePresenter<CrmEditBatchSMSViewer, CrmSMSEditInfo> implements CrmEditBatchSMSContract.CrmEditBatchSMSPresenterContract{

    /**
     * Stores the endpoint name and version in inherited fields; the class's type parameter makes
     * CrmSMSEditInfo the reply type that reaches handleMainSuccessResponse.
     */
    @Override
    protected void initUrlThor() {
        this.mUrlName = "message.inputSendMessagePage";
        this.mUrlVersion = "2.0";
    }

    /**
     * Only delegates to the base class; the loaded CrmSMSEditInfo gets no extra handling here.
     */
    @Override
    public void handleMainSuccessResponse(CrmSMSEditInfo response) {
        super.handleMainSuccessResponse(response);
    }

    /**
     * Sends an empty parameter map and passes the reply's data straight to showRemainCount; a
     * failed request leaves the shown count unchanged.
     */
    public void requestMessageTotalNum(){

        HashMap params = new HashMap<>();
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "message.queryMessageTotalNum", "1.0", params,
                new Callback.DefaultCommonCallback<CrmSMSTotalNumInfo>() {

                    @Override
                    public void onSuccess(CrmSMSTotalNumInfo response) {
                        getViewer().showRemainCount(response.data);
                    }

                    @Override
                    public void onFail(IRequestError error) {
                    }
                });
    }

    /**
     * Sends the message to one telephone number. Status 1 counts as success and also re-queries
     * the total, so the remaining count reflects the test message. Any other status toasts the
     * server's msg.
     */
    public void requestTestSendSMS(String messageBody, String types, String telephone){

        HashMap params = new HashMap<>();
        params.put("telephone", telephone);
        params.put("messageBody", messageBody);
        params.put("types", types);
        // isTemplate takes whatever getTemplateId returns when the request is built, so a template
        // change after this call does not affect this send.
        params.put("isTemplate", getViewer().getTemplateId());
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "message.sendTestMessage", "1.0", params,
                new Callback.DefaultCommonCallback<CrmSMSSecondCheckInfo>() {

                    @Override
                    public void onSuccess(CrmSMSSecondCheckInfo response) {
                        if(response.status == 1){
                            WDToastUtils.show(getContext(), R.string.crm_batch_sms_edit_send_success);
                            requestMessageTotalNum();
                        }else{
                            WDToastUtils.show(getContext(), response.msg);
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        // Prefers the server's error text; a null or empty one is replaced by the
                        // generic network error string before the toast.
                        String errorMsg = error.getErrorMsg();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getContext().getString(R.string.crm_custom_search_net_error);
                        }
                        showToast(errorMsg);
                    }
                });
    }

    /**
     * Sends the real batch for the case given by caseId and enterType; no telephone is included.
     * On status 1 the success toast is followed by the viewer's onSendSuccess. Otherwise only
     * response.msg is toasted.
     */
    public void requestSendSMS(String messageBody, String types, String caseId, String enterType){

        HashMap params = new HashMap<>();
        params.put("messageBody", messageBody);
        params.put("caseId", caseId);
        params.put("enterType", enterType);
        params.put("types", types);
        params.put("isTemplate", getViewer().getTemplateId());
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "message.sendMessage", "1.0", params,
                new Callback.DefaultCommonCallback<CrmSMSSecondCheckInfo>() {

                    @Override
                    public void onSuccess(CrmSMSSecondCheckInfo response) {
                        if(response.status == 1){
                            WDToastUtils.show(getContext(), R.string.crm_batch_sms_edit_send_success);
                            getViewer().onSendSuccess();
                        }else{
                            WDToastUtils.show(getContext(), response.msg);
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        // Same fallback as the other requests: server text first, then the network
                        // error string.
                        String errorMsg = error.getErrorMsg();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getContext().getString(R.string.crm_custom_search_net_error);
                        }
                        showToast(errorMsg);
                    }
                });
    }

    /**
     * Asks the server whether sending is allowed before anything goes out. testSend, caseId,
     * enterType and messageBody go into this check, while types and telephone are only kept for
     * the follow-up send. The confirm handler calls equals on testSend, so testSend must not be
     * null. "0" means the real batch and any other value means a test send to telephone. The
     * parameters are final because the anonymous listeners capture them.
     */
    public void requestCheckSendSMS(final String testSend, final String messageBody, final String types, final String caseId, final String enterType, final String telephone){

        // The loading indicator is hidden only in onFinished below, not in onSuccess or onFail.
        showLoading();

        HashMap params = new HashMap<>();
        params.put("testSend", testSend);
        params.put("caseId", caseId);
        params.put("enterType", enterType);
        params.put("messageBody", messageBody);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "message.checkCanSendMessage", "1.0", params,
                new Callback.DefaultCommonCallback<CrmSMSSecondCheckInfo>() {
                    public void onFinished() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(CrmSMSSecondCheckInfo response) {
                        // Status 1 shows a Send/Cancel confirm dialog. Both buttons log an event,
                        // but only Send triggers a request. For example, testSend "1" leads to
                        // requestTestSendSMS(messageBody, types, telephone), while "0" leads to
                        // requestSendSMS with caseId and enterType.
                        if(response.status == 1){
                            getViewer().showPromptDialog(response.title, response.msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SendStatisticsLog.sendUserLog(R.string.flurry_100199, caseId, null);
                                    if(testSend.equals("0")){
                                        requestSendSMS(messageBody, types, caseId, enterType);
                                    }else{
                                        requestTestSendSMS(messageBody, types, telephone);
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SendStatisticsLog.sendUserLog(R.string.flurry_100202, null, null);
                                }
                            }, R.string.crm_com_send, R.string.crm_com_cancel);
                        }else if(response.status == 2){
                            // Status 2 shows a dialog with modify and cancel buttons; each only
                            // logs its event and neither sends anything.
                            getViewer().showPromptDialog(response.title, response.msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SendStatisticsLog.sendUserLog(R.string.flurry_100195, null, null);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SendStatisticsLog.sendUserLog(R.string.flurry_100196, null, null);
                                }
                            }, R.string.crm_batch_sms_edit_input_modify, R.string.crm_com_cancel);
                        }else if(response.status == 3){
                            // Status 3 offers a purchase: the buy button opens the SMS purchase
                            // page via the viewer, and cancel only logs.
                            getViewer().showPromptDialog(response.title, response.msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getViewer().openSmsPurchasePage();
                                    SendStatisticsLog.sendUserLog(R.string.flurry_100198, null, null);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SendStatisticsLog.sendUserLog(R.string.flurry_100197, null, null);
                                }
                            }, R.string.crm_batch_sms_edit_buy, R.string.crm_com_cancel);
                        }else if(response.status == -1){
                            // Status -1 toasts the server message; any status other than 1, 2, 3
                            // or -1 produces no feedback at all.
                            WDToastUtils.show(getContext(), response.msg);
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        String errorMsg = error.getErrorMsg();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getContext().getString(R.string.crm_custom_search_net_error);
                        }
                        showToast(errorMsg);
                    }
                });
    }

    /**
     * Requests a short link for the item identified by businessId. type is sent as a string and
     * also handed back with the reply to insertShortUrl, so the viewer knows which kind of link it
     * received.
     */
    public void requestShortUrl(final int type, String businessId){

        HashMap params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("type", String.valueOf(type));
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "message.generateHref", "1.0", params,
                new Callback.DefaultCommonCallback<CrmSMSShortUrlInfo>() {
                    @Override
                    public void onSuccess(CrmSMSShortUrlInfo response) {
                        getViewer().insertShortUrl(response, type);
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        // Server error text first, network error string as fallback.
                        String errorMsg = error.getErrorMsg();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getContext().getString(R.string.crm_custom_search_net_error);
                        }
                        showToast(errorMsg);
                    }
                });
    }

    /**
     * Fetches the templates for groupId. updateContent chooses who gets them: true refreshes the
     * viewer's template content, false opens the template dialog.
     */
    public void requestTemplate(String groupId, final boolean updateContent){

        HashMap params = new HashMap<>();
        params.put("groupId", groupId);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "message.changeMessageTemplate", "1.0", params,
                new Callback.DefaultCommonCallback<CrmSMSTemplateInfo>() {
                    @Override
                    public void onSuccess(CrmSMSTemplateInfo response) {
                        if(updateContent){
                            getViewer().refreshTemplates(response);
                        }else{
                            getViewer().showTemplateDialog(response);
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        String errorMsg = error.getErrorMsg();
                        if (TextUtils.isEmpty(errorMsg)) {
                            // A fixed fallback text, used here instead of the string resource the
                            // other requests use.
                            errorMsg = "拉取模版信息出错";
                        }
                        showToast(errorMsg);
                        // In refresh mode the viewer also receives null after the toast, so the
                        // refresh path learns of the failure; in dialog mode there is only the
                        // toast. The cast fixes which refreshTemplates signature receives the
                        // null.
                        if(updateContent){
                            getViewer().refreshTemplates((CrmSMSTemplateInfo) null);
                        }
                    }
                });
    }
}

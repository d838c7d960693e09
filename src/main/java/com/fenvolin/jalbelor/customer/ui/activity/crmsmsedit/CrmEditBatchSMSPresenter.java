/*
 * Presenter for a batch SMS editing screen. It keeps the remaining SMS balance in mMessageTotalNum
 * and calls the "wdcrm" message APIs to check, send, test-send, send to a phone list, generate
 * short links and load templates. It reports results back through the viewer. The page load fills
 * the balance, and a successful test send refreshes it; sendMessageForTelephones compares its cost
 * against that cached value. requestCheckSendSMS is the gate for case-based sending: the server
 * status it gets back picks the dialog, and that dialog's button leads to requestSendSMS,
 * requestTestSendSMS or the purchase page. The template header and footer are read from the viewer
 * each time a request is built, so their current values are always what gets sent.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmsmsedit;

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
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle.BaseCrmPageSinglePresenter;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.HashMap;

public class CrmEditBatchSMSPresenter extends BaseCrmPageSinglePresenter<CrmEditBatchSMSViewer, CrmSMSEditInfo>
        implements CrmEditBatchSMSContracts.PresenterContract {

    /**
     * Remaining SMS count, parsed from server strings. It stays 0 until the page data or a balance
     * query has been handled, so a cost check made before then fails for any positive cost.
     */
    private int mMessageTotalNum;

    @Override
    public void initUrlThor() {
        // These inherited fields choose the page-load API and its version; the matching response
        // type is CrmSMSEditInfo, which arrives in handleMainSuccessResponse.
        mUrlName = "message.inputSendMessagePage";
        mUrlVersion = "4.0";
    }

    @Override
    public void handleMainSuccessResponse(CrmSMSEditInfo info) {
        // Base handling runs first; the balance is parsed afterwards. Integer.valueOf throws
        // NumberFormatException when messageNumStr is null or not a decimal integer.
        super.handleMainSuccessResponse(info);
        // 剩余短信条数
        mMessageTotalNum = Integer.valueOf(info.messageNumStr);
    }

    /**
     * Balance query with no parameters. On failure nothing changes, so both the cached count and
     * the displayed text keep their previous values.
     */
    public void requestMessageTotalNum() {
        HashMap<String, String> params = new HashMap<>(2);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "message.queryMessageTotalNum",
                "1.0",
                params, new Callback.DefaultCommonCallback<CrmSMSTotalNumInfo>() {
                    @Override
                    public void onSuccess(CrmSMSTotalNumInfo data) {
                        // The count is parsed before the view is updated, so a non-numeric value
                        // throws here and the remain text is never touched.
                        mMessageTotalNum = Integer.valueOf(data.data);
                        getViewer().updateRemainText(data.data);
                    }

                    @Override
                    public void onFail(IRequestError error) {

                    }
                });
    }

    /**
     * Test send to the single number in phoneNum. fieldId travels as the string "levelType", and
     * the template header is sent as "isTemplate".
     */
    public void requestTestSendSMS(String messageBody, String cases, String phoneNum, int fieldId) {
        HashMap<String, String> params = new HashMap<>(8);
        params.put("telephone", phoneNum);
        params.put("messageBody", messageBody);
        params.put("types", cases);
        params.put("isTemplate", getViewer().getTemplateHeader());
        params.put("levelType", String.valueOf(fieldId));
        String footer = getViewer().getTemplateFooter();
        // The group id key is added only for a non-empty footer, so the server gets no key at all
        // rather than an empty value.
        if (!TextUtils.isEmpty(footer)) {
            params.put("messageTemplateGroupId", footer);
        }
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "message.sendTestMessage",
                "1.0",
                params, new Callback.DefaultCommonCallback<CrmSMSSecondCheckInfo>() {
                    @Override
                    public void onSuccess(CrmSMSSecondCheckInfo data) {
                        // Status 1 means the send was accepted. The balance is then queried again
                        // so the remain text shows the server's count; any other status shows the
                        // server's msg instead.
                        if (data.status == 1) {
                            WDToastUtils.show(getContext(), R.string.crm_batch_sms_edit_send_success);
                            requestMessageTotalNum();
                        } else {
                            WDToastUtils.show(getContext(), data.msg);
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        // When the error has no description, a generic network-error string is
                        // used. The same fallback appears in the other send and short-link
                        // callbacks.
                        String msg = error.getDescription();
                        if (TextUtils.isEmpty(msg)) {
                            msg = getContext().getString(R.string.crm_custom_search_net_error);
                        }
                        showToast(msg);
                    }
                });
    }

    /**
     * Real send for a case. It carries caseId, enterType and businessId in place of a phone
     * number, and on status 1 the viewer is told to close via finishAfterSend.
     */
    public void requestSendSMS(String messageBody, String cases, String caseId, String enterType,
                               String businessId, int fieldId) {
        HashMap<String, String> params = new HashMap<>(8);
        params.put("messageBody", messageBody);
        params.put("caseId", caseId);
        params.put("enterType", enterType);
        params.put("types", cases);
        params.put("isTemplate", getViewer().getTemplateHeader());
        params.put("businessId", businessId);
        params.put("levelType", String.valueOf(fieldId));
        String footer = getViewer().getTemplateFooter();
        if (!TextUtils.isEmpty(footer)) {
            params.put("messageTemplateGroupId", footer);
        }
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "message.sendMessage",
                "1.0",
                params, new Callback.DefaultCommonCallback<CrmSMSSecondCheckInfo>() {
                    @Override
                    public void onSuccess(CrmSMSSecondCheckInfo data) {
                        if (data.status == 1) {
                            WDToastUtils.show(getContext(), R.string.crm_batch_sms_edit_send_success);
                            getViewer().finishAfterSend();
                        } else {
                            WDToastUtils.show(getContext(), data.msg);
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        String msg = error.getDescription();
                        if (TextUtils.isEmpty(msg)) {
                            msg = getContext().getString(R.string.crm_custom_search_net_error);
                        }
                        showToast(msg);
                    }
                });
    }

    /**
     * Sends one body to a comma-separated phone list. The client-side cost check and a
     * confirmation dialog come first; the request itself is made only when the user confirms.
     */
    public void sendMessageForTelephones(String messageBody,
                                         String cases, String telephones, int exceptNum) {
        final HashMap<String, String> params = new HashMap<>(8);
        params.put("types", cases);
        params.put("telephones", telephones);
        params.put("messageBody", messageBody);
        params.put("isTemplate", getViewer().getTemplateHeader());

        // 按逗号个数计算收信人数
        int sendNum = telephones.replaceAll(",", "").length();
        // The comma count plus one gives the recipient count. For "111,222,333", length 11 minus 9
        // without commas is 2, plus 1 gives 3. An empty string gives 1, and a trailing comma adds
        // one.
        sendNum = telephones.length() - sendNum + 1;

        // Cost is messages per recipient times recipients; for example, exceptNum 2 with 3
        // recipients gives 6.
        long exceptSmsNum = exceptNum * sendNum;
        // The comparison uses the cached balance with no fresh query, and a cost equal to the
        // balance is allowed.
        if (exceptSmsNum <= mMessageTotalNum) {
            // The balance is copied into a local so the dialog text can be built from a value
            // captured at this point.
            int snapshot = mMessageTotalNum;
            getViewer().showConfirmDialog("确认发送", "本次发送需要消耗" + exceptSmsNum + "条短信，发送给" +
                            sendNum + "人，当前剩余" + snapshot + "条", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Loading is shown only after the user confirms, not when the dialog
                            // opens.
                            showLoading();
                            // This call uses API version "2.0". It sends the params map built
                            // above, which the listener captures, so the viewer's template header
                            // is the one read before the dialog appeared.
                            ApiExecManager.getInstance().asyncThorRequest("wdcrm",
                                    "message.sendMessageForTelephones", "2.0",
                                    params, new Callback.DefaultCommonCallback<CrmSMSSecondCheckInfo>() {
                                        @Override
                                        public void onSuccess(CrmSMSSecondCheckInfo data) {
                                            if (data.status == 1) {
                                                WDToastUtils.show(getContext(),
                                                        R.string.crm_batch_sms_edit_send_success);
                                                getViewer().finishAfterSend();
                                            } else {
                                                WDToastUtils.show(getContext(), data.msg);
                                            }
                                        }

                                        @Override
                                        public void onFail(IRequestError error) {
                                            String msg = error.getDescription();
                                            if (TextUtils.isEmpty(msg)) {
                                                msg = getContext().getString(R.string
                                                        .crm_custom_search_net_error);
                                            }
                                            showToast(msg);
                                        }

                                        // Hides the loading that was shown when the user pressed
                                        // send.
                                        public void onFinished() {
                                            hideLoading();
                                        }
                                    });
                        }
                    }, new View.OnClickListener() {
                        // Cancel has no action of its own here.
                        @Override
                        public void onClick(View v) {

                        }
                    }, R.string.crm_com_send, R.string.crm_com_cancel);
        } else {
            // Insufficient balance: the positive button opens the purchase page instead of
            // sending.
            int snapshot = mMessageTotalNum;
            getViewer().showConfirmDialog("短信余额不足", "本次需要消耗" +
                            exceptSmsNum + "条短信，当前剩余" +
                            snapshot + "条，请先充值", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer decides how purchase is opened; no request is made from
                            // this presenter.
                            getViewer().openSmsPurchase();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, R.string.crm_batch_sms_edit_buy, R.string.crm_com_cancel);
        }
    }

    /**
     * Asks the server whether a case-based send may proceed. Loading is shown at once and hidden
     * in onFinished. Parameters are final because the dialog listeners capture them for the
     * follow-up request.
     */
    public void requestCheckSendSMS(final String testSend, final String messageBody,
                                    final String cases, final String caseId, final String enterType,
                                    final String telephone, final String businessId, final int fieldId) {
        showLoading();
        HashMap<String, String> params = new HashMap<>(8);
        params.put("testSend", testSend);
        params.put("caseId", caseId);
        params.put("enterType", enterType);
        params.put("messageBody", messageBody);
        params.put("businessId", businessId);
        params.put("levelType", String.valueOf(fieldId));
        String footer = getViewer().getTemplateFooter();
        if (!TextUtils.isEmpty(footer)) {
            params.put("messageTemplateGroupId", footer);
        }
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "message.checkCanSendMessage",
                "1.0",
                params, new Callback.DefaultCommonCallback<CrmSMSSecondCheckInfo>() {
                    @Override
                    public void onSuccess(CrmSMSSecondCheckInfo data) {
                        if (data.status == 1) {
                            // Status 1: confirming logs an event with caseId and then sends;
                            // cancelling only logs.
                            getViewer().showConfirmDialog(data.title, data.msg,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SendStatisticsLog.sendUserLog(R.string.flurry_100199,
                                                    caseId, null);
                                            // Only "0" starts the real send; any other value
                                            // starts a test send to telephone. A null testSend
                                            // throws NullPointerException here.
                                            if (testSend.equals("0")) {
                                                requestSendSMS(messageBody, cases, caseId, enterType,
                                                        businessId, fieldId);
                                            } else {
                                                requestTestSendSMS(messageBody, cases,
                                                        telephone, fieldId);
                                            }
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SendStatisticsLog.sendUserLog(R.string.flurry_100202, null, null);
                                        }
                                    }, R.string.crm_com_send, R.string.crm_com_cancel);
                        } else if (data.status == 2) {
                            // Status 2: both buttons only log events, so the "modify" button
                            // leaves editing to the user and sends nothing.
                            getViewer().showConfirmDialog(data.title, data.msg,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SendStatisticsLog.sendUserLog(R.string.flurry_100195, null, null);
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SendStatisticsLog.sendUserLog(R.string.flurry_100196, null, null);
                                        }
                                    }, R.string.crm_batch_sms_edit_input_modify,
                                    R.string.crm_com_cancel);
                        } else if (data.status == 3) {
                            // Status 3: the buy button opens the purchase page and logs; cancel
                            // only logs.
                            getViewer().showConfirmDialog(data.title, data.msg,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getViewer().openSmsPurchase();
                                            SendStatisticsLog.sendUserLog(R.string.flurry_100198, null, null);
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SendStatisticsLog.sendUserLog(R.string.flurry_100197, null, null);
                                        }
                                    }, R.string.crm_batch_sms_edit_buy, R.string.crm_com_cancel);
                        } else if (data.status == -1) {
                            // Status -1 shows the server's msg; any status other than 1, 2, 3 or
                            // -1 produces no feedback.
                            WDToastUtils.show(getContext(), data.msg);
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        String msg = error.getDescription();
                        if (TextUtils.isEmpty(msg)) {
                            msg = getContext().getString(R.string.crm_custom_search_net_error);
                        }
                        showToast(msg);
                    }

                    public void onFinished() {
                        hideLoading();
                    }
                });
    }

    /**
     * type is sent to the server and also handed back to appendShortUrl, so the viewer knows which
     * kind of link arrived.
     */
    public void requestShortUrl(final int type, String bussinessId) {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("businessId", bussinessId);
        params.put("type", String.valueOf(type));
        doRequestShortUrl(params, type);
    }

    /**
     * Member-card link: the server type is fixed at "12", and businessId is left out when cardId
     * is empty.
     */
    public void requestShortUrlOfMember(final int cardType, String cardId) {
        HashMap<String, String> params = new HashMap<>(4);
        if (!TextUtils.isEmpty(cardId)) {
            params.put("businessId", cardId);
        }
        params.put("type", "12");
        params.put("cardType", String.valueOf(cardType));
        // cardType, not 12, is passed as the type to appendShortUrl, so the viewer receives the
        // card type.
        doRequestShortUrl(params, cardType);
    }

    /**
     * Shared short-link request. On success the returned data and the caller's type go to the
     * viewer; on failure only a toast is shown, and nothing is appended.
     */
    private void doRequestShortUrl(HashMap<String, String> params, final int type) {
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "message.generateHref",
                "1.0",
                params, new Callback.DefaultCommonCallback<CrmSMSShortUrlInfo>() {
                    @Override
                    public void onSuccess(CrmSMSShortUrlInfo data) {
                        getViewer().appendShortUrl(data, type);
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        String msg = error.getDescription();
                        if (TextUtils.isEmpty(msg)) {
                            msg = getContext().getString(R.string.crm_custom_search_net_error);
                        }
                        showToast(msg);
                    }
                });
    }

    /**
     * Loads the templates of one group. insertContent true refreshes an already shown template
     * dialog, while false opens a new one.
     */
    public void requestTemplate(String groupId, final boolean insertContent) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("groupId", groupId);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "message.changeMessageTemplate",
                "1.0",
                params, new Callback.DefaultCommonCallback<CrmSMSTemplateInfo>() {
                    @Override
                    public void onSuccess(CrmSMSTemplateInfo data) {
                        if (insertContent) {
                            getViewer().updateTemplateDialog(data);
                        } else {
                            getViewer().showTemplateDialog(data);
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        String msg = error.getDescription();
                        if (TextUtils.isEmpty(msg)) {
                            // Fixed fallback text used when the error carries no description.
                            msg = "拉取模版信息出错";
                        }
                        showToast(msg);
                        // In insert mode the dialog is given null on failure, so an open template
                        // dialog is still told the load ended; in the other mode only the toast is
                        // shown.
                        if (insertContent) {
                            getViewer().updateTemplateDialog(null);
                        }
                    }
                });
    }
}

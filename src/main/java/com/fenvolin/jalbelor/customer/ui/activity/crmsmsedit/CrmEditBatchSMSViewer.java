/*
 * Drives a page for composing and sending a batch SMS. The main data response fills in the shop
 * name, unsubscribe text, recipients, protocol links and a starting template. The text field's
 * watcher keeps a character and message count that decides whether the send buttons are enabled.
 * Recipients come either from the loaded data or from broadcasts carrying picked phone numbers or
 * a crowd, and that choice decides which presenter send call runs. Links are added as short URLs:
 * the add-link sheet or a template placeholder picks a link type, the goods, coupon or member
 * pages hand back an id, and appendShortUrl inserts a returned URL as a colored span. Shared
 * fields such as fromTemplate, publishSpan, telephones and enterType carry state between these
 * callbacks.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmsmsedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.dialog.BaseDialog;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.SimpleTextWatcher;
import com.fenvolin.jalbelor.customer.dialog.PromptDialog;
import com.fenvolin.jalbelor.customer.dialog.SmsTemplateDialog;
import com.fenvolin.jalbelor.customer.model.CeilingTab;
import com.fenvolin.jalbelor.customer.model.CrmSMSEditInfo;
import com.fenvolin.jalbelor.customer.model.CrmSMSShortUrlInfo;
import com.fenvolin.jalbelor.customer.model.CrmSMSTemplateInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle.BaseCrmPageSingleViewer;

import com.fenvolin.jalbelor.customer.ui.view.CustomerTabSelectView;
import com.fenvolin.jalbelor.customer.ui.view.MainTipAvatarView;
import com.fenvolin.jalbelor.customer.ui.view.UrlSpanEditText;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.jalnelix.flutter.plugin.FlutterBroadcastHelper;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every presenter call casts getPresenter() to CrmEditBatchSMSPresenter, so the page only works
 * with that presenter type.
 */
public class CrmEditBatchSMSViewer extends BaseCrmPageSingleViewer implements View.OnClickListener, View.OnTouchListener, CrmEditBatchSMSContracts.ViewerContract {

    /**
     * Holds the message body only. The shop name and unsubscribe text sit outside it, are joined
     * to it at send time, and count toward the limit through fixedTextLength.
     */
    @BindView(R.id.crm_sms_edit)
    public UrlSpanEditText mInputEdit;
    @BindView(R.id.crm_sms_edit_desc)
    public TextView mEditTextDesc;
    @BindView(R.id.crm_sms_edit_protocol)
    public TextView mProtocolTitleView;
    @BindView(R.id.crm_sms_edit_remain)
    public TextView mRemainTextView;
    @BindView(R.id.crm_sms_edit_total_num)
    public TextView mTotalNum;
    @BindView(R.id.crm_sms_edit_avatar)
    public MainTipAvatarView mTipAvatarView;
    /**
     * Its selected state acts as the agreement checkbox, and sending stays disabled while it is
     * unselected.
     */
    @BindView(R.id.crm_sms_edit_choice)
    public ImageView mAgreeImageView;
    // 发送
    @BindView(R.id.crm_sms_edit_send_test)
    public TextView mTextSendBtn;
    @BindView(R.id.crm_sms_edit_send)
    public View mSMSSendBtn;
    // 添加选项
    @BindView(R.id.crm_sms_edit_choose_stencil)
    public TextView mChooseTemplateBtn;
    @BindView(R.id.crm_sms_edit_add_url)
    public TextView mAddUrlBtn;
    @BindView(R.id.crm_sms_edit_shop_name)
    public TextView mShopNameText;
    @BindView(R.id.crm_sms_edit_unsubscribe)
    public TextView mRefundStrView;
    @BindView(R.id.crm_sms_edit_scrollview)
    public ScrollView mScrollView;

    /**
     * Set only when the loaded data allows choosing recipients. It is serialized to JSON and
     * passed to the group-chosen page.
     */
    private ArrayList<CrmSMSEditInfo.CustomerType> customerTypes;
    private CrmSMSEditInfo editInfo;
    private SmsTemplateDialog templateDialog;
    private String shopName = "";
    /**
     * Combined length of the shop name and unsubscribe text. Both are sent with the body, so they
     * count toward the 500-character limit.
     */
    private int fixedTextLength;
    /**
     * Length of the editable body as last seen by the text watcher. Zero means there is nothing to
     * send, and it also skips the confirmation when leaving the page.
     */
    private int remainCount;
    /**
     * Number of SMS parts computed by updateDescCount. It is passed along only when sending to
     * phone numbers picked through the broadcast.
     */
    private int messageCount;
    private String refundStr = "";
    /**
     * Stops a second template request from being issued before a template is picked. Only
     * onTemplateSelected resets it.
     */
    private boolean templateRequested;
    private String protocolUrl;
    private String rightProtocolUrl;
    /**
     * The template placeholder span. appendShortUrl removes it when the short URL was requested
     * from that placeholder.
     */
    UrlSpanEditText.PublishColorTextSpan publishSpan;
    private FlutterBroadcastHelper broadcastHelper;
    /**
     * Comma-joined phone numbers from the picker broadcast. When non-empty, the send button goes
     * to these numbers instead of the crowd or case.
     */
    private String telephones;
    private String caseId = "";
    private String enterType = "";
    private String forwardUrlType;
    private String businessId;
    /**
     * Set from a selected crowd broadcast and forwarded with every send check.
     */
    private int levelType;
    //是否由模板中的链接选项触发，插入短链时需移除模板占位文字
    private boolean fromTemplate = false;
    //是否可以编辑模板
    private boolean canEditTemplate = true;

    @Override
    public Object constructParams() {
        // buildParams reads the fields that onViewCreated fills from intent extras before it calls
        // requestMainData.
        return buildParams();
    }

    @Override
    public void handleMainSuccessResponse(Object data) {
        // The main response is cast to CrmSMSEditInfo, so any other type fails here.
        CrmSMSEditInfo info = (CrmSMSEditInfo) data;
        bindEditInfo(info);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageTitle(R.string.title_activity_crm_edit_batch_sms);
        // getStringExtra returns null for a missing extra, which overwrites the empty-string
        // defaults of these fields.
        caseId = getActivity().getIntent().getStringExtra("caseId");
        enterType = getActivity().getIntent().getStringExtra("enterType");
        forwardUrlType = getActivity().getIntent().getStringExtra("forwardUrlType");
        businessId = getActivity().getIntent().getStringExtra("businessId");
        showLoading();
        ((CrmEditBatchSMSPresenter) getPresenter()).requestMainData(true, true);

        // Registered once here and released in onDestroy. Each event arrives as an event name plus
        // JSON params.
        broadcastHelper = new FlutterBroadcastHelper();
        broadcastHelper.registerReceiver(getActivity(), new Function2() {
            @Override
            public Object invoke(Object event, Object params) {
                // Bridges the untyped Kotlin callback to the typed handler below, which returns
                // null in every path.
                return onBroadcast((String) event, (JSONObject) params);
            }

            public Unit onBroadcast(String event, JSONObject params) {
                // Events with no name or no params are ignored.
                if (TextUtils.isEmpty(event) || params == null) {
                    return null;
                }
                try {
                    // A member chosen in the member picker. Type and businessId fall back to 0 and
                    // an empty string when absent. The local businessId shadows the field, so the
                    // field keeps its value here.
                    if ("SelectShopMemberResult".equals(event)) {
                        int type = 0;
                        String businessId = "";
                        if (params.has("type")) {
                            type = params.getInt("type");
                        }
                        if (params.has("businessId")) {
                            businessId = params.getString("businessId");
                        }
                        ((CrmEditBatchSMSPresenter) getPresenter()).requestShortUrlOfMember(type, businessId);
                    } else if ("crm_sms_group_chosen_select_phone".equals(event)) {
                        // The new phones replace any earlier selection. The loop adds a comma
                        // after each number and the last comma is then cut off, so [a, b, c]
                        // becomes "a,b,c".
                        telephones = "";
                        JSONArray phones = null;
                        if (params.has("crm_sms_group_chosen_select_phone")) {
                            phones = params.getJSONArray("crm_sms_group_chosen_select_phone");
                        }

                        if (phones != null && phones.length() > 0) {
                            for (int i = 0; i < phones.length(); i++) {
                                telephones = telephones + phones.get(i);
                                telephones = telephones + ",";
                            }
                            telephones = telephones.substring(0, telephones.lastIndexOf(","));
                        }

                        // Counts the commas and adds one. "a,b,c" has 2 commas, so the header
                        // shows 3 recipients.
                        int commaNum = (telephones.length() - telephones.replaceAll(",", "").length()) + 1;
                        mTotalNum.setText(getString(R.string.crm_batch_sms_edit_customer_type, "输入手机号", commaNum));
                    } else if ("crm_sms_group_chosen_select_crowd".equals(event)) {
                        // Picking a crowd clears telephones, which sends the send button back to
                        // requestCheckSendSMS. businessId, enterType and levelType are taken from
                        // the crowd.
                        JSONObject crowd = null;
                        if (params.has("crm_sms_group_chosen_select_crowd")) {
                            crowd = params.getJSONObject("crm_sms_group_chosen_select_crowd");
                        }

                        // When the key is missing, an empty object is used. Its getString calls
                        // then throw JSONException, which is caught below after telephones has
                        // already been cleared.
                        if (crowd == null) {
                            crowd = new JSONObject();
                        }
                        telephones = "";
                        mTotalNum.setText(getString(R.string.crm_batch_sms_edit_customer_type, crowd.getString("name"), crowd.getInt("num")));
                        businessId = crowd.getString("businessId");
                        enterType = crowd.getString("enterType");
                        levelType = crowd.getInt("levelType");
                    }
                } catch (JSONException e) {
                    // A malformed field stops the rest of that event's handling, and any state
                    // changed before the failure stays changed.
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    @Override
    public void onResume() {
        // Refreshes the remaining quota every time the page resumes, including on return from
        // pages opened here such as the SMS purchase page.
        super.onResume();
        ((CrmEditBatchSMSPresenter) getPresenter()).requestMessageTotalNum();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated, so the receiver does not outlive the page.
        broadcastHelper.unRegisterReceiver(getActivity());
        super.onDestroy();
    }

    @Override
    public void initResourceRefs(View view) {
        mTextSendBtn.setOnClickListener(this);
        // The agreement starts unselected, so neither send button can be enabled until it is
        // tapped.
        mAgreeImageView.setSelected(false);
        mAgreeImageView.setOnClickListener(this);
        mProtocolTitleView.setOnClickListener(this);
        mSMSSendBtn.setOnClickListener(this);

        mChooseTemplateBtn.setOnClickListener(this);
        mAddUrlBtn.setOnClickListener(this);

        // Rejects any inserted chunk that contains 【 or 】. Returning an empty string drops the
        // whole insertion and returning null keeps it unchanged, so pasting "ab【c" discards all
        // four characters.
        InputFilter emoFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[【】]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    WDToastUtils.show(getContext(), R.string.crm_batch_sms_charter_check);
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field, so this is the only active filter
        // afterwards.
        mInputEdit.setFilters(new InputFilter[]{emoFilter});
        // The touch listener lets the field's own text scroll inside the outer ScrollView.
        mInputEdit.setOnTouchListener(this);
        mInputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including setText from templates, recomputes the count as the body
                // length plus the fixed shop-name and unsubscribe length.
                remainCount = TextUtils.isEmpty(s) ? 0 : s.length();
                updateDescCount(remainCount + fixedTextLength);
            }
        });

        // Registered once here. It keeps the count label in view whenever the layout changes.
        observeLayoutChanges();
    }

    /**
     * Applies the main response in order. It stores the links and fixed texts, binds the
     * recipients and quota, sums fixedTextLength, and then sets the starting text. Setting that
     * text fires the watcher, which replaces the provisional count.
     */
    public void bindEditInfo(final CrmSMSEditInfo info) {
        editInfo = info;
        protocolUrl = info.protocolUrl;
        rightProtocolUrl = info.rightProtocolUr;
        shopName = info.shopName == null ? "" : info.shopName;
        refundStr = info.messageRefundStr == null ? "" : info.messageRefundStr;
        bindCustomerTarget(info);
        mTipAvatarView.setAvatars(info.targetUsers, 3);
        updateRemainText(info.messageNumStr);
        // Reset before summing so a second response does not add to the earlier total. For
        // example, a 4-character shop name and a 6-character unsubscribe text give 10.
        fixedTextLength = 0;
        if (!TextUtils.isEmpty(info.shopName)) {
            mShopNameText.setText(info.shopName);
            fixedTextLength += info.shopName.length();
        }
        if (!TextUtils.isEmpty(info.messageRefundStr)) {
            mRefundStrView.setText(info.messageRefundStr);
            fixedTextLength += info.messageRefundStr.length();
        }
        // Shows a provisional count of the fixed length plus 2. Once template text is set below,
        // the watcher recomputes the count without that 2.
        updateDescCount(fixedTextLength + 2);
        mProtocolTitleView.setText(info.protocolTitle);
        // A value of 1 loads the editable default template. Any other value shows the fixed text
        // with an icon and blocks focus, and later short URLs then open the template chooser when
        // tapped.
        if (info.canEditTemplate == 1) {
            canEditTemplate = true;
            applyMessageTemplate(info.defaultMessageContent);
        } else {
            //使用问安文本，初始状态下文本框不可点击编辑
            canEditTemplate = false;
            disableInputEditing();
            applyWenAnTemplate(info.templatewenan);
        }
    }

    /**
     * When canClick is 1, recipients can be chosen. The first customer type's enterType becomes
     * the default, the arrow shows, the avatars hide, and the container opens the group-chosen
     * page. Otherwise only the total is shown, plus a more marker when there are more than three
     * avatars.
     */
    private void bindCustomerTarget(CrmSMSEditInfo info) {
        if (info.canClick == 1) {
            customerTypes = info.customerTypeLists;
            if (customerTypes != null && !customerTypes.isEmpty()) {
                this.enterType = customerTypes.get(0).enterType;
            }
            mTotalNum.setText(getString(R.string.crm_batch_sms_edit_customer_type, info.rightCornerWenan, info.totalTarget));
            getView().findViewById(R.id.crm_sms_edit_total_arrow).setVisibility(View.VISIBLE);
            mTipAvatarView.setVisibility(View.GONE);
            getView().findViewById(R.id.crm_sms_edit_avatar_container).setOnClickListener(this);
        } else {
            mTotalNum.setText(getString(R.string.crm_batch_sms_edit_total_target, info.totalTarget));
            // Three matches the avatar limit passed to setAvatars in bindEditInfo.
            if (info.targetUsers != null && info.targetUsers.size() > 3) {
                getView().findViewById(R.id.crm_sms_edit_total_more).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.crm_sms_edit_total_more).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colors the last three characters of the formatted quota string and makes them a
     * SmsPurchaseSpan. LinkMovementMethod is needed for that span to receive taps.
     */
    public void updateRemainText(String remainCount) {
        String text = getString(R.string.crm_batch_sms_edit_remain, remainCount);
        int startSpan = text.length() - 3;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.crm_color_4384D8)), startSpan, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new SmsPurchaseSpan();
        spannableString.setSpan(clickableSpan, startSpan, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRemainTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mRemainTextView.setText(spannableString);
    }

    /**
     * Over 500 characters shows an error and disables sending. Up to 70 characters is one message.
     * Beyond that, each part holds 67 characters, rounded up: 140 gives 2 remainder 6, so 3 parts,
     * while 134 gives exactly 2.
     */
    private void updateDescCount(int count) {
        if (count > 500) {
            mEditTextDesc.setText(getString(R.string.crm_batch_sms_edit_exceed, count));
            mEditTextDesc.setTextColor(getResources().getColor(R.color.crm_color_C60A1E));
            disableSendButtons();
        } else {
            mEditTextDesc.setTextColor(getResources().getColor(R.color.crm_color_737373));
            if (count <= 70) {
                messageCount = 1;
                mEditTextDesc.setText(Html.fromHtml(getString(R.string.crm_batch_sms_edit_desc, count, messageCount)));
            } else {
                int page = (int) count / 67;
                page = page + (count % 67 == 0 ? 0 : 1);
                messageCount = page;
                mEditTextDesc.setText(Html.fromHtml(getString(R.string.crm_batch_sms_edit_desc_more, count, page)));
            }

            // An empty body always disables sending. A non-empty body enables it only while the
            // agreement is selected, and otherwise leaves the buttons as they are.
            if (remainCount == 0) {
                disableSendButtons();
            } else if (mAgreeImageView.isSelected()) {
                enableSendButtons();
            }
        }
    }

    /**
     * The send and test-send buttons always change together, but only the test button's text color
     * shows the state.
     */
    private void enableSendButtons() {
        mSMSSendBtn.setEnabled(true);
        mTextSendBtn.setEnabled(true);
        mTextSendBtn.setTextColor(getResources().getColor(R.color.crm_color_4384D8));
    }

    private void disableSendButtons() {
        mSMSSendBtn.setEnabled(false);
        mTextSendBtn.setEnabled(false);
        mTextSendBtn.setTextColor(getResources().getColor(R.color.crm_color_DDDDDD));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crm_sms_edit_choose_stencil:
                showTemplateChooser();
                SendStatisticsLog.sendUserLog(R.string.flurry_100184, null, null);
                break;
            case R.id.crm_sms_edit_add_url:
                SendStatisticsLog.sendUserLog(R.string.flurry_100185, null, null);
                showAddUrlSheet();
                break;
            case R.id.crm_sms_edit_send_test: {
                // The test message is the full text as recipients would receive it: shop name,
                // body and unsubscribe text joined together.
                String content = shopName + mInputEdit.getText() + refundStr;
                String[] spanMsg = mInputEdit.getTextSpanTypes();
                // A non-empty second entry from getTextSpanTypes blocks sending with a toast.
                // Otherwise the first entry is forwarded as the span type.
                if (!TextUtils.isEmpty(spanMsg[1])) {
                    WDToastUtils.show(getContext(), R.string.crm_batch_sms_edit_input_right_url);
                } else {
                    // Test sends go through a phone-entry dialog, which calls requestCheckSendSMS
                    // with mode "1".
                    showTelephoneDialog(spanMsg[0], content);
                }
                SendStatisticsLog.sendUserLog(R.string.flurry_100189, null, null);
            }
            break;

            case R.id.crm_sms_edit_choice:
                // Selecting the agreement enables sending only if the body is non-empty and within
                // 500 characters including the fixed text. For example, a 480-character body plus
                // 30 fixed characters is 510, so the buttons stay disabled.
                mAgreeImageView.setSelected(!mAgreeImageView.isSelected());
                if (!mAgreeImageView.isSelected()) {
                    disableSendButtons();
                } else if (remainCount > 0 && remainCount + fixedTextLength <= 500) {
                    enableSendButtons();
                }
                break;
            case R.id.crm_sms_edit_send: {
                String content = shopName + mInputEdit.getText() + refundStr;
                String[] spanMsg = mInputEdit.getTextSpanTypes();
                if (!TextUtils.isEmpty(spanMsg[1])) {
                    WDToastUtils.show(getContext(), R.string.crm_batch_sms_edit_input_right_url);
                } else {
                    // Phones picked through the broadcast take priority. Otherwise the check
                    // request uses mode "0" with the case, enterType, businessId and levelType,
                    // and an empty phone.
                    if (!TextUtils.isEmpty(telephones)) {
                        ((CrmEditBatchSMSPresenter) getPresenter()).sendMessageForTelephones(content, spanMsg[0], telephones, messageCount);
                    } else {
                        ((CrmEditBatchSMSPresenter) getPresenter()).requestCheckSendSMS("0", content, spanMsg[0], caseId, enterType, "", businessId, levelType);
                    }
                }
                SendStatisticsLog.sendUserLog(R.string.flurry_100193, null, null);
            }
            break;
            case R.id.crm_sms_edit_protocol: {
                // Only bridge URLs are opened. An empty or non-bridge protocol URL does nothing,
                // although the tap is still logged.
                if (!TextUtils.isEmpty(protocolUrl) && WDBridgeUtil.isBridgeUrl(protocolUrl)) {
                    WDBridgeUtil.handleBridgeUrl(protocolUrl, new BridgePageHandler(getContext()));
                }
                SendStatisticsLog.sendUserLog(R.string.flurry_100192, null, null);
            }
            break;
            case R.id.crm_sms_edit_avatar_container: {
                // Passes the current customer types as JSON and the current phones to the
                // group-chosen page.
                PageIntent intent = PageIntent.page(getContext(), "SMSGroupChosenPage");
                intent.putExtra("customerTypes", JSON.toJSONString(customerTypes)).putExtra("telephones", telephones).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open();
            }
            break;
            default:
                break;
        }
    }

    /**
     * With no dialog, or while one is showing, it only requests templates, at most once until a
     * template is picked. Otherwise it shows the existing hidden dialog again.
     */
    private void showTemplateChooser() {
        if (templateDialog == null || templateDialog.isShowing()) {

            if (!templateRequested) {
                ((CrmEditBatchSMSPresenter) getPresenter()).requestTemplate("", false);
                templateRequested = true;
            }
            return;
        }

        templateDialog.show();
    }

    /**
     * Link types: 1 requests the shop short URL directly, 2 opens the goods list for result 1200,
     * 3 opens the coupon web page, and 4 opens the member page for result 11001.
     */
    private void handleAddUrlType(int type) {
        switch (type) {
            case 1:
                ((CrmEditBatchSMSPresenter) getPresenter()).requestShortUrl(type, "");
                break;
            case 2:
                openGoodsPage();
                break;
            case 3:
                // The coupon list URL comes from remote config under h5/url/coupons_list. The
                // source coupon_message appended here is the value handleMessage filters on.
                String couponUrl = AppConfigAgent.getConfigParams(Framework.appContext(), "h5", "url", "coupons_list");
                Bundle bundle = new Bundle();

                Map<String, String> params = new HashMap<>(8);
                params.put("coupon_from", "SMS");
                params.put("identifier", "SMSSendPage");
                params.put("source", "coupon_message");
                bundle.putString("title", "");
                bundle.putString("url", WDHttpUtils.appendUrlParams(couponUrl, params));
                WDWebPageHelper.openWebPage(getContext(), bundle);
                break;
            case 4:
                // onActivityResult has no case for 11001. The SelectShopMemberResult broadcast
                // handler is the path that requests a member short URL.
                IShopManagerService service = (IShopManagerService) Framework.service("ShopManagerService");
                PageIntent.page(getContext(), "CRMShopMemberPage")
                        .putExtra("isChainStore", service.isChainStore())
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .openForResult(11001);
                break;

            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a data intent is ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1200: {
                // The goods page returns JSON in the data extra, and its itemID is requested as a
                // type 2 short URL. A parse failure, a missing key or a non-string itemID is
                // swallowed, and nothing is inserted.
                String info = data.getStringExtra("data");
                try {
                    JSONObject object = new JSONObject(info);
                    String url = (String) object.get("itemID");
                    ((CrmEditBatchSMSPresenter) getPresenter()).requestShortUrl(2, url);
                } catch (Exception e) {

                }
                break;
            }
        }
    }

    /**
     * Null values are stored as they are when an extra was missing. enterType and businessId may
     * have been changed by bindCustomerTarget or a crowd broadcast since the first request.
     */
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>(4);
        params.put("caseId", caseId);
        params.put("enterType", enterType);
        params.put("forwardUrlType", forwardUrlType);
        params.put("businessId", businessId);
        return params;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the field's text can scroll, the parent ScrollView is told not to take over the
        // gesture, and that is released on ACTION_UP. Returning false lets the EditText still
        // handle the touch itself.
        if (v.getId() == R.id.crm_sms_edit && isInputScrollable(mInputEdit)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    private boolean isInputScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        // The scroll range is the text layout height minus the inner height. For example, a layout
        // of 600 in a 400-pixel view with 20 top and 20 bottom padding leaves 360 inside, so the
        // range is 240. A range of 0 means the text fits.
        int scrollRange = editText.getLayout().getHeight() -
                (editText.getHeight() - editText.getCompoundPaddingTop() -
                        editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        // True once scrolled down at all, or while not yet at the last pixel of the range.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    @Override
    public boolean onBackPressed() {
        // A non-empty body asks for confirmation before leaving. True is returned in both
        // branches, so the default back handling never runs.
        if (remainCount > 0) {
            // Finishing is bound to the first listener, which showConfirmDialog attaches to the
            // button labeled by its first resource id.
            showConfirmDialog(getString(R.string.crm_batch_sms_edit_back), null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishPage();
                        }
                    }, null,
                    R.string.crm_batch_sms_edit_back_cancel, R.string.crm_batch_sms_edit_back_ensure);
        } else {
            finishPage();
        }
        return true;
    }

    private void finishPage() {
        // getActivity may return null once the page is detached, and in that case nothing is
        // finished.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Receives the coupon page's choice. Only messages whose source is coupon_message are used,
     * and the id in their data JSON is requested as a type 3 short URL. Parse failures are
     * swallowed.
     */
    @Override
    public void handleMessage(Intent message) {
        super.handleMessage(message);
        if (message == null) {
            return;
        }
        String source = message.getStringExtra("source");
        if (!"coupon_message".equals(source)) {
            return;
        }
        String value = message.getStringExtra("data");
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(value);
            if (object.has("id")) {
                String url = object.getString("id");
                ((CrmEditBatchSMSPresenter) getPresenter()).requestShortUrl(3, url);
            }
        } catch (Exception e) {

        }
    }

    private void showTelephoneDialog(final String spanType, final String message) {
        // A non-cancelable dialog for a single test number. The span type and full message are
        // captured for the check request.
        final BaseDialog dialog = new BaseDialog(getContext(), R.style.CustomDialog) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.crm_sms_edit_telephone_dialog_layout);
                int screenWidth = WDDeviceUtils.getScreenWidth(Framework.appContext());
                // The width is 80% of the screen, so 1080 pixels gives 864.
                getWindow().setLayout((int) (screenWidth * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
                final EditText text = (EditText) findViewById(R.id.crm_sms_edit_telephone_input);
                text.requestFocus();
                // Focus, the visible soft-input mode and a toggle raise the keyboard as the dialog
                // opens. hideKeyboard toggles it again before dismissing.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                final TextView hintView = (TextView) findViewById(R.id.crm_sms_edit_telephone_prompt);
                final TextView errorView = (TextView) findViewById(R.id.crm_sms_edit_telephone_prompt_error);
                findViewById(R.id.crm_invite_prompt_ensure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendStatisticsLog.sendUserLog(R.string.flurry_100190, null, null);
                        Editable text2 = text.getText();
                        // Empty input, or a length other than 11, shows the error line in place of
                        // the hint. Only an 11-character entry sends the test request with mode
                        // "1" and closes the dialog.
                        if (!TextUtils.isEmpty(text2)) {
                            if (text2.length() != 11) {
                                text.setTextColor(getResources().getColor(R.color.crm_color_EB4935));
                                errorView.setVisibility(View.VISIBLE);
                                hintView.setVisibility(View.GONE);
                            } else {
                                String phone = text2.toString();
                                ((CrmEditBatchSMSPresenter) getPresenter()).requestCheckSendSMS("1", message, spanType, caseId, enterType, phone, businessId, levelType);
                                hideKeyboard();
                                dismiss();
                            }
                        } else {
                            errorView.setVisibility(View.VISIBLE);
                            hintView.setVisibility(View.GONE);
                        }
                    }
                });

                text.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // The first edit after an error restores the normal text color and the
                        // hint.
                        if (errorView.getVisibility() == View.VISIBLE) {
                            text.setTextColor(getResources().getColor(R.color.crm_color_222222));
                            errorView.setVisibility(View.GONE);
                            hintView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                findViewById(R.id.crm_invite_prompt_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();
                        dismiss();
                        SendStatisticsLog.sendUserLog(R.string.flurry_100191, null, null);
                    }
                });
            }
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Wraps PromptDialog. firstListener goes with ensureResId and secondListener with cancelResId,
     * and back or outside taps cannot dismiss the dialog.
     */
    public void showConfirmDialog(String title, String message, View.OnClickListener firstListener, View.OnClickListener secondListener, int ensureResId, int cancelResId) {
        PromptDialog.builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setEnsureButton(ensureResId, firstListener)
                .setCancelButton(cancelResId, secondListener)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .show2();
    }


    /**
     * Tapping the quota link opens the purchase page. updateDrawState does not call super, so only
     * the color is set and no underline is drawn.
     */
    class SmsPurchaseSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            openSmsPurchase();
            SendStatisticsLog.sendUserLog(R.string.flurry_100183, null, null);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#4384D8"));
        }
    }

    /**
     * Each option first clears fromTemplate, so a link added from this sheet never removes the
     * template placeholder in appendShortUrl. The cancel button is looked up on the dialog, which
     * works because createBottomSheet has already set the content view.
     */
    private void showAddUrlSheet() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.crm_sms_edit_add_url_dialog_layout, null);
        final BottomSheetDialog dialog = createBottomSheet(linearLayout);
        linearLayout.findViewById(R.id.crm_sms_edit_add_url_shop).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_100186, null, null);
                fromTemplate = false;
                handleAddUrlType(1);
                dialog.dismiss();
            }
        });
        linearLayout.findViewById(R.id.crm_sms_edit_add_url_good).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_100187, null, null);
                fromTemplate = false;
                handleAddUrlType(2);
                dialog.dismiss();
            }
        });
        linearLayout.findViewById(R.id.crm_sms_edit_add_url_coupon).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_100188, null, null);
                fromTemplate = false;
                handleAddUrlType(3);
                dialog.dismiss();
            }
        });
        linearLayout.findViewById(R.id.crm_sms_edit_add_member).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other three options, the member option logs no event.
                fromTemplate = false;
                handleAddUrlType(4);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.crm_sms_edit_add_url_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Refreshes the template list of an existing dialog. Without a dialog it does nothing.
     */
    public void updateTemplateDialog(CrmSMSTemplateInfo templateInfo) {
        if (templateDialog != null) {
            templateDialog.populateTemplates(templateInfo);
        }
    }

    public void showTemplateDialog(CrmSMSTemplateInfo templateInfo) {
        // A hidden dialog is reused without looking at templateInfo. A new dialog is built only
        // when none exists or the current one is showing.
        if (templateDialog != null && !templateDialog.isShowing()) {
            templateDialog.show();
            return;
        }

        if (templateInfo == null) {
            return;
        }
        // publishSpan is cleared before the new dialog is built, and applyMessageTemplate sets it
        // again when a non-shop template is picked.
        publishSpan = null;
        templateDialog = new SmsTemplateDialog(getContext());
        // Switching tabs requests that tab's templates with the second flag set to true.
        CustomerTabSelectView.OnTabSelectListener tabSelectListener = new CustomerTabSelectView.OnTabSelectListener() {
            @Override
            public void onTabSelect(CeilingTab tab) {
                ((CrmEditBatchSMSPresenter) getPresenter()).requestTemplate(tab.value, true);
            }
        };

        SmsTemplateDialog.OnTemplateSelectedListener templateSelectListener = new SmsTemplateDialog.OnTemplateSelectedListener() {
            @Override
            public void onTemplateSelected(CrmSMSTemplateInfo.MessageTemplate mt) {
                applyMessageTemplate(mt);
                // Picking a template allows the next chooser tap to request templates again.
                templateRequested = false;
            }
        };
        templateDialog.show(templateInfo, tabSelectListener, templateSelectListener);
    }

    /**
     * Only focus is removed. The clickable spans in the fixed text still respond through
     * LinkMovementMethod.
     */
    private void disableInputEditing() {
        mInputEdit.setFocusable(false);
        mInputEdit.setFocusableInTouchMode(false);
    }

    /**
     * Builds "first image second", swaps the five characters of "image" for an icon that opens the
     * note, and colors the whole text. For example, first = "Hi" puts the icon over indices 3 to
     * 8.
     */
    private void applyWenAnTemplate(final CrmSMSEditInfo.TemplateWenAn templateWenAn) {
        if (templateWenAn == null) {
            return;
        }
        StringBuilder builder = new StringBuilder(templateWenAn.first);
        builder.append(" ");
        builder.append("image");
        builder.append(" ");
        builder.append(templateWenAn.second);
        SpannableString spannableString = new SpannableString(builder);
        Drawable drawable = getResources().getDrawable(R.drawable.crm_customers_total_num_icon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        int spanStart = templateWenAn.first.length() + 1; //图标替换 "image" 占位文字
        spannableString.setSpan(imageSpan, spanStart, spanStart + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Start and end are read back from the image span and reused for the click area, so the
        // icon and its tap area cover the same range.
        int pos = spannableString.getSpanStart(imageSpan);
        int end = spannableString.getSpanEnd(imageSpan);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTemplateNote(templateWenAn.note);
            }
        }, pos, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.crm_color_F5A623)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the text is set, a prompt span that opens the template chooser is appended at its
        // end with type -1. The prompt is kept in publishSpan, which appendShortUrl removes only
        // when fromTemplate is set.
        mInputEdit.setText(spannableString);
        //添加点击模板的文字
        publishSpan = mInputEdit.insertColorText(false, -1, "请选择模板", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTemplateChooser();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, R.color.crm_color_4384D8, spannableString.length());

        // LinkMovementMethod is required for the icon and prompt spans to receive taps.
        mInputEdit.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the note's title and body with a single acknowledge button, and cannot be dismissed by
     * back or outside taps.
     */
    private void showTemplateNote(CrmSMSEditInfo.TemplateNote note) {
        PromptDialog.builder(getContext())
                .setTitle(note.title)
                .setMessage(note.body)
                .setEnsureButton(getString(R.string.crm_invite_known), null)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .show2();
    }

    /**
     * Replaces the body with the header. Type 1 then requests the shop short URL at once, and any
     * other type inserts the body as a clickable placeholder. The footer is appended last, and
     * each of these text changes fires the watcher, so the count follows the new body.
     */
    private void applyMessageTemplate(final CrmSMSTemplateInfo.MessageTemplate mt) {
        if (mt == null) {
            return;
        }

        mInputEdit.setText(mt.header);
        mInputEdit.setSelection(TextUtils.isEmpty(mt.header) ? 0 : mt.header.length());
        if (mt.type == 1) {
            //店铺链接不展示和点击，直接获取短链
            ((CrmEditBatchSMSPresenter) getPresenter()).requestShortUrl(1, "");
        } else {
            publishSpan = mInputEdit.insertColorText(true, -1, mt.body, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Marks the link as coming from this placeholder, so appendShortUrl removes
                    // the placeholder before inserting the URL. The template's type picks the link
                    // source exactly as the add-link sheet does.
                    fromTemplate = true;
                    handleAddUrlType(mt.type);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, R.color.crm_color_4384D8);
        }

        mInputEdit.append(mt.footer);
    }

    /**
     * Returns null for a null view. The sheet can only be closed by code, such as the option and
     * cancel handlers.
     */
    public BottomSheetDialog createBottomSheet(View view) {
        if (view == null) {
            return null;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Opens the purchase page through the boostbus service, with "from" set to editSMS.
     */
    public void openSmsPurchase() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "editSMS");
        IBoostbusService service = (IBoostbusService) Framework.service("boostbus_service");
        service.openPage(getContext(), "SMSPurchasePage", bundle);
    }

    /**
     * The placeholder is removed before the empty-href check, so a template placeholder disappears
     * even when no URL is returned.
     */
    public void appendShortUrl(CrmSMSShortUrlInfo info, int type) {
        if (fromTemplate) {
            mInputEdit.removeColorSpan(publishSpan);
        }
        if (TextUtils.isEmpty(info.href)) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        if (!info.href.startsWith(" ")) {
            builder.append(" ");
        }
        builder.append(info.href.trim()).append(" ");
        // With a fixed template, the inserted URL opens the template chooser when tapped. With an
        // editable template, it has no click handler.
        ClickableSpan clickableSpan = !canEditTemplate ? new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTemplateChooser();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        } : null;
        // The link type is passed along with the padded text, which is drawn in gray.
        mInputEdit.insertColorText(false, type, builder.toString(), clickableSpan, R.color.crm_color_9A9A9A);
    }

    /**
     * toggleSoftInput flips the keyboard state, so this hides the keyboard only when it is
     * showing, as it is after the phone dialog raised it.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, 0);
    }

    /**
     * On every global layout, for example when the keyboard resizes the window, scrolls the
     * ScrollView just far enough to bring the count label's bottom into view. For example, a
     * visible bottom of 1500 with the label top at 1480 and height 40 gives an offset of 20.
     */
    private void observeLayoutChanges() {
        getActivity().getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mScrollView.getGlobalVisibleRect(rect);
                int[] location = new int[2];
                mEditTextDesc.getLocationOnScreen(location);
                int offset = location[1] - rect.bottom + mEditTextDesc.getHeight();
                if (offset > 0) {
                    mScrollView.smoothScrollBy(0, offset);
                }
            }
        });
    }

    /**
     * Single-select goods list. The chosen item comes back through onActivityResult with request
     * code 1200.
     */
    private void openGoodsPage() {
        PageIntent intent = PageIntent.page(getContext(), "CRMGoodsListPage");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("select_mode", "single")
                .putExtra("max_select", 1)
                .openForResult(1200);
    }

    /**
     * Tells the detail page that the send succeeded by sending an intent with sendSMSSuccess, then
     * closes this page.
     */
    public void finishAfterSend() {
        Intent intent = new Intent();
        intent.putExtra("sendSMSSuccess", true);
        IBoostbusService service = (IBoostbusService) Framework.service("boostbus_service");
        service.sendMessageToPage("CRMRecentImportantDetailPage", intent);
        finishPage();
    }

    /**
     * Returns the dialog's selected template id, or an empty string before any dialog exists.
     */
    public String getTemplateHeader() {
        return templateDialog == null ? "" : templateDialog.selectedTemplateId;
    }

    /**
     * Returns the dialog's selected group id, or an empty string before any dialog exists.
     */
    public String getTemplateFooter() {
        return templateDialog == null ? "" : templateDialog.selectedGroupId;
    }

    /**
     * Adds an always-visible rule item that opens rightProtocolUrl when it is a bridge URL.
     * Returning false leaves the click open to other handlers.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        MenuItem rule = menu.add(R.string.crm_batch_sms_edit_rule);
        rule.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        rule.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SendStatisticsLog.sendUserLog(R.string.flurry_100182, null, null);
                if (WDBridgeUtil.isBridgeUrl(rightProtocolUrl)) {
                    WDBridgeUtil.handleBridgeUrl(rightProtocolUrl, new BridgePageHandler(getContext()));
                }
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, menuInflater);
    }
}

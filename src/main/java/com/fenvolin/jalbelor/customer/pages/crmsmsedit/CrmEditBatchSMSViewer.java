/*
 * Drives a screen for composing one batch SMS to a group of customers and sending either a test
 * message to a single phone number or the real batch through CrmEditBatchSMSPresenter. On creation
 * it reads caseId and enterType from the launching intent and asks the presenter for the main
 * data. bindMainData then fills in the shop name, the opt-out text, the recipients and the
 * remaining-message count. Every text change recounts the length, as shop name plus input plus
 * opt-out text, and enables or disables the two send buttons together with the agreement toggle.
 * Links are added as colored spans through bottom-sheet dialogs, a goods picker returning via
 * onActivityResult, a coupon web page answering via handleMessage, or a template dialog, and each
 * path ends in a requestShortUrl call keyed by type 1, 2 or 3. The two shared flags
 * urlSpanTriggered and templateRequested coordinate these asynchronous flows.
 */
package com.fenvolin.jalbelor.customer.pages.crmsmsedit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.dialog.BaseDialog;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.dialog.TemplateDialog2;
import com.fenvolin.jalbelor.customer.listener.SimpleTextWatcher;
import com.fenvolin.jalbelor.customer.model.CeilingTab;
import com.fenvolin.jalbelor.customer.model.CrmSMSEditInfo;
import com.fenvolin.jalbelor.customer.model.CrmSMSShortUrlInfo;
import com.fenvolin.jalbelor.customer.model.CrmSMSTemplateInfo;
import com.fenvolin.jalbelor.customer.pages.base.pageSingle.BaseCrmPageSingleViewer;
import com.fenvolin.jalbelor.customer.pages.crmsmsedit.view.CrmSMSEditView;
import com.fenvolin.jalbelor.customer.ui.view.CustomerTabSelectView;
import com.fenvolin.jalbelor.customer.ui.view.MainTipAvatarView;
import com.fenvolin.jalbelor.customer.ui.view.UrlSpanEditText;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as the view half of the page: it handles clicks and the input box's touch events itself,
 * and it receives callbacks such as showTemplateDialog, refreshTemplates, insertShortUrl and
 * onSendSuccess.
 */
public class CrmEditBatchSMSViewer extends BaseCrmPageSingleViewer<CrmEditBatchSMSPresenter, CrmSMSEditInfo> implements View.OnClickListener, View.OnTouchListener, CrmSMSEditView {

    @BindView(R.id.crm_sms_edit_shop_name)
    public TextView mShopNameText;
    @BindView(R.id.crm_sms_edit)
    public UrlSpanEditText mInputEdit;
    @BindView(R.id.crm_sms_edit_avatar)
    public MainTipAvatarView mTipAvatarView;
    @BindView(R.id.crm_sms_edit_unsubscribe)
    public TextView mRefundStrView;


    @BindView(R.id.crm_sms_edit_total_num)
    public TextView mTotalNum;
    @BindView(R.id.crm_sms_edit_remain)
    public TextView mRemainTextView;


    @BindView(R.id.crm_sms_edit_desc)
    public TextView mEditTextDesc;

    @BindView(R.id.crm_sms_edit_choice)
    public ImageView mAgreeImageView;
    @BindView(R.id.crm_sms_edit_protocol)
    public TextView mProtocolTitleView;

    @BindView(R.id.crm_sms_edit_choose_stencil)
    public TextView mChooseTemplateBtn;

    /**
     * The shop name and refundStr are prepended and appended to the typed text when building the
     * content to send, so they default to "" rather than null and never add the text "null".
     */
    private String shopName = "";
    /**
     * Holds the combined length of the shop name and opt-out text as counted by bindMainData. It
     * is added to inputLength for every length check, so the user sees the size of the whole sent
     * message.
     */
    private int fixedLength;
    private String refundStr = "";

    @BindView(R.id.crm_sms_edit_add_url)
    public TextView mAddUrlBtn;

    /**
     * Holds the length of the user's own text only. It is kept apart from fixedLength because
     * sending is allowed only when this is above zero.
     */
    private int inputLength;

    @BindView(R.id.crm_sms_edit_send)
    public View mSMSSendBtn;

    @BindView(R.id.crm_sms_edit_scrollview)
    public ScrollView mScrollView;

    @BindView(R.id.crm_sms_edit_send_test)
    public TextView mTextSendBtn;

    /**
     * Opened by the protocol link when it is a bridge URL.
     */
    private String protocolUrl;
    /**
     * Copied from the model's rightProtocolUr field, and opened by the rule item in the options
     * menu.
     */
    private String rightProtocolUrl;
    /**
     * Sent with the main-data request and with every send-check request.
     */
    private String caseId = "";
    /**
     * Starts from the intent, but updateTargetInfo may replace it with the first customer type,
     * and the customer-type dialog may replace it with the chosen one. Its latest value is what
     * goes to the presenter.
     */
    private String enterType = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitleById(R.string.title_activity_crm_edit_batch_sms);
        // These may be null when the intent lacks the extras, and getRequestParams then puts null
        // values into the map.
        caseId = getActivity().getIntent().getStringExtra("caseId");
        enterType = getActivity().getIntent().getStringExtra("enterType");
        // The loading state stays up until the presenter answers the main-data request, which is
        // bound in bindMainData.
        showLoading();
        ((CrmEditBatchSMSPresenter) getPresenter()).requestMainData();
    }

    @Override
    public void onResume() {
        // Runs on every resume, not only the first. The remaining-message count is therefore
        // refreshed after returning from another page, such as the purchase page opened from the
        // remain text.
        super.onResume();
        ((CrmEditBatchSMSPresenter) getPresenter()).requestMessageTotalNum();
    }

    @Override
    public void initViews(View view) {
        mTextSendBtn.setOnClickListener(this);
        // The agreement toggle starts as selected, so sending depends at first only on there being
        // input and the length limit.
        mAgreeImageView.setSelected(true);
        mAgreeImageView.setOnClickListener(this);
        mProtocolTitleView.setOnClickListener(this);
        mSMSSendBtn.setOnClickListener(this);
        mChooseTemplateBtn.setOnClickListener(this);
        mAddUrlBtn.setOnClickListener(this);

        // Rejects any inserted chunk that contains either bracket character from the pattern.
        // Returning "" drops the whole chunk, so pasting "ab【c" inserts nothing. Returning null
        // keeps the chunk as typed.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String disableCharacter = "[【】]";
                Pattern pattern = Pattern.compile(disableCharacter);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    // 过滤
                    WDToastUtils.show(getContext(), R.string.crm_batch_sms_charter_check);
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces the whole filter array, so this bracket filter is the only one on
        // the input box.
        mInputEdit.setFilters(new InputFilter[]{inputFilter});
        mInputEdit.setOnTouchListener(this);
        mInputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The count is recomputed from the full Editable after every change, so it also
                // covers span insertions, template text and appended footers. updateMessageDesc
                // then adds the fixed prefix and suffix length.
                inputLength = TextUtils.isEmpty(editable) ? 0 : editable.length();
                updateMessageDesc(inputLength + fixedLength);
            }
        });

        // Registered once here. The listener keeps the length description visible whenever the
        // layout changes, for example when the keyboard opens.
        scrollToDescOnLayout();
    }

    @Override
    public boolean bindMainData(CrmSMSEditInfo data) {
        protocolUrl = data.protocolUrl;
        rightProtocolUrl = data.rightProtocolUr;
        // The fields fall back to "" so the send paths can join them safely. The views below are
        // set only when the model values are non-empty.
        shopName = data.shopName == null ? "" : data.shopName;
        refundStr = data.messageRefundStr == null ? "" : data.messageRefundStr;
        updateTargetInfo(data);
        // Shows at most three avatars. updateTargetInfo shows the "more" marker when the list is
        // longer than three.
        mTipAvatarView.setAvatars(data.targetUsers, 3);
        showRemainCount(data.messageNumStr);
        // Reset before adding so that binding again does not pile up lengths. For example, a
        // 6-character shop name and an 8-character opt-out text give 14.
        fixedLength = 0;
        if (!TextUtils.isEmpty(data.shopName)) {
            mShopNameText.setText(data.shopName);
            fixedLength += data.shopName.length();
        }
        //退订信息
        if (!TextUtils.isEmpty(data.messageRefundStr)) {
            mRefundStrView.setText(data.messageRefundStr);
            fixedLength += data.messageRefundStr.length();
        }
        // Recounts with the new fixed part, because the input may already hold text. For example,
        // 60 typed characters plus 14 fixed gives 74, which is shown as 2 pieces.
        updateMessageDesc(inputLength + fixedLength);
        mProtocolTitleView.setText(data.protocolTitle);


        return true;
    }

    private void updateTargetInfo(CrmSMSEditInfo data) {
        // When canClick is 1 the recipients are chosen by customer type: the avatars are hidden,
        // an arrow is shown, and the avatar container opens showCustomerTypeDialog. In any other
        // case the total and the avatars are shown as they are.
        if (data.canClick == 1) {
            customerTypes = data.customerTypeLists;
            // The first customer type becomes the default enterType, which overrides the value
            // from the intent.
            if (customerTypes != null && !customerTypes.isEmpty()) {
                //给默认值
                enterType = customerTypes.get(0).enterType;
            }
            mTotalNum.setText(getString(R.string.crm_batch_sms_edit_customer_type, data.rightCornerWenan, data.totalTarget));
            View totalArrow = getView().findViewById(R.id.crm_sms_edit_total_arrow);
            totalArrow.setVisibility(View.VISIBLE);
            mTipAvatarView.setVisibility(View.GONE);
            View container = getView().findViewById(R.id.crm_sms_edit_avatar_container);
            // This is the only place the container gets a click listener, so the avatar_container
            // case in onClick can only fire in the canClick path.
            container.setOnClickListener(this);
        } else {
            mTotalNum.setText(getString(R.string.crm_batch_sms_edit_total_target, data.totalTarget));
            // The "more" marker matches the limit of 3 passed to setAvatars in bindMainData.
            if (data.targetUsers != null && data.targetUsers.size() > 3) {
                getView().findViewById(R.id.crm_sms_edit_total_more).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.crm_sms_edit_total_more).setVisibility(View.GONE);
            }
        }
    }


    public void showRemainCount(String number) {

        String str = getString(R.string.crm_batch_sms_edit_remain, number);

        // Styles the last three characters of the formatted string, whatever the resource places
        // there, as both colored and clickable. The string must therefore be at least three
        // characters long.
        int buySMSStartIndex = str.length() - 3;
        int buySMSEndIndex = str.length();
        SpannableString span = new SpannableString(str);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.crm_color_4384D8)), buySMSStartIndex, buySMSEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
        // Clicking the styled tail opens the SMS purchase page through SmsPurchaseSpan.
        SmsPurchaseSpan pictureSpan = new SmsPurchaseSpan();
        span.setSpan(pictureSpan, buySMSStartIndex, buySMSEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for a ClickableSpan in a TextView to receive taps.
        mRemainTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mRemainTextView.setText(span);


    }

    /**
     * Takes the full length, input plus fixed parts. Above 500 it shows the over-limit text in red
     * and disables sending. Up to 70 it shows 1 piece. Otherwise it shows ceil(length / 67)
     * pieces, so 71 gives 2, 134 gives 2 and 135 gives 3. In range, sending is disabled when the
     * input is empty and enabled only when the agreement is selected. If the agreement is
     * unselected, the buttons are left as they are.
     */
    private void updateMessageDesc(int length) {
        String countStr;
        if (length > 500) {
            countStr = getString(R.string.crm_batch_sms_edit_exceed, length);
            mEditTextDesc.setText(countStr);
            //大于500 disable 发送
            mEditTextDesc.setTextColor(getResources().getColor(R.color.crm_color_C60A1E));
            disableSend();
        } else {
            mEditTextDesc.setTextColor(getResources().getColor(R.color.crm_color_737373));
            if (length <= 70) {
                countStr = getString(R.string.crm_batch_sms_edit_desc, length, 1);
                mEditTextDesc.setText(Html.fromHtml(countStr));
            } else {
                // Integer ceiling division, for example 140 / 67 = 2 with remainder 6, so 3.
                int num = length / 67 + (length % 67 == 0 ? 0 : 1);
                countStr = getString(R.string.crm_batch_sms_edit_desc_more, length, num);
                mEditTextDesc.setText(Html.fromHtml(countStr));

            }
            //判断输入长度是否为0，控制发送
            //根据是否阅读协议情况进行disable
            if (inputLength == 0) {
                disableSend();
            } else if (mAgreeImageView.isSelected()) {
                enableSend();
            }
        }


    }

    private void enableSend() {
        mSMSSendBtn.setEnabled(true);
        mTextSendBtn.setEnabled(true);
        mTextSendBtn.setTextColor(getResources().getColor(R.color.crm_color_4384D8));
    }

    private void disableSend() {
        mSMSSendBtn.setEnabled(false);
        mTextSendBtn.setEnabled(false);
        mTextSendBtn.setTextColor(getResources().getColor(R.color.crm_color_DDDDDD));

    }

    /**
     * Set only by updateTargetInfo in the canClick path. It stays null otherwise, and the avatar
     * container click then does nothing.
     */
    private ArrayList<CrmSMSEditInfo.CustomerType> customerTypes;

    @Override
    public void onClick(View view) {
        String content;
        switch (view.getId()) {
            case R.id.crm_sms_edit_avatar_container:
                // The same list is handed to the dialog, which builds one row per entry.
                if (customerTypes != null) {
                    showCustomerTypeDialog(customerTypes);

                }
                break;
            case R.id.crm_sms_edit_choose_stencil:
                // Reuses a built dialog that is hidden. Otherwise it requests the first template
                // page only if no request is pending, and templateRequested stops repeated taps
                // from sending duplicate requests until a template is picked.
                if (templateDialog != null && !templateDialog.isShowing()) {
                    templateDialog.show();
                } else if (!templateRequested) {
                    ((CrmEditBatchSMSPresenter) getPresenter()).requestTemplate("", false);
                    // Reset only in onTemplateSelected, so until a template is chosen a tap either
                    // reopens the existing dialog or does nothing.
                    templateRequested = true;
                }
                SendStatisticsLog.sendUserLog(R.string.flurry_100184, null, null);
                break;
            case R.id.crm_sms_edit_add_url:
                SendStatisticsLog.sendUserLog(R.string.flurry_100185, null, null);
                showAddUrlDialog();
                break;
            case R.id.crm_sms_edit_send_test:
                //发送测试短信
                content = shopName + mInputEdit.getText() + refundStr;
                // Builds the test content the same way as the batch send. When the second entry of
                // getTextSpanTypes is non-empty the user is asked for a valid URL. Otherwise the
                // first entry goes on as the span type.
                final String[] types = mInputEdit.getTextSpanTypes();
                if (!TextUtils.isEmpty(types[1])) {
                    WDToastUtils.show(getContext(), R.string.crm_batch_sms_edit_input_right_url);
                } else {
                    // The phone dialog sends with mode "1" and the entered number, while the batch
                    // send below uses "0" and an empty phone.
                    showPhoneInputDialog(types[0], content);
                }
                SendStatisticsLog.sendUserLog(R.string.flurry_100189, null, null);
                break;
            case R.id.crm_sms_edit_send:

                final String[] types2 = mInputEdit.getTextSpanTypes();
                if (!TextUtils.isEmpty(types2[1])) {
                    WDToastUtils.show(getContext(), R.string.crm_batch_sms_edit_input_right_url);
                } else {
                    //发送
                    ((CrmEditBatchSMSPresenter) getPresenter()).requestCheckSendSMS("0", shopName + mInputEdit.getText() + refundStr, types2[0], caseId, enterType, "");
                }
                SendStatisticsLog.sendUserLog(R.string.flurry_100193, null, null);
                break;
            case R.id.crm_sms_edit_choice:
                // Unselecting always disables sending. Selecting re-enables it only when there is
                // input and the total stays within 500, the same rule updateMessageDesc applies.
                mAgreeImageView.setSelected(!mAgreeImageView.isSelected());
                if (!mAgreeImageView.isSelected()) {
                    disableSend();
                } else {
                    if (inputLength > 0 && inputLength + fixedLength <= 500) {
                        enableSend();
                    }
                }
                break;
            case R.id.crm_sms_edit_protocol:

                // 跳转协议页面
                if (!TextUtils.isEmpty(protocolUrl) && WDBridgeUtil.isBridgeUrl(protocolUrl)) {
                    // Non-bridge or empty protocol URLs are ignored, but the statistics log below
                    // is still sent.
                    WDBridgeUtil.handleBridgeUrl(protocolUrl, new BridgePageHandler(getContext()));
                }
                SendStatisticsLog.sendUserLog(R.string.flurry_100192, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * True when the short URL was requested by tapping a template's placeholder span, and false
     * when it came from the add-URL sheet. insertShortUrl reads it to decide whether to remove
     * templateSpan first.
     */
    private boolean urlSpanTriggered = false;

    /**
     * Type 1 requests a shop short URL at once. Type 2 opens the goods picker, whose result
     * arrives in onActivityResult. Type 3 opens the coupon list web page, whose answer arrives in
     * handleMessage. All three end in requestShortUrl with the same type number. Other values do
     * nothing.
     */
    private void handleAddUrlType(int type) {

        String url;
        Bundle bundle;
        switch (type) {
            case 1:

                //店铺短链接
                ((CrmEditBatchSMSPresenter) getPresenter()).requestShortUrl(type, "");
                break;
            case 2:

                //选择商品
                openGoodsList();
                break;
            case 3:
                // The base URL of the coupon list comes from app config under the path h5, url,
                // coupons_list.
                url = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"h5", "url", "coupons_list"});
                bundle = new Bundle();
                Map<String, String> params = new HashMap<>();
                params.put("coupon_from", "SMS");
                params.put("identifier", "SMSSendPage");
                params.put("source", "coupon_message");
                bundle.putString("title", "");
                // The source value coupon_message is the one handleMessage checks for, which ties
                // the web page's reply back to this flow.
                bundle.putString("url", WDHttpUtils.appendUrlParams(url, params));
                WDWebPageHelper.openWebPage(getContext(), bundle);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1200 matches the request code used by openGoodsList. A result without data is ignored.
        if (data != null && requestCode == 1200) {
            String itemData = data.getStringExtra("data");
            try {
                JSONObject item = new JSONObject(itemData);
                // The cast requires itemID to be a JSON string. Malformed JSON, a missing key or a
                // non-string value throws, and the empty catch drops the pick without asking for a
                // link.
                String itemId = (String) item.get("itemID");
                ((CrmEditBatchSMSPresenter) getPresenter()).requestShortUrl(2, itemId);
            } catch (Exception e) {

            }
        }
    }


    @Override
    public Map<String, String> getRequestParams() {
        // Sent with the main-data request. It reflects the current enterType, which the
        // customer-type choice may have changed.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("caseId", caseId);
        paramsMap.put("enterType", enterType);
        return paramsMap;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 输入框可滚动时阻止父布局拦截触摸事件
        if (view.getId() == R.id.crm_sms_edit) {
            // Only when the text overflows the box does the parent stop stealing the gesture, so
            // the box scrolls its own text. Short text lets the ScrollView scroll as usual.
            if (canScrollText(mInputEdit)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Releases the parent on finger-up so the next gesture outside the box can
                    // scroll the page again.
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves the touch to the EditText itself, so cursor placement and
        // selection still work.
        return false;
    }

    private boolean canScrollText(EditText editText) {
        // Compares the laid-out text height with the inner height of the box. For example, a 300
        // px layout in a 200 px box at scrollY 0 gives 100 != 0 and 0 < 99, so true. If the
        // heights are equal, the result is false.
        int vPadding = editText.getCompoundPaddingTop()
                + editText.getCompoundPaddingBottom();
        int viewHeight = editText.getHeight() - vPadding;
        int textHeight = editText.getLayout().getHeight();
        int scrollY = editText.getScrollY();
        // getLayout() is used without a check, so this assumes the EditText has already been laid
        // out.
        return textHeight - viewHeight != 0
                && (scrollY > 0 || scrollY < textHeight - viewHeight - 1);
    }

    @Override
    public boolean onBackPressed() {
        //放弃此次编辑
        if (inputLength > 0) {
            //需要弹窗
            showPromptDialog(getString(R.string.crm_batch_sms_edit_back),
                    null, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    }, null, R.string.crm_batch_sms_edit_back_cancel, R.string.crm_batch_sms_edit_back_ensure);
        } else {
            // With no typed text the page closes at once. Text from the fixed shop name and
            // opt-out does not count.
            getActivity().finish();
        }
        // Always returns true, so the host never runs its own back handling; the page closes only
        // through finish.
        return true;
    }

    @Override
    public void handleMessage(Intent message) {
        super.handleMessage(message);
        // 1.优惠券
        if (message != null) {
            String source = message.getStringExtra("source");
            // Answers the coupon page opened by handleAddUrlType(3), which set source to
            // coupon_message. Other messages go only to the super call.
            if ("coupon_message".equals(source)) {
                String data = message.getStringExtra("data");
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject couponData = new JSONObject(data);
                        // Without an id nothing is requested. Parse errors are swallowed, so a bad
                        // reply leaves the text unchanged.
                        if (couponData.has("id")) {
                            String couponId = couponData.getString("id");
                            ((CrmEditBatchSMSPresenter) getPresenter()).requestShortUrl(3, couponId);
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
        }

    }

    private void showPhoneInputDialog(final String spanType, final String content) {
        BaseDialog dialog = new BaseDialog(getContext(), R.style.CustomDialog) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.crm_sms_edit_telephone_dialog_layout);
                // The dialog width is 80% of the screen, for example 864 px on a 1080 px screen,
                // and the height wraps the content.
                int screenWidth = (int) (WDDeviceUtils.getScreenWidth(Framework.appContext()) * 0.80);
                //根据屏幕宽度设置弹框宽度
                getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                final EditText phoneEdit = (EditText) findViewById(R.id.crm_sms_edit_telephone_input);

                // 出现在最顶层，并获得焦点。
                phoneEdit.requestFocus();
                // Requests the focus and the visible soft-input state together, then toggles the
                // keyboard so it opens with the dialog.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                final TextView promptDesc = (TextView) findViewById(R.id.crm_sms_edit_telephone_prompt);
                final TextView promptError = (TextView) findViewById(R.id.crm_sms_edit_telephone_prompt_error);
                View promptEnsure = findViewById(R.id.crm_invite_prompt_ensure);
                promptEnsure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendStatisticsLog.sendUserLog(R.string.flurry_100190, null, null);
                        Editable editText = phoneEdit.getText();
                        // Empty input and any length other than 11 both show the error. Only the
                        // wrong-length case also turns the number red, and the watcher below
                        // restores the color on the next edit.
                        if (TextUtils.isEmpty(editText)) {
                            promptError.setVisibility(View.VISIBLE);
                            promptDesc.setVisibility(View.GONE);
                        } else if (editText.length() != 11) {
                            phoneEdit.setTextColor(getResources().getColor(R.color.crm_color_EB4935));
                            promptError.setVisibility(View.VISIBLE);
                            promptDesc.setVisibility(View.GONE);
                        } else {
                            ((CrmEditBatchSMSPresenter) getPresenter()).requestCheckSendSMS("1", content, spanType, caseId, enterType, editText.toString());
                            hideKeyboard();
                            dismiss();
                        }
                    }
                });
                // Resets the error state on the first edit after a failed check, so the error is
                // shown until the user changes the number.
                phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (promptError.getVisibility() == View.VISIBLE) {
                            phoneEdit.setTextColor(getResources().getColor(R.color.crm_color_222222));
                            promptError.setVisibility(View.GONE);
                            promptDesc.setVisibility(View.VISIBLE);
                        }
                    }
                });
                View promptCancel = findViewById(R.id.crm_invite_prompt_cancel);
                promptCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();
                        dismiss();
                        SendStatisticsLog.sendUserLog(R.string.flurry_100191, null, null);
                    }
                });
            }
        };
        // Not cancelable by the back key or an outside tap. It closes only through the ensure
        // button with a valid number, or the cancel button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Each button runs its listener, if any, and then dismisses. An empty ensureRes string leaves
     * the ensure button without a listener or text, while an empty cancelRes string hides the
     * cancel button and its divider.
     */
    public void showPromptDialog(final String content,
                                 final String desc, final View.OnClickListener ensureListener,
                                 @Nullable final View.OnClickListener cancelListener,
                                 final int ensureRes, final int cancelRes) {
        BaseDialog dialog = new BaseDialog(getContext(), R.style.CustomDialog) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                setContentView(R.layout.crm_sms_edit_prompt_dialog);
                int screenWidth = (int) (WDDeviceUtils.getScreenWidth(Framework.appContext()) * 0.80);
                //根据屏幕宽度设置弹框宽度
                getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView contentView = (TextView) findViewById(R.id.crm_invite_prompt_content);
                if (TextUtils.isEmpty(content)) {
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(content);
                }
                TextView descView = (TextView) findViewById(R.id.crm_invite_prompt_desc);
                if (TextUtils.isEmpty(desc)) {
                    descView.setVisibility(View.GONE);
                } else {
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(desc);
                }
                TextView ensureBtn = (TextView) findViewById(R.id.crm_invite_prompt_ensure);
                // getString here is the fragment's, reached from the anonymous dialog, so the
                // resource ids resolve against the page's resources.
                if (!TextUtils.isEmpty(getString(ensureRes))) {
                    ensureBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ensureListener != null) {
                                ensureListener.onClick(v);
                            }
                            dismiss();
                        }
                    });
                    ensureBtn.setText(ensureRes);
                }
                TextView cancelBtn = (TextView) findViewById(R.id.crm_invite_prompt_cancel);
                if (!TextUtils.isEmpty(getString(cancelRes))) {
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cancelListener != null) {
                                cancelListener.onClick(v);
                            }
                            dismiss();
                        }
                    });
                    cancelBtn.setText(cancelRes);
                } else {
                    cancelBtn.setVisibility(View.GONE);
                    View divider = findViewById(R.id.crm_invite_btn_divider);
                    divider.setVisibility(View.GONE);
                }
            }
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showCustomerTypeDialog(final ArrayList<CrmSMSEditInfo.CustomerType> customerTypes) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.crm_sms_edit_choose_customer_dialog_layout, null);
        // Builds a sheet that cannot be cancelled by back or an outside tap, so the cancel row
        // added at the end is the only way out besides picking a type.
        final BottomSheetDialog dialog = createBottomSheetDialog(layout);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (final CrmSMSEditInfo.CustomerType customerType : customerTypes) {
            View itemView = inflater.inflate(R.layout.crm_sms_edit_choose_customer_item_layout, null);
            layout.addView(itemView, params);
            TextView typeView = (TextView) itemView.findViewById(R.id.crm_sms_edit_customer_type);
            typeView.setText(getString(R.string.crm_batch_sms_edit_customer_type, customerType.customerTypeName, customerType.num));
            TextView desc = (TextView) itemView.findViewById(R.id.crm_sms_edit_customer_desc);
            desc.setText(customerType.desc);
            // Only types with a positive count can be picked. A zero or negative count greys the
            // row and adds no listener.
            if (customerType.num > 0) {
                itemView.setBackgroundColor(getResources().getColor(R.color.crm_color_FFFFFF));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Changes the enterType used by later sends and updates the header total
                        // to match the picked type.
                        enterType = customerType.enterType;
                        mTotalNum.setText(getString(R.string.crm_batch_sms_edit_customer_type, customerType.customerTypeName, customerType.num));

                    }
                });
            } else {
                desc.setTextColor(getResources().getColor(R.color.crm_color_9A9A9A));
                typeView.setTextColor(getResources().getColor(R.color.crm_color_9A9A9A));
            }
        }
        // The cancel row is appended after all type rows, so it is always last.
        View itemView = inflater.inflate(R.layout.crm_sms_edit_customer_dialog_cancel, null);

        layout.addView(itemView, params);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Each option clears urlSpanTriggered before handleAddUrlType, so a link added from this sheet
     * is inserted next to any template placeholder instead of replacing it.
     */
    private void showAddUrlDialog() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.crm_sms_edit_add_url_dialog_layout, null);
        // The sheet is built from the inflated layout, so it is never null here.
        final BottomSheetDialog dialog = createBottomSheetDialog(layout);


        layout.findViewById(R.id.crm_sms_edit_add_url_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SendStatisticsLog.sendUserLog(R.string.flurry_100186, null, null);
                urlSpanTriggered = false;
                handleAddUrlType(1);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.crm_sms_edit_add_url_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_100187, null, null);
                urlSpanTriggered = false;
                handleAddUrlType(2);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.crm_sms_edit_add_url_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_100188, null, null);
                urlSpanTriggered = false;
                handleAddUrlType(3);
                dialog.dismiss();
            }
        });
        // Looked up through the dialog, which works because setContentView has already attached
        // the layout.
        dialog.findViewById(R.id.crm_sms_edit_add_url_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Built once on the first template data and reused, and it also supplies templateId for
     * getTemplateId.
     */
    private TemplateDialog2 templateDialog;
    /**
     * Guards against sending the template request more than once before the dialog exists.
     */
    private boolean templateRequested;
    /**
     * The clickable placeholder from the last chosen template. insertShortUrl removes it when the
     * link came from tapping it.
     */
    UrlSpanEditText.PublishColorTextSpan templateSpan;

    /**
     * Updates the templates of an existing dialog, as after a tab switch. It does nothing if the
     * dialog has not been built yet.
     */
    public void refreshTemplates(CrmSMSTemplateInfo smsTemplateInfo) {
        if (templateDialog != null) {
            templateDialog.updateTemplates(smsTemplateInfo);
        }
    }

    /**
     * Reopens a built but hidden dialog. Otherwise it builds the dialog from non-null data, wiring
     * tab changes to requestTemplate with the flag true and template picks to fill in the input
     * box.
     */
    public void showTemplateDialog(CrmSMSTemplateInfo smsTemplateInfo) {

        if (templateDialog != null && !templateDialog.isShowing()) {
            templateDialog.show();
        } else if (smsTemplateInfo != null) {
            // Clears any old placeholder reference before a new dialog starts tracking picks.
            templateSpan = null;
            templateDialog = new TemplateDialog2(getContext());
            templateDialog.bindTemplates(smsTemplateInfo, new CustomerTabSelectView.
                    OnTabSelectListener() {
                @Override
                public void onTabSelected(CeilingTab tab) {
                    ((CrmEditBatchSMSPresenter) getPresenter()).requestTemplate(tab.value, true);
                }
            }, new TemplateDialog2.TemplateSelectListener() {
                @Override
                public void onTemplateSelected(final CrmSMSTemplateInfo.MessageTemplate messageTemplate) {

                    // Replaces the whole input with the header, so any text typed before is lost
                    // and inputLength is recounted by the watcher.
                    mInputEdit.setText(messageTemplate.header);
                    // Puts the cursor after the header so that the span and the footer that follow
                    // land at the end.
                    mInputEdit.setSelection(TextUtils.isEmpty(messageTemplate.header) ? 0 : messageTemplate.header.length());
                    // 店铺与商品优惠券处理方式不同
                    if (messageTemplate.type == 1) {
                        ((CrmEditBatchSMSPresenter) getPresenter()).requestShortUrl(1, "");
                    } else {
                        // For non-shop types the body is inserted as a tappable colored span.
                        // Tapping it sets urlSpanTriggered and runs the matching add-URL flow, so
                        // the returned link replaces this placeholder.
                        templateSpan = mInputEdit.insertColorSpan(true, -1, messageTemplate.body, new
                                ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        urlSpanTriggered = true;
                                        handleAddUrlType(messageTemplate.type);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setUnderlineText(false);
                                    }
                                }, R.color.crm_color_4384D8, false);

                    }
                    // The footer is appended after the header and the body span. For type 1 it
                    // directly follows the header, since the shop link is only requested here.
                    mInputEdit.append(messageTemplate.footer);
                    // Lets the next tap on the choose-template button request again if the dialog
                    // is gone.
                    templateRequested = false;
                }
            });
        }
    }

    /**
     * Both bottom sheets built here ignore back and outside taps, so each sheet needs its own
     * cancel row.
     */
    public BottomSheetDialog createBottomSheetDialog(View view) {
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
     * Opens the purchase page through the boostbus service, tagged with from=editSMS.
     */
    public void openSmsPurchasePage() {
        Bundle params = new Bundle();
        params.putString("from", "editSMS");
        ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "SMSPurchasePage", params);
    }


    /**
     * Keeps the link color set by updateDrawState and keeps the default underline, since the
     * underline is not cleared.
     */
    class SmsPurchaseSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {

            openSmsPurchasePage();
            SendStatisticsLog.sendUserLog(R.string.flurry_100183, null, null);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#4384D8"));
        }
    }

    /**
     * When the link came from tapping the template placeholder, the placeholder is removed first,
     * so only one link stands for it.
     */
    public void insertShortUrl(CrmSMSShortUrlInfo shortUrlInfo, int type) {

        if (urlSpanTriggered) {
            //只允许存在一个
            mInputEdit.removeColorSpan(templateSpan);
        }
        // Inserted with the response href, the given type and a grey color. The arguments differ
        // from the template placeholder call, which passes true, -1, a click handler and false.
        mInputEdit.insertColorSpan(false, type, shortUrlInfo.href, null, R.color.crm_color_9A9A9A, true);
    }


    /**
     * toggleSoftInput flips the keyboard state instead of forcing it closed; it is called right
     * after the phone dialog was shown with the keyboard open.
     */
    private void hideKeyboard(){
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
    }
    private void scrollToDescOnLayout(){
        // Registered on the window root and never removed here, so it runs on every global layout
        // pass while the page is attached.
        getActivity().getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect scrollRect = new Rect();
                mScrollView.getGlobalVisibleRect(scrollRect);
                int[] descPos = new int[2];
                mEditTextDesc.getLocationOnScreen(descPos);
                // Distance from the ScrollView's visible bottom to the bottom of the description.
                // For example, a description top at 1800, a visible bottom at 1700 and a height of
                // 40 give 140 px to scroll.
                int scrollNeed = descPos[1] - scrollRect.bottom;
                scrollNeed += mEditTextDesc.getHeight();
                // A zero or negative distance means the description is already fully visible, so
                // no scroll happens.
                if(scrollNeed>0) {
                    mScrollView.smoothScrollBy(0,scrollNeed);
                }
            }
        });
    }

    /**
     * Opens the goods list in single-select mode with at most one item, and its result comes back
     * under request code 1200 in onActivityResult.
     */
    private void openGoodsList(){
        PageIntent.page(getContext(), "CRMGoodsListPage")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("select_mode", "single")
                .putExtra("max_select",1)
                .openForResult(1200);
    }

    /**
     * Tells the CRMRecentImportantDetailPage page that the send worked through the boostbus
     * service, then closes this page.
     */
    public void  onSendSuccess(){
        Intent msg = new Intent();
        msg.putExtra("sendSMSSuccess",true);
        ((IBoostbusService)Framework.service("boostbus_service")).sendMessageToPage("CRMRecentImportantDetailPage",msg);
        getActivity().finish();
    }

    /**
     * Returns "" until a template dialog exists.
     */
    public String getTemplateId(){
        return templateDialog == null? "":templateDialog.templateId;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Always shown in the action bar, and it opens the rule page from rightProtocolUrl.
        MenuItem ruleItem = menu.add(R.string.crm_batch_sms_edit_rule);
        ruleItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        ruleItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SendStatisticsLog.sendUserLog(R.string.flurry_100182, null, null);
                // Only bridge URLs are handled. Other values are ignored, but the statistics log
                // above is still sent.
                if(WDBridgeUtil.isBridgeUrl(rightProtocolUrl)){
                    WDBridgeUtil.handleBridgeUrl(rightProtocolUrl, new BridgePageHandler(getContext()));
                }
                // Returning false does not mark the click as consumed, so the host may still
                // handle it.
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }
}

/*
 * Lets the user send one coupon to a batch of customers picked by the caseId passed in the launch
 * intent. onCreate stores the caseId and starts the main request; constructParams and initUrlThor
 * supply its caseId parameter and endpoint name. handleMainSuccessResponse fills the title,
 * greeting, the three coupon inputs and the footer lines, and keeps the dialog text and customer
 * count. The send button validates the three inputs and opens a confirmation dialog, whose confirm
 * button calls requestSendCoupon; on success that notifies three named pages through the boostbus
 * service and closes the screen. The refresh link pages through greetings by sending back the
 * mNext cursor the server returned last time.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.BaseDialog;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmBatchCoupons;
import com.fenvolin.jalbelor.customer.model.CrmBatchGreeting;
import com.fenvolin.jalbelor.customer.model.CrmSendGroupCouponInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmSinglePageActivity;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户分析，批量发送优惠券页面
 */
public class CrmBatchSendCouponActivity extends BaseCrmSinglePageActivity<CrmBatchCoupons> {

    @BindView(R.id.crm_exclusive_fragment_send)
    public TextView mCouponSendTextView;
    @BindView(R.id.crm_send_exclusive_fragment_title)
    public TextView mPageTitle;
    @BindView(R.id.crm_send_exclusive_fragment_desc)
    public TextView mGreetingTextView;
    @BindView(R.id.crm_send_exclusive_refresh)
    public TextView mRefreshView;
    @BindView(R.id.crm_send_exclusive_fragment_content)
    public LinearLayout mContentContainer;
    @BindView(R.id.crm_send_input_coupon_value)
    public EditText mCouponValueEdit;
    @BindView(R.id.crm_send_exclusive_fragment_input_limit)
    public EditText mCouponLimitEdit;
    @BindView(R.id.crm_send_input_coupon_validity)
    public EditText mCouponValidityEdit;
    @BindView(R.id.crm_send_exclusive_fragment_scroll)
    public ScrollView mScrollView;

    /**
     * Read from the "caseId" intent extra and sent with both the main request and the send
     * request; it is null when the extra is absent.
     */
    private String mCaseId;
    /**
     * Greeting paging cursor: it is "0" before the first refresh and is replaced by the server's
     * next value after each successful greeting request, so each tap asks for the following
     * greeting.
     */
    private String mNext;
    /**
     * Dialog body taken from the main response; it stays null until that response arrives.
     */
    private String mPromptContent;
    /**
     * Customer count formatted into the dialog title; it stays 0 until the main response arrives.
     */
    private int mCustomerTotalNum;
    private String mSource;
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOriginalTitle(R.string.crm_info_send_coupon);
        //获取传入的caseId作为API请求入参
        mCaseId = getIntent().getStringExtra("caseId");
        // The greeting cursor starts at "0" so the first refresh asks for the first greeting.
        mNext = "0";
        requestMainData(true, true);
    }

    @Override
    public void initResourceRefs(View contentView) {
        // Created here because handleMainSuccessResponse uses it to inflate the footer rows.
        mInflater = LayoutInflater.from(this);
        mRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGreeting();
            }
        });
        // Inputs are checked in the order value, limit, validity, and the first failure shows its
        // toast and stops. An empty field, a non-number such as "abc", or a number too large for
        // int such as "3000000000" makes parseInt throw, leaving 0, which then fails the below-1
        // check just like a typed "0".
        mCouponSendTextView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                Editable value = mCouponValueEdit.getText();
                if (TextUtils.isEmpty(value)) {
                    WDToastUtils.show(CrmBatchSendCouponActivity.this, R.string.crm_send_exclusive_coupon_value_toast);
                    return;
                }
                String strValue = value.toString();
                int intValue = 0;
                try {
                    intValue = Integer.parseInt(strValue);
                } catch (NumberFormatException e) {
                }
                if (intValue < 1) {
                    WDToastUtils.show(CrmBatchSendCouponActivity.this, R.string.crm_send_exclusive_coupon_value_toast);
                    return;
                }

                Editable limit = mCouponLimitEdit.getText();
                if (TextUtils.isEmpty(limit)) {
                    WDToastUtils.show(CrmBatchSendCouponActivity.this, R.string.crm_send_exclusive_coupon_limit_toast);
                    return;
                }
                String strLimit = limit.toString();
                int intLimit = 0;
                try {
                    intLimit = Integer.parseInt(strLimit);
                } catch (NumberFormatException e) {
                }
                if (intLimit < 1) {
                    WDToastUtils.show(CrmBatchSendCouponActivity.this, R.string.crm_send_exclusive_coupon_limit_toast);
                    return;
                }

                Editable validity = mCouponValidityEdit.getText();
                if (TextUtils.isEmpty(validity)) {
                    WDToastUtils.show(CrmBatchSendCouponActivity.this, R.string.crm_send_exclusive_coupon_validity_toast);
                    return;
                }
                String strValidity = validity.toString();
                int intValidity = 0;
                try {
                    intValidity = Integer.parseInt(strValidity);
                } catch (NumberFormatException e) {
                }
                if (intValidity < 1) {
                    WDToastUtils.show(CrmBatchSendCouponActivity.this, R.string.crm_send_exclusive_coupon_validity_toast);
                    return;
                }
                //弹出批量发送优惠券确认框
                showPromptDialog(strLimit, strValue, strValidity);
            }
        });

        // These watchers only warn while typing and never change the text, so the checks in the
        // send click are still what blocks bad input.
        mCouponValueEdit.addTextChangedListener(new MinValueWatcher(1, R.string.crm_send_exclusive_coupon_value_toast, mCouponValueEdit));
        mCouponLimitEdit.addTextChangedListener(new MinValueWatcher(1, R.string.crm_send_exclusive_coupon_limit_toast, mCouponLimitEdit));
        mCouponValidityEdit.addTextChangedListener(new MinValueWatcher(1, R.string.crm_send_exclusive_coupon_validity_toast, mCouponValidityEdit));
        // Any touch on the scroll area hides the keyboard; returning false leaves the event to the
        // ScrollView so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WDSystemUtils.hideInputMethod(CrmBatchSendCouponActivity.this, getCurrentFocus());
                return false;
            }
        });
    }

    @Override
    public void handleMainSuccessResponse(CrmBatchCoupons data) {
        hideLoading();
        // Null data leaves whatever the page already shows.
        if (data == null) {
            //数据为空不更新UI
            return;
        }
        mPageTitle.setText(data.title);
        mGreetingTextView.setText(updateGreeting(data.firseSection, data.secondSection));
        // These setText calls trigger the MinValueWatchers, which toast only if the field's cursor
        // is visible.
        mCouponValueEdit.setText(data.priceValue);
        mCouponLimitEdit.setText(data.fullPrice);
        mCouponValidityEdit.setText(data.defaultPeriod);
        // A single drawable is shared by all footer rows; its bounds are set by hand because
        // setCompoundDrawables uses the bounds as given.
        Drawable drawable = getResources().getDrawable(R.drawable.crm_exclusive_send_circle);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Each footText entry is parsed as HTML. The TextView's layout params are read while it is
        // still inside the inflated layout, then it is detached, because a view with a parent
        // cannot be added to another container. Each call appends rows without removing earlier
        // ones.
        for (String content : data.footText) {
            ViewGroup viewGroup = (ViewGroup) mInflater.inflate(R.layout.crm_send_exclusive_foot_text, null);
            TextView footTextView = (TextView) viewGroup.findViewById(R.id.crm_send_exclusive_fragment_foot);
            ViewGroup.LayoutParams layoutParams = footTextView.getLayoutParams();
            footTextView.setText(Html.fromHtml(content));
            footTextView.setCompoundDrawables(drawable, null, null, null);
            footTextView.setCompoundDrawablePadding(10);
            viewGroup.removeView(footTextView);
            mContentContainer.addView(footTextView, layoutParams);
        }
        // Both values are kept for the confirmation dialog built later in showPromptDialog.
        mPromptContent = data.dialogBody;
        mCustomerTotalNum = data.totalNum;
    }

    @Override
    public Map<String, String> constructParams() {
        // The main request carries only the caseId.
        Map<String, String> params = new HashMap<>();
        params.put("caseId", mCaseId);
        return params;
    }

    @Override
    public void initUrlThor() {
        mUrlName = "coupon.forcustomerana";
    }

    /**
     * Sends to wdcrm coupon.sendGroupCoupon version 2.0. On success it logs the response, toasts,
     * sends an intent flagged sendGroupCoupon=true to three pages through the boostbus service,
     * and then finishes unless the activity is already finishing. On failure it toasts the
     * server's description, or a fallback string when that is empty, and keeps the page open so
     * the user can try again.
     */
    private void requestSendCoupon(String fullValue, String reduceValue, String endDay) {
        Map<String, String> params = new HashMap<>();
        params.put("caseId", mCaseId);
        params.put("fullValue", fullValue);
        params.put("reduceValue", reduceValue);
        params.put("endDay", endDay);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "coupon.sendGroupCoupon", "2.0", params, new Callback.DefaultCommonCallback<CrmSendGroupCouponInfo>() {
            @Override
            public void onSuccess(CrmSendGroupCouponInfo data) {
                hideLoading();
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100180, data.data.responseData, null);
                WDToastUtils.show(CrmBatchSendCouponActivity.this, R.string.crm_batch_send_success);
                //发送发送优惠券成功消息
                Intent intent = new Intent();
                intent.putExtra("sendGroupCoupon", true);
                String[] toPageName = new String[]{"CRMRecentImportantDetailPage",
                        "CRMNewCustomersPage", "CRMReturningCustomersPage"};
                IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                boostbusService.sendMessageToPage(toPageName, intent);
                if (!CrmBatchSendCouponActivity.this.isFinishing()) {
                    CrmBatchSendCouponActivity.this.finish();
                }
            }

            @Override
            public void onFail(IRequestError error) {
                hideLoading();
                String msg = error.getDescription();
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.crm_batch_send_failure);
                }
                WDToastUtils.show(CrmBatchSendCouponActivity.this, msg);
            }
        });
    }

    /**
     * Sends the current cursor to coupon.changeGreetingCustomerAna. On success it replaces the
     * greeting and advances mNext. On failure mNext is unchanged, so the next tap asks for the
     * same greeting again, and the error comes from showError with a fallback message.
     */
    private void requestGreeting() {
        Map<String, String> params = new HashMap<>();
        params.put("next", mNext);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "coupon.changeGreetingCustomerAna", "1.0", params, new Callback.DefaultCommonCallback<CrmBatchGreeting>() {
            @Override
            public void onSuccess(CrmBatchGreeting data) {
                hideLoading();
                mGreetingTextView.setText(updateGreeting(data.helloMsg, data.greeting));
                mNext = data.next;
            }

            @Override
            public void onFail(IRequestError error) {
                hideLoading();
                String msg = error.getDescription();
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.crm_custom_search_net_error);
                }
                showError(msg);
            }
        });
    }

    /**
     * Joins the two parts with a newline only when the second is non-empty: ("Hi", "Sale") gives
     * "Hi\nSale" and ("Hi", "") gives "Hi". A null first part is appended by StringBuilder as
     * "null".
     */
    private StringBuilder updateGreeting(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        if (!TextUtils.isEmpty(second)) {
            sb.append("\n");
            sb.append(second);
        }
        return sb;
    }

    /**
     * 批量发送优惠券提示对话框
     */
    final void showPromptDialog(final String fullValue, final String reduceValue, final String endDay) {
        // The dialog builds its content in its own onCreate. Its width is 80% of the screen, so
        // 1080 px gives 864, and its title is formatted with mCustomerTotalNum. Confirm dismisses
        // the dialog and then sends; cancel only dismisses.
        BaseDialog promptDialog = new BaseDialog(this, R.style.CustomDialog) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.crm_batch_send_prompt_dialog);
                int dialogWidth = (int) (WDDeviceUtils.getScreenWidth(Framework.appContext()) * 0.8);
                getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                ((TextView) findViewById(R.id.crm_batch_send_title)).setText(CrmBatchSendCouponActivity.this.getString(R.string.crm_batch_send_prompt_title, mCustomerTotalNum));

                ((TextView) findViewById(R.id.crm_batch_send_content)).setText(mPromptContent);
                ((TextView) findViewById(R.id.crm_batch_send_ensure)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        requestSendCoupon(fullValue, reduceValue, endDay);
                    }
                });
                ((TextView) findViewById(R.id.crm_batch_send_cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };
        // Back and outside touches are disabled, so the dialog closes only through confirm or
        // cancel.
        promptDialog.setCancelable(false);
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.show();
    }

    // 防止快速点击
    public abstract class ThrottledClickListener implements View.OnClickListener {

        /**
         * This is per-listener state starting at 0, so the first click always passes because
         * currentTimeMillis is far beyond 1000.
         */
        private long lastClickTime = 0;

        @Override

        public void onClick(View view) {
            long currentClickTime = System.currentTimeMillis();
            // A click counts only when it comes strictly more than 1000 ms after the last accepted
            // one, and ignored clicks don't move the mark. For example, with clicks at 5000, 5800
            // and 6001 ms, the first passes, the second is ignored and the third passes.
            if (currentClickTime - lastClickTime > 1000) {
                lastClickTime = currentClickTime;
                onThrottledClick(view);
            }
        }

        protected abstract void onThrottledClick(View v);
    }

    /**
     * Warns while typing when a whole-number entry falls below minValue. It never edits or rejects
     * the text.
     */
    class MinValueWatcher implements TextWatcher {

        private int minValue;
        private int toastResId;
        private EditText editText;

        public MinValueWatcher(int min, int toastId, EditText et) {
            minValue = min;
            toastResId = toastId;
            editText = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Empty text and text that does not parse as an int are ignored. A parsed value below the
         * minimum, such as "0" with minimum 1, toasts only while the field shows its cursor.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                String value = s.toString();
                int intValue;
                try {
                    intValue = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    return;
                }
                if (intValue < minValue) {
                    if (editText.isCursorVisible()) {
                        WDToastUtils.show(CrmBatchSendCouponActivity.this, toastResId);
                    }
                }
            }
        }
    }
}

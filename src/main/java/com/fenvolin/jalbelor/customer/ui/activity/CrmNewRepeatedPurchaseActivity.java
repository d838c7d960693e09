/*
 * Shows and edits the repeat-purchase reminder screen. It names repeat.repeatHome as its main
 * interface with an empty parameter map and requests main data on create.
 * handleMainSuccessResponse then fills the prompts, three statistics items, the switch, the notify
 * time and the current content. mCreateRepeatSetting is 1 once reminder content exists, and it
 * decides whether switch toggles and time picks are sent to the server or applied only on screen.
 * The chosen notify time lives in mNotifyTimeView's tag and feeds both the time picker and the
 * content-editing page. Successful open, close or content edits notify the main CRM page.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerSayTopResult;
import com.fenvolin.jalbelor.customer.model.NewRepeatedPurchaseInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmSinglePageActivity;
import com.fenvolin.jalbelor.customer.ui.view.CrmAutoHideTextView;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

public class CrmNewRepeatedPurchaseActivity extends BaseCrmSinglePageActivity<NewRepeatedPurchaseInfo> {


    /**
     * Request code for the content-editing page; onActivityResult only reads results that carry
     * this code.
     */
    private static final int REQUEST_EDIT_CONTENT = 0x28BA;

    @BindView(R.id.crm_repeated_purchase_black_set)
    public TextView mSwitchView;
    @BindView(R.id.crm_repeated_purchase_text)
    public CrmAutoHideTextView mTopPromptMessageView;
    @BindView(R.id.crm_repeated_purchase_data_info)
    public CrmAutoHideTextView mDataInfoView;
    @BindView(R.id.crm_repeated_purchase_send_count)
    public CrmAutoHideTextView mSendCountView;
    @BindView(R.id.crm_repeated_purchase_send_str)
    public CrmAutoHideTextView mSendStrView;
    @BindView(R.id.crm_repeated_purchase_take_count)
    public CrmAutoHideTextView mTakeCountView;
    @BindView(R.id.crm_repeated_purchase_take_str)
    public CrmAutoHideTextView mTakeStrView;
    @BindView(R.id.crm_repeated_purchase_buy_count)
    public CrmAutoHideTextView mBuyCountView;
    @BindView(R.id.crm_repeated_purchase_buy_str)
    public CrmAutoHideTextView mBuyStrView;

    @BindView(R.id.crm_repeated_purchase_prompt_desc)
    public TextView mNotifyTimeView;

    @BindView(R.id.crm_repeated_purchase_content_desc)
    public TextView mContentDescView;

    @BindView(R.id.crm_repeated_purchase_content_container)
    public View mRepeatedContentLayout;

    @BindView(R.id.crm_repeated_purchase_content)
    public TextView mRepeatedContentView;

    @BindView(R.id.crm_repeated_purchase_coupon)
    public TextView mRepeatedCouponView;

    /**
     * 1 when reminder content has been set, otherwise 0. It is copied from the home response and
     * set to 1 after a content edit, and switch toggles and time picks reach the server only when
     * it is 1.
     */
    private int mCreateRepeatSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除statusbar的深色阴影区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setOriginalTitle(R.string.crm_repeated_purchase_title);
        // Starts the main data load whose result arrives in handleMainSuccessResponse.
        requestMainData(true, true);
    }

    @Override
    public AppBarLayout onCreateAppBar(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle, View view) {
        return (AppBarLayout) inflater.inflate(R.layout.repeated_main_appbar, viewGroup, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面曝光
        SendStatisticsLog.sendExposureLog(LogModule.CUSTOMER, R.string.flurry_100413, null, null);
    }

    @Override
    public void initUrlThor() {
        mUrlName = "repeat.repeatHome";
    }


    @Override
    public Map<String, String> constructParams() {
        // The main request sends no parameters.
        return new HashMap<>();
    }

    /**
     * Applies the home response in one pass. A null statistics object hides its pair of views.
     * isMissItem ends true only when all three are null: for example, a null sendedPeople with
     * takedCouponPeople present sets it true and then false, so the divider stays visible.
     * mCreateRepeatSetting is stored last.
     */
    @Override
    public void handleMainSuccessResponse(NewRepeatedPurchaseInfo result) {
        //顶部提示语
        mTopPromptMessageView.setTextWithHideOption(result.yellowBar);

        //顶部数据说明
        mDataInfoView.setTextWithHideOption(result.dataDesc);

        //设置底部consumer item信息
        boolean isMissItem = false;
        if (result.sendedPeople != null) {
            mSendCountView.setTextWithHideOption(result.sendedPeople.value);
            mSendStrView.setTextWithHideOption(result.sendedPeople.title);
            isMissItem = false;
        } else {
            //只有所有item都缺少时，才将分割线隐藏
            isMissItem = true;
            mSendCountView.setVisibility(View.GONE);
            mSendStrView.setVisibility(View.GONE);
        }
        if (result.takedCouponPeople != null) {
            mTakeCountView.setTextWithHideOption(result.takedCouponPeople.value);
            mTakeStrView.setTextWithHideOption(result.takedCouponPeople.title);
            isMissItem = false;
        } else {
            mTakeCountView.setVisibility(View.GONE);
            mTakeStrView.setVisibility(View.GONE);
        }
        if (result.repeatBuyPeople != null) {
            mBuyCountView.setTextWithHideOption(result.repeatBuyPeople.value);
            mBuyStrView.setTextWithHideOption(result.repeatBuyPeople.title);
            isMissItem = false;
        } else {
            mBuyCountView.setVisibility(View.GONE);
            mBuyStrView.setVisibility(View.GONE);
        }
        if (isMissItem)
            findViewById(R.id.crm_repeated_purchase_divider).setVisibility(View.GONE);

        if (result.openStatus == 1) {
            //开
            mSwitchView.setSelected(true);
            // Passes result.createRepeatSetting because mCreateRepeatSetting still holds the
            // previous value until the end of this method, and the one-argument overload would
            // read that stale value.
            updateViewVisibleStatus(View.VISIBLE,result.createRepeatSetting);
        } else {
            //关
            updateViewVisibleStatus(View.GONE);
            mSwitchView.setSelected(false);
        }
        if (!TextUtils.isEmpty(result.notifyTime)) {
            updateNotifyTime(result.notifyTime);
        } else {
            // An empty or missing notifyTime falls back to "8", the same default the picker and
            // the edit page use.
            updateNotifyTime("8");
        }
        //是否设置了推送文案。1是0否
        if (result.createRepeatSetting == 1) {
            //有文案，显示修改入口
            mContentDescView.setText(R.string.crm_batch_sms_edit_input_modify);
        } else {
            //无文案，显示编辑入口
            mContentDescView.setText(R.string.crm_custom_todo_list_goto);
        }
        mRepeatedContentView.setText(result.currentNotifyContent);
        mRepeatedCouponView.setText(result.couponInfo);

        mCreateRepeatSetting = result.createRepeatSetting;
    }

    /**
     * Reads the stored mCreateRepeatSetting, so it must be called only after that field is
     * current.
     */
    private void updateViewVisibleStatus(int visibility) {
        updateViewVisibleStatus(visibility,mCreateRepeatSetting);
    }

    /**
     * Shows or hides the reminder setting rows together. The content block and bottom space follow
     * visibility only when createRepeatSetting is 1; otherwise they stay GONE, so opening the
     * switch before any content exists shows the time and edit entries but no content preview.
     */
    private void updateViewVisibleStatus(int visibility, int createRepeatSetting) {
        mNotifyTimeView.setVisibility(visibility);
        mContentDescView.setVisibility(visibility);

        findViewById(R.id.crm_repeated_purchase_content_title).setVisibility(visibility);

        //上排分割线
        findViewById(R.id.crm_repeated_purchase_divider_prompt).setVisibility(visibility);
        //下排分割线
        findViewById(R.id.crm_repeated_purchase_divider_content).setVisibility(visibility);
        findViewById(R.id.crm_repeated_purchase_divider_content).setVisibility(visibility);

        findViewById(R.id.crm_repeated_purchase_prompt_str).setVisibility(visibility);

        //复购提醒文案
        if (createRepeatSetting == 1) {
            mRepeatedContentLayout.setVisibility(visibility);
            findViewById(R.id.crm_repeated_purchase_bottom_space).setVisibility(visibility);
        } else {
            mRepeatedContentLayout.setVisibility(View.GONE);
            findViewById(R.id.crm_repeated_purchase_bottom_space).setVisibility(View.GONE);

        }
    }

    /**
     * Builds the notify-time label from a format string and colours showText red. The raw value is
     * kept as the view's tag, so the picker and edit page read it back without parsing the label.
     */
    private void updateNotifyTime(String showText) {
        String text = getString(R.string.crm_repeated_purchase_notify_time, showText);
        SpannableString ss = new SpannableString(text);
        // Only the first occurrence is coloured. For "15", the span covers the two characters
        // starting at the index that indexOf returns.
        int index = text.indexOf(showText);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.crm_color_FB3022)),
                index, index + showText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNotifyTimeView.setText(ss);
        mNotifyTimeView.setTag(showText);
    }

    private void showNotifyTimeDialog(Object obj) {
        // The tag is only set by updateNotifyTime, so it is a String; while it is null, "8" is
        // assumed.
        String value = obj != null ? (String) obj : "8";

        // Init bottomDialog Dialog
        LinearLayout notNewCustomerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.crm_repeated_purchase_notify_time_layout, null);
        final BottomSheetDialog bottomSheetDialog = constructBottomDialog(notNewCustomerLayout);
        int[] dlgIds = {R.id.crm_repeated_purchase_notify_8, R.id.crm_repeated_purchase_notify_15, R.id.crm_repeated_purchase_notify_30};
        // Each option view carries its own value in its tag. The option equal to the current value
        // is coloured crm_color_FB3022 and the rest crm_color_222222.
        for (int id : dlgIds) {
            TextView tv = (TextView) notNewCustomerLayout.findViewById(id);
            String notifyTime = (String) tv.getTag();
            if (value.equals(notifyTime)) {
                tv.setTextColor(getResources().getColor(R.color.crm_color_FB3022));
            } else {
                tv.setTextColor(getResources().getColor(R.color.crm_color_222222));
            }
            setDialogNotifyClick(tv, bottomSheetDialog, notifyTime);
        }
        // constructBottomDialog turns off back-key and outside-touch cancelling, so this button or
        // an option has to dismiss the dialog.
        notNewCustomerLayout.findViewById(R.id.crm_repeated_purchase_notify_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }


    private void setDialogNotifyClick(View view, Dialog dialog, final String notifyTime) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label changes at once. The server is told only when content exists;
                // otherwise the choice stays in the tag and reaches the edit page through
                // onEditContentClick.
                updateNotifyTime(notifyTime);
                dialog.dismiss();
                if (mCreateRepeatSetting == 1){
                    requestUpdateNotifyDialog(notifyTime);
                }
            }
        });
    }


    private void requestUpdateNotifyDialog(final String notifyTime) {
        Map<String,String> params = new HashMap<>(4);
        // Sends the raw value, for example "15". On failure the label keeps the newly picked time.
        params.put("notifyTime",notifyTime);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "repeat.setNotifyTime", "1.0", params, new Callback.DefaultCommonCallback<CustomerSayTopResult>() {
            @Override
            public void onSuccess(CustomerSayTopResult result) {
                WDToastUtils.show(CrmNewRepeatedPurchaseActivity.this,"复购提醒时机设置成功");
            }

            @Override
            public void onFail(IRequestError requestError) {
                super.onFail(requestError);
                // Uses the error description, falling back to the generic network-error string
                // when it is empty.
                String msg = requestError.getDescription();
                if (TextUtils.isEmpty(msg)){
                    msg = getString(R.string.crm_custom_search_net_error);
                }
                showToast(msg);
            }
        });

    }

    /**
     * Returns null for a null layout. The dialog cannot be cancelled by the back key or an outside
     * touch, so its own views must call dismiss.
     */
    public BottomSheetDialog constructBottomDialog(View dialogLayout) {
        if (dialogLayout == null) {
            return null;
        }
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(dialogLayout);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        return bottomSheetDialog;
    }


    /**
     * Toggles the reminder. Without content (mCreateRepeatSetting 0) the switch changes only on
     * screen. With content the change goes through repeat.closeRepeat or repeat.openRepeat, and
     * the view updates only when the request succeeds.
     */
    public void onSwitchClick(View view) {
        if (mSwitchView.isSelected()) {
            //当前是开，点击后，关
            if (mCreateRepeatSetting == 0){
                updateViewVisibleStatus(View.GONE);
                mSwitchView.setSelected(false);
            }else {
                requestCloseSwitch();
            }
            SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100414, null, null, "开");
        } else {
            //当前是关，点击后，开
            if (mCreateRepeatSetting == 1){
                requestOpenSwitch();
            }else {
                updateViewVisibleStatus(View.VISIBLE);
                mSwitchView.setSelected(true);
            }
            SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100414, null, null, "关");
        }
    }

    private void sendOpenMessageToMainPage() {
        Intent i = new Intent("CrmNewRepeatedPurchase");
        // Posts an intent with action "CrmNewRepeatedPurchase" to the CRMMainPage page through the
        // boostbus service.
        IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
        boostbusService.sendMessageToPage("CRMMainPage", i);
    }

    private void requestCloseSwitch() {
        // Loading is cleared in onFinished rather than in each branch. On failure the switch and
        // rows keep their current state and only a toast is shown.
        showLoading();
        Map<String,String> params = new HashMap<>(2);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "repeat.closeRepeat", "1.0", params, new Callback.DefaultCommonCallback<CustomerSayTopResult>() {
            @Override
            public void onSuccess(CustomerSayTopResult result) {
                mSwitchView.setSelected(false);
                updateViewVisibleStatus(View.GONE);
                sendOpenMessageToMainPage();
            }

            @Override
            public void onFail(IRequestError requestError) {
                // Shows getErrorMsg, or the generic network-error string when it is empty.
                String errorMsg = requestError.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)){
                    errorMsg = getString(R.string.crm_custom_search_net_error);
                }

                showToast(errorMsg);
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    private void requestOpenSwitch() {
        showLoading();
        Map<String,String> params = new HashMap<>(2);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "repeat.openRepeat", "1.0", params, new Callback.DefaultCommonCallback<CustomerSayTopResult>() {
            @Override
            public void onSuccess(CustomerSayTopResult result) {
                mSwitchView.setSelected(true);
                // The stored mCreateRepeatSetting is 1 on this path, so the content preview
                // becomes visible as well.
                updateViewVisibleStatus(View.VISIBLE);
                sendOpenMessageToMainPage();
            }

            @Override
            public void onFail(IRequestError requestError) {
                String errorMsg = requestError.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)){
                    errorMsg = getString(R.string.crm_custom_search_net_error);
                }

                showToast(errorMsg);
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    public void onTimeChangeClick(View view) {
        SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100415, null, null);
        // Opens the picker with the time stored in the label's tag highlighted.
        showNotifyTimeDialog(mNotifyTimeView.getTag());
    }

    public void onEditContentClick(View view) {
        SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100416, null, null);
        Bundle bundle = new Bundle();
        // Passes the current time as "day", defaulting to "8" as elsewhere. The page is opened for
        // a result with REQUEST_EDIT_CONTENT.
        Object tag = mNotifyTimeView.getTag();
        if (tag == null) {
            bundle.putString("day", "8");
        } else {
            bundle.putString("day", (String) tag);
        }
        IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
        boostbusService.openPageForResult(this, "CRMRepurchaseReminderContentPage", bundle, REQUEST_EDIT_CONTENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_CONTENT && data != null) {
            String content = data.getStringExtra("content");
            String coupon = data.getStringExtra("coupon");

            // A result is applied only when both content and coupon are non-empty; otherwise the
            // screen is left unchanged.
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(coupon)){
                mRepeatedContentView.setText(content);
                mRepeatedCouponView.setText(coupon);

                mRepeatedContentLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.crm_repeated_purchase_bottom_space).setVisibility(View.VISIBLE);
                // Marks content as set, so later switch toggles and time picks go to the server.
                mCreateRepeatSetting = 1;
                //通知主页刷新复购提醒状态
                sendOpenMessageToMainPage();

            }

        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving while the switch is on and no content text is
        // shown. The positive button finishes the activity; in every other case normal back
        // handling runs.
        if (mSwitchView.isSelected() && TextUtils.isEmpty(mRepeatedContentView.getText())){
            //开启状态，且未设置文案，点击返回按钮，弹框提示
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.crm_repeated_purchase_back));
            builder.setNegativeButton(getString(R.string.crm_com_cancel), null);
            builder.setPositiveButton(getString(R.string.crm_com_quit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.show();
        }else {
            super.onBackPressed();
        }
    }
}

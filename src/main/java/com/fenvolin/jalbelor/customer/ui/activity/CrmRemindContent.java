/*
 * Edits a reminder's message text and its attached "full X, reduce Y" coupon values for the day
 * passed in the "day" intent extra. onCreate loads the current settings from
 * repeat.findRepeatInfo, fills the fields and the tappable recommended texts, and then sets
 * loaded. After that, any change to the three text fields sets edited, which makes back open a
 * discard dialog. The "完成" menu item saves through repeat.updateRepeatInfo and, on success,
 * returns the content and formatted coupon text as the result and finishes. onReload repeats the
 * load.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.RepeatInfo;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.ArrayList;
import java.util.HashMap;

public class CrmRemindContent extends BaseCompatActivity {

    @BindView(R.id.remind_input_limit)
    public TextView mContentLimit;

    @BindView(R.id.remind_help_tips)
    public TextView mHelpTip;

    @BindView(R.id.remind_helps)
    public LinearLayout mHelps;

    @BindView(R.id.remind_discount_tips)
    public TextView mDiscountTip;

    @BindView(R.id.remind_discount_total)
    public EditText mDiscountTotalEdit;

    @BindView(R.id.remind_discount_reduced)
    public EditText mDiscountReducedEdit;

    @BindView(R.id.remind_discount_subTitle)
    public TextView mDiscountSubTitle;

    @BindView(R.id.remind_discount_subTip)
    public TextView mDiscountSubTip;

    @BindView(R.id.remind_input_tips)
    public TextView mContentInputTip;

    @BindView(R.id.remind_content_edit)
    public EditText mContentEdit;

    /**
     * Built on first use in showDiscardDialog and reused afterwards.
     */
    private TextAlertDialog exitDialog;

    /**
     * Sent as notifyTime; submitRepeatInfo refuses to send when this is empty.
     */
    private String remindDay;

    /**
     * Taken from the loaded info and echoed back on submit; it is null if no load has succeeded.
     */
    private String couponId;

    /**
     * Set true only at the end of a successful non-null load, so the setText calls that fill the
     * fields don't count as user edits. Once true it stays true, so a later reload's setText calls
     * do mark the page edited.
     */
    private boolean loaded;

    /**
     * Drives onBackPressed: when true, back asks before discarding.
     */
    private boolean edited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        remindDay = getIntent().getStringExtra("day");

        // While the content can scroll, the parent is asked not to intercept so a drag scrolls the
        // text, and the request is released on ACTION_UP. Returning false lets the EditText still
        // handle the touch itself.
        mContentEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (canTextScroll(mContentEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

                return false;
            }
        });

        loadRepeatInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add("完成");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Returning true consumes the click after logging it and starting the submit.
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100417, null, null);
                submitRepeatInfo();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @OnClick(1392968710)
    public void onClick(View v) {
    }

    @Override
    public void onReload() {
        loadRepeatInfo();
    }

    /**
     * Updates the counter, so 37 characters show as "37/200"; this method does not limit input.
     * Changes before loaded is set don't mark the page edited.
     */
    @OnTextChanged(R.id.remind_content_edit)
    public void onTextChanged(CharSequence s) {
        if(loaded) {
            edited = true;
        }
        mContentLimit.setText(s.length() + "/200");
    }

    @OnTextChanged(R.id.remind_discount_total)
    public void onDiscountTotalChanged(CharSequence s) {
        if(loaded) {
            edited = true;
        }
    }

    @OnTextChanged(R.id.remind_discount_reduced)
    public void onDiscountReducedChanged(CharSequence s) {
        if(loaded) {
            edited = true;
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, back opens the discard dialog instead of leaving.
        if(edited) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uses the overload without parameters. hideLoading sits in onFinished rather than in
     * onSuccess or onFail. A null info returns early and leaves loaded false, so edits made
     * afterwards are never tracked.
     */
    private void loadRepeatInfo() {
        showLoading();
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "repeat.findRepeatInfo", "1.0",
                new Callback.CommonCallback<RepeatInfo>() {
                    @Override
                    public void onSuccess(RepeatInfo info) {
                        hideError();
                        if(info == null)
                            return;

                        mContentEdit.setText(info.currentNotifyContent);
                        if(!TextUtils.isEmpty(info.currentNotifyContent)) {
                            // Puts the cursor after the loaded text.
                            mContentEdit.setSelection(info.currentNotifyContent.length());
                        }
                        mContentInputTip.setText(info.currentContentNote);
                        mHelpTip.setText(info.goodCaseNote);
                        mDiscountTip.setText(info.couponHeaderContent);
                        mDiscountSubTitle.setText(info.couponFootContent);
                        mDiscountSubTip.setText(info.couponBodyContent);
                        mDiscountTotalEdit.setText(info.fullValue);
                        mDiscountReducedEdit.setText(info.reduceValue);
                        couponId = info.couponId;

                        showRecommendContents(info.recommendContents);

                        loaded = true;
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        showError(error);
                    }

                    @Override
                    public void onFinished() {
                        hideLoading();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Checks run in order: an empty remindDay is only logged and the submit stops silently, and
     * empty content shows a toast. The coupon values are sent as typed, even when empty.
     * contentNote carries the tip text currently shown.
     */
    private void submitRepeatInfo() {
        final String fullValue = mDiscountTotalEdit.getText().toString();
        final String reduceValue = mDiscountReducedEdit.getText().toString();
        final String notifyContent = mContentEdit.getText().toString();

        if(TextUtils.isEmpty(remindDay)) {
            logger.du("CrmRemindContent", "提醒时间为空，参数非法");
            return;
        }

        if(TextUtils.isEmpty(notifyContent)) {
            WDToastUtils.show(this, "请填写提示文案");
            return;
        }

        HashMap<String, String> bean = new HashMap<>();
        bean.put("contentNote", mContentInputTip.getText().toString());
        bean.put("fullValue", fullValue);
        bean.put("reduceValue", reduceValue);
        bean.put("notifyTime", remindDay);
        bean.put("couponId", couponId);
        bean.put("notifyContent", notifyContent);

        showLoading();
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "repeat.updateRepeatInfo", "1.0", bean,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        hideLoading();

                        Bundle bundle = new Bundle();
                        bundle.putString("content", notifyContent);
                        // For example, full "100" and reduce "10" give "满100元减10元".
                        bundle.putString("coupon", String.format("满%s元减%s元", fullValue, reduceValue));
                        setResult(Activity.RESULT_OK, bundle);
                        finish();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        hideLoading();
                        // On failure the page stays open with the typed content intact.
                        WDToastUtils.show(CrmRemindContent.this, error.getDescription());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * Clears the old items first, so a reload doesn't duplicate them. Null or empty input leaves
     * the area empty.
     */
    private void showRecommendContents(ArrayList<RepeatInfo.RecommendContent> contents) {
        mHelps.removeAllViews();
        if(contents == null || contents.size() == 0)
            return;

        for(int i = 0; i < contents.size(); ++i) {
            final TextView helpView = (TextView) LayoutInflater.from(CrmRemindContent.this).inflate(R.layout.crm_remind_help_item, null);

            helpView.setText(contents.get(i).notifyContent);
            helpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an item replaces the editor text and moves the cursor to its end;
                    // once loaded is true, this also marks the page edited.
                    mContentEdit.setText(helpView.getText());
                    mContentEdit.setSelection(helpView.getText().length());
                }
            });

            mHelps.addView(helpView);

            // Every item except the last gets a 12 dp bottom margin; with three items, the first
            // two get it. The params are read after addView, when LinearLayout has assigned its
            // own margin-capable type.
            if(i != contents.size() - 1) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helpView.getLayoutParams();
                params.bottomMargin = WDSystemUtils.dip2px(this, 12);
                helpView.setLayoutParams(params);
            }
        }
    }

    private void showDiscardDialog() {
        if(exitDialog == null) {
            // Cancel only closes the dialog, discard finishes without saving, and the dialog
            // cannot be dismissed any other way.
            exitDialog = new TextAlertDialog.Builder(this)
                    .setMessage("放弃此次编辑吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
            .setCancelable(false)
            .create();
        }

        exitDialog.show();
    }

    /**
     * Compares the text layout height with the visible height minus the compound paddings. With a
     * layout of 600, a view of 300 and paddings of 20 and 20, the visible height is 260 and the
     * difference is 340, so scrollY 0 returns true because 0 < 339. When the text fits, the
     * difference is zero or negative and the method returns false at scrollY 0.
     */
    private boolean canTextScroll(EditText view) {
        int scrollY = view.getScrollY();
        int scrollRange = view.getLayout().getHeight();
        int scrollExtent = view.getHeight() - view.getCompoundPaddingTop() -view.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        if(scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0)||(scrollY < scrollDifference - 1);
    }
}

/*
 * Lets the user edit a spend-and-reduce coupon (a threshold, a reduction and a number of valid
 * days) and pass it on to a target-selection page. onCreate takes the suggested amounts from the
 * starting intent and prefills the threshold and reduction fields. sendCoupon validates all three
 * fields and forwards them as strings through the boostbus service. The back key and the back
 * action both go through onBackClick, which asks for confirmation whenever the fields differ from
 * their starting values. handleMessage closes the screen once a message reports success.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.qualator.framework.Framework;

public class SendCouponActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.crm_send_coupon)
    Button mSendCoupon;

    @BindView(R.id.crm_send_coupon_reduce)
    EditText mSendCouponReduce;

    @BindView(R.id.crm_send_coupon_full)
    EditText  mSendCouponFull;

    @BindView(R.id.crm_send_coupon_effect_days)
    EditText mSendCouponEffectDays;


    @BindView(R.id.crm_send_coupon_suggest)
    TextView suggestText;

    /**
     * These three come from the starting intent and stay null when an extra is missing; full and
     * reduce are also the baseline that onBackClick compares edits against.
     */
    private String amValue;
    private String full;
    private String reduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right below, so they must be set by the time super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        full = intent.getStringExtra("full");
        reduce = intent.getStringExtra("reduce");
        amValue = intent.getStringExtra("am_value");

        mSendCoupon.setOnClickListener(this);
        suggestText.setText(getString(R.string.crm_send_coupon_suggest_text, amValue, full, reduce));

        mSendCouponFull.setText(full);
        mSendCouponReduce.setText(reduce);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here keeps the default handling from finishing the activity
        // before onBackClick can check for unsaved edits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBackClick() {
        hideLoading();
        WDSystemUtils.hideInputMethod(this, getCurrentFocus());
        String fullstr = mSendCouponFull.getText().toString();
        String reducestr = mSendCouponReduce.getText().toString();
        String effectDays = mSendCouponEffectDays.getText().toString();

        // The raw text is compared without the trimming sendCoupon does, so "100 " counts as
        // changed. Effect days count as unchanged only when the text is exactly "7". A missing
        // full or reduce extra makes the comparison fail even when the fields are untouched.
        boolean flag = fullstr.equals(full) && reducestr.equals(reduce) && "7".equals(effectDays);
        if (!flag) {
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.crm_warn_cancel_edit));
            builder.setNegativeButton(getString(R.string.crm_com_cancel), null);
            builder.setPositiveButton(getString(R.string.crm_com_quit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            if (!isFinishing()) {
                builder.show();
            }
        } else {
            super.onBackClick();
        }
    }

    @Override
    public void onClick(View v) {
        sendCoupon();
    }

    @Override
    public void handleMessage(Intent message) {
        super.handleMessage(message);
        // A null message, or one without sendSuccess, leaves the screen open because the extra
        // defaults to false.
        if (message != null && message.getBooleanExtra("sendSuccess", false)) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    private void sendCoupon() {
        try {
            String fullValueStr = mSendCouponFull.getText().toString().trim();
            String reduceValueStr = mSendCouponReduce.getText().toString().trim();
            String effectDays = mSendCouponEffectDays.getText().toString().trim();
            // Checks run in order: every field filled, then all values positive, then the
            // reduction strictly below the threshold, and each failure shows its own toast.
            if (!TextUtils.isEmpty(fullValueStr) && !TextUtils.isEmpty(reduceValueStr) && !(TextUtils.isEmpty(effectDays))) {
                // Non-digit text, or a value beyond int range such as "99999999999", throws
                // NumberFormatException here and lands in the catch below; "-5" parses and is then
                // rejected as not positive.
                Integer fullValueInt = Integer.valueOf(fullValueStr);
                Integer reduceValueInt = Integer.valueOf(reduceValueStr);

                Integer effectDaysInt = Integer.valueOf(effectDays);

                if (fullValueInt > 0 && reduceValueInt > 0 && effectDaysInt > 0) {
                    // Equal values are rejected: full 100 with reduce 10 passes and sends "10",
                    // "100" and the effect days, while full 100 with reduce 100 shows the input
                    // error.
                    if (reduceValueInt < fullValueInt) {
                        Bundle bundle = new Bundle();
                        bundle.putString("reduce", reduceValueStr);
                        bundle.putString("full", fullValueStr);
                        bundle.putString("effect", effectDays);
                        IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                        boostbusService.openPage(SendCouponActivity.this, "CRMSelectSendCouponTargetPage", bundle);
                    } else {
                        WDToastUtils.show(this, R.string.crm_send_coupon_input_erro);
                    }
                } else {
                    WDToastUtils.show(this, R.string.crm_send_coupon_greater_zero);
                }
            } else {
                WDToastUtils.show(this, R.string.crm_send_coupon_no_empty_tips);
            }
        }catch (Exception e){
            WDBusinessUtils.dealWithException(e);
            e.printStackTrace();
        }
    }
}

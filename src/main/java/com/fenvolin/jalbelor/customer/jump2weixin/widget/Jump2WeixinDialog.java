/*
 * Full-screen, non-cancelable dialog that shows one of three guide screens chosen by condition,
 * reusing the activity_jump2weixin layout. Condition 1 shows the add-account text with the first
 * gif, and 2 shows the upload text with the second gif. Any other value shows the not-synced text
 * with the gif hidden. isShortFlow switches to numbered step text. The buttons only forward clicks
 * to the listeners the caller set, and nothing here dismisses the dialog. Listeners are read at
 * click time, so they can be set before or after show.
 */
package com.fenvolin.jalbelor.customer.jump2weixin.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.customer.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class Jump2WeixinDialog extends Dialog {


    private TextView tvDesc;
    private Button btnOk;
    private Button btnCancel;
    private GifImageView gifView;
    private LinearLayout btnContainer;
    private Context context;

    /**
     * Chooses the screen in initCondition. Values other than 1 and 2, for example 0, fall through
     * to the not-synced screen.
     */
    private int condition;

    private CancelListener cancelListener;
    private ConfirmListener confirmListener;

    private boolean isShortFlow;

    public Jump2WeixinDialog(Context context, int condition, boolean isShortFlow) {
        super(context, R.style.Jump2WeixinDialog);
        this.context = context;
        this.condition = condition;
        this.isShortFlow = isShortFlow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump2weixin);

        // A transparent background and -1 (MATCH_PARENT) in both directions make the layout fill
        // the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(-1, -1);
        setCanceledOnTouchOutside(false);

        // Views must be looked up first, because the listener and condition setup dereference
        // them.
        initViews();
        initListeners();
        initCondition();
        // Together with setCanceledOnTouchOutside(false), neither the back key nor an outside
        // touch closes the dialog; only the caller can, through its listeners.
        setCancelable(false);
    }

    private void initViews() {
        tvDesc = findViewById(R.id.tv_desc);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
        gifView = findViewById(R.id.iv_guide_gif);
        btnContainer = findViewById(R.id.ll_btn_container);
    }

    private void initCondition() {
        if (condition == 1) {
            initStep1Condition();
        } else if (condition == 2) {
            initStep2Condition();
        } else {
            initNotSyncedCondition();
        }
    }

    private void initListeners() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    private void initNotSyncedCondition() {
        tvDesc.setText("你的微信好友还没有同步到手机通讯录，同步后\n才能快速跳转到微信聊天页");
        // The cast requires tvDesc's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDesc.getLayoutParams();
        // For example, at density 3 this is 420 px.
        layoutParams.topMargin = dpToPx(context, 140);
        tvDesc.setLayoutParams(layoutParams);
        btnOk.setText("立即同步");
        // INVISIBLE keeps the gif's layout space, unlike GONE, so the margin above adds to that
        // space.
        gifView.setVisibility(View.INVISIBLE);
    }

    private void initStep2Condition() {
        // Both branches set the same button text; only the description differs.
        if (isShortFlow) {
            tvDesc.setText("第二步（2/2）在微信中上传手机通讯录");
            btnOk.setText("立即上传");
        } else {
            tvDesc.setText("在微信中上传通讯录，快速跳转到微信聊天页");
            btnOk.setText("立即上传");
        }
        try {
            // If decoding throws IOException, the failure is only logged and the gif view keeps
            // its layout visibility. setLoopCount(20) stops the animation after 20 plays.
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.jump2weixin_gif_2);
            gifDrawable.setLoopCount(20);
            gifView.setImageDrawable(gifDrawable);
            gifView.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            Log.d("FSC debug", "initCondition2: " + e);
        }

    }

    private void initStep1Condition() {
        if (isShortFlow) {
            tvDesc.setText("第一步（1/2）在系统中添加微信账号");
            btnOk.setText("立即添加");
        } else {
            tvDesc.setText("在系统中添加微信账号，快速跳转到微信聊天页");
            btnOk.setText("立即添加");
        }
        try {
            // Same loading as step 2, but with the first gif resource.
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.jump2weixin_gif_1);
            gifDrawable.setLoopCount(20);
            gifView.setImageDrawable(gifDrawable);
            gifView.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            Log.d("FSC debug", "initCondition1: " + e);
        }
    }

    /**
     * Lets the caller read back which screen was shown.
     */
    public int getCondition() {
        return this.condition;
    }


    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 140 dp at density
     * 2.625 gives 367.5, plus 0.5 is 368.0, which becomes 368.
     */
    public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}

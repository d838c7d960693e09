/*
 * A centered prompt with an optional title, an optional description and up to two buttons. It is
 * configured through a builder that fills one params object and then builds a dialog from it.
 * Texts, visibility and bold flags are applied to the views once, in onCreate. The click listeners
 * are read from params only when a button is tapped. Each button dismisses the dialog before it
 * calls its listener.
 */
package com.fenvolin.jalbelor.customer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.lib.design.widget.dialog.BaseDialog;
import com.fenvolin.jalbelor.customer.R;
import com.qualator.framework.Framework;

/**
 * 邀请提示对话框
 */
public class InvitePromptDialog extends BaseDialog {
    private TextView contentText;
    private TextView descText;
    private TextView cancelButton;
    private TextView ensureButton;
    private View buttonDivider;
    private InvitePromptParams params;

    public InvitePromptDialog(InvitePromptParams params) {
        // The theme is fixed and the context comes from the params, so the builder only has to
        // supply params.
        this(params.context, R.style.CustomDialog);
        this.params = params;
    }

    /**
     * This constructor leaves params unset. bindViews reads params fields, so dialogs that reach
     * onCreate must be created through the params constructor or the builder.
     */
    public InvitePromptDialog(Context context, int theme) {
        super(context, theme);
    }

    public static InvitePromptBuilder builder(Context context) {
        return new InvitePromptBuilder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_prompt_dialog);
        double screenWidth = WDDeviceUtils.getScreenWidth(Framework.appContext());
        // For example, a 1080px-wide screen gives a width of 864px, while the height wraps the
        // content.
        getWindow().setLayout((int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews(getContext());
    }

    private void bindViews(Context context) {
        contentText = (TextView) findViewById(R.id.crm_invite_prompt_content);
        // A null or empty title hides the content line instead of showing blank space.
        if (TextUtils.isEmpty(params.title)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(params.title);
        }

        descText = (TextView) findViewById(R.id.crm_invite_prompt_desc);
        if (TextUtils.isEmpty(params.desc)) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            descText.setText(params.desc);
        }

        ensureButton = (TextView) findViewById(R.id.crm_invite_prompt_ensure);
        cancelButton = (TextView) findViewById(R.id.crm_invite_prompt_cancel);
        buttonDivider = findViewById(R.id.crm_invite_btn_divider);
        // Without cancel text, both the cancel button and the divider are hidden, so the ensure
        // button stands alone.
        if (!TextUtils.isEmpty(params.cancelText)) {
            cancelButton.setText(params.cancelText);
            // Bold is only ever switched on here, never off.
            if (params.cancelBold) {
                cancelButton.getPaint().setFakeBoldText(true);
            }
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, so the listener runs after the dismiss has
                    // been requested.
                    dismiss();
                    if (params.cancelListener != null) {
                        params.cancelListener.onClick(v);
                    }
                }
            });
        } else {
            cancelButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }
        // Without ensure text, the ensure button keeps its text and visibility from the layout and
        // gets no click handler here.
        if (!TextUtils.isEmpty(params.ensureText)) {
            ensureButton.setText(params.ensureText);
            if (params.ensureBold) {
                ensureButton.getPaint().setFakeBoldText(true);
            }
            ensureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (params.ensureListener != null) {
                        params.ensureListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * A plain holder shared between the builder and the dialog; by default the dialog is not
     * cancelable and ignores outside touches.
     */
    public static class InvitePromptParams {
        public Context context;
        public String title;
        public String desc;
        public boolean cancelable = false;
        public String cancelText;
        public String ensureText;
        public boolean cancelBold = false;
        public boolean ensureBold = false;
        public View.OnClickListener cancelListener;
        public View.OnClickListener ensureListener;
        public boolean canceledOnTouchOutside = false;
    }


    public static class InvitePromptBuilder {
        final InvitePromptParams params;

        public InvitePromptBuilder(Context context) {
            this.params = new InvitePromptParams();
            this.params.context = context;
        }

        /**
         * Private, so show2 is the only way to turn a builder into a visible dialog.
         */
        private InvitePromptDialog build() {
            InvitePromptDialog dialog = new InvitePromptDialog(params);
            // Cancel flags are applied here rather than in onCreate, so they hold before the
            // dialog is shown.
            dialog.setCancelable(params.cancelable);
            dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            return dialog;
        }

        public InvitePromptBuilder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public InvitePromptBuilder setCanceledOnTouchOutside(boolean canceled) {
            params.canceledOnTouchOutside = canceled;
            return this;
        }

        /**
         * Each call builds a new dialog, but all of them share the builder's single params object.
         */
        public void show2() {
            build().show();
        }

        public InvitePromptBuilder setTitle(int titleId) {
            // The resource id is resolved at once through the stored context, so later changes do
            // not re-read resources.
            params.title = params.context.getString(titleId);
            return this;
        }

        public InvitePromptBuilder setTitle(String title) {
            params.title = title;
            return this;
        }

        public InvitePromptBuilder setDesc(int desc) {
            params.desc = params.context.getString(desc);
            return this;
        }

        public InvitePromptBuilder setDesc(String desc) {
            params.desc = desc;
            return this;
        }

        public InvitePromptBuilder setCancelButton(int cancelTextId, View.OnClickListener cancelListener) {
            // Resolves the string and delegates to the String overload, so both paths store the
            // same fields.
            return setCancelButton(params.context.getString(cancelTextId), cancelListener);
        }

        public InvitePromptBuilder setCancelButton(String cancelText, View.OnClickListener cancelListener) {
            params.cancelText = cancelText;
            params.cancelListener = cancelListener;
            return this;
        }

        public InvitePromptBuilder setEnsureButton(int ensureTextId, View.OnClickListener ensureListener) {
            return setEnsureButton(params.context.getString(ensureTextId), ensureListener);
        }

        public InvitePromptBuilder setEnsureButton(String ensureText, View.OnClickListener ensureListener) {
            params.ensureText = ensureText;
            params.ensureListener = ensureListener;
            return this;
        }
    }
}

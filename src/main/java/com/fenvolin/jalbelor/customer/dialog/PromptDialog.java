/*
 * Centred prompt with an optional title, an optional message and up to two buttons, configured
 * through Builder. The Builder fills a DialogParams, and show2 builds the dialog from it, applies
 * the cancel flags and shows it. onCreate then inflates the layout, sizes the window to 80% of the
 * screen width and binds each view from the params. An empty title, message or cancel text hides
 * its view, and each button with text dismisses the dialog before running its listener.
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

public class PromptDialog extends BaseDialog {

    /**
     * Must be set before onCreate, because bindViews reads it; the DialogParams constructor is the
     * path that sets it.
     */
    private DialogParams params;
    private TextView messageView;
    private TextView descView;
    private TextView cancelView;
    private TextView ensureView;
    private View dividerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_prompt_dialog);
        // For example, a screen 1080 px wide gives a window 864 px wide, with the height following
        // the content.
        int width = (int) (WDDeviceUtils.getScreenWidth(Framework.appContext())*0.8);
        getWindow().setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews(getContext());
    }

    private void bindViews(Context context) {
        messageView = (TextView) findViewById(R.id.crm_invite_prompt_content);
        // The title goes into crm_invite_prompt_content and the message into
        // crm_invite_prompt_desc; each view is hidden when its text is null or empty.
        if(TextUtils.isEmpty(params.title)){
            messageView.setVisibility(View.GONE);
        }else{
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(params.title);
        }
        descView = (TextView) findViewById(R.id.crm_invite_prompt_desc);
        if(TextUtils.isEmpty(params.message)){
            descView.setVisibility(View.GONE);
        }else{
            descView.setVisibility(View.VISIBLE);
            descView.setText(params.message);
        }
        ensureView = (TextView) findViewById(R.id.crm_invite_prompt_ensure);
        cancelView = (TextView) findViewById(R.id.crm_invite_prompt_cancel);
        dividerView = findViewById(R.id.crm_invite_btn_divider);
        // Without cancel text, the divider between the buttons is hidden as well, which leaves the
        // ensure button on its own.
        if(!TextUtils.isEmpty(params.cancelText)){
            cancelView.setText(params.cancelText);
            if(params.cancelBold){
                cancelView.getPaint().setFakeBoldText(true);
            }
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, so it closes even when no listener was given,
                    // and the listener runs after the close has been requested.
                    PromptDialog.this.dismiss();
                    if(params.cancelListener!=null){
                        params.cancelListener.onClick(v);
                    }
                }
            });
        }else{
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        // When ensureText is empty, the ensure view keeps its layout text and gets no click
        // listener here.
        if(!TextUtils.isEmpty(params.ensureText)){
            ensureView.setText(params.ensureText);
            if(params.ensureBold){
                ensureView.getPaint().setFakeBoldText(true);
            }
            ensureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PromptDialog.this.dismiss();
                    if(params.ensureListener!=null){
                        params.ensureListener.onClick(v);
                    }
                }
            });
        }
    }

    public PromptDialog(DialogParams params){
        // Uses the CustomDialog style and the context stored in params, so params must be
        // non-null.
        this(params.context, R.style.CustomDialog);
        this.params = params;
    }

    public PromptDialog(Context context, int theme) {
        super(context,theme);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        final DialogParams params = new DialogParams();

        public Builder(Context context) {
            params.context = context;
        }

        /**
         * Private, so show2 is the only way to get a dialog from the Builder; each call builds a
         * new dialog that shares this Builder's params object.
         */
        private PromptDialog create(){
            PromptDialog dialog = new PromptDialog(params);
            dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            dialog.setCancelable(params.cancelable);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable){
            params.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public void show2(){
            create().show();
        }

        public Builder setTitle(int id){
            // The resource overloads resolve the string at call time through the Builder's
            // context.
            params.title = params.context.getString(id);
            return this;
        }

        public Builder setTitle(String title){
            params.title = title;
            return this;
        }

        public Builder setMessage(int id){
            params.message = params.context.getString(id);
            return this;
        }

        public Builder setMessage(String message){
            params.message = message;
            return this;
        }

        public Builder setCancelButton(int id, View.OnClickListener listener) {
            return setCancelButton(params.context.getString(id),listener);
        }

        public Builder setCancelButton(String cancelText, View.OnClickListener listener){
            params.cancelText = cancelText;
            params.cancelListener = listener;
            return this;
        }

        public Builder setEnsureButton(int id, View.OnClickListener listener) {
            return setEnsureButton(params.context.getString(id),listener);
        }

        public Builder setEnsureButton(String ensureText, View.OnClickListener listener){
            params.ensureText = ensureText;
            params.ensureListener = listener;
            return this;
        }
    }

    public static class DialogParams{

        public Context context;
        /**
         * Both default to false, so unless the Builder sets them, the back key and outside taps
         * are ignored and only the button handlers close the dialog.
         */
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;

        public String title;
        public String message;

        public String cancelText;
        public String ensureText;
        public boolean cancelBold = false;
        public boolean ensureBold = false;

        public View.OnClickListener cancelListener;
        public View.OnClickListener ensureListener;

    }

}

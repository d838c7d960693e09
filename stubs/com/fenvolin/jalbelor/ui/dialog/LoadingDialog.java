package com.fenvolin.jalbelor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.jalbelor.R;

/**
 * Stand-in for the host's loading dialog: a spinner with a line of text.
 */
public class LoadingDialog extends Dialog {

    private final TextView text;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        text = new TextView(context);
        text.setId(R.id.host_loading_dialog_text);
        text.setPadding(24, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    public void setText(String message) {
        text.setText(message);
    }
}

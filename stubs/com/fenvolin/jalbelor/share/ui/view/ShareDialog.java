/*
 * Lists each added target as a padded row named by its channel; taps do nothing until a listener
 * is set.
 */
package com.fenvolin.jalbelor.share.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.share.ShareType;

/**
 * Stand-in for the host's older share dialog: a row per target added; a tap hands the target to the
 * listener.
 */
public class ShareDialog extends Dialog {

    private final LinearLayout targets;
    private SharePanel.OnShareListener listener;

    public ShareDialog(Context context) {
        super(context);
        targets = new LinearLayout(context);
        targets.setOrientation(LinearLayout.VERTICAL);
        setContentView(targets);
    }

    public void addShareTypes(ShareType[] types) {
        for (final ShareType type : types) {
            TextView row = new TextView(getContext());
            row.setText(type.channel.name());
            row.setPadding(40, 30, 40, 30);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.shareTo(type);
                }
            });
            targets.addView(row);
        }
    }

    public void setOnShareListener(SharePanel.OnShareListener listener) {
        this.listener = listener;
    }
}

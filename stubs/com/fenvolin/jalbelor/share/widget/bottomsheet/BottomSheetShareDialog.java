package com.fenvolin.jalbelor.share.widget.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's share sheet: rows of share channel buttons (one ShareLayout per item view)
 * and a cancel button, in a bottom sheet; a tap on a channel goes to its item view.
 */
public class BottomSheetShareDialog extends BottomSheetDialog {

    BottomSheetShareDialog(Context context) {
        super(context);
    }

    /** One row of channels; subclasses handle its taps. */
    public static class ShareLayoutItemView {
        final String source;
        final int style;
        final List<ShareItem> items;

        public ShareLayoutItemView(String source, int style, List<ShareItem> items) {
            this.source = source;
            this.style = style;
            this.items = items;
        }

        public void onShareLayoutCreated(ShareLayout shareLayout, int style) {
        }

        public void onItemClick(BottomSheetShareDialog dialog, ShareLayout layout, int position, ShareItem item, IShareService shareService) {
        }
    }

    public static class Builder {
        private final Context context;
        private final List<ShareLayoutItemView> rows = new ArrayList<>();
        private int negativeTextId;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context, String source) {
            this.context = context;
        }

        public Builder addItemView(ShareLayoutItemView row) {
            rows.add(row);
            return this;
        }

        /** Whether a line parts the title from the rows; the stand-in's sheet has no title line. */
        public Builder setTitleDivider(boolean divider) {
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            negativeTextId = textId;
            negativeListener = listener;
            return this;
        }

        public BottomSheetShareDialog show() {
            final BottomSheetShareDialog dialog = new BottomSheetShareDialog(context);
            LinearLayout sheet = new LinearLayout(context);
            sheet.setOrientation(LinearLayout.VERTICAL);
            sheet.setBackgroundColor(0xFFFFFFFF);
            for (final ShareLayoutItemView row : rows) {
                ShareLayout layout = new ShareLayout(context, null);
                layout.setSource(row.source);
                for (ShareItem item : row.items) {
                    layout.addShareItem(item);
                }
                layout.setOnShareItemClickListener((shareLayout, position, item, service) ->
                        row.onItemClick(dialog, shareLayout, position, item, service));
                row.onShareLayoutCreated(layout, row.style);
                sheet.addView(layout);
            }
            if (negativeTextId != 0) {
                TextView cancel = new TextView(context);
                cancel.setText(negativeTextId);
                cancel.setGravity(Gravity.CENTER);
                cancel.setPadding(0, 32, 0, 32);
                cancel.setOnClickListener(v -> {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                });
                sheet.addView(cancel);
            }
            dialog.setContentView(sheet);
            dialog.show();
            return dialog;
        }
    }

}

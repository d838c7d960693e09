package com.fenvolin.jalbelor.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.qualator.framework.Framework;

/**
 * Stand-in for the host's row of share channel buttons: one labelled button per item; a tap tells the
 * listener which item.
 */
public class ShareLayout extends LinearLayout {

    public interface OnShareItemClickListener {
        void onItemClick(ShareLayout layout, int position, ShareItem item, IShareService shareService);
    }

    private OnShareItemClickListener listener;

    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSource(String source) {
    }

    public void addShareItem(ShareItem item) {
        final int position = getChildCount();
        TextView button = new TextView(getContext());
        // an item with no title (the host shows its icon) gets a word here
        button.setText(android.text.TextUtils.isEmpty(item.getTitle()) ? "Share " + (position + 1) : item.getTitle());
        button.setGravity(Gravity.CENTER);
        button.setPadding(24, 24, 24, 24);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(this, position, item, (IShareService) Framework.service("share_service"));
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }
}

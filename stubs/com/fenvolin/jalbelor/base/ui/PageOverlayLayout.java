package com.fenvolin.jalbelor.base.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.jalbelor.R;

/**
 * Stand-in for the host's page overlay: a page's content with the loading, error and blank overlays
 * above it. The error overlay's retry calls the page's onReload.
 */
public class PageOverlayLayout extends FrameLayout {

    private final Overlay loading;
    private final Overlay error;
    private final Overlay blank;

    public PageOverlayLayout(Context context, View content, Runnable onReload) {
        super(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new Overlay(context, R.id.host_overlay_loading);
        loading.addView(new ProgressBar(context), 0);
        error = new Overlay(context, R.id.host_overlay_error);
        TextView retry = new TextView(context);
        retry.setId(R.id.host_overlay_retry);
        retry.setText(R.string.host_retry);
        retry.setTextColor(0xFFC60A1E);
        retry.setPadding(0, 24, 0, 0);
        retry.setOnClickListener(v -> {
            error.hide();
            onReload.run();
        });
        error.addView(retry);
        blank = new Overlay(context, R.id.host_overlay_blank);
        for (Overlay overlay : new Overlay[]{blank, error, loading}) {
            addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public Overlay getLoadingOverlay() {
        return loading;
    }

    public Overlay getErrorOverlay() {
        return error;
    }

    public Overlay getBlankOverlay() {
        return blank;
    }

    /** The error in place of the blank state. */
    public void showError(String message) {
        blank.hide();
        error.show(message);
    }

    /** One overlay: a white cover with an optional icon and title, shown above the content. */
    public static class Overlay extends LinearLayout {

        private final TextView title;

        Overlay(Context context, int id) {
            super(context);
            setId(id);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            setBackgroundColor(0xFFFFFFFF);
            setClickable(true);
            title = new TextView(context);
            title.setId(id == R.id.host_overlay_loading ? R.id.host_overlay_loading_text
                    : id == R.id.host_overlay_error ? R.id.host_overlay_error_text : R.id.host_overlay_blank_text);
            title.setTextColor(0xFF404040);
            addView(title);
            setVisibility(GONE);
        }

        public void show(String text) {
            title.setText(text);
            setVisibility(VISIBLE);
        }

        public void hide() {
            setVisibility(GONE);
        }

        public boolean isShowing() {
            return getVisibility() == VISIBLE;
        }

        public void setTitle(String text) {
            title.setText(text);
        }

        public void setIcon(int drawableId) {
            title.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        }
    }
}

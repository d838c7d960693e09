package com.fenvolin.lib.design.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.fenvolin.jalbelor.R;
import com.fenvolin.lib.design.utils.loader.page.ILoaderFooterView;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;

/**
 * Stand-in for the host's load-more footer: "loading", "no more" or "failed, tap to retry" under a
 * list; hidden while idle (keeping its height when asked).
 */
public class PageLoadFooterView extends TextView implements ILoaderFooterView {

    private boolean keepHeight;
    private PageLoader pageLoader;

    public PageLoadFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF888888);
        setPadding(0, 24, 0, 24);
        setId(R.id.host_load_more_footer);
        setOnClickListener(v -> {
            if (pageLoader != null && pageLoader.isLoading(-1)) {
                pageLoader.loadMoreAtEnd();
            }
        });
        onLoadingIdle();
    }

    public void setKeepHeight(boolean keepHeight) {
        this.keepHeight = keepHeight;
    }

    public void setPageLoader(PageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    @Override
    public void onLoading() {
        show(R.string.host_load_more_loading);
    }

    @Override
    public void onLoadingEnd() {
        show(R.string.host_load_more_end);
    }

    @Override
    public void onLoadingFail() {
        show(R.string.host_load_more_fail);
    }

    @Override
    public void onLoadingIdle() {
        setText("");
        setVisibility(keepHeight ? INVISIBLE : GONE);
    }

    private void show(int textId) {
        setText(textId);
        setVisibility(VISIBLE);
    }
}

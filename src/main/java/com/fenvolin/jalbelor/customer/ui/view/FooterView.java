/*
 * Wraps a PageLoadFooterView as the footer of a paged list and forwards each loader state to it
 * while controlling its visibility. It starts hidden, shows for idle, loading and failure, and
 * hides again once loading ends.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.fenvolin.lib.design.utils.loader.page.ILoaderFooterView;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.lib.design.widget.PageLoadFooterView;

public class FooterView extends LinearLayout implements ILoaderFooterView {

    private PageLoadFooterView pageLoadFooterView;

    public FooterView(Context context) {
        super(context);
        pageLoadFooterView = new PageLoadFooterView(context);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        pageLoadFooterView.setLayoutParams(params);
        // Hidden until the loader reports a state, so an empty footer takes no space.
        pageLoadFooterView.setVisibility(GONE);
        addView(pageLoadFooterView);
    }

    public void setPageLoader(PageLoader loader) {
        pageLoadFooterView.setPageLoader(loader);
    }

    @Override
    public void onLoadingIdle() {
        pageLoadFooterView.setVisibility(VISIBLE);
        pageLoadFooterView.onLoadingIdle();
    }

    @Override
    public void onLoading() {
        pageLoadFooterView.setVisibility(VISIBLE);
        pageLoadFooterView.onLoading();
    }

    @Override
    public void onLoadingEnd() {
        // The end state is passed on before hiding, so the inner view updates its own state even
        // though it then leaves the screen.
        pageLoadFooterView.onLoadingEnd();
        pageLoadFooterView.setVisibility(GONE);
    }

    @Override
    public void onLoadingFail() {
        pageLoadFooterView.setVisibility(VISIBLE);
        pageLoadFooterView.onLoadingFail();
    }
}

package com.fenvolin.lib.design.utils.loader.page;

/**
 * Stand-in for the host's load-more footer: told each state of the pager's loading.
 */
public interface ILoaderFooterView {
    void onLoading();

    void onLoadingEnd();

    void onLoadingFail();

    void onLoadingIdle();
}

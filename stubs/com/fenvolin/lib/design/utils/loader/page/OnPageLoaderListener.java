package com.fenvolin.lib.design.utils.loader.page;

/**
 * Stand-in for the host's paging callbacks: pull to refresh, and loading the next page at the list's end.
 */
public interface OnPageLoaderListener {

    void onRefresh();

    void onLoad(int currentIndex);
}

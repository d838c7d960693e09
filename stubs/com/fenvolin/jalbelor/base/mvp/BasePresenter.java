package com.fenvolin.jalbelor.base.mvp;

import android.content.Context;

/**
 * Stand-in for the host's presenter base: it knows its viewer, and shows loading through it.
 */
public abstract class BasePresenter<V extends ViewerFragment> implements IBasePresenter {

    private V viewer;

    /** Called by ViewerActivity when it puts the viewer and its presenter together. */
    public void attachViewer(V viewer) {
        this.viewer = viewer;
    }

    public V getViewer() {
        return viewer;
    }

    public Context getContext() {
        return viewer.getContext();
    }

    public void showLoading() {
        viewer.showLoading();
    }

    public void showLoading(String message, boolean isShowOverlay, boolean cancelable) {
        viewer.showLoading(message, isShowOverlay, cancelable);
    }

    public void hideLoading() {
        viewer.hideLoading();
    }

    public void showToast(String message) {
        viewer.showToast(message);
    }

    public void showError(String message) {
        viewer.showError(message);
    }
}

package com.fenvolin.lib.mvp.itfc;

/**
 * Stand-in for the MVP runtime's viewer companion (Flyer_X for viewer X): the presenter of the viewer.
 */
public interface IViewerFlyer<P> {
    String getContractName();

    String getViewerName();

    P getPresenter();
}

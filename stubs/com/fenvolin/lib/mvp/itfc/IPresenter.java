package com.fenvolin.lib.mvp.itfc;

/**
 * Stand-in for the MVP runtime's presenter marker.
 */
public interface IPresenter {
}

package com.fenvolin.lib.mvp.itfc;

/**
 * Stand-in for the MVP runtime's viewer marker.
 */
public interface IViewer {
}

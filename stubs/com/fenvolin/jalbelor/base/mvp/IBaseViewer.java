package com.fenvolin.jalbelor.base.mvp;

import com.fenvolin.lib.mvp.itfc.IViewer;

/**
 * Stand-in for the host's base viewer contract.
 */
public interface IBaseViewer extends IViewer {
}

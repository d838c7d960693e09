package com.fenvolin.jalbelor.base.mvp;

import com.fenvolin.lib.mvp.itfc.IPresenter;

/**
 * Stand-in for the host's base presenter contract.
 */
public interface IBasePresenter extends IPresenter {
}

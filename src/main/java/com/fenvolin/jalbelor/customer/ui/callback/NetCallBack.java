package com.fenvolin.jalbelor.customer.ui.callback;

import com.fenvolin.jalbelor.network.Callback;

/**
 * Callback of a page's main request: subclasses handle onSuccess and onFail; cancel and finish do
 * nothing.
 */
public abstract class NetCallBack<E> implements Callback.CommonCallback<E> {

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinished() {
    }
}

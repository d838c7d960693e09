package com.fenvolin.jalbelor.network;

import com.fenvolin.jalbelor.network.api.IRequestError;

/**
 * Stand-in for the host's request callbacks. A reply comes on the main thread: onSuccess or onFail,
 * then onFinished. The type argument is the type the reply is parsed into.
 */
public class Callback {

    public interface CommonCallback<T> {
        void onSuccess(T result);

        void onFail(IRequestError error);

        void onCancel();

        void onFinished();
    }

    public static class DefaultCommonCallback<T> implements CommonCallback<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onFail(IRequestError error) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFinished() {
        }
    }
}

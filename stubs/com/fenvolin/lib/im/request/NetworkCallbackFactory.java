package com.fenvolin.lib.im.request;

/**
 * Stand-in for the host IM SDK's request callbacks: the SDK answers through onSuccess(Object); a
 * request that answers with a number hands it on to onSuccess(Long).
 */
public class NetworkCallbackFactory {

    /** A request's answer, or its error. */
    public abstract static class AbsRespDefaultCallback {

        public void onSuccess(Object data) {
        }

        public void onError(int errorCode, String errMessage) {
        }
    }

    /** A request that answers with a number. */
    public abstract static class AbsRespLongCallback extends AbsRespDefaultCallback {

        @Override
        public void onSuccess(Object data) {
            onSuccess((Long) data);
        }

        public void onSuccess(Long data) {
        }
    }
}

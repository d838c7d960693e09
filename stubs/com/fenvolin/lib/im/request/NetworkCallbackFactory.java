package com.fenvolin.lib.im.request;

/**
 * Stand-in for the host IM SDK's request callbacks.
 */
public class NetworkCallbackFactory {

    /** A request that answers with a number. */
    public abstract static class AbsRespLongCallback {

        public void onSuccess(Long data) {
        }

        public void onError(int errorCode, String errMessage) {
        }
    }
}

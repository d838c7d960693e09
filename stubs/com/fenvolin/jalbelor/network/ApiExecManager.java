package com.fenvolin.jalbelor.network;

import android.os.Handler;
import android.os.Looper;

import com.fenvolin.jalbelor.host.backend.Backend;

/**
 * Stand-in for the host's request manager: each request goes to the in-memory backend
 * (com.fenvolin.jalbelor.host.backend.Backend); its reply comes on the main looper after the call returns.
 */
public class ApiExecManager {

    private static final ApiExecManager instance = new ApiExecManager();
    /** How long the backend takes to answer. */
    public static final long REPLY_MILLIS = 50;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ApiExecManager getInstance() {
        return instance;
    }

    public void asyncThorRequest(String scope, String name, String version, Object params, Callback.CommonCallback callback) {
        // like a network's, the reply comes a moment later, after the page has drawn its first frame
        mainHandler.postDelayed(() -> Backend.answer(scope + "/" + name, version, params, callback), REPLY_MILLIS);
    }

    /** A request to a path of the host's API server (ApiUrl), its params sent encrypted. */
    public void asyncEncryptRequest(String url, java.util.Map<String, String> params, Callback.CommonCallback callback) {
        mainHandler.postDelayed(() -> Backend.answer(url.substring(ApiUrl.HOST.length()), "encrypt", params, callback), REPLY_MILLIS);
    }

    public void asyncThorRequest(String scope, String name, String version, Callback.CommonCallback callback) {
        asyncThorRequest(scope, name, version, null, callback);
    }
}

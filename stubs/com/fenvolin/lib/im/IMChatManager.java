package com.fenvolin.lib.im;

import android.os.Handler;
import android.os.Looper;

import com.fenvolin.lib.im.request.NetworkCallbackFactory;

/**
 * Stand-in for the host IM SDK: a buyer's IM id is the number of its buyer id; the answer comes on
 * the main looper, and an id that is not a number is refused.
 */
public class IMChatManager {

    private static final IMChatManager instance = new IMChatManager();

    public static IMChatManager getInstance() {
        return instance;
    }

    public void exchangeUid(final String uid, int userType, final NetworkCallbackFactory.AbsRespLongCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                callback.onSuccess((Object) Long.parseLong(uid));
            } catch (NumberFormatException e) {
                callback.onError(-1, "no IM user for " + uid);
            }
        });
    }
}

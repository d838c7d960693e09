package com.fenvolin.lib.im;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.host.backend.Backend;
import com.fenvolin.lib.im.request.NetworkCallbackFactory;

/**
 * Stand-in for the host IM SDK's sender: a message to a contact is kept in the backend stand-in's
 * imMessages records (to, type, body) and answered on the main looper; one with no contact, or to IM
 * id 0, is refused.
 */
public class IMHelper {

    private static final IMHelper instance = new IMHelper();

    public static IMHelper getInstance() {
        return instance;
    }

    public void sendMessage(final IMMessage message, final NetworkCallbackFactory.AbsRespDefaultCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (message.mToContact == null || message.mToContact.uid == 0) {
                callback.onError(-1, "The message has no one to go to");
                return;
            }
            JSONObject sent = new JSONObject();
            sent.put("to", message.mToContact.uid);
            sent.put("type", message.mMsgType);
            sent.put("content", JSON.toJSON(message.mMsgContent));
            Backend.records("imMessages").add(sent);
            callback.onSuccess(sent);
        });
    }
}

package com.fenvolin.jalbelor.im;

import android.content.Context;

import com.fenvolin.jalbelor.base.page.intent.PageIntent;

/**
 * Stand-in for the host's IM page intent: an IM page (chat, ...) opened like any page.
 */
public class IMPageIntent {

    private final Context context;
    private final String alias;

    private IMPageIntent(Context context, String alias) {
        this.context = context;
        this.alias = alias;
    }

    public static IMPageIntent imPage(Context context, String alias) {
        return new IMPageIntent(context, alias);
    }

    /** Told how opening the chat goes. */
    public interface IMPageIntentListener {
        void onPrepareOpen();

        void onLoading(int progress);

        void onSuccessful(int code);

        void onFailed(int code, int errorType, String message);
    }

    private String buyerId;
    private IMPageIntentListener listener;

    /** The buyer to chat with; the chat page gets the id as key_to_userid. */
    public IMPageIntent setBuyersID(String buyerId) {
        this.buyerId = buyerId;
        return this;
    }

    public IMPageIntent setIMPageIntentListener(IMPageIntentListener listener) {
        this.listener = listener;
        return this;
    }

    public PageIntent toPageIntent() {
        PageIntent intent = PageIntent.page(context, alias);
        if (buyerId != null) {
            intent.putExtra("key_to_userid", buyerId);
        }
        if (listener != null) {
            listener.onPrepareOpen();
            listener.onSuccessful(0);
        }
        return intent;
    }
}

/*
 * Passes a network UserList result on to a UserListListener through UserListCallback, which
 * extends the network library's default common callback.
 */
package com.fenvolin.jalbelor.customer.jump2weixin.utils;

import android.util.Log;

import com.fenvolin.jalbelor.customer.model.User;
import com.fenvolin.jalbelor.customer.model.UserList;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.List;

public class UserListLoader {

    public interface UserListListener {
        void onSuccess(List<User> userList);
        void onError(String error);
    }

    private static UserListLoader instance;

    /**
     * Both overrides call super first and do nothing more when the listener is null.
     */
    static class UserListCallback extends Callback.DefaultCommonCallback<UserList> {

        UserListCallback(UserListLoader loader, UserListLoader.UserListListener listener) {
            this.loader = loader;
            this.listener = listener;
        }
        final UserListLoader loader;
        final UserListLoader.UserListListener listener;

        @Override
        public void onSuccess(UserList result) {
            super.onSuccess(result);
            if (listener != null) {
                // Only a non-null result with a non-null list reaches onSuccess; otherwise onError
                // gets an empty message.
                if (result != null && result.list != null) {
                    // Logs one fixed line per loaded user, without any user details.
                    for (User user : result.list) {
                        Log.d("FSC debug", "onSuccess: user loaded");
                    }
                    listener.onSuccess(result.list);
                } else {
                    listener.onError("");
                }
            }
        }

        @Override
        public void onFail(IRequestError error) {
            super.onFail(error);
            if (listener != null) {
                // A failed request is reported with the error's description text.
                listener.onError(error.getDescription());
            }
        }
    }
}

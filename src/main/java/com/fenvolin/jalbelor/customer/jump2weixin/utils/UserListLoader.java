package com.fenvolin.jalbelor.customer.jump2weixin.utils;

import com.fenvolin.jalbelor.customer.model.User;

import java.util.List;

public class UserListLoader {

    /**
     * Receives the customer list; onError may get an empty string.
     */
    public interface UserListListener {
        void onSuccess(List<User> userList);
        void onError(String error);
    }

    private static UserListLoader instance;
}

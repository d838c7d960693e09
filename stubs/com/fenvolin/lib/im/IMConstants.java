package com.fenvolin.lib.im;

/**
 * Stand-in for the host IM SDK's constants: the kinds of user an IM id is asked for.
 */
public class IMConstants {

    public static class LoginUserType {
        public static final int USER_TYPE_BUYERS = 1;
    }
}

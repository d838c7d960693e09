package com.fenvolin.jalbelor.base.jump;

/**
 * Stand-in for the host's exception for a push or link whose params a jump parser cannot use.
 */
public class JumpParamsException extends Exception {

    public JumpParamsException(String message) {
        super(message);
    }
}

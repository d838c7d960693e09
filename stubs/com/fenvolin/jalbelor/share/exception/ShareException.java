package com.fenvolin.jalbelor.share.exception;

/**
 * Stand-in for the host's share error: what is given cannot be shared to the channel.
 */
public class ShareException extends Exception {

    public ShareException(String message) {
        super(message);
    }
}

package com.fenvolin.lib.log;

/**
 * Stand-in for the host's logger factory.
 */
public class LoggerFactory {

    public static Logger getLogger(String tag) {
        return Logger.getLogger(tag);
    }
}

package com.fenvolin.lib.log;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the host's logger: writes to the Android log under its tag.
 */
public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void i(String message) {
        Log.i(tag, message);
    }

    /** A debug line of a module. */
    public void du(String module, String message) {
        Log.d(tag, module + " " + message);
    }

    /** An event with its id and arguments. */
    public void eu(String module, String eventId, Object[] args) {
        Log.i(tag, module + " " + eventId + " " + Arrays.toString(args));
    }
}

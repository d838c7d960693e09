package com.fenvolin.jalbelor.base.util;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the host's statistics log: each event is written to the Android log, nothing is sent.
 */
public class SendStatisticsLog {

    public static void sendUserLog(LogModule module, int eventId, String arg1, String arg2, String... args) {
        log("user", module, eventId, arg1, arg2, args);
    }

    public static void sendUserLog(LogModule module, String eventId, String arg1, String arg2, String... args) {
        Log.d("SendStatisticsLog", "user " + module + " " + eventId + " " + arg1 + " " + arg2 + " " + Arrays.toString(args));
    }

    public static void sendUserLog(int eventId, String arg1, String arg2, String... args) {
        log("user", LogModule.CUSTOMER, eventId, arg1, arg2, args);
    }

    public static void sendUserLog(String eventId, String arg1, String arg2, String... args) {
        sendUserLog(LogModule.CUSTOMER, eventId, arg1, arg2, args);
    }

    public static void sendClickLog(LogModule module, String eventId, String arg1, String arg2, String... args) {
        Log.d("SendStatisticsLog", "click " + module + " " + eventId + " " + arg1 + " " + arg2 + " " + Arrays.toString(args));
    }

    public static void sendClickLog(LogModule module, int eventId, String arg1, String arg2, String... args) {
        log("click", module, eventId, arg1, arg2, args);
    }

    public static void sendExposureLog(LogModule module, int eventId, String arg1, String arg2, String... args) {
        log("exposure", module, eventId, arg1, arg2, args);
    }

    private static void log(String kind, LogModule module, int eventId, String arg1, String arg2, String[] args) {
        Log.d("SendStatisticsLog", kind + " " + module + " " + eventId + " " + arg1 + " " + arg2 + " " + Arrays.toString(args));
    }
}

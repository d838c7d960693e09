package com.fenvolin.jalbelor.network;

/**
 * Stand-in for the host's API address book: a path on the host's API server.
 */
public class ApiUrl {

    public static final String HOST = "https://api.shop.example/";

    public static String createUrl(String path) {
        return HOST + path;
    }
}

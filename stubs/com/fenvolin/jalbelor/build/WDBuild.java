package com.fenvolin.jalbelor.build;

/**
 * Stand-in for the host's build info: the environment is the system property wd.env, "online"
 * unless set.
 */
public class WDBuild {

    public static final String WD_TEST_ENV = "test";

    public static String getEnv() {
        return System.getProperty("wd.env", "online");
    }
}

package com.fenvolin.jalbelor.base.util;

/**
 * Stand-in for the host's statistics modules.
 */
public enum LogModule {
    CUSTOMER, STATUS
}

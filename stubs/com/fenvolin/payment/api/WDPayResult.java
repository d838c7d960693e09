package com.fenvolin.payment.api;

import java.io.Serializable;

/**
 * Stand-in for the host payment SDK's result: what the cashier page hands back when it closes (10000:
 * it closed normally, ask the order's status; any other code with a message saying why not).
 */
public class WDPayResult implements Serializable {

    public int resultCode;
    public String message;

    public WDPayResult(int resultCode, String message) {
        this.resultCode = resultCode;
        this.message = message;
    }
}

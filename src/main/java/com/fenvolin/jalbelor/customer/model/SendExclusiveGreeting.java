package com.fenvolin.jalbelor.customer.model;

/**
 * 更换的祝福语: the next greeting for an exclusive coupon and the cursor of the one after it.
 */
public class SendExclusiveGreeting {

    public Data data;

    public static class Data {
        /**
         * 祝福语
         */
        public String greeting;
        /**
         * 下一条的游标
         */
        public String next;
    }
}

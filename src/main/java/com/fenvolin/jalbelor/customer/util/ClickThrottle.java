package com.fenvolin.jalbelor.customer.util;

/**
 * One static timestamp is shared by every caller of this class.
 */
public class ClickThrottle {
    private static long lastCallTime;

    /**
     * Method to determine whether the interval between two method calls is less than or equal to a specified interval.
     *
     * @param interval the time range in milliseconds
     * @return true if the interval is within the specified time, false otherwise
     */
    public static boolean isWithinInterval(int interval) {
        long currentTime = System.currentTimeMillis();
        boolean isWithin = (currentTime - lastCallTime) <= interval;
        // Updated even when returning true, so rapid repeated calls keep extending the window. The
        // first call compares against 0 and returns false.
        lastCallTime = currentTime;
        return isWithin;
    }
}

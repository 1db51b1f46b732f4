package com.gd.platform.util;

/**
 * Time values sent to the GD server.
 */
public class GDTimeUtil {

    /** The current time in milliseconds, as the requests' timestamp. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}

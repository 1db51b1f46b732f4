package com.gd.platform.app;

/**
 * Process-wide flags of the SDK.
 */
public class GDApp {

    /** Set once analytics has started, so later screens do not start it again. */
    public static boolean isFireBaseInit = false;
}

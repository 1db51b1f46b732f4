package com.gd.platform.util;

import android.app.Activity;

/**
 * Language-dependent layout values.
 */
public class GDLanguage {

    /**
     * The rate that text sizes are scaled by for the screen's language. Every language the SDK
     * ships is drawn at the design size.
     */
    public static float getTextRate(Activity activity) {
        return 1f;
    }
}

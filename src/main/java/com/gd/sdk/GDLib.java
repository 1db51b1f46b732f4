/*
 * Lazily creates one shared GDLib. getConfigSP returns a new settings wrapper on every call, and
 * each one reads the same preferences file.
 */
package com.gd.sdk;

import android.content.Context;

import com.gd.sdk.sp.GDConfigSharedPreferences;

/**
 * Entry point to the SDK's settings.
 */
public class GDLib {

    private static GDLib instance;

    public static synchronized GDLib getInstance() {
        if (instance == null) {
            instance = new GDLib();
        }
        return instance;
    }

    public GDConfigSharedPreferences getConfigSP(Context context) {
        return new GDConfigSharedPreferences(context);
    }
}

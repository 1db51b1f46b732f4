package com.gd.sdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, such as the URL type that chooses the GD server's hosts.
 */
public class GDConfigSharedPreferences {

    private static final String NAME = "gd_config";
    private static final String GD_URL_TYPE = "gd_url_type";

    private final SharedPreferences sp;

    public GDConfigSharedPreferences(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getGDUrlType() {
        return sp.getInt(GD_URL_TYPE, 0);
    }

    public void setGDUrlType(int type) {
        sp.edit().putInt(GD_URL_TYPE, type).apply();
    }
}

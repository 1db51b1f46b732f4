package com.gd.sdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.gd.platform.util.GDTimeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the calls of the SDK's required interfaces, for debugging a game's integration: under
 * each method, what it is, the parameters it was called with and when.
 */
public class GDDebugSharedPreferences {

    public static final String GD_CHECK_SERVER = "checkServer";
    public static final String GD_CHECK_SERVER_EXPLAIN = "Checks the user's server";

    private static final String NAME = "gd_debug";

    private final SharedPreferences sp;

    public GDDebugSharedPreferences(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void addRequiredMethod(String method, String explain, String params) {
        Map<String, String> call = new HashMap<String, String>();
        call.put("explain", explain);
        call.put("params", params);
        call.put("time", GDTimeUtil.getTimestamp());
        sp.edit().putString(method, JSON.toJSONString(call)).apply();
    }
}

package com.gd.platform.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.gd.core.GDApplication;
import com.gd.platform.app.GDAppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's log, and the events it posts to the GD server's log address.
 */
public class GDLog {

    private static final String TAG = "GDLog";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Posts an event of the given GDEventType to GDUtil.getLogUrl; the answer is not read.
     */
    public static void addLogEvent(Context context, int eventType) {
        addLogEvent(context, eventType, null);
    }

    /**
     * As addLogEvent, with extra parameters when extra is not null.
     */
    public static void addLogEvent(Context context, int eventType, Map<String, String> extra) {
        Map<String, String> params = new HashMap<String, String>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("gamecode", GDAppInfo.getInstance().getGameCode(context));
        params.put("platform", GDAppInfo.getInstance().getPlatform(context));
        params.put("eventtype", String.valueOf(eventType));
        params.put("comefrom", "android");
        params.put("timestamp", GDTimeUtil.getTimestamp());
        GDApplication.getInstance().post(context, GDUtil.getLogUrl(context), params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                log("log event answered: " + response);
            }
        }, null);
    }
}

package com.gd.platform.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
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
        final Map<String, String> params = new HashMap<String, String>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("gamecode", GDAppInfo.getInstance().getGameCode(context));
        params.put("platform", GDAppInfo.getInstance().getPlatform(context));
        params.put("eventtype", String.valueOf(eventType));
        params.put("comefrom", "android");
        params.put("timestamp", GDTimeUtil.getTimestamp());
        StringRequest request = new StringRequest(Request.Method.POST, GDUtil.getLogUrl(context), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                log("log event answered: " + response);
            }
        }, null) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Each post goes out: Volley would otherwise hold a post back behind another to the same URL
        // and answer it from its cache.
        request.setShouldCache(false);
        GDApplication.getInstance().getRequestQueue(context).add(request);
    }
}

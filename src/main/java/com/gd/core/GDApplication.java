package com.gd.core;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide SDK state: the host package, proxy mode, version code, the open SDK activities and
 * the request queue that posts to the GD server.
 */
public class GDApplication {

    private static GDApplication instance;

    private String packageName;
    private boolean proxy;
    private String versionCode;
    private final List<Activity> activities = new ArrayList<Activity>();
    private RequestQueue requestQueue;

    public static synchronized GDApplication getInstance() {
        if (instance == null) {
            instance = new GDApplication();
        }
        return instance;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProxy(boolean proxy) {
        this.proxy = proxy;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Posts the form parameters to the URL; the answer reaches the listeners on the main thread.
     */
    public synchronized void post(Context context, String url, final Map<String, String> params,
                                  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Each post goes out: Volley would otherwise hold a post back behind another to the same URL
        // and answer it from its cache.
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}

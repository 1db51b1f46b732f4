package com.gd.core;

import android.app.Activity;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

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

    public synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}

package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for the Firebase Analytics service, which can't be had here: getInstance starts one
 * analytics instance for the process and hands it back on later calls; it sends nothing.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }
}

package com.gd.view;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Scales sizes given in design pixels to the screen: the shorter screen side against the shorter
 * design side.
 */
public class GDFixView {

    private static GDFixView instance;

    private float scale = 1f;

    public static synchronized GDFixView getInstance() {
        if (instance == null) {
            instance = new GDFixView();
        }
        return instance;
    }

    public void init(Activity activity, GDViewConfig config) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        scale = (float) Math.min(dm.widthPixels, dm.heightPixels)
                / Math.min(config.getDesignWidth(), config.getDesignHeight());
    }

    public int fix(int designPx) {
        return Math.round(designPx * scale);
    }
}

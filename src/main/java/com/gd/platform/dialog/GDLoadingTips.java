package com.gd.platform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A plain loading dialog: a spinning progress bar.
 */
public class GDLoadingTips extends Dialog {

    public GDLoadingTips(Activity activity) {
        super(activity);
        setCancelable(false);
        setContentView(new ProgressBar(activity));
    }
}

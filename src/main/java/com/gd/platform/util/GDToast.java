package com.gd.platform.util;

import android.content.Context;
import android.widget.Toast;

import com.gd.utils.ResLoader;

/**
 * Short toasts, of a string resource or of a text.
 */
public class GDToast {

    public static void showFastToast(Context context, String resName) {
        showToast(context, ResLoader.getString(context, resName));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Turns resource names into ids with Resources.getIdentifier in the context's own package, and
 * loads strings and drawables by those ids.
 */
package com.gd.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks resources up by name in the context's package.
 */
public class ResLoader {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static String getString(Context context, String name) {
        return context.getResources().getString(getIdentifier(context, name, "string"));
    }

    public static Drawable getDrawable(Context context, String name) {
        return context.getResources().getDrawable(getIdentifier(context, name, "drawable"), context.getTheme());
    }

    /**
     * An unknown name gives 0. getId and getLayout return that 0 as is, while getString and
     * getDrawable pass it to Resources, which throws NotFoundException.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

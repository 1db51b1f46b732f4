package com.gd.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.gd.core.GDBaseActionV2;
import com.gd.platform.view.GDBaseActivity;

import java.lang.reflect.Field;

/**
 * Sets up a screen by its names: the layout named after the class (GdCsCenterActivity ->
 * gd_cs_center_activity), each view field from the view id of the same name, and each action field
 * with a new action that reports to the screen.
 */
public class ViewUtilV2 {

    public static void initAll(Activity activity) {
        int layout = ResLoader.getLayout(activity, layoutName(activity.getClass().getSimpleName()));
        if (layout != 0) {
            activity.setContentView(layout);
        }
        for (Class<?> c = activity.getClass(); c != GDBaseActivity.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                try {
                    bindField(activity, field);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot bind " + field.getName(), e);
                }
            }
        }
    }

    private static void bindField(Activity activity, Field field) throws Exception {
        Class<?> type = field.getType();
        if (View.class.isAssignableFrom(type)) {
            int id = ResLoader.getId(activity, field.getName());
            if (id != 0) {
                field.setAccessible(true);
                field.set(activity, activity.findViewById(id));
            }
        } else if (GDBaseActionV2.class.isAssignableFrom(type)) {
            GDBaseActionV2 action = (GDBaseActionV2) type.getConstructor(Context.class).newInstance(activity);
            field.setAccessible(true);
            field.set(activity, action);
            if (activity instanceof GDBaseActivity) {
                ((GDBaseActivity) activity).setAction(action);
            }
        }
    }

    private static String layoutName(String className) {
        return className.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }
}

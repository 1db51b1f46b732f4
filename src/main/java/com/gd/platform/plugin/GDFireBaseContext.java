package com.gd.platform.plugin;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * A context that shows the plugin's package name and resources, for analytics in proxy mode.
 */
public class GDFireBaseContext extends ContextWrapper {

    private final String packageName;
    private final Resources resources;

    public GDFireBaseContext(Context base, String packageName, Resources resources) {
        super(base);
        this.packageName = packageName;
        this.resources = resources;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public Resources getResources() {
        return resources;
    }
}

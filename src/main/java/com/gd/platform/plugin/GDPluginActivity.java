package com.gd.platform.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import com.gd.sdk.util.GDPluginParams;

/**
 * An SDK screen that runs on its own or inside a plugin host. In proxy mode the host hands it the
 * plugin's params and resources before onCreate.
 */
public abstract class GDPluginActivity extends Activity {

    /** The extra that carries a screen's result to the game. */
    public static final String CALLBACK_DATA = "callback_data";

    protected boolean isProxyMode = false;
    protected GDPluginParams pluginParams;
    protected Resources proxyRes;

    /**
     * Called by the plugin host before onCreate.
     */
    public void attachProxy(GDPluginParams pluginParams, Resources proxyRes) {
        this.isProxyMode = true;
        this.pluginParams = pluginParams;
        this.proxyRes = proxyRes;
    }

    @Override
    public Resources getResources() {
        return proxyRes != null ? proxyRes : super.getResources();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Hands a result to the game: the screen's result code and its JSON, read in the game's
     * onActivityResult.
     */
    public void handlerCallback(int code, String json) {
        getActivity().setResult(code, new Intent().putExtra(CALLBACK_DATA, json));
    }
}

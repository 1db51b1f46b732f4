/*
 * Persists the game's plugin parameters and the user's server as fastjson text in the private
 * preferences file gd_app_info. Every getter reads and parses the preferences again on each call,
 * so it sees the latest write made from any screen.
 */
package com.gd.platform.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.dto.GDUserServer;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.util.GDPluginParams;

/**
 * What the SDK keeps about the game between screens, saved in the game's preferences.
 */
public class GDAppInfo {

    private static final String NAME = "gd_app_info";
    private static final String PLUGIN_PARAMS = "plugin_params";
    private static final String USER_ID = "user_id";
    private static final String SERVER = "server";
    private static final String ROLE_INFO = "role_info";

    private static GDAppInfo instance;

    public static synchronized GDAppInfo getInstance() {
        if (instance == null) {
            instance = new GDAppInfo();
        }
        return instance;
    }

    public void setPluginParams(Context context, GDPluginParams params) {
        sp(context).edit().putString(PLUGIN_PARAMS, JSON.toJSONString(params)).apply();
    }

    public GDPluginParams getPluginParams(Context context) {
        // With nothing saved, the default "{}" still parses to a GDPluginParams, so getGameCode
        // and getPlatform get an object rather than null.
        return JSON.parseObject(sp(context).getString(PLUGIN_PARAMS, "{}"), GDPluginParams.class);
    }

    public String getGameCode(Context context) {
        // Parses all of the saved params again on each call, and GDAction.signedRequest calls this
        // and getPlatform for every signed post.
        return getPluginParams(context).getGameCode();
    }

    public String getPlatform(Context context) {
        return getPluginParams(context).getPlatform();
    }

    /**
     * Saves the user's server; getServer gives it back.
     */
    public void saveUserServer(Context context, GDUserServer userServer) {
        // Both keys go in one edit, so a reader never sees the user id from one save beside the
        // server from another; apply updates memory at once and writes to disk later.
        sp(context).edit()
                .putString(USER_ID, userServer.getUserId())
                .putString(SERVER, JSON.toJSONString(userServer.getServer()))
                .apply();
    }

    /**
     * The server last saved, or null when none was.
     */
    public GDServerInfo getServer(Context context) {
        return JSON.parseObject(sp(context).getString(SERVER, null), GDServerInfo.class);
    }

    /**
     * The role saved for the user, or null when none was.
     */
    public GDRoleIdInfo getRoleInfo(Context context) {
        return JSON.parseObject(sp(context).getString(ROLE_INFO, null), GDRoleIdInfo.class);
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}

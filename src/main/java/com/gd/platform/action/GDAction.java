package com.gd.platform.action;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gd.core.GDApplication;
import com.gd.core.GDBaseActionV2;
import com.gd.core.GDPostBean;
import com.gd.core.GData;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDLog;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.utils.ResLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the actions that post to the GD server. A JSON answer goes to jsonRequestHandle with its
 * "code", which fills map; the observers then get a successful GData of map. A failed post goes to
 * requestFailed and the observers get a failed GData.
 */
public abstract class GDAction extends GDBaseActionV2 {

    protected Map<String, Object> map = new HashMap<String, Object>();

    public GDAction(Context context) {
        super(context);
    }

    public abstract void jsonRequestHandle(JSONObject jsonObject, int requestType, int code, GDPostBean obj);

    public abstract void requestFailed(VolleyError error, int requestType, GDPostBean obj);

    public void jsonRequest(final GDPostBean bean) {
        GDApplication.getInstance().post(context, bean.getUrl(), bean.getParams(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    failed(new ParseError(e), bean);
                    return;
                }
                map = new HashMap<String, Object>();
                jsonRequestHandle(json, bean.getRequestType(), json.optInt("code"), bean);
                notifyResult(new GData(true, bean.getRequestType(), map));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                failed(error, bean);
            }
        });
    }

    /**
     * Adds gamecode, platform, timestamp and their signature (the MD5 of gamecode, platform, signed,
     * timestamp and the login key) to the parameters, then posts them with jsonRequest.
     */
    protected void signedRequest(String url, int requestType, String signed, Map<String, String> mapBody) {
        final String gamecode = GDAppInfo.getInstance().getGameCode(context);
        final String platform = GDAppInfo.getInstance().getPlatform(context);
        final String timestamp = GDTimeUtil.getTimestamp();
        mapBody.put("gamecode", gamecode);
        mapBody.put("platform", platform);
        mapBody.put("timestamp", timestamp);
        mapBody.put("signature", MD5.getMD5(gamecode + platform + signed + timestamp + GDConfig.LOGIN_KEY));
        jsonRequest(new GDPostBean(url, requestType, mapBody));
    }

    private void failed(VolleyError error, GDPostBean bean) {
        map = new HashMap<String, Object>();
        requestFailed(error, bean.getRequestType(), bean);
        notifyResult(new GData(false, bean.getRequestType(), map));
    }

    /**
     * Posts an event of the given GDEventType, with the extra parameters when there are any.
     */
    public void handlerLogEvent(int eventType, Map<String, String> extra) {
        GDLog.addLogEvent(context, eventType, extra);
    }

    public String getString(String key) {
        return ResLoader.getString(context, key);
    }
}

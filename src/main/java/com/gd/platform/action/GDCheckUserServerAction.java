/*
 * Checks with the GD server whether a server code is open: checkServer posts the code signed, and
 * the answer's "code" and parsed GDServerInfo reach the observers in a GData of request type 404.
 */
package com.gd.platform.action;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.gd.core.GDPostBean;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDLog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks the GD server whether the user's server is open (request type 404).
 */
public class GDCheckUserServerAction extends GDAction {

	public GDCheckUserServerAction(Context context) {
		super(context);
	}

	@Override
	public void jsonRequestHandle(JSONObject jsonObject, int requestType, int code, GDPostBean obj) {
		// Runs after GDAction has emptied map, so the observers see only these two entries.
		if (requestType == 404) {
			map.put("code", code);
			map.put("server", JSON.parseObject(jsonObject.optString("data"), GDServerInfo.class));
		}
	}

	@Override
	public void requestFailed(VolleyError error, int requestType, GDPostBean obj) {
		GDLog.log("check server failed: " + error);
	}

	public void checkServer(Activity activity, String serverCode, boolean isControlByGame) {
		// Set first, because signedRequest reads the game code and platform through this context.
		setContext(activity);
		HashMap<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("servercode", serverCode);
		// The server code is also the signed part, so the signature covers it.
		signedRequest(GDConfig.GD_CHECK_SERVER, 404, serverCode, mapBody);
	}
}

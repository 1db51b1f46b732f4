/*
 * Handles the tiantianzuan payment channel: listing items, creating an order, reporting a
 * completed bill and resending a missed order. Each request method gathers game values, and most
 * also gather session values from GDAppInfo. It builds a parameter map and posts it through
 * jsonRequest with its own request type: 405, 801, 802 or 803. jsonRequestHandle then stores the
 * results in the inherited map, either as an item list, the new order id or a JSON payment result.
 * Only the item-list request carries an MD5 signature.
 */
package com.gd.platform.action;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDGpPayItem;
import com.gd.platform.pay.gp.Base64;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDLog;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.dto.GDInfoUser;
import com.solnonia.pt.gamecashflow.model.BillItem;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GDTTZAction extends GDAction {

	public GDTTZAction(Context context) {
		super(context);
	}

	@Override
	public void jsonRequestHandle(JSONObject dataJSONObject, int requestType,
			int errorCode, GDPostBean obj) {
		GDLog.log("");
		switch (requestType) {
		case 801:
			// The order id arrives under gdOrderid but is stored under gdOrderId, with a capital
			// I.
			String order = dataJSONObject.optString("gdOrderid");
			map.put("gdOrderId", order);
			break;
		case 802:
			// The payment reply is reduced to a JSON string. When errorCode equals default_code,
			// an epoint of 50 becomes point 50 with state true; any other code gives point 0 and
			// state false.
			HashMap<String, Object> resultMap = new HashMap<String, Object>();
			map.put("code", errorCode);
			if (errorCode == default_code) {			
				resultMap.put("point", dataJSONObject.optInt("epoint"));
				resultMap.put("state", true);
			} else {
				resultMap.put("point", 0);
				resultMap.put("state", false);
			}
			String result = JSON.toJSONString(resultMap);
			map.put("result", result);
			break;
		case 405:// 取得item list
			// Items are stored only on success, by parsing the data field as a JSON array of
			// GDGpPayItem; other codes leave items untouched.
			if (errorCode == default_code) {
				List<GDGpPayItem> gditems = JSON.parseArray(
						dataJSONObject.optString("data"), GDGpPayItem.class);
				map.put("items", gditems);
			}
			break;
		// Type 803 replies from pay4miss land here, so they add nothing to the map.
		default:
			break;
		}

	}

	@Override
	public void requestFailed(VolleyError error, int requestType,
			GDPostBean obj) {
		// Failures are only logged with an empty message, and nothing is written to the map.
		GDLog.log("");
	}

	/**
	 * 取得天天钻item list
	 */
	public void getTTZItemList(String SERVERCODE, String ROLEID) {
		// With no logged-in user, the method returns without sending a request.
		GDInfoUser infoUser = GDAppInfo.getInstance().getUserInfo(context);
		if (infoUser == null)
			return;
		final String SESSIONID = infoUser.getSessionid();
		final String TOKEN = infoUser.getToken();
		final String GAMECODE = GDAppInfo.getInstance().getGameCode(context);
		final String LANGUAGE = GDAppInfo.getInstance().getLanguage(context);
		final String TIMESTAMP = GDTimeUtil.getTimestamp();
		final String ver = GDAppInfo.getInstance().getVersion(context);
		final String platform = GDAppInfo.getInstance().getPlatform(context);
		final String COMEFROM = "android";
		final String CHANNEL = "tiantianzuan";
		// The signature concatenates session, token, game code, server code, version, language,
		// platform, source, channel and timestamp, then LOGIN_KEY. roleid is sent in the body but
		// is not part of the signed text.
		final String SIGNATURE = MD5
				.getMD5(SESSIONID + TOKEN + GAMECODE + SERVERCODE + ver + LANGUAGE + platform
						+ COMEFROM + CHANNEL + TIMESTAMP + GDConfig.LOGIN_KEY);
		HashMap<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("gamecode", GAMECODE);
		mapBody.put("sessionid", SESSIONID);
		mapBody.put("token", TOKEN);
		mapBody.put("language", LANGUAGE);
		mapBody.put("version", ver);
		mapBody.put("servercode", SERVERCODE);
		mapBody.put("roleid", ROLEID);
		mapBody.put("platform", platform);
		mapBody.put("comefrom", COMEFROM);
		mapBody.put("channel", CHANNEL);
		mapBody.put("timestamp", TIMESTAMP);
		mapBody.put("signature", SIGNATURE);
		if (mapBody == null) {
			return;
		}
		GDPostBean bean = new GDPostBean(GDConfig.GD_GET_ITEM_LIST,
				405, mapBody);
		jsonRequest(bean);
	}

	/**
	 * get order
	 * 
	 * @param roleId
	 * @param serverCode
	 * @param itemId
	 */
	public void getOrder(String roleId, String serverCode, String itemId) {
		// Returns silently when no user is logged in. The order request carries no signature, and
		// its reply yields the order id under type 801.
		GDInfoUser infoUser = GDAppInfo.getInstance().getUserInfo(context);
		if (infoUser == null)
			return;
		String sessionId = infoUser.getSessionid();
		String token = infoUser.getToken();
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		String timestamp = GDTimeUtil.getTimestamp();
		String version = GDAppInfo.getInstance().getVersion(context);
		String platform = GDAppInfo.getInstance().getPlatform(context);
		String comefrom = "android";
		// 组成请求参数
		HashMap<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("gamecode", gamecode);
		mapBody.put("sessionid", sessionId);
		mapBody.put("token", token);
		mapBody.put("servercode", serverCode);
		mapBody.put("roleid", roleId);
		mapBody.put("platform", platform);
		mapBody.put("comefrom", comefrom);
		mapBody.put("timestamp", timestamp);
		mapBody.put("itemid", itemId);
		GDPostBean bean = new GDPostBean(GDConfig.GD_TTZ_ORDER,
				801, mapBody);
		jsonRequest(bean);
	}

	/**
	 * notice pay
	 * 
	 * @param obj
	 * @param serverCode
	 */
	public void pay(BillItem obj, String serverCode) {
		// The bill fields are serialised to JSON with the prices turned into strings, then
		// Base64-encoded from the platform default charset bytes to form backParams.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("contentId", obj.getContentId());
		map.put("contentPrice", "" + obj.getContentPrice());
		map.put("extraInfo", obj.getExtraInfo());
		map.put("paidPrice", "" + obj.getPaidPrice());
		map.put("payType", obj.getPayType());
		map.put("transNo", obj.getTrans_no());
		map.put("userId", obj.getUserId());
		String jsonStr = JSON.toJSONString(map);
		String backParams = Base64.encode(jsonStr.getBytes());
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		// 访问服务器的参数
		HashMap<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("gamecode", gamecode);
		mapBody.put("servercode", serverCode);
		mapBody.put("backParams", backParams);
		// The bill's extraInfo is sent twice: inside backParams and on its own as gdOrderid. No
		// session id or token is included in this request.
		mapBody.put("gdOrderid", obj.getExtraInfo());
		GDPostBean bean = new GDPostBean(GDConfig.GD_TTZ_PAY,
				802, mapBody);
		jsonRequest(bean);
	}

	//补发订单
	public void pay4miss(String order,String serverCode) {
		// Resends an existing order id together with the session id and token, without a
		// signature, and returns silently when no user is logged in.
		GDInfoUser infoUser = GDAppInfo.getInstance().getUserInfo(context);
		if (infoUser == null)
			return;
		String sessionId = infoUser.getSessionid();
		String token = infoUser.getToken();
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		//访问服务器的参数
		HashMap<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("gamecode", gamecode);
		mapBody.put("sessionid", sessionId);
		mapBody.put("token", token);
		mapBody.put("servercode", serverCode);
		mapBody.put("gdOrderid", order);
		GDPostBean bean = new GDPostBean(GDConfig.GD_TTZ_PAY4MISS,
				803,mapBody);
		jsonRequest(bean);
	}
}

/*
 * Fetches the game's server list and records the player's chosen server, then turns the list reply
 * into data for a server picker. getServiceList and saveServer each build a signed parameter map
 * and pass a GDPostBean to the inherited jsonRequest. Replies return through jsonRequestHandle,
 * keyed by request type: 403 for the list and 411 for the save. A successful list reply fills the
 * map from getMap with the full list, the recent servers and a list of scopes. The scopes are a
 * recommended group from getRecommentedList, followed by groups of ten servers, newest first.
 */
package com.gd.platform.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDAppoitServer;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.dto.GDServerListInfo;
import com.gd.platform.dto.GDServiceScopeInfo;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.utils.ResLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GDServiceAction extends GDAction{

	public GDServiceAction(Context context) {
		super(context);
	}


	@Override
	public void requestBefore() {
	}

	@Override
	public void jsonRequestHandle(JSONObject jsonObject, int requestType,
			int code, GDPostBean obj) {
		 // code, msg and isFinish are written first on every reply, so an early return below still
		 // leaves a status; msg stays null unless a branch sets it.
		 Map<String, Object> map = getMap();
		 map.put("code", code);
		 map.put("msg", null);
		 map.put("isFinish", false);
		 switch (requestType) {
		case 403:
			switch (code) {
			case 1000:
				// A code 1000 reply with no data, or with a null or empty server list, is reported
				// only through the gd_server_no message, and nothing else is stored.
				if(((GDServerListInfo)obj.getObj()).getData() == null){
					map.put("msg", getString("gd_server_no"));
					return;
				}
				if(((GDServerListInfo)obj.getObj()).getData().getServerList()==null||((GDServerListInfo)obj.getObj()).getData().getServerList().size()==0){
					map.put("msg", getString("gd_server_no"));
					return;
				}
				ArrayList<GDServerInfo> list = ((GDServerListInfo)obj.getObj()).getData().getServerList();
				map.put("list", list);
	    		ArrayList<GDServerInfo> recommendList = getRecommentedList(list);//推荐服（最后两个服）
	    		ArrayList<GDServerInfo> histories = ((GDServerListInfo)obj.getObj()).getData().getNearestServerList();
	    		// histories holds getNearestServerList as returned and is stored without the null
	    		// or empty check applied to the main list.
	    		map.put("histories", histories);//存放历史服
	    		ArrayList<GDServiceScopeInfo> scopes = new ArrayList<GDServiceScopeInfo>();//存放scopeList组的列表
	    		// The recommended scope is always first in scopes and is built with both flags
	    		// true, while each group of ten below uses false, false.
	    		GDServiceScopeInfo scope = new GDServiceScopeInfo(getString("gd_service_recommend"),true, true, recommendList);
				scopes.add(scope);
	    		// cols is the ceiling of size / 10, so 23 servers give 3 groups and 20 servers
	    		// give 2.
	    		int size = list.size();
	    		int cols;
	    		if(size % 10 == 0)
	    			cols = size / 10;
	    		else
	    			cols = size / 10 + 1;
	    		// 每10个服分为一组，从最新的一组开始
	    		for(int i=cols;i>0;i--){
	    			int end;
	    			if(i==cols)
	    				end = size;
	    			else
	    				end = i*10;
	    			// Trace for 23 servers: i=3 takes subList(20, 23), i=2 takes (10, 20) and i=1
	    			// takes (0, 10), so the last, partial group is added first.
	    			List<GDServerInfo> serviceInfoList = list.subList(i * 10 - 10, end);
	    			String name;
	    			// Labels join i-1 and i with the gd_service_1 resource between them. en_US
	    			// puts gd_server before and gd_zero after, while other languages put only
	    			// gd_service_0 after.
	    			if(GDAppInfo.getInstance().getLanguage(context).equals("en_US")){
	    				name = new StringBuffer(getString("gd_server")).append((i-1)+"")
		    							.append(getString("gd_service_1")).append(i+"")
		    							.append(getString("gd_zero")).toString();
	    			}
	    			else{
	    				name = new StringBuffer((i-1)+"").append(getString("gd_service_1")).append(i+"")
	    						.append(getString("gd_service_0")).toString();
	    			}
	    			GDServiceScopeInfo scope1 = new GDServiceScopeInfo(name, false, false, serviceInfoList);
	    			// Reversing the group's list puts its highest-indexed server first, matching
	    			// the newest-first order of the groups.
	    			Collections.reverse(scope1.getServiceInfoList());
	    			scopes.add(scope1);
	    		}
	    		map.put("scopes", scopes);
	    		// This break leaves only the inner switch; the break that closes case 403 then
	    		// ends the handler.
	    		break;
				case 1001:
					// Code 1001 passes the server's own message through as msg.
					map.put("msg", ((GDServerListInfo)obj.getObj()).getMessage());
					break;

			default:
				break;
			}
			break;
		case 411:
			if (code == 1001) {
				((GDAppoitServer)obj.getObj()).getData();
			}
			break;
		default:
			break;
		}

	}

    /**
     * Returns new GDServerInfo copies, so the two boolean flags set here leave the entries under
     * "list" unchanged. With one server, only its copy is returned, flagged false, true. With two
     * or more, the last becomes newServer (false, true) and the one before it becomes hotServer
     * (true, false). An empty list gives an empty result.
     */
    private ArrayList<GDServerInfo> getRecommentedList(ArrayList<GDServerInfo> list) {
    	ArrayList<GDServerInfo> recommentedList = new ArrayList<GDServerInfo>();
    	int listSize = list.size();
    	GDServerInfo server; 
    	if(listSize == 1){//如果只有一个服
    		server = list.get(listSize - 1);
    		GDServerInfo newServer = new GDServerInfo(server.getGamecode(),server.getServercode(),server.getPort(),
    												server.getAddress(),server.getStatus(),
    												server.getServerName(),server.getRepairNoticeContext(),false,true);
    		recommentedList.add(newServer);    		
    	}
    	else if(listSize >= 2){//两个及以上的服
    		server = list.get(listSize - 1);
    		GDServerInfo newServer = new GDServerInfo(server.getGamecode(),server.getServercode(),server.getPort(),
    				server.getAddress(),server.getStatus(),
    				server.getServerName(),server.getRepairNoticeContext(),false,true);
    		recommentedList.add(newServer);
    		
    		server = list.get(listSize - 2);
    		GDServerInfo hotServer = new GDServerInfo(server.getGamecode(),server.getServercode(),server.getPort(),
    				server.getAddress(),server.getStatus(),
    				server.getServerName(),server.getRepairNoticeContext(),true,false);
    		recommentedList.add(hotServer);
    	}
		return recommentedList;
    }  

	@Override
	public void requestFailed(VolleyError error, int requestType, GDPostBean obj) {
		// Failures are only printed, and nothing is written to the result map.
		error.printStackTrace();
	}

	private void setNewAndHotServer(ArrayList list,boolean isCommented){
		
	}


	/**
	 * MD5-signs sessionid, token, gamecode, platform, comefrom, language, version and timestamp,
	 * in that order rather than the map's order, followed by LOGIN_KEY. The reply is parsed into
	 * GDServerListInfo and handled as type 403, with no loading indicator.
	 */
	public void getServiceList() {
		HashMap<String, String> map = new HashMap<String, String>();		
		final GDAppInfo appInfo = GDAppInfo.getInstance();
		final String sessionId = appInfo.getUserInfo(context).getSessionid();//会话id
		final String token = appInfo.getUserInfo(context).getToken();//令牌id
		final String gamecode = appInfo.getGameCode(context);
		final String platform = GDAppInfo.getInstance().getPlatform(context);
		final String comefrom = "android";
		final String language = appInfo.getLanguage(context);
		final String timestamp = GDTimeUtil.getTimestamp();
		final String version = GDAppInfo.getInstance().getVersion(context);
		map.put("sessionid", sessionId);
		map.put("token", token);
		map.put("gamecode", gamecode);
		map.put("language", language);
		map.put("version", version);
		map.put("platform", platform);
		map.put("comefrom", comefrom);
		map.put("timestamp", timestamp);
		String signature = MD5.getMD5(new StringBuffer(sessionId).append(token)
				.append(gamecode).append(platform).append(comefrom).append(language).append(version).append(timestamp).append(GDConfig.LOGIN_KEY).toString());// 签名
		map.put("signature", signature);
		GDPostBean bean = new GDPostBean(GDConfig.GET_SERVICE_LIST, 403, map, GDServerListInfo.class);
		bean.setShowLoading(false);
		jsonRequest(bean);
	}
	
	/**
	 * Builds the same signature text as getServiceList, so servercode is sent but is not part of
	 * the signed string. The bean has no result class, turns off service handling and loading, and
	 * its reply arrives as type 411.
	 */
	public void saveServer(String servercode){
		HashMap<String, String> map = new HashMap<String, String>();		
		final GDAppInfo appInfo = GDAppInfo.getInstance();
		final String sessionId = appInfo.getUserInfo(context).getSessionid();//会话id
		final String token = appInfo.getUserInfo(context).getToken();//令牌id
		final String gamecode = appInfo.getGameCode(context);
		final String language = appInfo.getLanguage(context);
		final String version = GDAppInfo.getInstance().getVersion(context);
		final String platform = GDAppInfo.getInstance().getPlatform(context);
		final String comefrom = "android";
		final String timestamp = GDTimeUtil.getTimestamp();
		map.put("sessionid", sessionId);
		map.put("token", token);
		map.put("gamecode", gamecode);
		map.put("language", language);
		map.put("version", version);
		map.put("servercode", servercode);
		map.put("platform", platform);
		map.put("comefrom", comefrom);
		map.put("timestamp", timestamp);
		String signature = MD5.getMD5(new StringBuffer(sessionId).append(token)
				.append(gamecode).append(platform).append(comefrom).append(language).append(version).append(timestamp).append(GDConfig.LOGIN_KEY).toString());// 签名
		map.put("signature", signature);
		GDPostBean bean = new GDPostBean(GDConfig.SAVE_SERVER, 411, map);
		bean.setHandlerService(false);
		bean.setShowLoading(false);
		jsonRequest(bean);
	}

	/**
	 * Resolves a resource string by name through ResLoader, using this action's context.
	 */
	public String getString(String key) {
		return ResLoader.getString(context, key);
	}

}

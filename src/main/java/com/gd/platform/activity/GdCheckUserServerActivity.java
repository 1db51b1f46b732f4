/*
 * Checks the server a user picked and reports the result to the game through callback 8. The
 * result goes either as bare server JSON or as a result map, when the game asked to control this
 * step. init reads userId, serverCode and the isControlByGame flag from the PROXY_INTENT_DATA
 * extra, records the call in debug preferences, and asks the action to check the server. The
 * response to request type 404 is routed first by its code, then by the last digit of the server's
 * decoded status mark. An open server is converted, reported, saved for the user and logged before
 * the screen closes. Maintenance, unknown states, error codes and network failures end with a
 * failure map, usually after a dialog the user must confirm.
 */
package com.gd.platform.activity;

import android.app.Activity;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.gd.core.GData;
import com.gd.platform.action.GDCheckUserServerAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.dto.GDUserServer;
import com.gd.platform.util.GDUtil;
import com.gd.platform.view.GDBaseActivity;
import com.gd.platform.view.GDTip;
import com.gd.sdk.dto.Server;
import com.gd.sdk.sp.GDDebugSharedPreferences;
import com.gd.utils.ResLoader;

import java.util.HashMap;

/**
 * 用户检测服务器界面
 * 游戏方处理时回调参数(JSON字符串):
 * "failMsg":回调失败消息,String类型
 * "isControByGame":判断游戏是否做控制了,Boolean类型
 * "isSuccess":判断接口是否请求成功,Boolean类型
 * "server":服务器信息
 *
 */
public class GdCheckUserServerActivity extends GDBaseActivity{
	
	private boolean isControlByGame = false; //游戏是否处理这一步,false=SDK处理,true=游戏方处理
	private Activity mActivity;
	private GDCheckUserServerAction mAction; //检测服务器操作
	private String userId ; //用户id
	private String serverCode; //服务器代号
	
	@Override
	public void requestSuccess(GData req) {
		
		int requestType = req.getRequestType(); //获取请求类型
		// The code entry is unboxed straight into an int, so the response data must hold a
		// non-null Integer under "code" for every request type, not only 404.
		int code = (Integer)req.getData().get("code"); //获取返回的CODE
		
		if(requestType == 404){ 
			
			HashMap<String, Object> resultMap = new HashMap<String, Object>();
			
			if(code == 1000){ //成功返回信息
				GDServerInfo gServer = (GDServerInfo)req.getData().get("server"); //返回的服务器信息
				// The status mark is Base64 text, and only the last character of its decoded form
				// is parsed as a digit. A decoded mark ending in "1" gives lastStatus 1 and takes
				// the open branch below.
				String serverStatus = new String(Base64.decode(gServer.getStatusMark().getBytes(), Base64.DEFAULT)); //获取状态码
				int lastStatus = Integer.parseInt(serverStatus.substring(serverStatus.length() - 1,serverStatus.length())); //保留最后一个
				
				if(lastStatus == 0){ //维护中
					String failMsg = gServer.getRepairNoticeContext(); //返回提示信息
					// A null or blank maintenance notice falls back to the localized default
					// message.
					if(failMsg == null || failMsg.trim().equals("")){
						failMsg = ResLoader.getString(getActivity(), "gd_server_maintain_wraning");
					}
					alertErrTipAndCallback(failMsg);
				}else if(lastStatus == 1){ //开放中
					Server server = gdServer2Server(gServer);
					// When the game controls the step, it gets a map with isSuccess true and the
					// server JSON nested as a string. Otherwise it receives the server JSON on its
					// own.
					if(isControlByGame){ //游戏方处理
						resultMap.put("isSuccess", true);
						resultMap.put("isControByGame", isControlByGame);
						resultMap.put("server", GDUtil.toExtraJson(server));
						handlerCallback(8, JSON.toJSONString(resultMap));
					}else{
						handlerCallback(8, GDUtil.toExtraJson(server));
					}
					// Only an open server is saved against the user id, and only this branch logs
					// the check-server event.
					GDAppInfo.getInstance().saveUserServer(mActivity, new GDUserServer(userId, gServer));
					mAction.handlerLogEvent(GDEventType.GD_EVEVT_TYPE_CHECK_SERVER,null);
					mActivity.finish();
				}else{ 
					// In this branch the code is still 1000, so the text reads as request-fail
					// plus error-code label plus 1000, even though the real cause is a status
					// digit that is neither 0 nor 1.
					String errorMsg = new StringBuffer(mAction.getString("gd_request_fail")).append(mAction.getString("gd_error_code")).append(code).toString();
					if(isControlByGame){ //游戏方处理
						handlerFailCallback(new HashMap<String, Object>(),errorMsg);
						mActivity.finish();
					}else{
						alertErrTipAndCallback(errorMsg);
					}
				}
			}else{ // 请求错误回调
				// Any code other than 1000 always shows a dialog first, even when the game
				// controls the step.
				String errorMsg = new StringBuffer(mAction.getString("gd_request_fail")).append(mAction.getString("gd_error_code")).append(code).toString();
				//直接弹出提示框再返回
				alertErrTipAndCallback(errorMsg);
			}
		}
	}

	@Override
	public void requestFail(GData req) {
		int requestType = req.getRequestType(); //获取请求类型
		String failMsg = mAction.getString("gd_network_fail"); //网络异常
		if(requestType == 404){
			alertErrTipAndCallback(failMsg);
		}
	}
	
	private void checkFailAction(String errorMsg){
		if(isControlByGame){ //游戏方处理
			handlerFailCallback(new HashMap<String, Object>(),errorMsg);
			mActivity.finish();
		}else{
			alertErrTip(errorMsg);
		}
	}
	
	/**
	 * 处理失败回调
	 */
	private void handlerFailCallback(HashMap<String, Object> map,String errorMsg){
		// Every failure callback carries the same four keys, with server set explicitly to null,
		// so the game can read one shape for all failures.
		map.put("failMsg", errorMsg);
		map.put("isControByGame",isControlByGame);
		map.put("isSuccess", false);
		map.put("server", null);
		handlerCallback(8, JSON.toJSONString(map));
	}

	/**
	 * 弹出错误提示框
	 */
	private void alertErrTip(String errMsg){
		new GDTip(mActivity)
		.setMessageStr(errMsg)
		.setOnSingleListener("gd_confirm", new GDTip.SingleListener() {
			@Override
			public void onPositive() {
				mActivity.finish();
			}
		})
		.show();
	}
	
	/**
	 * 报错并且回调
	 */
	private void alertErrTipAndCallback(final String errMsg){
		new GDTip(mActivity)
		.setMessageStr(errMsg)
		.setOnSingleListener("gd_confirm", new GDTip.SingleListener() {
			@Override
			public void onPositive() {
				// The failure callback is sent only after the user confirms the dialog, and only
				// then does the screen close.
				handlerFailCallback(new HashMap<String, Object>(),errMsg);
				mActivity.finish();
			}
		})
		.show();
	}
	
	@Override
	public void init() {
		mActivity = getActivity();
		// When a required parameter is missing, the error is shown and no server check is made.
		if(!getIntentParams()){ 
			return;
		}
		//sp记录 接口信息
		GDDebugSharedPreferences shared = new GDDebugSharedPreferences(this.getActivity());
		shared.addRequiredMethod(
				GDDebugSharedPreferences.GD_CHECK_SERVER,
				GDDebugSharedPreferences.GD_CHECK_SERVER_EXPLAIN,
				"{userId:" + userId + ", serverCode:" + serverCode + "}");
		
		mAction.checkServer(mActivity, serverCode, isControlByGame);
	}

	@Override
	public void bindListener() {
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 获取参数
	 */
	public boolean getIntentParams(){
		// Expects the extras and the map to be present. A missing userId is reported as 400 before
		// serverCode is checked and reported as 401.
		HashMap<String,String> mapIntent = (HashMap<String,String>) getIntent().getExtras().getSerializable("PROXY_INTENT_DATA"); //获取传入的参数
		if(!mapIntent.containsKey("userId"))
		{
			this.showParamsError(400); 
			return false;
		}
		if(!mapIntent.containsKey("serverCode"))
		{
			this.showParamsError(401);
			return false;
		}
		
		userId = mapIntent.get("userId");
		serverCode = mapIntent.get("serverCode");
		
		/**
		 * 判断传入参数中有无 isControlByGame参数,为true时由游戏方处理
		 */
		if(mapIntent.containsKey("isControlByGame")){
			// "true" in any letter case turns on game control; any other value keeps the default
			// false.
			if(mapIntent.get("isControlByGame").equalsIgnoreCase("true")){
				isControlByGame = true;
			}
		}
		
		return true;
	}
	
	/**
	 * GDserver转Server
	 */
	private Server gdServer2Server(GDServerInfo gServer){
		// Copies only the fields the game-facing Server type exposes; for example, getServerName
		// feeds setServername.
		Server server = new Server();
		server.setStatus(gServer.getStatus());
		server.setAddress(gServer.getAddress());
		server.setGamecode(gServer.getGamecode());
		server.setPort(gServer.getPort());
		server.setRepairNoticeContext(gServer.getRepairNoticeContext());
		server.setServercode(gServer.getServercode());
		server.setServername(gServer.getServerName());
		return server;
	}
	
	@Override
	public int getScreenOrientation() { 
		return GDAppInfo.getInstance().getPluginParams(getActivity()).getOrientationLogin();
	}
	
}

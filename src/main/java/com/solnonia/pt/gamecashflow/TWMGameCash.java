/*
 * Coordinates in-app payment and logout flows on top of the active login session, one request at a
 * time. The constructor ensures an active TWMSession exists, loads a cached DownloadFile, and
 * picks server URLs, preferring non-empty application meta-data values over built-in defaults. pay
 * and logout store their request in pendingARequest under lock, then either launch PayActivity or
 * ask the session to log out; while a request is pending, further calls are ignored. Outcomes
 * return through runCallBackComplete or runCallBackError, which post the caller's callback to the
 * main-thread handler and normally clear pendingARequest. A shared instance must be registered
 * with setGameCash before getGameCash is called.
 */
package com.solnonia.pt.gamecashflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solnonia.login.Request;
import com.solnonia.login.TWMSession;
import com.solnonia.login.constant.Behavior;
import com.solnonia.login.constant.ErrMsg;
import com.solnonia.login.constant.Permission;
import com.solnonia.login.listener.LoginCallback;
import com.solnonia.login.model.TWMLoginData;
import com.solnonia.login.operator.CachingOperator;
import com.solnonia.login.utils.L;
import com.solnonia.login.utils.LoginUtils;
import com.solnonia.login.utils.Settings;
import com.solnonia.pt.gamecashflow.constant.ErrCode;
import com.solnonia.pt.gamecashflow.model.BillItem;
import com.solnonia.pt.gamecashflow.model.CashRequestBehavior;
import com.solnonia.pt.gamecashflow.model.DownloadFile;
import com.solnonia.pt.gamecashflow.model.Result;
import com.solnonia.pt.gamecashflow.operator.DownloadFileCachingOperator;
import com.solnonia.pt.gamecashflow.request.PayRequest;

/**
 * The TWMGameCash instance lets you manage your TWMGameCash.
 */
public class TWMGameCash {

	/**
	 * Holds the application context when one is available, so the shared instance does not keep an
	 * Activity alive; it is set once and later calls leave it unchanged.
	 */
	private static volatile Context staticContext;
	private static final Object STATIC_LOCK = new Object();
	
	public static final String PRODUCTION_SERVER_URL_PROPERTY = "com.solnonia.pt.gamecashflow.ProductionServerUrl";
	public static final String STAGING_SERVER_URL_PROPERTY = "com.solnonia.pt.gamecashflow.StagingServerUrl";
	
	/**
	 * The single in-flight request; while it is non-null, new pay and logout calls are dropped
	 * until a callback path resets it to null.
	 */
	private PayRequest pendingARequest;
	private String serverUrl;
	private Handler handler;
	private DownloadFile downloadFile;
	private CachingOperator downloadFileCachingOperator;
	private static TWMGameCash gameCash = null;
	String adid = "";
	/**
	 * Default hosts, replaced in the constructor by any non-empty meta-data value.
	 */
	private String STAGING_URL = "api.staging-cashflow.example" ;
	private String PRODUCTION_URL = "api.cashflow.example" ;
	private Boolean isStaging = false;
	
	private final Object lock = new Object();
	
	public static String getVersionName(){
		return "1.1.16";
	}

	static void initializeStaticContext(Context currentContext) {
	    // Only the first non-null context is kept: constructing two instances from different
	    // Activities leaves the first one's application context in place.
	    if ((currentContext != null) && (staticContext == null)) {
	        Context applicationContext = currentContext.getApplicationContext();
	        staticContext = (applicationContext != null) ? applicationContext : currentContext;
	    }
	}
	
	/**
     * Constructs a GameCash object. Server URLs may be overridden through the
     * application's meta-data.
     *
     * @param context   The application context.
     *
     */
	public TWMGameCash(Context context) {
		initializeStaticContext(context);
		// getActiveSession throws UnsupportedOperationException when no session is set, and that
		// case is used here to create and register one on first use.
		try {
			TWMSession.getActiveSession();
		} catch (UnsupportedOperationException e) {
			TWMSession session = new TWMSession(context);
			TWMSession.setActiveSession(session);
		}
		
		// Bound to the main looper, so closures posted through runWithHandler run on the UI thread
		// whatever thread triggered them.
		handler = new Handler(Looper.getMainLooper());
		TWMSession.getActiveSession().setChannel("cash");
		
		downloadFileCachingOperator = new DownloadFileCachingOperator(staticContext);
		Bundle downloadFileState = downloadFileCachingOperator.load();
		// Falls back to an empty DownloadFile when the cache holds no stored information.
		if (DownloadFileCachingOperator.hasInformation(downloadFileState)) {
			downloadFile = DownloadFile.createFromCache(downloadFileState);
		} else {
			downloadFile = DownloadFile.createEmptyDownloadFile();
		}
		L.d(downloadFile.toString());
		String productionUrl = Settings.getMetaData(
				staticContext, PRODUCTION_SERVER_URL_PROPERTY, String.class);
		if (productionUrl != null && !productionUrl.isEmpty()) {
			PRODUCTION_URL = productionUrl;
		} 
		String stagingUrl = Settings.getMetaData(
				staticContext, STAGING_SERVER_URL_PROPERTY, String.class);
		if (stagingUrl != null && !stagingUrl.isEmpty()) {
			STAGING_URL = stagingUrl;
		} 
		// Production is the default; only setStaging(true) switches serverUrl to the staging host,
		// and setStaging(false) leaves serverUrl unchanged.
		serverUrl = PRODUCTION_URL;
	}
	
	DownloadFile getDownloadFile() {
		return downloadFile;
	}

	void setDownloadFile(DownloadFile downloadFile) {
		this.downloadFile = downloadFile;
		// Persists the new value, so the next constructor call restores it from the cache.
		downloadFileCachingOperator.save(downloadFile.toCacheBundle());
	}
	public void setStaging(Boolean isStaging) {
		this.isStaging = isStaging;
		if (isStaging) {
			serverUrl = STAGING_URL;
			TWMSession.getActiveSession().setStaging(isStaging);
		}
	}

	/**
	 * Guarded by STATIC_LOCK, so getGameCash on another thread sees the registered instance.
	 */
	public static final void setGameCash(TWMGameCash gameCash) {
	    synchronized (STATIC_LOCK) {
	        TWMGameCash.gameCash = gameCash;
	    }
	}
	
	public static final TWMGameCash getGameCash() {
		synchronized (STATIC_LOCK) {
			// Throws instead of returning null, so callers must register an instance first.
			if (TWMGameCash.gameCash == null) {
				throw new UnsupportedOperationException("TWMGameCash: GameCash is null - Must setTWMGameCash using 'TWMGameCash.setTWMGameCash(new TWMGameCash(context))' first.");
			}
			return TWMGameCash.gameCash;
		}
	}
	
	public void pay(Activity activity, String contentId, String extraInfo, final GameCashCallback gameCashCallback) { 
		// The bill item takes the active session's user id at the moment pay is called.
		pay(new PayRequest(activity, CashRequestBehavior.PAY, new BillItem (TWMSession.getActiveSession().getUserId(), contentId, extraInfo)).setCallback(gameCashCallback) );
	}
	
	public void logout(Activity activity, final GameCashCallback gameCashCallback){
		// Logout reuses the PAY behavior with no bill item; the request carries only the activity
		// and the callback.
		logout(new PayRequest(activity, CashRequestBehavior.PAY).setCallback(gameCashCallback) );
	}
	
	private void logout(PayRequest request){
		synchronized (lock) {
			// Same guard as in pay: a second request made while one is pending is dropped without
			// invoking its callback.
			if (pendingARequest != null) {
				L.d("pay is in progress");
	         	return;
			}
			
			pendingARequest = request;
			// The outcome arrives in loginCallback.onLogout, which completes or fails the pending
			// request.
			TWMSession.getActiveSession().logOut(request.getActivityContext(), loginCallback);
		}
	}
	
	PayRequest getPendingARequest() {
		return pendingARequest;
	}

	String getServerUrl() {
		return serverUrl;
	}
	
	public interface GameCashCallback {
		/**
		 * Tells runGameCashCallBack which of the two callback methods to invoke.
		 */
		public enum callBackType{ONERROR, ONCOMPLETE};
		public void onError(String errorCode, String errorMessage);
	    public void onComplete(final BillItem billItem, Result result);
	}
	
	public Boolean isStaging() {
		return this.isStaging;
	}
	
	private void pay(PayRequest request) {
		synchronized (lock) {	
			// Without the internet permission an alert is shown and nothing is stored, so
			// pendingARequest is untouched and no callback runs.
			if( !LoginUtils.hasPermission(Permission.INTERNET,request.getActivityContext()) ){
				L.d(" has NO INTERNET permission in pay ");
				LoginUtils.showAlert(request.getActivityContext(),"無使用網路權限","請開啟應用程式網路權限!");
				return;
			}
			
			
			if (pendingARequest != null) {
				L.d("pay is in progress");
	         	return;
			}
			pendingARequest = request;
			Intent intent = new Intent();
			// The Intent carries no extras; the request reaches other package code only through
			// pendingARequest, exposed by getPendingARequest.
			intent.setClass(pendingARequest.getActivityContext(), PayActivity.class);
			pendingARequest.getActivityContext().startActivity(intent);
		}	
	}
	
	private void runWithHandler(Runnable closure) {

		// If the closure could not be posted, the pending request is cleared so later requests are
		// not blocked.
		if (!LoginUtils.runWithHandler(handler, closure)) {
			pendingARequest = null;
		}
	}

	
	void doRequest(Behavior behavior, Request.Callback requestCallBack, Bundle parameters) {
		// Uses the current serverUrl, so setStaging must be called before any request that should
		// reach the staging host.
		final Request postRequest = Request.newPostRequest(TWMSession.getActiveSession(), serverUrl, behavior, requestCallBack);
         if (parameters != null) {
        	 postRequest.setParameters(parameters);
        }
        postRequest.startRequest();
	}
	
	LoginCallback loginCallback = new LoginCallback(){

		@Override
		public void onComplete(final TWMLoginData data) {

		}

		@Override
		public void onError(final int error_type, final String error_description, final Throwable e) {
			String message = error_description;
			// error type 1 carries its description in the throwable
			if (error_type == 1) {
				message = e.getMessage();
			}
			L.d("登入失敗 － " + message);
			// Only a socket-timeout message maps to CONNECTION_FAIL; every other login error is
			// reported as FAIL_LOGIN.
			if (ErrMsg.SOCKET_TIME_OUT.equals(message)) {
				L.d("loginCallback onError- runCallBackError "+ message +ErrCode.CONNECTION_FAIL.getErrDesc());
				runCallBackError(ErrCode.CONNECTION_FAIL);
			} else {
				L.d("loginCallback onError- runCallBackError "+ message +ErrCode.FAIL_LOGIN.getErrDesc());
				runCallBackError(ErrCode.FAIL_LOGIN);
			}
		}

		@Override
		public void onLogout(int code) {
			final String message;
			// Any non-zero code counts as a logout failure; zero completes with
			// Result.LOGOUT_SUCCESS and a null bill item.
			if(code != 0){
				message = "登出失敗";
				runCallBackError(ErrCode.FAIL_LOGOUT);
			}else{
				message = "登出成功！";
				L.d("loginCallback onLogout- runCallBackComplete " + message);
				runCallBackComplete(null, Result.LOGOUT_SUCCESS);
			}
			L.d("登出程序 － " + message);
		}
	};
	
	void runCallBackComplete(BillItem billitem, Result result){
		runGameCashCallBack(GameCashCallback.callBackType.ONCOMPLETE, billitem, null, result);
	}
	
	void runCallBackError(ErrCode errCode){
		runGameCashCallBack(GameCashCallback.callBackType.ONERROR, null, errCode, null);
	}
	
	private void runGameCashCallBack(final GameCashCallback.callBackType callBackType, final BillItem billitem, final ErrCode errCode, final Result result){

		// With no pending request or no callback, pendingARequest is simply cleared and nothing is
		// posted.
		if (hasGameCashCallBack()) {
			
			synchronized (lock) {
				Runnable closure = new Runnable() {
					@Override
					public void run() {
						try {
							// Read when the closure runs, not when it is created, so it uses
							// whichever request is pending at that moment.
							GameCashCallback gameCashCallback = pendingARequest.getCallback();
							if (callBackType == GameCashCallback.callBackType.ONCOMPLETE) {
								// NOTIFY_TRANS_NO is an intermediate completion: the request stays
								// pending so a later completion or error can still reach the same
								// callback.
								if (result != Result.NOTIFY_TRANS_NO) {
									pendingARequest = null;
								}
								gameCashCallback.onComplete(billitem, result);
							} else if (callBackType == GameCashCallback.callBackType.ONERROR) {
								// The request is cleared before the callback runs, so the callback
								// itself may start a new pay or logout.
								pendingARequest = null;
								gameCashCallback.onError(errCode.getErrCode(), errCode.getErrDesc());
							}
							
						} catch (NullPointerException e) {
							L.e(e.getMessage(), e);
							pendingARequest = null;
						} catch (RuntimeException e) {
							L.e(e.getMessage(), e);
							pendingARequest = null;
						} catch (Exception e) {
							L.e(e.getMessage(), e);
							pendingARequest = null;
						} 
					}
				};
				runWithHandler(closure);
			}
		} else {
			pendingARequest = null;	
		}
	}

	/**
	 * True only when a request is pending and has a callback attached.
	 */
	boolean hasGameCashCallBack() {
		if (pendingARequest == null) {
			return false;
		}
		return ( (pendingARequest.getCallback()) != null);
	}
}

package com.gd.platform.action;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.gd.core.GDPostBean;
import com.gd.core.GData;
import com.gd.platform.pay.gp.IabHelper;
import com.gd.platform.pay.gp.Purchase;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDLog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Google Play purchases: lists the owned ones (each reaches the observers as request type 707 with
 * its "purchase") and posts them to the GD server, paid again (GD_PAY) or with their coins resent
 * (GD_PAY_MISS).
 */
public class GDGooglePayAction extends GDAction {

	public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

	private Activity activity;
	private IabHelper mHelper;

	public GDGooglePayAction(Context context) {
		super(context);
	}

	/**
	 * Told when the owned purchases are listed and there is none.
	 */
	public interface GetGpItemListener {
		void onGetItem();
	}

	@Override
	public void jsonRequestHandle(JSONObject jsonObject, int requestType, int code, GDPostBean obj) {
		map.put("code", code);
	}

	@Override
	public void requestFailed(VolleyError error, int requestType, GDPostBean obj) {
		GDLog.log("google pay request " + requestType + " failed: " + error);
	}

	public boolean isGooglePlayServiceAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setmHelper(IabHelper mHelper) {
		this.mHelper = mHelper;
	}

	/**
	 * Lists the owned purchases off the main thread and hands each to the observers on it; with
	 * none, or when Google Play can't be asked, the activity (a GetGpItemListener) is told.
	 */
	public void queryInventoryAsync(final boolean querySkuDetails) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Purchase> owned = null;
				try {
					owned = mHelper.queryPurchases();
				} catch (Exception e) {
					GDLog.log("query purchases failed: " + e);
				}
				final List<Purchase> purchases = owned;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (purchases == null || purchases.isEmpty()) {
							if (activity instanceof GetGpItemListener) {
								((GetGpItemListener) activity).onGetItem();
							}
							return;
						}
						for (Purchase purchase : purchases) {
							HashMap<String, Object> data = new HashMap<String, Object>();
							data.put("purchase", purchase);
							notifyResult(new GData(true, 707, data));
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Posts a purchase whose GD order exists to GD_PAY, to be paid on the given channel.
	 */
	public void pay(String purchaseData, int payType, String orderId, String channelId, String gdOrderId, boolean isFirstPay) {
		HashMap<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("purchasedata", purchaseData);
		mapBody.put("paytype", String.valueOf(payType));
		mapBody.put("orderid", orderId);
		mapBody.put("channel", channelId);
		mapBody.put("gdOrderid", gdOrderId);
		mapBody.put("isfirstpay", String.valueOf(isFirstPay));
		signedRequest(GDConfig.GD_PAY, 708, orderId, mapBody);
	}

	/**
	 * Posts a purchase that has no GD order to GD_PAY_MISS, to resend the coins of its item.
	 */
	public void reSendCoinRequest(int purchaseState, String purchaseData, String sku, String orderId) {
		HashMap<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("purchasestate", String.valueOf(purchaseState));
		mapBody.put("purchasedata", purchaseData);
		mapBody.put("sku", sku);
		mapBody.put("orderid", orderId);
		signedRequest(GDConfig.GD_PAY_MISS, 709, orderId, mapBody);
	}
}

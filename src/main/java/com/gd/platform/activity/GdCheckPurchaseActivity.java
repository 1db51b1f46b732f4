/*
 * Re-checks a Google Play purchase once Play services are confirmed and an IabHelper is set up,
 * then closes itself. init shows a loading tip, loads server and role info, hands this activity
 * and the new helper to the shared pay action, and starts setup. Only a successful setup asks the
 * action to query the inventory. For request type 707, the coin status stored locally under the
 * Google order id decides the next step: either the purchase is paid again with the stored GD
 * order id and channel, or the coin request is resent with the stored Sku. Failed setup, failed
 * requests, other request types and onGetItem all close the activity.
 */
package com.gd.platform.activity;

import android.os.Bundle;
import android.view.View;

import com.gd.core.GData;
import com.gd.platform.action.GDGooglePayAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dialog.GDLoadingTips;
import com.gd.platform.dto.GDCoinStatus;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.pay.gp.IabHelper;
import com.gd.platform.pay.gp.IabResult;
import com.gd.platform.pay.gp.Purchase;
import com.gd.platform.util.GDCoinUtil;
import com.gd.platform.util.GDLog;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.dto.GDRoleIdInfo;

import org.json.JSONObject;

public class GdCheckPurchaseActivity extends GDBaseActivity implements GDGooglePayAction.GetGpItemListener{
	
	private GDLoadingTips load;
	private GDServerInfo server;
	private GDRoleIdInfo role;
	private boolean isGoogleAvailable;
	private GDGooglePayAction action;
	
	private IabHelper mHelper;  //用于谷歌支付
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void requestSuccess(final GData req) {
		 // Any request type other than 707 just closes the screen, because only 707 carries a
		 // purchase in its data.
		 if(req.getRequestType() != 707){
			 finish();
		 }else{
			 final Purchase purchase = (Purchase)req.getData().get("purchase");
			 final String orderId = purchase.getOrderId();
			 // A purchase without an order id is ignored, and unlike the other branches this
			 // leaves the activity open.
			 if(orderId == null){
				 return;
			 }
			 // The status is looked up locally by the Google order id. When nothing is stored,
			 // nothing is resent and the screen simply closes below.
			 GDCoinStatus status = GDCoinUtil.get(this, orderId);
			 if(status != null){
				 try {
					final JSONObject gdData = new JSONObject(status.getStatusData());
					// A stored gdOrderId means the order was already created on the GD side, so it
					// is paid again with the stored "sv" value as the channel. Without it, the
					// stored Sku is used to resend the coin request.
					if(gdData.has("gdOrderId")){
						final String gdOrderId = gdData.getString("gdOrderId");
						final String channelId = gdData.getString("sv");
						this.action.pay(purchase.getOriginalJson(), 1, orderId, channelId, gdOrderId,false);
					}else{
						int purchaseState = purchase.getPurchaseState();
						this.action.reSendCoinRequest(purchaseState, purchase.getOriginalJson(), gdData.getString("Sku"), orderId);
					}
				} catch (Exception e) {
					finish();
					e.printStackTrace();
				}
			 }
			 finish();
		 }
	}
	
	@Override
	public void requestFail(GData req) {
		this.finish();
	}

	@Override
	public void init() {
		load = new GDLoadingTips(this.getActivity());
		load.show();
		
		server = GDAppInfo.getInstance().getServer(getActivity());
		role = GDAppInfo.getInstance().getRoleInfo(getActivity());
		
		//检测谷歌服务是否开启
		isGoogleAvailable = action.isGooglePlayServiceAvailable(getActivity());
		if(!isGoogleAvailable)
		{
			GDLog.log("GooglePlayServices is unavailable");
			GdCheckPurchaseActivity.this.finish();
			return;
		}
		
		//初始化IabHelper
		mHelper = new IabHelper(getActivity());
		action.setActivity(this);
		action.setmHelper(mHelper);
		
		//启动IabHelper
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					GDLog.log("setup");
					//初始化成功后在执行查询商品信息
					action.queryInventoryAsync(true);
				} else {	
					GdCheckPurchaseActivity.this.finish();
				}
			}
		});
		
	}

	@Override
	public void bindListener() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onGetItem() {
		this.finish();
	}
}

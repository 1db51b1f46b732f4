/*
 * Shows the customer-service menu with an email entry and, when a server code is passed in, an
 * online entry that forwards it. init reads the PROXY_INTENT_DATA map before anything else. With
 * no extras or no map, the online entry is hidden and the menu works as email-only. A map that
 * lacks serverCode reports error 401 and stops init. Clicks open the email screen, open the online
 * screen with a fresh map holding serverCode, or close the menu.
 */
package com.gd.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gd.core.GData;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.util.GDLog;
import com.gd.platform.view.GDBaseActivity;
import com.gd.utils.ResLoader;
import com.gd.view.GDFixLinearLayout;

import java.util.HashMap;

public class GdCsCenterActivity extends GDBaseActivity {
	
	private GDFixLinearLayout gd_email, gd_online;
	
	private Button gd_header_back;
	private TextView gd_header_title;
	
	private Activity mActivity; 
	private String serverCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void requestSuccess(GData req) {
		
	}

	@Override
	public void requestFail(GData req) {
		
	}

	@Override
	public void init() {
		// On failure the title is not set and the open-CS event is not logged.
		if(!getIntentParams()){
			return;
		}
		mActivity = getActivity();
		
		gd_header_title.setText(getString("gd_cs_center"));
		GDLog.addLogEvent(mActivity, GDEventType.GD_EVENT_TYPE_OPEN_CS);
		
	}

	@Override
	public void bindListener() {
		setOnClick(gd_email, gd_online, gd_header_back);
	}

	@Override
	public void onClick(View v) {
		Intent it;
		if(v == gd_email){
			it = new Intent(mActivity, GdCsEmailActivity.class);
			startActivity(it);
			
		}else if(v == gd_online){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("serverCode", serverCode);
			
			it = new Intent(mActivity, GdCsOnlineActivity.class);
			it.putExtra("PROXY_INTENT_DATA", map);
			startActivity(it);
			
		}else if(v == gd_header_back){
			mActivity.finish();
		}
	}
	
	/**
	 * 获取显示字符串
	 */
	private String getString(String resName){
		return ResLoader.getString(mActivity, resName);
	}
	
	public boolean getIntentParams(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			HashMap<String,String> mapIntent = (HashMap<String,String>) bundle.getSerializable("PROXY_INTENT_DATA"); //获取传入的参数
			if(mapIntent != null){
				// A map that is present but has no serverCode counts as a caller error, not as the
				// email-only case.
				if(!mapIntent.containsKey("serverCode")){
					this.showParamsError(401);
					return false;
				}else{
					serverCode = mapIntent.get("serverCode");
					return true;
				}
			}else{
				//只有gd_email
				gd_online.setVisibility(View.GONE);
				return true;
			}
		}else{
			//没有intent数据
			gd_online.setVisibility(View.GONE);
			return true;
		}
	}
}

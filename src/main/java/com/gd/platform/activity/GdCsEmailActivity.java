/*
 * Shows the CS centre's email page: init titles the header from the string resource gd_cs_email,
 * and the back button closes the screen.
 */
package com.gd.platform.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gd.core.GData;
import com.gd.platform.view.GDBaseActivity;
import com.gd.utils.ResLoader;

/**
 * The CS centre's email screen: its header, with title and back.
 */
public class GdCsEmailActivity extends GDBaseActivity {

	private Button gd_header_back;
	private TextView gd_header_title;

	/**
	 * Results are ignored, since this screen's own code posts nothing.
	 */
	@Override
	public void requestSuccess(GData req) {

	}

	@Override
	public void requestFail(GData req) {

	}

	@Override
	public void init() {
		gd_header_title.setText(ResLoader.getString(getActivity(), "gd_cs_email"));
	}

	@Override
	public void bindListener() {
		setOnClick(gd_header_back);
	}

	@Override
	public void onClick(View v) {
		// Compared by identity, as the back button is the only view bound here.
		if (v == gd_header_back) {
			getActivity().finish();
		}
	}
}

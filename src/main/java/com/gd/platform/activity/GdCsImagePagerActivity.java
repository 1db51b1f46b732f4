/*
 * Shows a swipeable gallery of images from a list of URLs or local paths, starting at a chosen
 * position, with a "current / total" indicator. init builds one view per entry up front and loads
 * each image with Glide behind a placeholder. The inner adapter only adds and removes those
 * prebuilt views, so its count must match the view list. The indicator is refreshed on each page
 * selection, and the screen is fixed to portrait.
 */
package com.gd.platform.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gd.core.GData;
import com.gd.platform.view.GDBaseActivity;
import com.gd.utils.ResLoader;

import java.util.ArrayList;

public class GdCsImagePagerActivity extends GDBaseActivity{
	
	public static final String EXTRA_IMG_POSITION = "img_position";
	public static final String EXTRA_IMG_URLS = "img_urls";
 
	private ViewPager gd_pager;
	private TextView gd_indicator;
	private Activity mActivity;
	private int mImgSize;
	private int mPosition;
	private ArrayList<String> mUrls;
	
	ArrayList<View> mViewList;
	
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
		mActivity = getActivity();
		
        mPosition = getIntent().getIntExtra(EXTRA_IMG_POSITION, 0);
        mUrls = getIntent().getStringArrayListExtra(EXTRA_IMG_URLS);
        // The URL list extra is required, and its size fixes how many pages are built.
        mImgSize = mUrls.size();
 
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        
        mViewList = new ArrayList<View>();
    	for (int i = 0; i < mImgSize; i++) {
    		View gdView = mInflater.inflate(ResLoader.getLayout(mActivity, "gd_cs_image_detail"), null);
    		ImageView gd_image = (ImageView) gdView.findViewById(ResLoader.getId(mActivity, "gd_image"));
    		
    		String uri;
    		if (mUrls.get(i).startsWith("http")) {
    			uri = mUrls.get(i);
    		} else {
    			uri = "file://" + mUrls.get(i);
    		}
    		Glide.with(mActivity)
			.load(uri)
			.placeholder(ResLoader.getDrawable(getActivity(), "gd_cs_no_img"))
			.into(gd_image);
    	    
    	    
    	    mViewList.add(gdView);
    	}
    		
    	ImagePagerAdapter mAdapter = new ImagePagerAdapter(mUrls);
		gd_pager.setAdapter(mAdapter);
 
        // 更新下标
		gd_indicator.setText((mPosition + 1) + getString("gd_cs_online_slash") + mImgSize);
 
        
		gd_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
 
            @Override
            public void onPageScrollStateChanged(int state) {
            }
 
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
 
            @Override
            public void onPageSelected(int pos) {
				gd_indicator.setText((pos + 1) + getString("gd_cs_online_slash") + mImgSize);
            }
        });
		// The start page is selected after the listener is attached, so the indicator is refreshed
		// whenever this actually changes the page.
		gd_pager.setCurrentItem(mPosition);
	}

	@Override
	public void bindListener() {
		  
	}

	@Override
	public void onClick(View v) {
		
	}
 
	
	private class ImagePagerAdapter extends PagerAdapter {
 
		public ArrayList<String> imgUrls;
 
		public ImagePagerAdapter(ArrayList<String> uris) {
			this.imgUrls = uris;
		}
 
		@Override
		public int getCount() {
			// Counts the same list the views were built from, so each position has a prebuilt view
			// in mViewList.
			return imgUrls == null ? 0 : imgUrls.size();
		}
 
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
 
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Views are only detached here, never recreated, so a page keeps its loaded image when
			// the pager returns to it.
			container.removeView(mViewList.get(position));
		}
 
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View gdView = mViewList.get(position);
			container.addView(gdView);
			return gdView;
		}
	}
	
	/**
	 * 获取显示字符串
	 */
	private String getString(String resName){
		return ResLoader.getString(mActivity, resName);
	}
	
	@Override
	public int getScreenOrientation() {
		//屏幕竖向
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}
}

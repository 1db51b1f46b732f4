/*
 * Binds a list of GDCsOnlineDetailInfo messages to two row layouts: items whose getFrom is
 * "player" use the right-side layout and all others the left-side one. getView inflates or reuses
 * a row of the item's type, then setView fills it with the base64-decoded text, up to three image
 * thumbnails loaded with Glide, and an image count. Tapping a thumbnail calls go2ImagePager, which
 * starts GdCsImagePagerActivity with the tapped index and the item's whole URL list.
 */
package com.gd.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gd.platform.activity.GdCsImagePagerActivity;
import com.gd.platform.dto.GDCsOnlineDetailInfo;
import com.gd.platform.holder.GDViewHolder;
import com.gd.platform.plugin.GDPluginActivityHelper;
import com.gd.platform.util.GDUtil;
import com.gd.utils.ResLoader;
import com.gd.view.GDFixHelper;
import com.gd.view.GDFixRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GDCsOnlineDetailAdapter extends GDBaseAdapter<GDCsOnlineDetailInfo> {
	/**
	 * ListView needs getItemViewType to return values from 0 to getViewTypeCount() - 1, so the two
	 * type constants must stay 0 and 1 while this count is 2.
	 */
	private final int VIEW_TYPE_COUNT = 2;    //view类型总数  
	private final int TYPE_RIGHT = 0;        //右边item的view类型  
	private final int TYPE_LEFT = 1;        //左边item的view类型  
	
	public GDCsOnlineDetailAdapter(List list, Context context) {
		super(context, list);
	}
	
	@Override  
	public int getViewTypeCount() {  
	    return VIEW_TYPE_COUNT;  
	}  
	@Override  
	public int getItemViewType(int position) {  
	    // The comparison is exact and case-sensitive, so any other sender value, such as "Player",
	    // gets the left layout.
	    return ((GDCsOnlineDetailInfo) getItem(position)).getFrom().equals("player") ? TYPE_RIGHT : TYPE_LEFT;  
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holderRight = null;
		ViewHolder holderLeft = null;
		// ListView only hands back a recycled row of the same view type, so its tag holds a
		// ViewHolder built from the matching layout.
		if (convertView == null) {
			switch (type) {
			case TYPE_RIGHT:
				convertView = View.inflate(context,ResLoader.getId(context,"layout", "gd_cs_online_detail_right"),null);
				holderRight = new ViewHolder(convertView, context);
				convertView.setTag(holderRight);
				break;
			case TYPE_LEFT:
				convertView = View.inflate(context,ResLoader.getId(context,"layout", "gd_cs_online_detail_left"),null);
				holderLeft = new ViewHolder(convertView, context);
				convertView.setTag(holderLeft);
				break;
				
			}
		}else {
			switch (type) {
			case TYPE_RIGHT:
				holderRight = (ViewHolder)convertView.getTag();
				break;
			case TYPE_LEFT:
				holderLeft = (ViewHolder)convertView.getTag();
				break;
			}
		}
		
		switch (type) {
		case TYPE_RIGHT:
			setView((GDCsOnlineDetailInfo) getItem(position), holderRight);
			break;
		case TYPE_LEFT:
			setView((GDCsOnlineDetailInfo) getItem(position), holderLeft);
			break;
		}
		
		return convertView;
	}



	private void setView(GDCsOnlineDetailInfo info,ViewHolder holder) {
		// Null or whitespace-only content hides the text view and skips base64 decoding.
		boolean isContentEmpty = (info.getContent() == null || info
				.getContent().trim().equals(""));

		holder.gd_content.setVisibility(isContentEmpty ? View.GONE
				: View.VISIBLE);
		holder.gd_content.setText(isContentEmpty ? "" : GDUtil
				.base64Decode(info.getContent()));

		final List<String> imgUrls = info.getImgUrls();

		final int imgSize = imgUrls.size();
		holder.gd_imgs_content.setVisibility(imgSize > 0 ? View.VISIBLE
				: View.GONE);

		// With no images, the thumbnails and the count keep whatever a recycled row last showed,
		// but the container hidden above keeps them off screen.
		if (imgSize > 0) {

			// 控制图片显示和隐藏
			for (int i = 0; i < 3; i++) {
				if (i < imgSize) {
					holder.imgs.get(i).setVisibility(View.VISIBLE);
				} else {
					holder.imgs.get(i).setVisibility(View.INVISIBLE);
				}
			}

			// 重新设置布局宽度
			GDFixHelper
					.on(holder.gd_imgs_content)
					.setWidth(imgSize * 140 + 10)
					.builder(GDFixHelper.ViewType.WINDOWS);

			// 加载图片
			for (int i = 0; i < holder.imgs.size(); i++) {
				ImageView imgView = holder.imgs.get(i);
				if (imgView.getVisibility() == View.VISIBLE) {
					String url = imgUrls.get(i).startsWith("http") ? imgUrls
							.get(i) : "file://" + imgUrls.get(i);
					Glide.with(context)
							.load(url)
							.placeholder(ResLoader.getDrawable(context, "gd_cs_no_img")).into(imgView);
				}

				// The index is copied into a final local so the anonymous listener can capture it.
				// The listener is attached to all three slots, hidden ones included.
				final int finalI = i;
				imgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						go2ImagePager(finalI,imgUrls);
					}
				});
			}
			
			holder.gd_imgs_count.setText(imgSize+"");
			
		}
	}
	
	private void go2ImagePager(int position, List<String> imgUrls){
		
		Intent intent = new Intent(context,GdCsImagePagerActivity.class);
		intent.putExtra(GdCsImagePagerActivity.EXTRA_IMG_POSITION, position);
		// The raw ArrayList cast selects the Serializable overload of putExtra, and it succeeds
		// only when getImgUrls returned an ArrayList.
		intent.putExtra(GdCsImagePagerActivity.EXTRA_IMG_URLS, (ArrayList)imgUrls);
		GDPluginActivityHelper.startActivity(context, intent);
	}


	public class ViewHolder extends GDViewHolder {
		TextView gd_content;
		GDFixRelativeLayout gd_imgs_content;
		ImageView gd_img0;
		ImageView gd_img1;
		ImageView gd_img2;
		TextView  gd_imgs_count;

		List<ImageView> imgs = new ArrayList<ImageView>();
		public ViewHolder(View view, Context context) {
			super(view, context);

			// The list is filled after super returns, so it holds whatever the three fields
			// contain at that moment. setView reaches slots 0 to 2 only through this list.
			imgs.add(gd_img0);
			imgs.add(gd_img1);
			imgs.add(gd_img2);
		}
	}

}

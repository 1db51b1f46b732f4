/*
 * Lists GDServiceScopeInfo names and keeps one selected index, currentPosition, which getView uses
 * to pick each row's background color and divider visibility. refreshList changes that index and
 * triggers a redraw.
 */
package com.gd.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gd.platform.dto.GDServiceScopeInfo;
import com.gd.platform.holder.GDViewHolder;
import com.gd.utils.ResLoader;

import java.util.List;

public class GDServiceScopeAdapter extends GDBaseAdapter<GDServiceScopeInfo>{
	
	private int currentPosition = 0;
	
	public GDServiceScopeAdapter(List list, Context context) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(context, ResLoader.getId(context,"layout", "gd_service_scope_item"), null);
			holder = new ViewHolder(convertView, context);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		GDServiceScopeInfo scopeInfo = (GDServiceScopeInfo)getItem(position);
		holder.gd_scope_name.setText(scopeInfo.getName());
		
		// Row 0 is always orange, whatever is selected. Otherwise the selected row gets the solid
		// background with its line hidden, and the other rows are white. For example,
		// currentPosition 2 highlights row 2, while currentPosition 0 leaves only row 0
		// highlighted.
		if(position == 0){
			holder.gd_scope_name.setBackgroundColor(ResLoader.getColor(context, "gd_cs_orange"));
			holder.gd_line.setVisibility(View.VISIBLE);
		}else if(currentPosition != 0 && position == currentPosition){
			holder.gd_scope_name.setBackgroundColor(ResLoader.getColor(context, "gd_service_bg_solid"));
			holder.gd_line.setVisibility(View.INVISIBLE);
		}else{
			holder.gd_scope_name.setBackgroundColor(ResLoader.getColor(context, "gd_white"));
			holder.gd_line.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	public int getCurrentPosition(){
		return currentPosition;
	}
	
	public void refreshList(int position){
		// The redraw is skipped when the position is unchanged. Any other value, even one past the
		// end of the list, is stored as given.
		if(currentPosition == position){
			return;
		}
		currentPosition = position;
		notifyDataSetChanged();
	}
	
	public class ViewHolder extends GDViewHolder{
		
		TextView gd_scope_name;
		View     gd_line;
		
		public ViewHolder(View view, Context context) {
			super(view, context);
		}
	}

}

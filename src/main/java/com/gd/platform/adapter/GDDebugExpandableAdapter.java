/*
 * Shows debug records as an expandable list in which each group is a GDDebugParent whose
 * debugChildren field is a JSON array string of GDDebugChild entries. Every group has exactly one
 * child row, and both getGroupView and getChildView parse that string with fastjson to decide what
 * to draw. The group row shows the method, the instructions and a status icon. The child row shows
 * either a message chosen by isRequire or up to five records, each with its params and time.
 */
package com.gd.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gd.platform.holder.GDViewHolder;
import com.gd.platform.util.GDTimeUtil;
import com.gd.sdk.dto.GDDebugChild;
import com.gd.sdk.dto.GDDebugParent;
import com.gd.utils.ResLoader;
import com.gd.view.GDFixLinearLayout;

import java.util.List;

public class GDDebugExpandableAdapter extends BaseExpandableListAdapter{
	
	private List<GDDebugParent>  list;
	private Activity mActivity;
	
	
	public GDDebugExpandableAdapter(Activity activity,List<GDDebugParent> list){
		mActivity = activity;
		this.list = list;
	}


	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// There is one child per group no matter how many records exist, because getChildView
		// draws every record inside that single row.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// This returns null because getChildView reads its data from the group, not from a child
		// object.
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are plain positions, so they stay stable only while the list is not reordered or
		// changed.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(mActivity, getLayout("gd_debug_expandable_group"), null);
			holder = new GroupHolder(convertView, mActivity);
			convertView.setTag(holder);
		}else{
			holder = (GroupHolder) convertView.getTag();
		}
		
		String expandedName = isExpanded 
				? "gd_order_detail_group_expanded_bg": "gd_cs_online_input_bg";
		holder.gd_content.setBackgroundResource(getDrawableId(expandedName));
		
		GDDebugParent debugParent = list.get(groupPosition);
		holder.gd_method.setText(debugParent.getMethod());
		holder.gd_instructions.setText(debugParent.getInstructions());
		
		String name = null;
		// A string that parses to at least one record gives the safe icon. Otherwise, required
		// entries get the danger icon and the rest get the warn icon. A string such as "[]" parses
		// to an empty list and so falls through to the isRequire check.
		if(debugParent.getDebugChildren() != null && !debugParent.getDebugChildren().equals("")
				&& JSON.parseArray(debugParent.getDebugChildren(), GDDebugChild.class).size() > 0){
			name = "gd_point_safe";
		}else if(debugParent.isRequire()){
			name = "gd_pointer_danger";
		}else{
			name = "gd_pointer_warn";
		}
		holder.gd_status.setImageResource(getDrawableId(name));
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder = null;
		if(convertView == null){
			convertView = View.inflate(mActivity, getLayout("gd_debug_expandable_child"), null);
			childHolder = new ChildHolder(convertView, mActivity);
			convertView.setTag(childHolder);
		}else{
			childHolder = (ChildHolder) convertView.getTag();
		}
		
		GDDebugParent debugParent = (GDDebugParent) getGroup(groupPosition);
		// A null or empty string means there are no records. Only the first text view is shown,
		// with a message that depends on isRequire.
		if(debugParent.getDebugChildren() == null || debugParent.getDebugChildren().equals("")){
			childHolder.gd_child0.setVisibility(View.VISIBLE);
			childHolder.gd_child1.setVisibility(View.GONE);
			childHolder.gd_child2.setVisibility(View.GONE);
			childHolder.gd_child3.setVisibility(View.GONE);
			childHolder.gd_child4.setVisibility(View.GONE);
			
			if(debugParent.isRequire()){
				childHolder.gd_child0.setText("必接接口未接入！！");
			}else{
				childHolder.gd_child0.setText("非必接接口未接入");
			}

		}else{
			List<GDDebugChild> debugChildren = JSON.parseArray(debugParent.getDebugChildren(), GDDebugChild.class);
			
			// All five views are hidden first so that a recycled row shows only this group's
			// records. A "[]" string leaves all five hidden.
			childHolder.gd_child0.setVisibility(View.GONE);
			childHolder.gd_child1.setVisibility(View.GONE);
			childHolder.gd_child2.setVisibility(View.GONE);
			childHolder.gd_child3.setVisibility(View.GONE);
			childHolder.gd_child4.setVisibility(View.GONE);
			
			for (int i = 0; i < debugChildren.size(); i++) {

				TextView textView = null;
				// Only indexes 0 to 4 map to a view. For the sixth record and later, textView
				// stays null and the record is skipped.
				if (i == 0)
					textView = childHolder.gd_child0;
				if (i == 1)
					textView = childHolder.gd_child1;
				if (i == 2)
					textView = childHolder.gd_child2;
				if (i == 3)
					textView = childHolder.gd_child3;
				if (i == 4)
					textView = childHolder.gd_child4;

				GDDebugChild debugChild = debugChildren.get(i);

				// A null params value, an empty one, or the literal text "null" is shown as the
				// placeholder text instead.
				String params = debugChild.getParams() == null 
						|| debugChild.getParams().equals("null")
						|| debugChild.getParams().equals("") ? "无" : debugChild.getParams();

				if (textView != null) {
					textView.setVisibility(View.VISIBLE);
					StringBuffer sb = new StringBuffer();
					sb.append(getString("gd_params")).append(":").append(params)
							.append("   ");
					// Each line reads label:params, then three spaces, then label:time, with the
					// time formatted as MM/dd HH:mm:ss.
					sb.append(getString("gd_time")).append(":").append(GDTimeUtil.formatTime(debugChild.getTime(), "MM/dd HH:mm:ss"));
					textView.setText(sb.toString());
				}

			}
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false makes the list treat child rows as not selectable, so they do not act as
		// click targets through the list.
		return false;
	}
	
	/**
	 * These three helpers look up resources by name through ResLoader, using the activity passed
	 * to the constructor.
	 */
	private String getString(String name){
		return ResLoader.getString(mActivity, name);
	}
	
	private int getLayout(String name){
		return ResLoader.getLayout(mActivity, name);
	}
	
	private int getDrawableId(String name){
		return ResLoader.getDrawableId(mActivity, name);
	}
	
	class GroupHolder extends GDViewHolder{
		
		TextView gd_method;
		TextView gd_instructions;
		ImageView gd_status;
		GDFixLinearLayout gd_content;
		
		public GroupHolder(View view, Context context) {
			super(view, context);
		}
		
	}
	
	class ChildHolder extends GDViewHolder{
		
		TextView gd_child0;
		TextView gd_child1;
		TextView gd_child2;
		TextView gd_child3;
		TextView gd_child4;
		
		public ChildHolder(View view, Context context) {
			super(view, context);
		}
		
	}
	
}

/*
 * Shows a project's details as an expandable list of four groups, each a fixed title over a single
 * child that holds one text section. The constructor copies the four section texts from the
 * project model into content in the same order as titles, so a group position indexes both lists.
 * getGroupView builds the header row with an up or down arrow that follows the expanded state, and
 * getChildView builds the body text under it.
 */
package com.rentezo.project.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle.Project_Dtails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpandableListAdapter_ProjectDetails extends BaseExpandableListAdapter {
	private Context context;
	private Project_Dtails data;
	/**
	 * Group headers, indexed by group position; their order must match the order in which the
	 * constructor adds sections to content.
	 */
	private String[] titles = {"项目背景", "援助模式", "申请条件", "申请流程"};
	/**
	 * Section bodies, filled once in the constructor; an entry may be null or the literal text
	 * "null", and getChildView shows both as empty.
	 */
	private List<String> content = new ArrayList<String>();
	private List<Map<String, Object>> list;

	public ExpandableListAdapter_ProjectDetails(Context context,Project_Dtails data) {
		super();
		this.context = context;
		this.data = data;
		
		content.add(data.getProjectBGcontent());
		content.add(data.getAidModecontent());
		content.add(data.getApplicationConditioncontent());
		content.add(data.getApplicationProcesscontent());
	}

	@Override
	public int getGroupCount() {
		// Fixed at four to match titles and content; a larger value would index past both of them.
		return 4;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child, the section text, so childPosition is always 0.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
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
		// Ids are plain positions, and positions do not change because the group and child counts
		// are fixed.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Only a fresh TextView gets its gravity and padding here; text, arrow and colors are set
		// below on every call, so a recycled header is fully reset.
		if (convertView == null) {
			convertView = new TextView(context);
			((TextView) convertView).setGravity(Gravity.LEFT | Gravity.CENTER);// 垂直居中
			convertView.setPadding(50, 30, 50, 30);
		}
		if (isExpanded) {// ture is Group is expanded
			// 设置图标
			Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_up_normal);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
			// set to its minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			((TextView) convertView).setCompoundDrawables(null, null, drawable, null);

		} else {
			Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_down_normal);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			((TextView) convertView).setCompoundDrawables(null, null, drawable, null);
		}
		
		((TextView) convertView).setText(titles[groupPosition]);
		((TextView) convertView).setTextSize(16f);
		((TextView) convertView).setBackgroundColor(Color.parseColor("#FFFFFF"));
		((TextView) convertView).setTextColor(context.getResources().getColor(R.color.fgcolor));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new TextView is built for every child, and any convertView passed in is ignored.
		convertView = new TextView(context);
		((TextView) convertView).setGravity(Gravity.LEFT | Gravity.CENTER);// 垂直居中
		convertView.setPadding(50, 30, 50, 30);
		String resultNullString = "";
		// A null section and the literal string "null" both render as an empty body; any other
		// text is shown as it is.
		if(content.get(groupPosition)==null){
			resultNullString = "";
		}else if(content.get(groupPosition).equals("null")){
			resultNullString = "";
		}else{
			resultNullString = content.get(groupPosition);	
		}
		((TextView) convertView).setText(resultNullString);
		((TextView) convertView).setTextSize(13f);
		((TextView) convertView).setTextColor(Color.parseColor("#999999"));
		((TextView) convertView).setBackgroundColor(Color.parseColor("#F2F2F2"));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}

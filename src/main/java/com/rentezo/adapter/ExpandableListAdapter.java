/*
 * Feeds an ExpandableListView from two parallel lists: group titles from list_main and, at the
 * same index in list_ex, the TargetInfo rows of that group. Each child row shows a target name,
 * its unit and an EditText for the value. Each edit is written back into the matching TargetInfo
 * and also appended to the public id_list and targetnum_list. Group and child views are inflated
 * fresh on every call, so the colors and text watcher set here belong only to that one row object.
 */
package com.rentezo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.TargetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建ExpandableListView的适配器
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<String> list;
	/**
	 * Grows by one target ID on each text change of any child field, so the same ID can appear
	 * many times; entries line up by index with targetnum_list.
	 */
	public  ArrayList<String> id_list=new ArrayList<String>();
	public   ArrayList<String> targetnum_list=new ArrayList<String>();
	/**
	 * Indexed in step with list: child_text_array.get(i) holds the children of the group titled
	 * list.get(i), so it needs one entry per title.
	 */
	private List<List<TargetInfo>> child_text_array;// 子项目列表

	public ExpandableListAdapter(Context context, List<String> list_main, List<List<TargetInfo>> list_ex) {
		this.context = context;
		this.list = list_main;
		this.child_text_array = list_ex;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child_text_array.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns only the target's display name, not the TargetInfo itself.
		return child_text_array.get(groupPosition).get(childPosition).getTargetName();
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
		return true;
	}

	// 父项布局
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new layout is inflated on each call and convertView is not used, so no state carries
		// over between group rows.
		View view = (LinearLayout) LinearLayout.inflate(context,
				R.layout.item_group_layout, null);
		TextView group_title = (TextView) view.findViewById(R.id.group_title);
		// Expanded groups get the up arrow, white text and a teal background; collapsed ones get
		// the down arrow and grey text, with the background left as the layout defines it.
		if (isExpanded) {// 展开
			group_title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.group_up_1, 0);
			group_title.setTextColor(Color.parseColor("#ffffff"));
			group_title.setBackgroundColor(Color.parseColor("#00ada5"));

		} else {//折叠
			group_title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.group_down_1, 0);
			group_title.setTextColor(Color.parseColor("#666666"));
		}
		
		group_title.setText(list.get(groupPosition));
		
		return view;
	}

	// 子项布局
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = (RelativeLayout) RelativeLayout.inflate(context,
				R.layout.item_child_layout, null);
		TextView child_text = (TextView) view.findViewById(R.id.tv_child_text);
		TextView tv_target=(TextView) view.findViewById(R.id.tv_targetunit);
		final EditText editText=(EditText)view.findViewById(R.id.et_target);
		// The listener is attached before the initial setText below, so binding a row already
		// triggers afterTextChanged once with the stored value.
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// ArrayList.add returns true, so both branches do the same append: each change
				// adds one ID and one text, keeping the two public lists the same length.
				if(!id_list.add(child_text_array.get(groupPosition).get(childPosition).getTargetID())){
					targetnum_list.add(s.toString());
				}else{
					targetnum_list.add(s.toString());
				}
				
				// Writes the edit back into the shared TargetInfo so that rebuilding this row on
				// collapse, expand or scroll shows the typed value instead of the original one.
				List<TargetInfo> list=child_text_array.get(groupPosition);
				TargetInfo obj=child_text_array.get(groupPosition).get(childPosition);
				obj.setTargetnum(s.toString());
				list.set(childPosition, obj);
				 child_text_array.set(groupPosition, list);
			}
		});
		// Fires the watcher above; for example, a stored value of "5" appends this target's ID and
		// "5" to the public lists.
		editText.setText(child_text_array.get(groupPosition).get(childPosition).getTargetnum());
		child_text.setText(child_text_array.get(groupPosition).get(childPosition).getTargetName());
		tv_target.setText(child_text_array.get(groupPosition).get(childPosition).getUnit());
		return view;
	}
	public String[] gettargetnumlist(){
		return  null;
		
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}

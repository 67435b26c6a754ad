/*
 * List view showing one row per record in a JSON array, skipping records that have no "items" key.
 * The adapter keeps the same array reference passed in, so changes the caller makes to that array
 * appear after refresh(). Each row shows the "value" of a record's first item as its title and of
 * its third item as its value.
 */
package com.rentezo.project.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeboTemplateList extends ListView{
	
	private LinearLayout.LayoutParams params;
	private MyAdapter mAdapter;
	private JSONArray mData ;

	public HeboTemplateList(Context context, JSONArray data) {
		super(context);
		
		mData = data;
		
		// Removes the separators between rows.
		this.setDivider(null);
		
		createView();
	}

	private void createView() {
	
		mAdapter = new MyAdapter(this.getContext(),mData);
		
		this.setAdapter(mAdapter);
	}

	private class MyAdapter extends BaseAdapter {
		private JSONArray _data;
		private Context mContext;
		
		public MyAdapter(Context ctx,JSONArray data) {
			_data = data;
			mContext = ctx;
		}

		@Override
		public int getCount() {
			int size = 0;
			try {
				for(int i=0;i<_data.length();i++) {
					if(_data.getJSONObject(i).has("items"))
						size++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hebo_template, null);
				holder = new ViewHolder();
				
				holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
				holder.tv_value = (TextView)convertView.findViewById(R.id.tv_value);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			try {
				// position counts only entries that have "items", matching getCount().
				JSONObject obj = null;
				// With the example above, position 1 skips B and lands on C.
				for(int i=0,n=-1;i<_data.length();i++) {
					JSONObject o = _data.getJSONObject(i);
					if(o.has("items") && ++n == position) {
						obj = o;
						break;
					}
				}
				
				if(obj != null && obj.has("items")) {
					JSONArray items = obj.getJSONArray("items");
					// Reads items 0 and 2; if either is missing or lacks "value", the
					// JSONException is printed and the row keeps the text it had before.
					String title = items.getJSONObject(0).getString("value");
					String value = items.getJSONObject(2).getString("value");
					
					holder.tv_title.setText(title);
					holder.tv_value.setText(value);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return convertView;
		}
		
		class ViewHolder {
			public TextView tv_title,tv_value;
			public LinearLayout ll_layout;
		}
	}

	/**
	 * Needed after changing the shared array so the list recounts and redraws its rows.
	 */
	public void refresh() {
		mAdapter.notifyDataSetChanged();
	}
}

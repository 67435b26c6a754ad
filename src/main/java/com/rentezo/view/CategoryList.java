/*
 * Builds a two-pane picker: the left list shows category names, the right list shows the items of
 * the selected category with a ticked flag for each, and the OK and back controls report through
 * CategoryListCallBack. The constructor stores the arrays, then init inflates the layout, sizes
 * the checkState grid from items and wires the listeners, and selectDefault highlights the first
 * category; init must run first because selectDefault uses both adapters. Both adapters read and
 * write the outer checkState, so ticks survive switching categories. In single-select mode each
 * tap reports at once; in multi-select mode the checkboxes show and the result waits for OK.
 */
package com.rentezo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;

import java.util.Arrays;

public class CategoryList extends LinearLayout {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private ListView mLeftList = null;
	private ListView mRightList = null;
	private AdapterView.OnItemClickListener mRightOnListener = null;
	private LeftAdapter mLeftAdapter = null;
	private RightAdapter mRightAdapter = null;

	private String[] mLeftData = null;
	private int[] mLeftImages = null;
	/**
	 * Row i holds the items of category i, and the left list position is used directly as the row
	 * index, so there must be a row for every category and at least one row overall.
	 */
	private String[][] mRightData = null;
	
	public CategoryList(Context con, String[] cats, int[] catImgs,
			String[][] items, CategoryListCallBack callback) {
		super(con);
		mContext = con;
		mInflater = LayoutInflater.from(con);
		mLeftData = cats;
		mLeftImages = catImgs;
		mRightData = items;
		mCallBack = callback;
		init();
		selectDefault();
	}
	
	private TextView btnOk;
	private ImageView btnCancel;
	/**
	 * Has the same shape as mRightData: checkState[i][j] is true when item j of category i is
	 * ticked. Every RightAdapter instance shares it, and it is handed whole to the callback.
	 */
	private boolean[][] checkState;
	public Boolean getmMutilSelected() {
		return mMutilSelected;
	}

	public void setmMutilSelected(Boolean mMutilSelected) {
		this.mMutilSelected = mMutilSelected;
	}

	/**
	 * Off by default, which means each item tap reports the grid at once and the checkbox icons
	 * stay hidden. Rows pick up a change only when they are bound again.
	 */
	private Boolean mMutilSelected = false;
	private void init() {
		View view = mInflater.inflate(R.layout.view_categorylist, null);
		addView(view);
		
		mLeftList = (ListView) view.findViewById(R.id.lv_left);
		mRightList = (ListView) view.findViewById(R.id.lv_right);
		btnOk = (TextView) view.findViewById(R.id.text_category_next);
		btnCancel = (ImageView) view.findViewById(R.id.text_category_back);
		// Built row by row so it matches the jagged shape of items; e.g. items {{a,b},{c}} gives
		// {{false,false},{false}}.
		checkState = new boolean[mRightData.length][];
		for (int i = 0; i < mRightData.length; i ++) {
			checkState[i] = new boolean[mRightData[i].length];
			Arrays.fill(checkState[i], false);
		}
		
		mLeftAdapter = new LeftAdapter(mContext, mLeftData, mLeftImages);
		mLeftList.setAdapter(mLeftAdapter);
		
		mRightAdapter = new RightAdapter(mContext, mRightData, 0);
		mRightList.setAdapter(mRightAdapter);

		mLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mLeftAdapter.setSelectedPosition(position);
				mLeftAdapter.notifyDataSetInvalidated();
				
				// A fresh adapter on each tap rebinds every visible row for the chosen category.
				// The ticks live in checkState, not in the adapter, so earlier choices reappear.
				mRightAdapter = new RightAdapter(mContext, mRightData, position);
				mRightList.setAdapter(mRightAdapter);
			}
		});
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (mCallBack != null)
					mCallBack.OnOKListener(checkState);
			}
		});
		
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (mCallBack != null)
					mCallBack.OnCancelListener();
			}
		});
		
	}
	
	/**
	 * Highlights category 0 and points the right adapter at group 0, which the constructor already
	 * chose, so the visible change is the left highlight.
	 */
	private void selectDefault() {
		mLeftAdapter.setSelectedPosition(0);
		mLeftAdapter.notifyDataSetInvalidated();
		
		// setGroup calls invalidate, which resolves to the enclosing LinearLayout's redraw request
		// because BaseAdapter has no such method.
		mRightAdapter.setGroup(0);
	}

	class LeftAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private String datas[];
		private int images[];

		public LeftAdapter(Context con, String datas[], int[] images) {
			mContext = con;
			this.datas = datas;
			this.images = images;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return datas.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.view_categorylist_item, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.img_icon);
				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout_content);
				holder.imgCheck = (ImageView) convertView
						.findViewById(R.id.img_check);
				holder.imgCheck.setVisibility(View.INVISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the row at mPosition gets the highlight text colour and a white background; the
			// others get grey text on a light-grey background. mPosition starts at -1, so nothing
			// is highlighted until setSelectedPosition runs.
			if (mPosition == position) {
				holder.textView.setTextColor(Color.parseColor("#f54e00"));
				holder.layout.setBackgroundColor(Color.WHITE);
			} else {
				holder.textView.setTextColor(Color.parseColor("#848484"));
				holder.layout.setBackgroundColor(Color.parseColor("#f1f1f1"));
			}
			holder.textView.setText(datas[position]);
			holder.imageView.setVisibility(View.GONE);
			return convertView;
		}

		public void setSelectedPosition(int position) {
			mPosition = position;
		}

		private int mPosition = -1;

		private class ViewHolder {
			public ImageView imageView;
			public ImageView imgRight;
			public ImageView imgCheck;
			public TextView textView;
			public LinearLayout layout;
		}
	}

	class RightAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private String[][] mData;
		private int mPosition;

		public int getGroup() {
			return mPosition;
		}

		public void setGroup(int group) {
			mPosition = group;
			invalidate();
		}

		public RightAdapter(Context con, String[][] datas, int position) {
			mContext = con;
			mData = datas;
			mPosition = position;
			mInflater = LayoutInflater.from(mContext);

			initAdapter();
		}

		private void initAdapter() {

		}

		@Override
		public int getCount() {
			// The row count is the length of the current group's row; e.g. group 1 of {{a,b},{c}}
			// gives 1.
			return mData[mPosition].length;
		}

		@Override
		public Object getItem(int position) {
			return mData[mPosition][position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.view_categorylist_item, null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.img_icon);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout_content);
				holder.imgCheck = (ImageView) convertView
						.findViewById(R.id.img_check);
				holder.imageView.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final ViewHolder hold = holder;
			holder.textView.setText(mData[mPosition][position]);
			if (mMutilSelected) {
				holder.imgCheck.setVisibility(View.VISIBLE);
			} else {
				holder.imgCheck.setVisibility(View.GONE);
			}
			if (checkState[mPosition][position]) {
				holder.textView.setTextColor(Color.parseColor("#f54e00"));
				holder.imgCheck.setImageResource(R.drawable.dx_checkbox_on);
			} else {
				holder.textView.setTextColor(Color.parseColor("#848484"));
				holder.imgCheck.setImageResource(R.drawable.dx_checkbox_off);
			}
			holder.layout.setBackgroundColor(Color.WHITE);
			// A new listener is attached on every bind and captures this position and holder, so a
			// recycled view always toggles the item it now shows.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Flips the flag in the shared grid and repaints only this row, without
					// notifying the adapter. In single-select mode the whole grid goes to
					// OnOKListener right after, so earlier ticks in any category stay true until
					// they are tapped again.
					checkState[mPosition][position] = !checkState[mPosition][position];
					if (checkState[mPosition][position]) {
						hold.textView.setTextColor(Color.parseColor("#f54e00"));
						hold.imgCheck.setImageResource(R.drawable.dx_checkbox_on);
					} else {
						hold.textView.setTextColor(Color.parseColor("#848484"));
						hold.imgCheck.setImageResource(R.drawable.dx_checkbox_off);
					}
					setContent();
					if (mCallBack != null && !mMutilSelected) {
						mCallBack.OnOKListener(checkState);
					}
					
				}
			});
			
			return convertView;
		}
		
		/**
		 * Joins the names of ticked items across all categories with commas, category by category;
		 * e.g. ticks at [0][1] and [1][0] over {{a,b},{c}} give "b,c".
		 */
		private void setContent() {
			String sValue = "";
			for (int i = 0; i < checkState.length; i ++) {
				for (int j = 0; j < checkState[i].length; j ++) {
					if (checkState[i][j]) {
						if (!sValue.equals("")) {
							sValue += ",";
						}
						sValue += mRightData[i][j];
					} 
				}
			}
		}

		private class ViewHolder {
			public ImageView imageView;
			public ImageView imgCheck;
			public TextView textView;
			public LinearLayout layout;
		}
	}
	
	private CategoryListCallBack mCallBack = null;
 
	public interface CategoryListCallBack {   
		public void OnOKListener(boolean[][] checkState);
		public void OnCancelListener();
    } 
		/**
		 * Routes touches by horizontal position: x left of half the width goes to the left list;
		 * e.g. with width 1080, x 400 goes left and x 700 goes right. The event reaches the chosen
		 * list with its coordinates unchanged.
		 */
		@Override
	public boolean onTouchEvent(MotionEvent event) { 
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (x < getWidth() / 2) {
			return mLeftList.onTouchEvent(event);
		} else {
			return mRightList.onTouchEvent(event);			
		}
	}
}

/*
 * Builds a collapsible image section from a parsed content string and adds it to the given parent:
 * a title row with an arrow, an optional hint, and a three-column image grid below it. Tapping the
 * title row flips bDown, which shows or hides the grid and swaps the arrow. The grid's adapter
 * shows the images in mData plus an add placeholder while the control is editable and holds fewer
 * than 6 images. addImage, deleteImage and setValue change mData's image list and then call the
 * adapter's notifyDataSetChanged to rebuild what the grid shows. getValueObject turns the list
 * back into JSON.
 */
package com.rentezo.project.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentezo.kangaiyisheng.ImagePagerActivity;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle._HBImageList;
import com.rentezo.project.modle._ImageItem;
import com.rentezo.util.ImgUtils;
import com.rentezo.util.StringUtil;
import com.rentezo.view.GridViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeboImageList extends LinearLayout {
	private GridViewForScrollView group;
	private Context mContext;
	private _HBImageList mData;
	private LinearLayout.LayoutParams params;
	private JSONObject json;
	private File cameraFile;
	/**
	 * Whether the grid is expanded; it starts from the parsed default value and flips on each
	 * click of the title row.
	 */
	private boolean bDown = false;

	private ImgListAdapter mAdapter = null;

	/**
	 * Builds the whole view tree and attaches this control to parent at the end, so callers must
	 * not add it again.
	 */
	@SuppressLint("DefaultLocale")
	public HeboImageList(Context context, LinearLayout parent, String content,
			boolean isdel) {
		super(context);
		mContext = context;
		mData = _HBImageList.parser(content);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		this.setOrientation(LinearLayout.VERTICAL);

		// params is reassigned before each child view, so no two views share one LayoutParams
		// object.
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		final LinearLayout ll_title = new LinearLayout(mContext);
		ll_title.setLayoutParams(params);
		ll_title.setOrientation(LinearLayout.VERTICAL);
		ll_title.setBackgroundResource(R.drawable.a_bg_list_bottom_line);

		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		LinearLayout ll_title_ = new LinearLayout(mContext);
		ll_title_.setLayoutParams(params);
		ll_title_.setOrientation(LinearLayout.HORIZONTAL);

		TextView title = new TextView(mContext);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the title take the width left after the fixed 25dp arrow, keeping the
		// arrow at the right edge.
		params.weight = 1;
		title.setLayoutParams(params);
		title.setText(mData.getText());
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title.setTextColor(Color.parseColor("#666666"));
		title.setSingleLine();
		title.setEllipsize(TextUtils.TruncateAt.END);
		ll_title_.addView(title);

		params = new LinearLayout.LayoutParams(ImgUtils.dip2px(mContext, 25),
				ImgUtils.dip2px(mContext, 25));
		final ImageView img_right = new ImageView(mContext);
		img_right.setLayoutParams(params);
		img_right.setImageResource(R.drawable.arrow_down_normal);
		ll_title_.addView(img_right);

		ll_title.addView(ll_title_);

		// The hint line is added only for a non-empty hint; getHint must not return null because
		// equals is called on it.
		if (!mData.getHint().equals("")) {
			TextView subtitle = new TextView(mContext);
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			subtitle.setLayoutParams(params);
			subtitle.setText(mData.getHint());
			subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			subtitle.setTextColor(Color.parseColor("#CCCCCC"));
			ll_title.addView(subtitle);
		}

		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		final LinearLayout ll_contain = new LinearLayout(mContext);
		ll_contain.setLayoutParams(params);
		ll_contain.setOrientation(LinearLayout.VERTICAL);
		ll_contain.setBackgroundColor(Color.parseColor("#F2F2F2"));

		group = new GridViewForScrollView(mContext);

		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		group.setLayoutParams(params);
		// With 5dp as the unit the grid gets 15dp side padding and 5dp top and bottom padding.
		final int padding = ImgUtils.dip2px(getContext(), 5);
		group.setPadding(3 * padding, padding, 3 * padding, padding);
		group.setNumColumns(3);
		group.setVerticalSpacing(1);
		group.setHorizontalSpacing(1);
		// The adapter's list is filled only in notifyDataSetChanged, so it is refreshed once here
		// and again whenever setValue, addImage or deleteImage runs.
		mAdapter = new ImgListAdapter(mContext, mData.getValues(),
				mData.isCanEdit(), isdel);
		group.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		ll_contain.addView(group);

		// Without editing no placeholder is appended, so the grid is empty exactly when there are
		// no images, and this text view is then shown as its empty view.
		if (!mData.isCanEdit()) {
			TextView empty = new TextView(mContext);
			empty.setText("没有相关图片哦~");
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			empty.setLayoutParams(params);
			empty.setPadding(3 * padding, padding, 3 * padding, padding);
			empty.setGravity(Gravity.CENTER);
			empty.setTextColor(Color.parseColor("#CCCCCC"));
			ll_contain.addView(empty);
			group.setEmptyView(empty);
		}

		// The starting expanded state comes from the data's default value and uses the same view
		// and arrow pairing as the click handler below.
		bDown = mData.getDefaultValue();
		if (!bDown) {
			ll_contain.setVisibility(View.GONE);
			img_right.setImageResource(R.drawable.arrow_down_normal);
		} else {
			ll_contain.setVisibility(View.VISIBLE);
			img_right.setImageResource(R.drawable.arrow_up_normal);
		}

		addView(ll_title);
		addView(ll_contain);
		parent.addView(this);

		// Each click inverts bDown and applies the matching visibility and arrow icon.
		ll_title.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bDown = !bDown;
				if (!bDown) {
					ll_contain.setVisibility(View.GONE);
					img_right.setImageResource(R.drawable.arrow_down_normal);
				} else {
					ll_contain.setVisibility(View.VISIBLE);
					img_right.setImageResource(R.drawable.arrow_up_normal);
				}
			}
		});
	}

	/**
	 * Feeds the grid from temp_data, a display copy of _Data that may end with an add placeholder;
	 * _Data is the list handed in at construction.
	 */
	private class ImgListAdapter extends BaseAdapter {
		private Context mContext;
		private List<_ImageItem> _Data;
		private boolean mCanEdit;
		private boolean misdel;

		/**
		 * Display list rebuilt on every notifyDataSetChanged; getCount, getItem and getView all
		 * index into it.
		 */
		private List<_ImageItem> temp_data = new ArrayList<_ImageItem>();

		public ImgListAdapter(Context context, List<_ImageItem> data,
				boolean canEdit, boolean isdel) {
			mContext = context;
			_Data = data;
			mCanEdit = canEdit;
			misdel = isdel;
		}

		/**
		 * Copies _Data into temp_data and, when editable and under 6 entries, appends the
		 * placeholder; for example, 4 images give 5 cells with the placeholder last, while 6
		 * images give 6 cells and no placeholder.
		 */
		@Override
		public void notifyDataSetChanged() {
			Log.e("CountAdapter", "" + _Data.size());

			temp_data.clear();
			temp_data.addAll(_Data);
			// append the "add image" placeholder while below the limit
			if (temp_data.size() < 6 && mCanEdit) {
				// The placeholder has an empty id and a drawable URL, so getView loads it through
				// ImgUtils.loadImage like any other image.
				_ImageItem item = new _ImageItem();
				item.setImageid("");
				item.setImageUrl("drawable://" + R.drawable.icon_addpic);
				temp_data.add(item);
			}

			super.notifyDataSetChanged();
		}

		/**
		 * Counts displayed cells, so the placeholder is included: 4 images in an editable control
		 * give 5.
		 */
		public int getImageCount() {
			return temp_data.size();
		}

		@Override
		public int getCount() {
			return temp_data.size();
		}

		@Override
		public Object getItem(int position) {
			return temp_data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Final copy of the position for the click listeners created below.
			final int location = position;

			ViewHolder holder;
			// Inflates a cell only when none is recycled and stores its two image views in a
			// ViewHolder tag for reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_image_grid, null);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.image);
				holder.img_delete = (ImageView) convertView
						.findViewById(R.id.isselected);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			_ImageItem item = (_ImageItem) getItem(position);
			// An in-memory bitmap on the item takes precedence over loading its URL.
			if (item.getPic() == null) {
				ImgUtils.loadImage(item.getImageUrl(), holder.image);
			} else {
				holder.image.setImageBitmap(item.getPic());
			}
			// The first index past the real images is the placeholder cell when editing is
			// allowed; it never shows a delete badge.
			if (position == _Data.size() && mCanEdit) {
				holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
				if (position == 6) {
					holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.image.setVisibility(View.GONE);
				}
				holder.img_delete.setVisibility(View.GONE);
			} else {
				// Real images get a delete badge only when isdel was passed to the constructor;
				// tapping it removes that index from the data.
				if (misdel) {
					holder.img_delete
							.setImageResource(R.drawable.appitem_del_btn);
					holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.img_delete.setVisibility(View.VISIBLE);
					holder.img_delete.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteImage(location);
						}
					});
				}
			}

			// Tapping the placeholder calls mAddListener if one is set; tapping any other cell
			// opens the image browser at that index.
			holder.image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (location == _Data.size() && location < 6
							&& mCanEdit) {
						if (mAddListener != null)
							mAddListener.onClick(v);
					} else {
						imageBrower(location, _Data);
					}
				}
			});

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageView img_delete;
		}

	}

	/**
	 * Set through setAddListener; while null, tapping the placeholder does nothing.
	 */
	private OnClickListener mAddListener = null;

	public void setAddListener(OnClickListener clickListener) {
		mAddListener = clickListener;
	}

	/**
	 * Returns the adapter's displayed cell count, which includes the placeholder when it is shown.
	 */
	public int getImagenum() {
		return mAdapter.getImageCount();
	}

	public void assignTo(JSONObject obj) {
		mData.assignTo(obj);
	}

	private static final int RESULT_LOAD_IMAGE = 1;
	private static final int RESULT_TAKE_PICTURE = 0;
	private static final int RESULT_CUT_PHOTO = 2;

	/**
	 * Collects the image URLs of urls into a String array and starts ImagePagerActivity with that
	 * array and the tapped index as extras.
	 */
	private void imageBrower(int position, List<_ImageItem> urls) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		List<String> data = new ArrayList<String>();
		for (int i = 0; i < urls.size(); i++) {
			data.add(urls.get(i).getImageUrl());
		}
		String[] URL = data.toArray(new String[data.size()]);
		intent.putExtra("image_urls", URL);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}
	/**
	 * Removes the image at location from mData's list and rebuilds the grid; location must be a
	 * valid index into that list.
	 */
	protected void deleteImage(int location) {
		mData.getValues().remove(location);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Keeps at most 6 images: with 6 already present, 6 + 1 > 6, so a toast is shown and the list
	 * is unchanged.
	 */
	public void addImage(_ImageItem item) {
		if (mData.getValues().size() + 1 > 6) {
			Toast.makeText(mContext, "图片不能多于6张", Toast.LENGTH_SHORT).show();
		} else {
			mData.getValues().add(item);
			mAdapter.notifyDataSetChanged();
		}
	}

	public String getName() {
		return mData.getName();
	}

	/**
	 * Parses value into items and refills mData's existing list in place (clear then addAll)
	 * before rebuilding the grid.
	 */
	public void setValue(String value) {
		List<_ImageItem> items = _ImageItem.parserList(value);
		Log.e("Count", "" + items.size());
		mData.getValues().clear();
		mData.getValues().addAll(items);
		Log.e("Count1", "" + mData.getValues().size());
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Produces {"name": ..., "value": [{"imageid", "imageUrl", "thumbnailUrl"}, ...]} from mData's
	 * list, so the placeholder is never included; each field goes through StringUtil.getString.
	 */
	public JSONObject getValueObject() {
		JSONObject ret = new JSONObject();
		try {
			ret.put("name", getName());
			JSONArray items = new JSONArray();

			for (int i = 0; i < mData.getValues().size(); i++) {
				_ImageItem item = mData.getValues().get(i);
				JSONObject jItem = new JSONObject();

				jItem.put("imageid", StringUtil.getString(item.getImageid()));
				jItem.put("imageUrl",
						StringUtil.getString(item.getImageUrl()));
				jItem.put("thumbnailUrl",
						StringUtil.getString(item.getThumbnailUrl()));
				items.put(jItem);
			}

			ret.put("value", items);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}

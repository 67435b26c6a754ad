/*
 * Provides a horizontal widget holding a three-column grid of up to six picked images, followed by
 * an add tile. refresh replaces imagesData and addImages appends to it; both reject, with a toast,
 * any result above six. Each change calls the adapter's notifyDataSetChanged, which copies
 * imagesData into its display list and appends the add tile when fewer than six images are
 * present. Taps are forwarded through ImagePickerCallBack: the add tile triggers onAddItem, an
 * image triggers onShow, and its delete mark triggers onDelete. The widget does not change its own
 * list on delete, so the caller must pass the new list back through refresh.
 */
package com.rentezo.my.camera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.ImageItem;
import com.rentezo.util.ImgUtils;
import com.rentezo.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HeboImagePicker extends LinearLayout {
	private GridView gv_image;
	private PickerGridAdapter mAdapter;
	/**
	 * The adapter keeps a reference to this same list object as mData, so it must be changed in
	 * place and not reassigned.
	 */
	private List<ImageItem> imagesData = new ArrayList<ImageItem>();
	public interface ImagePickerCallBack {
		void onDelete(int position);

		void onAddItem();
		
		void onShow(int position);
	}

	private Context mContext;
	private LinearLayout.LayoutParams params;
	private ImagePickerCallBack mCallback = null;

	public HeboImagePicker(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public HeboImagePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {

		// LinearLayout(整个组件)
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		this.setOrientation(LinearLayout.HORIZONTAL);
		// imagePicker(九宫格图片)
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gv_image = new NoScrollGridView(mContext);
		gv_image.setLayoutParams(params);
		gv_image.setNumColumns(3);
		gv_image.setHorizontalSpacing(10);
		gv_image.setVerticalSpacing(10);
		gv_image.setVerticalScrollBarEnabled(false);
		mAdapter = new PickerGridAdapter(mContext, imagesData);
		// Calling this while imagesData is still empty seeds the display list with the add tile,
		// so an empty picker still shows one tile.
		mAdapter.notifyDataSetChanged();
		gv_image.setAdapter(mAdapter);
		gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The add tile sits at index imagesData.size(). With six images there is no add
				// tile, so every tapped position goes to onShow.
				if (imagesData.size() == position && imagesData.size() < 6) {
					if (mCallback != null) {
						mCallback.onAddItem();
					}
				} else {
					if (mCallback != null) {
						mCallback.onShow(position);
					}
				}
			}
		});
		this.addView(gv_image);
	}

	@SuppressLint("ShowToast")
	public void refresh(List<ImageItem> data) {
		// An oversized list is rejected whole, leaving the current images untouched; exactly six
		// is accepted.
		if (data.size() > 6) {
			Toast.makeText(mContext, "图片不能多于6张", Toast.LENGTH_SHORT).show();
		} else {
			imagesData.clear();
			imagesData.addAll(data);
			mAdapter.notifyDataSetChanged();
		}
	}

	@SuppressLint("ShowToast")
	public void addImages(List<ImageItem> data) {
		// The limit counts the combined size: with four images held, adding three is refused while
		// adding two fills the grid.
		if (data.size()+imagesData.size() > 6) {
			Toast.makeText(mContext, "图片不能多于6张", Toast.LENGTH_SHORT).show();
		} else {
			imagesData.addAll(data);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void setCallback(ImagePickerCallBack callback) {
		this.mCallback = callback;
	}

	/**
	 * Displays _data, a copy of the shared list plus an optional add tile, so getCount can exceed
	 * the number of real images by one.
	 */
	private class PickerGridAdapter extends BaseAdapter {

		public class ViewHolder {
			public ImageView image;
			public ImageView img_delete;
		}

		private ViewHolder holder;
		private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
		private List<ImageItem> mData;
		private Context _Context;
		private List<ImageItem> _data = new ArrayList<ImageItem>();

		public PickerGridAdapter(Context context, List<ImageItem> data) {
			_Context = context;
			mData = data;
		}

		@Override
		public void notifyDataSetChanged() {
			_data.clear();
			_data.addAll(mData);
			// 不足6张时在末尾追加“添加”按钮
			if (_data.size() < 6) {
				ImageItem item = new ImageItem();
				item.imageId = "";
				// The add tile is marked by an empty imageId and a drawable URI built from the
				// resource id, and it is passed to ImgUtils.loadImage like a real image.
				item.imagePath = "drawable://" + R.drawable.icon_addpic;
				_data.add(item);
			}
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return _data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(_Context).inflate(R.layout.item_image_grid, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.img_delete = (ImageView) convertView.findViewById(R.id.isselected);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The position is copied into a final local so the delete listener reports the index
			// this view was bound for; the listener is replaced on every bind of a recycled view.
			final int location =  position;
			ImageItem imageItem = _data.get(position);
			Log.i("size", _data.size()+"");
			
			holder.img_delete.setImageResource(R.drawable.bt_dynamic_del_unfocused);
			// A bitmap already held on the item is shown directly; otherwise the path is loaded
			// through ImgUtils.
			if (imageItem.bitmap == null) {
				ImgUtils.loadImage(imageItem.imagePath, holder.image);
			} else {
				holder.image.setImageBitmap(imageItem.bitmap);
			}
			// Index mData.size() is the add tile, which is stretched to fill its cell and has no
			// delete mark; every lower index is a real image with a delete mark.
			if(position==mData.size())
			{
				holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
				if (position == 6) {
					holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.image.setVisibility(View.GONE);
				}
				holder.img_delete.setVisibility(View.GONE);
			}else{
				Log.i("position", position+"");
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.img_delete.setVisibility(View.VISIBLE);
				holder.img_delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mCallback != null) {
							mCallback.onDelete(location);
						}
					}
				});
			}
			return convertView;
		}
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * The list is static and synchronized, so the record of URIs already shown is shared by
		 * all listeners and outlives any one grid.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first completed load of each URI fades in over 500 ms; later loads of
				// the same URI appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}

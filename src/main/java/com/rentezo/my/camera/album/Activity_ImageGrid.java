/*
 * Lists every image in the device's external media store in a grid, newest first, lets the user
 * toggle images up to a limit, and returns the chosen file paths to the caller. onCreate computes
 * the limit from the caller's count and loads all rows into mImages before the adapter is
 * attached, then wires the click listener that edits mSelected. The adapter reads both lists
 * directly, so each toggle only needs notifyDataSetChanged to redraw the check marks.
 */
package com.rentezo.my.camera.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册多选：回应 Action.ACTION_MULTIPLE_PHOTO_PICKER。ImageCount 是已有的图片数，
 * 最多再选 6-ImageCount 张，完成后以 all_path（String[]）返回所选图片的路径。
 */
public class Activity_ImageGrid extends Activity {

	private static final int MAX_IMAGES = 6;

	private List<ImageItem> mImages = new ArrayList<ImageItem>();
	/**
	 * Paths picked so far, in click order, which is also the order of the returned array.
	 */
	private List<String> mSelected = new ArrayList<String>();
	private int mMax;
	private TextView tv_done;
	private ImageGridAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		// Remaining slots: with ImageCount 4 the user may pick 2 more; a count of 6 or more leaves
		// mMax at 0 or below, so every add is refused.
		mMax = MAX_IMAGES - getIntent().getIntExtra("ImageCount", 0);

		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		tv_done = (TextView) findViewById(R.id.tv_done);
		tv_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// The array is sized to the list so toArray fills it exactly; an empty selection
				// still returns RESULT_OK with an empty array.
				data.putExtra("all_path", mSelected.toArray(new String[mSelected.size()]));
				setResult(RESULT_OK, data);
				finish();
			}
		});

		loadImages();
		GridView gv_image = (GridView) findViewById(R.id.gv_image);
		mAdapter = new ImageGridAdapter(this);
		gv_image.setAdapter(mAdapter);
		gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = mImages.get(position).imagePath;
				// A click on a picked image always deselects it, even at the limit, so the user
				// can free a slot and pick another.
				if (mSelected.contains(path)) {
					mSelected.remove(path);
				} else if (mSelected.size() >= mMax) {
					Toast.makeText(Activity_ImageGrid.this, "最多只能选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
				} else {
					mSelected.add(path);
				}
				// The counter is refreshed on every click, refused ones included; e.g. 3 picked
				// with mMax 5 shows 完成(3/5).
				tv_done.setText("完成(" + mSelected.size() + "/" + mMax + ")");
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 手机里的图片，新的在前
	 */
	private void loadImages() {
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		// Sorted by DATE_MODIFIED descending so the newest images come first; there is no
		// selection clause, so every row is read.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves mImages empty and the grid blank.
		if (cursor == null) {
			return;
		}
		// Runs on the UI thread before the adapter exists, so getCount already sees the full list.
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.setImageId(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
			item.setImagePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
			mImages.add(item);
		}
		cursor.close();
	}

	private class ImageGridAdapter extends BaseAdapter {
		private Context mContext;

		public ImageGridAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public Object getItem(int position) {
			return mImages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			ImageView isselected = (ImageView) convertView.findViewById(R.id.isselected);
			String path = mImages.get(position).imagePath;
			ImageLoader.getInstance().displayImage("file://" + path, image);
			isselected.setImageResource(R.drawable.icon_data_select);
			// Rows are recycled, so visibility is set both ways each time; otherwise a reused row
			// could keep a stale check mark.
			isselected.setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}

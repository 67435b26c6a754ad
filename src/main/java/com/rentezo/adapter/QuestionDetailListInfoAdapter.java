/*
 * Binds consultation detail entries to rows: title, description and an image grid built from the
 * entry's JSON image list. Tapping a thumbnail opens the full-size image pager at that index with
 * every full-size URL of the entry.
 */
package com.rentezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.ImagePagerActivity;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.ImageList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊资料列表：每项显示标题、描述和图片(imgList 为 [{imageid, imageUrl, thumbnailUrl}] 的 JSON 文本)，点图片看大图
 */
public class QuestionDetailListInfoAdapter extends ArrayAdapter<QuestionDetailListInfo> {
	private Context mContext;
	private int resourceId;

	public QuestionDetailListInfoAdapter(Context context, int resource, List<QuestionDetailListInfo> objects) {
		super(context, resource, objects);
		mContext = context;
		resourceId = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionDetailListInfo info = getItem(position);
		// A new row is inflated on every call and convertView is not used, so the grid needs no
		// reset from earlier binds.
		View view = LayoutInflater.from(mContext).inflate(resourceId, null);
		((TextView) view.findViewById(R.id.tv_patients_detail_title)).setText(info.getTitle());
		((TextView) view.findViewById(R.id.tv_patients_detail_detail)).setText(info.getDetail());
		GridView gridView = (GridView) view.findViewById(R.id.gv_patients_detail_images);
		final ArrayList<ImageList> imageLists = new ArrayList<ImageList>();
		// Each element must hold imageid, imageUrl and thumbnailUrl; if parsing fails partway, the
		// exception is logged and the images read so far are still shown, so if the second of
		// three objects lacks thumbnailUrl, only the first image appears.
		try {
			JSONArray array = new JSONArray(info.getImgList());
			for (int i = 0; i < array.length(); i++) {
				JSONObject bean = array.getJSONObject(i);
				ImageList image = new ImageList();
				image.setImageid(bean.getString("imageid"));
				image.setImageUrl(bean.getString("imageUrl"));
				image.setThumbnailUrl(bean.getString("thumbnailUrl"));
				imageLists.add(image);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (imageLists.size() > 0) {
			gridView.setAdapter(new MyGridAdapter(imageLists, mContext));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// URLs are collected at click time from the captured list, in grid order, so
					// the clicked position indexes the same image.
					String[] urls = new String[imageLists.size()];
					for (int i = 0; i < imageLists.size(); i++) {
						urls[i] = imageLists.get(i).getImageUrl();
					}
					Intent intent = new Intent(mContext, ImagePagerActivity.class);
					intent.putExtra("image_urls", urls);
					intent.putExtra("image_index", position);
					mContext.startActivity(intent);
				}
			});
		} else {
			// With no images, including unparseable JSON, the grid is removed from layout.
			gridView.setVisibility(View.GONE);
		}
		return view;
	}
}

/*
 * Binds lecture videos to grid cells, each showing a thumbnail loaded by the shared image loader,
 * the title, the duration text and a play count label. Cells are recycled through a view holder
 * kept in the view's tag.
 */
package com.rentezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.DoctorsLectureList;

import java.util.ArrayList;

/**
 * 网络课堂视频列表：缩略图、标题、时长和播放次数
 */
public class VideoListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<DoctorsLectureList> list;
	private DisplayImageOptions options;

	public VideoListAdapter(Context context, ArrayList<DoctorsLectureList> list) {
		this.mContext = context;
		this.list = list;
		// Thumbnails are cached in memory and on disk, so scrolling back does not fetch them
		// again.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated against the parent without attaching, so the cell gets the grid's layout
			// parameters.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_videolistitem, parent, false);
			holder.img_thumb = (ImageView) convertView.findViewById(R.id.img_videolist_thumb);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_videolist_title);
			holder.tv_duration = (TextView) convertView.findViewById(R.id.tv_videolist_duration);
			holder.tv_playnum = (TextView) convertView.findViewById(R.id.tv_videolist_playnum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DoctorsLectureList item = list.get(position);
		ImageLoader.getInstance().displayImage(item.getThumbnailurl(), holder.img_thumb, options);
		holder.tv_title.setText(item.getVideotitle());
		// The duration is shown exactly as the model provides it, with no formatting.
		holder.tv_duration.setText(item.getVideoduration());
		// The count is followed by a fixed suffix; for example a play count of 25 shows as
		// "25次播放".
		holder.tv_playnum.setText(item.getVideoplayNum() + "次播放");
		return convertView;
	}

	class ViewHolder {
		ImageView img_thumb;
		TextView tv_title, tv_duration, tv_playnum;
	}
}

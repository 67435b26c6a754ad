/*
 * Binds community topics to list rows: a rounded avatar, author, formatted time, title, text and
 * an optional grid of images. Each bind sets a click listener that opens the comment screen for
 * that topic's record id, and the image grid gets a fresh MyGridAdapter for the topic's own
 * images.
 */
package com.rentezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.kangaiyisheng.Activity_Comment;
import com.rentezo.kangaiyisheng.MyApplication;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.Topiclist;

import java.util.ArrayList;

/**
 * 康爱社区话题列表：头像、昵称、时间、标题、内容和图片，点击进入话题详情
 */
public class MyListviewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Topiclist> list;
	private DisplayImageOptions options;

	public MyListviewAdapter(Context context, ArrayList<Topiclist> list) {
		this.mContext = context;
		this.list = list;
		// A missing or failing avatar URL falls back to the default photo, and avatars are drawn
		// with rounded corners of radius 100 and kept in memory.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.content_p_photo)
				.showImageOnFail(R.drawable.content_p_photo).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(100)).build();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_communtiy, parent, false);
			holder.img_head = (ImageView) convertView.findViewById(R.id.img_community_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_community_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_community_time);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_community_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_community_content);
			holder.gv_images = (GridView) convertView.findViewById(R.id.gv_community_images);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the anonymous click listener can capture this row's topic.
		final Topiclist item = list.get(position);
		ImageLoader.getInstance().displayImage(item.getHeadImg(), holder.img_head, options);
		holder.tv_name.setText(item.getUserName());
		holder.tv_time.setText(MyApplication.getStandardDate(item.getDateTime()));
		holder.tv_title.setText(item.getTitle());
		holder.tv_content.setText(item.getContent());
		// The grid is shown only when the topic has at least one image; otherwise it is GONE, so a
		// recycled row drops the previous topic's images.
		if (item.getImageLists() != null && item.getImageLists().size() > 0) {
			holder.gv_images.setVisibility(View.VISIBLE);
			holder.gv_images.setAdapter(new MyGridAdapter(item.getImageLists(), mContext));
		} else {
			holder.gv_images.setVisibility(View.GONE);
		}
		// The listener is replaced on every bind, so a recycled row opens the topic it now shows,
		// not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Activity_Comment.class);
				// The record id is the only data passed to the comment screen.
				intent.putExtra("comment_recordid", item.getRecordId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView img_head;
		TextView tv_name, tv_time, tv_title, tv_content;
		GridView gv_images;
	}
}

/*
 * Renders a chat history as a list, with one row per DoctorHxHistoryListInfo entry of type "img",
 * "txt" or "audio". Every getView call inflates a new row in createViewByMessage, picking the sent
 * or received layout by comparing the entry's user id with "user_id" from the "first_pref"
 * preferences. It then looks up that layout's views into a ViewHolder, sets the avatar and
 * dispatches to a per-type handler. Pictures open ImagePagerActivity on click, and voice rows
 * attach an AudioPlayClickListener. Any other type yields a blank View.
 */
package com.rentezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.kangaiyisheng.DoctorHxHistoryListInfo;
import com.rentezo.kangaiyisheng.ImagePagerActivity;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.ImageList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DoctorHxHistoryListInfoAdapter extends ArrayAdapter<DoctorHxHistoryListInfo> {
	private Context caseContext;
	private LayoutInflater inflater;
	private int resourceId;
	/**
	 * Read once in the constructor. handleVoiceMessage compares against this cached value, while
	 * the other methods re-read the preference on each call.
	 */
	private String userid;
	/**
	 * Options for chat pictures: one share placeholder for empty, loading and failed images, exact
	 * scaling and no rounding.
	 */
	private DisplayImageOptions options;
	private SharedPreferences preferences;

	public DoctorHxHistoryListInfoAdapter(Context context, int textViewResourceId, List<DoctorHxHistoryListInfo> objects) {
		super(context, textViewResourceId, objects);
		
		this.resourceId = textViewResourceId;
		caseContext = context;
		inflater = LayoutInflater.from(context);
		preferences = context.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(R.drawable.umeng_socialize_share_pic)
				.showImageOnLoading(R.drawable.umeng_socialize_share_pic)
				.showImageOnFail(R.drawable.umeng_socialize_share_pic).cacheInMemory(true).build();
		userid = preferences.getString("user_id", "");
		
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final DoctorHxHistoryListInfo info = getItem(position);

		ViewHolder holder = new ViewHolder();
	
		// convertView is never reused; each position gets a newly inflated row whose layout
		// depends on type and sender. A null result means an unknown type, and a plain empty View
		// is returned so the list still gets a row.
		View convertView_temp = createViewByMessage(info.getType(), info.getUser_id(), position,info);
		if (convertView_temp == null) {
			return new View(caseContext);
		}
		
		// Each branch looks up only the ids its layout defines. Lookup exceptions are swallowed,
		// and fields not assigned stay null.
		if (info.getType().equals("img")) {
			try {
				holder.iv = ((ImageView) convertView_temp.findViewById(R.id.iv_sendPicture));
				holder.iv_avatar = (ImageView) convertView_temp.findViewById(R.id.iv_userhead);
				holder.tv = (TextView) convertView_temp.findViewById(R.id.percentage);
				holder.pb = (ProgressBar) convertView_temp.findViewById(R.id.progressBar);
				holder.staus_iv = (ImageView) convertView_temp.findViewById(R.id.msg_status);
				holder.tv_usernick = (TextView) convertView_temp.findViewById(R.id.tv_userid);

			} catch (Exception e) {
			}

		} else if (info.getType().equals("txt")) {
			try {
				holder.pb = (ProgressBar) convertView_temp.findViewById(R.id.pb_sending);
				holder.staus_iv = (ImageView) convertView_temp.findViewById(R.id.msg_status);
				holder.iv_avatar = (ImageView) convertView_temp.findViewById(R.id.iv_userhead);
				holder.tv = (TextView) convertView_temp.findViewById(R.id.tv_chatcontent);
				holder.tv_usernick = (TextView) convertView_temp.findViewById(R.id.tv_userid);
				holder.tvTitle=(TextView) convertView_temp.findViewById(R.id.tvTitle);
				holder.tvList=(LinearLayout) convertView_temp.findViewById(R.id.ll_layout);
			} catch (Exception e) {
			}
		} else if (info.getType().equals("audio")) {
			try {
				holder.iv = ((ImageView) convertView_temp.findViewById(R.id.iv_voice));
				holder.iv_avatar = (ImageView) convertView_temp.findViewById(R.id.iv_userhead);
				holder.tv = (TextView) convertView_temp.findViewById(R.id.tv_length);
				holder.pb = (ProgressBar) convertView_temp.findViewById(R.id.pb_sending);
				holder.staus_iv = (ImageView) convertView_temp.findViewById(R.id.msg_status);
				holder.tv_usernick = (TextView) convertView_temp.findViewById(R.id.tv_userid);
				holder.iv_read_status = (ImageView) convertView_temp.findViewById(R.id.iv_unread_voice);

			} catch (Exception e) {
			}

		}

		convertView_temp.setTag(holder);
		// Runs for every type before the content handler, so each row gets an avatar, including
		// those whose type matched no branch.
		setUserAvatar(info, holder.iv_avatar);

		// An unknown type matches no case and gets no content binding, but still reaches the
		// timestamp step.
		switch (info.getType()) {
		// 根据消息type显示item
		case "img": // 图片
			handleImageMessage(info, holder, position, convertView_temp);
			break;
		case "txt": // 文本
			handleTextMessage(info, holder, position);
			break;
		case "audio": // 音频
			handleVoiceMessage(info, holder, position, convertView_temp);
			break;

		default:
			break;
		}

		// Every row layout used here must contain a timestamp view, because it is always shown
		// with the entry's time.
		TextView timestamp = (TextView) convertView_temp.findViewById(R.id.timestamp);
		timestamp.setText(info.getTime());
		timestamp.setVisibility(View.VISIBLE);
		
		return convertView_temp;
	}

	private void setUserAvatar(DoctorHxHistoryListInfo info, ImageView imageView) {

		// The signed-in user's avatar URL comes from the "user_img" preference, and anyone else's
		// from the entry's headimage. Both use rounded corners with radius 100 and a placeholder
		// matching the role.
		if (info.getUser_id().equals(preferences.getString("user_id", ""))) {//用户头像
			DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
					.showImageForEmptyUri(R.drawable.content_p_photo).showImageOnLoading(R.drawable.content_p_photo)
					.showImageOnFail(R.drawable.content_p_photo).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(100)).build();
			ImageLoader.getInstance().displayImage(preferences.getString("user_img", ""), imageView, options);
		} else {// 医生头像
			DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
					.showImageForEmptyUri(R.drawable.content_doctor_photo).showImageOnLoading(R.drawable.content_doctor_photo)
					.showImageOnFail(R.drawable.content_doctor_photo).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(100)).build();
			ImageLoader.getInstance().displayImage( info.getHeadimage(), imageView, options);
		}
	}

	/**
	 * Returns null for any type other than the three handled. Picture rows call showImageView here
	 * already, so the picture starts loading while the view is created.
	 */
	private View createViewByMessage(String type, String userid, int position,DoctorHxHistoryListInfo info) {

		View view_img = null;
		switch (type) {
		case "img": // 图片
			if (!userid.equals(preferences.getString("user_id", ""))) {
				view_img = inflater.inflate(R.layout.row_received_picture, null);
				// Received pictures hide both the progress bar and the percentage text, while sent
				// pictures hide only the progress bar.
				view_img.findViewById(R.id.progressBar).setVisibility(View.GONE);
				view_img.findViewById(R.id.percentage).setVisibility(View.GONE);
				ImageView img = (ImageView) view_img.findViewById(R.id.iv_sendPicture);
				showImageView(img, info);
			} else {
				view_img = inflater.inflate(R.layout.row_sent_picture, null);
				view_img.findViewById(R.id.progressBar).setVisibility(View.GONE);
				ImageView img = (ImageView) view_img.findViewById(R.id.iv_sendPicture);
				showImageView(img, info);
			}
			break;
		case "txt": // 文本
			if (!userid.equals(preferences.getString("user_id", ""))) {
				view_img = inflater.inflate(R.layout.row_received_message, null);
			} else {
				view_img = inflater.inflate(R.layout.row_sent_message, null);
				view_img.findViewById(R.id.pb_sending).setVisibility(View.GONE);
			}
			break;
		case "audio": // 语音
			if (!userid.equals(preferences.getString("user_id", ""))) {
				view_img = inflater.inflate(R.layout.row_received_voice, null);
			} else {
				view_img = inflater.inflate(R.layout.row_sent_voice, null);
				view_img.findViewById(R.id.pb_sending).setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

		return view_img;
	}

	/**
	 * 文本消息
	 * 
	 * @param info
	 * @param holder
	 * @param position
	 */
	private void handleTextMessage(DoctorHxHistoryListInfo info, ViewHolder holder, final int position) {

		// SPANNABLE lets spans be applied to the text later without replacing it.
		holder.tv.setText(info.getContent(), TextView.BufferType.SPANNABLE);

	}

	/**
	 * 图片消息
	 * 
	 * @param info
	 * @param holder
	 * @param position
	 * @param convertView
	 */
	private void handleImageMessage(final DoctorHxHistoryListInfo info, ViewHolder holder, int position, View convertView) {

		// The row position is kept as the progress bar's tag.
		holder.pb.setTag(position);

		// 是自己发出
		if (info.getUser_id().equals(preferences.getString("user_id", ""))) {
			holder.pb.setVisibility(View.GONE);
			holder.tv.setVisibility(View.GONE);
			holder.iv.setImageResource(R.drawable.default_image);
			if (info.getFileurl() != null) {
				showImageView(holder.iv,info);
			}
		}

		// Whether or not fileurl names an existing local file, the picture is loaded from the URL
		// string as given.
		String filePath = info.getFileurl();
		if (filePath != null && new File(filePath).exists()) {
			showImageView(holder.iv, info);
		} else {
			showImageView(holder.iv, info);
		}

	}

	/**
	 * 显示图片imageview
	 * 
	 * @param iv
	 * @param info
	 */

	private void showImageView(final ImageView iv, final DoctorHxHistoryListInfo info) {
		// Display is capped at 400 by 400 pixels, and the shared picture options supply the
		// placeholder.
		iv.setMaxHeight(400);
		iv.setMaxWidth(400);
		ImageLoader.getInstance().displayImage(info.getFileurl(), iv, options);
		// The viewer receives a one-item list, so a click always opens it at index 0 with just
		// this picture.
		final List<ImageList> imageLists = new ArrayList<ImageList>();
		ImageList imageList = new ImageList();
		imageList.setImageUrl(info.getFileurl());
		imageLists.add(imageList);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imageBrower(0, imageLists);

			}
		});
	}

	/**
	 * 点击图片查看大图片
	 */
	private void imageBrower(int position, List<ImageList> urls) {
		// The URLs are flattened into a String array under "image_urls" with the start index under
		// "image_index", and the pager is started from the adapter's context.
		Intent intent = new Intent(caseContext, ImagePagerActivity.class);
		List<String> data = new ArrayList<String>();
		for (int i = 0; i < urls.size(); i++) {
			data.add(urls.get(i).getImageUrl());
		}

		String[] URL = data.toArray(new String[data.size()]);
		intent.putExtra("image_urls", URL);
		intent.putExtra("image_index", position);
		caseContext.startActivity(intent);
	}

	/**
	 * 语音消息
	 * 
	 * @param info
	 * @param holder
	 * @param position
	 * @param convertView
	 */
	private void handleVoiceMessage(DoctorHxHistoryListInfo info, ViewHolder holder, int position, View convertView) {
		// For voice messages from others, the unread marker is hidden.
		if (!info.getUser_id().equals(userid)) {
			holder.iv_read_status.setVisibility(View.INVISIBLE);
		}

		// The length must be a decimal integer or parseInt throws NumberFormatException. For
		// example, 5 is shown as 5" and 0 or less hides the label.
		int len = Integer.parseInt(info.getLength());
		if (len > 0) {
			holder.tv.setText(len + "\"");
			holder.tv.setVisibility(View.VISIBLE);
		} else {
			holder.tv.setVisibility(View.INVISIBLE);
		}

		// The listener gets this adapter, the icon and the read marker so it can drive playback
		// state for this row.
		holder.iv.setOnClickListener(new AudioPlayClickListener(info, holder.iv, holder.iv_read_status, this, caseContext,
				userid));
		// isPlaying is a static flag on VoicePlayClickListener, so while it is true each voice row
		// built shows a running animation. The R.anim resources must be animation lists for the
		// AnimationDrawable cast to work.
		if (VoicePlayClickListener.isPlaying) {
			if (info.getUser_id().equals(userid)) {
				holder.iv.setImageResource(R.anim.voice_from_icon);
			} else {
				holder.iv.setImageResource(R.anim.voice_to_icon);
			}
			AnimationDrawable voiceAnimation = (AnimationDrawable) holder.iv.getDrawable();
			voiceAnimation.start();
		} else {
			if (!info.getUser_id().equals(userid)) {
				holder.iv.setImageResource(R.drawable.chatfrom_voice_playing);
			} else {
				holder.iv.setImageResource(R.drawable.chatto_voice_playing);
			}
		}

		// Others' messages keep the progress bar's space but hide it; the user's own messages drop
		// both the progress bar and the status icon.
		if (!info.getUser_id().equals(userid)) {
			holder.pb.setVisibility(View.INVISIBLE);
		} else {
			holder.pb.setVisibility(View.GONE);
			holder.staus_iv.setVisibility(View.GONE);
		}

	}

	/**
	 * Only iv, tvTitle, tvList, tv, pb, staus_iv, iv_read_status, iv_avatar and tv_usernick are
	 * assigned in this class; the other fields stay null here.
	 */
	public static class ViewHolder {
		ImageView iv;
		TextView tvTitle;
		LinearLayout tvList;
		TextView tv;
		ProgressBar pb;
		ImageView staus_iv;
		ImageView iv_read_status;// 已读回执状态
		ImageView iv_avatar;
		TextView tv_usernick;
		TextView tv_file_name;
		TextView tv_file_size;
		TextView tv_file_download_state;
		TextView tv_delivered;
		TextView tv_ack;
		TextView timeLength;
		TextView size;
		LinearLayout ll_container;
		ImageView playBtn;
		LinearLayout container_status_btn;

	}

}

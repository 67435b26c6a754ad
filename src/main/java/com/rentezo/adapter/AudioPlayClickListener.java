/*
 * Plays a chat history voice message from its file URL through the parent listener and hides the
 * entry's unread marker when it is tapped.
 */
package com.rentezo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rentezo.kangaiyisheng.DoctorHxHistoryListInfo;

/**
 * 聊天记录中的语音：播放该条语音的文件地址，点过的收到语音不再显示未读标记
 */
public class AudioPlayClickListener extends VoicePlayClickListener {
	private ImageView iv_read_status;

	public AudioPlayClickListener(DoctorHxHistoryListInfo info, ImageView voiceIconView, ImageView iv_read_status,
			BaseAdapter adapter, Context context, String userid) {
		// Received means the sender id differs from userid; that choice picks the icon direction.
		super(info.getFileurl(), voiceIconView, !info.getUser_id().equals(userid), adapter);
		this.iv_read_status = iv_read_status;
	}

	@Override
	public void onClick(View v) {
		if (iv_read_status != null) {
			iv_read_status.setVisibility(View.INVISIBLE);
		}
		super.onClick(v);
	}
}

/*
 * Plays a voice message from a URL with MediaPlayer and animates its icon while playing. Two
 * static fields are shared by every instance, so at most one message plays at a time: a click
 * stops whatever is playing and, unless it was this same message, starts this one. Completion or a
 * stop resets the icon, releases the player and refreshes the adapter.
 */
package com.rentezo.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rentezo.kangaiyisheng.R;

/**
 * 点击播放语音：用 MediaPlayer 播放，播放时图标动画；同一时间只播放一条，再点正在播放的一条则停止
 */
public class VoicePlayClickListener implements View.OnClickListener {
	/** 是否有语音正在播放 */
	public static boolean isPlaying = false;
	/** 正在播放的一条 */
	public static VoicePlayClickListener currentPlayListener = null;

	private String url;
	private ImageView voiceIconView;
	/** 收到的(对方的)语音，图标朝左 */
	private boolean received;
	private BaseAdapter adapter;
	private MediaPlayer mediaPlayer;
	private AnimationDrawable voiceAnimation;

	public VoicePlayClickListener(String url, ImageView voiceIconView, boolean received, BaseAdapter adapter) {
		this.url = url;
		this.voiceIconView = voiceIconView;
		this.received = received;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (isPlaying) {
			boolean self = currentPlayListener == this;
			// The other player is stopped before starting, and self is read first because stopping
			// clears currentPlayListener.
			currentPlayListener.stopPlayVoice();
			if (self) {
				return;
			}
		}
		playVoice();
	}

	public void playVoice() {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlayVoice();
				}
			});
			// Preparing asynchronously keeps the UI thread free; playback starts in onPrepared.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			// If setup fails, the player is released and the shared state stays untouched, so no
			// animation starts.
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}
		isPlaying = true;
		currentPlayListener = this;
		voiceIconView.setImageResource(received ? R.anim.voice_to_icon : R.anim.voice_from_icon);
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
	}

	public void stopPlayVoice() {
		if (voiceAnimation != null) {
			voiceAnimation.stop();
		}
		voiceIconView.setImageResource(received ? R.drawable.chatfrom_voice_playing : R.drawable.chatto_voice_playing);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
		currentPlayListener = null;
		// Refreshing the adapter rebinds the list rows after playback ends.
		adapter.notifyDataSetChanged();
	}
}

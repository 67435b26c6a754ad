/*
 * Plays a lecture video straight from the "videoad" URL in the intent, then fetches the video's
 * details by videoid and the stored user id to fill the title, doctor line, description and
 * counts. onCreate sets the static intance and videoid, and onDestroy clears intance, so other
 * code can reach the live video screen. The comment button passes videoid on to the comment list.
 * The share button posts the title text and the imgurl image to WeChat, so a share made before the
 * details arrive uses whatever text the title view already holds.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.model.VideoDetail;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import org.apache.http.Header;

/**
 * 视频播放：播放讲座视频，显示标题、医生和简介，可查看评论和分享
 */
public class Activity_Video extends Activity {
	/** 正在播放的视频页面，关闭后为 null */
	public static Activity_Video intance = null;
	/** 正在播放的视频 id */
	public static String videoid;
	/**
	 * Share controller for the fixed descriptor; the share click sets its content and image just
	 * before posting.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private VideoView videoView;
	private TextView tv_title, tv_doctor, tv_detail, tv_playnum, tv_commentnum, tv_sharenum;
	private SharedPreferences preferences;
	private String imgurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viedo);
		intance = this;
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		// Written to the static field on every create, so other code reads the id of the most
		// recently created video screen.
		videoid = getIntent().getStringExtra("videoid");
		imgurl = getIntent().getStringExtra("imgurl");

		tv_title = (TextView) findViewById(R.id.tv_video_title);
		tv_doctor = (TextView) findViewById(R.id.tv_video_doctor);
		tv_detail = (TextView) findViewById(R.id.tv_video_detail);
		tv_playnum = (TextView) findViewById(R.id.tv_video_playnum);
		tv_commentnum = (TextView) findViewById(R.id.tv_video_commentnum);
		tv_sharenum = (TextView) findViewById(R.id.tv_video_sharenum);

		videoView = (VideoView) findViewById(R.id.video_VideoView);
		// The media controller adds play, pause and seek controls. Playback starts at once,
		// without waiting for the detail request.
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoad")));
		videoView.start();

		findViewById(R.id.video_img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.ll_video_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity_Video.this, Activity_VideoCommentList.class);
				intent.putExtra("videoid", videoid);
				startActivity(intent);
			}
		});
		findViewById(R.id.ll_video_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mController.setShareContent(tv_title.getText().toString());
				// imgurl is the intent extra; the caption is the title text shown at the moment of
				// the click.
				mController.setShareMedia(new UMImage(Activity_Video.this, imgurl));
				mController.postShare(Activity_Video.this, SHARE_MEDIA.WEIXIN, null);
			}
		});

		// Runs after all views are bound, because the response handler writes straight into them.
		getdetail();
	}

	private void getdetail() {
		// When logged out, the stored user id is empty and is still sent as an empty userId
		// parameter.
		String url = "http://api.video-clinic.example:81/api-2/Patients/getVideoDetail?videoId=" + videoid + "&userId="
				+ preferences.getString("user_id", "");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				VideoDetail detail = Parseutil.ParseVideoDetail(s);
				tv_title.setText(detail.getVideotitle());
				// The doctor line joins name, title, teaching title and hospital with spaces.
				tv_doctor.setText(detail.getDoctorName() + "  " + detail.getDoctorTitle() + " " + detail.getTeachtitlename() + "  "
						+ detail.getHospitalName());
				tv_detail.setText(detail.getVideodetail());
				// Play count with a 'plays' suffix, e.g. 120 shows '120次播放'.
				tv_playnum.setText(detail.getVideoplayNum() + "次播放");
				tv_commentnum.setText(detail.getCommentNum());
				tv_sharenum.setText(detail.getShareNum());
			}

			// On failure the views keep their layout text.
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session timing; it is paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so that code checking intance sees no live video screen.
		intance = null;
	}
}

/*
 * Lets the user write a community topic with a title, required content and any number of picked
 * images, then posts it. Each picked image Uri is stored in images and shown as a thumbnail in
 * ll_images. On submit, if there are images, upload() opens one stream per Uri and sends them all
 * in one multipart request. Its success handler joins the returned file ids with commas and hands
 * them to publish(); with no images, publish("") is called directly. publish() sends the community
 * and user ids from the "first_pref" preferences with the trimmed text, and closes the screen when
 * the JSON status is "1".
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.model.ImageFile;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布话题：标题、内容和图片，先上传图片再提交话题
 */
public class Acitvity_Publish extends Activity {
	private static final int PICK_IMAGE = 1;
	private EditText ed_title, ed_content;
	private LinearLayout ll_images;
	private SharedPreferences preferences;
	/**
	 * Uris in the order they were picked; the position i becomes part name "file"+i in upload().
	 * The list is never cleared, so every submit attempt uploads all of them again.
	 */
	private ArrayList<Uri> images = new ArrayList<Uri>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		ed_title = (EditText) findViewById(R.id.ed_publish_title);
		ed_content = (EditText) findViewById(R.id.ed_publish_content);
		ll_images = (LinearLayout) findViewById(R.id.ll_publish_images);

		findViewById(R.id.img_publish_addpic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});

		findViewById(R.id.tv_nav_publish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the content is checked; an empty title is sent as an empty string.
				if (ed_content.getText().toString().trim().equals("")) {
					AbToastUtil.showToast(Acitvity_Publish.this, "内容不能为空");
				} else if (images.size() > 0) {
					upload();
				} else {
					publish("");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a result without a Uri is ignored, which keeps images and the
		// thumbnails in ll_images in step.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			images.add(data.getData());
			ImageView imageView = new ImageView(this);
			// LayoutParams takes raw pixels, so each thumbnail is 160 px square whatever the
			// screen density.
			imageView.setLayoutParams(new LinearLayout.LayoutParams(160, 160));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(data.getData().toString(), imageView);
			ll_images.addView(imageView);
		}
	}

	// 上传图片
	private void upload() {
		RequestParams params = new RequestParams();
		// The post runs asynchronously and reads these streams after upload() returns. They are
		// closed only in its callbacks, or below when opening one of them fails.
		final List<InputStream> streams = new ArrayList<InputStream>();
		try {
			for (int i = 0; i < images.size(); i++) {
				InputStream stream = getContentResolver().openInputStream(images.get(i));
				streams.add(stream);
				// For two images the parts are file0/image0.jpg and file1/image1.jpg; every part
				// is labelled image/jpeg whatever the picked file really is.
				params.put("file" + i, stream, "image" + i + ".jpg", "image/jpeg");
			}
		} catch (FileNotFoundException e) {
			// Closes the streams opened before the one that failed; nothing is sent.
			closeStreams(streams);
			AbToastUtil.showToast(this, "图片读取失败");
			return;
		}
		HttpUtil.AsyncHttpClientpost(this, "http://api.community.example/api/Community/upload", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						closeStreams(streams);
						List<ImageFile> files = Parseutil.ParseUpload(s);
						StringBuilder ids = new StringBuilder();
						for (ImageFile file : files) {
							// A comma goes only before the second and later ids: ids 7 and 9 give
							// "7,9". An empty parse result gives publish("").
							ids.append(ids.length() == 0 ? "" : ",").append(file.getFileid());
						}
						publish(ids.toString());
					}

					@Override
					public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
						closeStreams(streams);
						AbToastUtil.showToast(Acitvity_Publish.this, "图片上传失败");
					}
				});
	}

	private void closeStreams(List<InputStream> streams) {
		for (InputStream stream : streams) {
			// Null entries are skipped so one missing stream does not stop the others from
			// closing.
			if (stream == null) {
				continue;
			}
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 提交话题
	private void publish(String imageIds) {
		RequestParams params = new RequestParams();
		// A missing preference key is sent as an empty string.
		params.put("communityId", preferences.getString("communityid", ""));
		params.put("userId", preferences.getString("user_id", ""));
		params.put("title", ed_title.getText().toString().trim());
		params.put("content", ed_content.getText().toString().trim());
		params.put("imageIds", imageIds);
		HttpUtil.AsyncHttpClientpost(this, "http://api.community.example/api/Community/publishTopic", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						try {
							JSONObject result = new JSONObject(s);
							// Any other status shows the server's message and leaves the screen
							// open for another try; a body that is not JSON, or lacks a key, lands
							// in the catch.
							if (result.getString("status").equals("1")) {
								AbToastUtil.showToast(Acitvity_Publish.this, "发布成功");
								finish();
							} else {
								AbToastUtil.showToast(Acitvity_Publish.this, result.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							AbToastUtil.showToast(Acitvity_Publish.this, "提交失败，请稍后再试");
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

					}
				});
	}

	public void nav_finish(View view) {
		finish();
	}
}

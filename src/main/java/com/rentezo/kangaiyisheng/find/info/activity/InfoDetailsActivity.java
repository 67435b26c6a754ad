/*
 * Shows an article page in a WebView with its title and an optional share button. The button posts
 * the title, the link and an optional image to WeChat through the Umeng share service. onCreate
 * stores the live activity and the article id in static fields, and onDestroy clears only the
 * activity reference. Umeng analytics is notified on every resume and pause.
 */
package com.rentezo.kangaiyisheng.find.info.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * 资讯详情：网页内容，可分享（分享结果由 wxapi.WXEntryActivity 回报服务器）
 */
public class InfoDetailsActivity extends Activity {
	/** 正在显示的资讯详情页面，关闭后为 null */
	public static InfoDetailsActivity instance = null;
	/** 正在显示的资讯 id */
	public static String mesId;
	/**
	 * Obtained once per activity and reused for each tap on the share button.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_details);
		instance = this;
		// Each new page overwrites this value. onDestroy does not clear it, so it keeps the last
		// article id after the page closes.
		mesId = getIntent().getStringExtra("mesId");
		final String url = getIntent().getStringExtra("URL");
		final String title = getIntent().getStringExtra("AdTitle");
		final String mesImg = getIntent().getStringExtra("mesImg");

		((TextView) findViewById(R.id.tv_info_details_title)).setText(title);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);

		ImageView img_share = (ImageView) findViewById(R.id.img_info_details_share);
		// The share button appears only when the "show" extra is exactly "1"; any other value or a
		// missing extra hides it.
		img_share.setVisibility("1".equals(getIntent().getStringExtra("show")) ? View.VISIBLE : View.GONE);
		img_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share text is the title, a space and the page URL. A null title is
				// concatenated as the text "null".
				mController.setShareContent(title + " " + url);
				// The image is attached only when the caller passed an image URL.
				if (mesImg != null) {
					mController.setShareMedia(new UMImage(InfoDetailsActivity.this, mesImg));
				}
				mController.postShare(InfoDetailsActivity.this, SHARE_MEDIA.WEIXIN, null);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so that analytics can measure the time spent on this page.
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
		instance = null;
	}

	public void nav_finish(View view) {
		finish();
	}
}

/*
 * Handles the share result the WeChat client sends back to the app and tells the server about a
 * successful share. onResp reads the response code. On success it posts a share record for
 * whichever screen still has a live static instance: the news detail screen or the video screen.
 * The activity then finishes when that request answers. A share-post listener is registered on the
 * social service in onCreate and removed in onDestroy, so its toasts only fire while this activity
 * exists.
 */
package com.rentezo.kangaiyisheng.wxapi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.Activity_Video;
import com.rentezo.kangaiyisheng.find.info.activity.InfoDetailsActivity;
import com.rentezo.util.HttpUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WXCallbackActivity {

	/**
	 * Social service looked up by the "com.umeng.share" descriptor; the listener below is
	 * registered on this instance.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with the unregister in onDestroy, so the listener never holds on to a destroyed
		// activity.
		mController.registerListener(mSnsPostListener);
	}

	@Override
	protected void onDestroy() {
		mController.unregisterListener(mSnsPostListener);
		super.onDestroy();
	}

	/**
	 * 分享结果回调
	 */
	
	SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
			
		}

		
		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			// Only status code 200 counts as success; any other code is appended to the failure
			// toast text.
			if (stCode == 200) {
				Toast.makeText(WXEntryActivity.this.getApplicationContext(),
						"分享成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						WXEntryActivity.this.getApplicationContext(),
						"分享失败 : error code : " + stCode, Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	@Override
	public void onResp(BaseResp resp) {
		int i;
		// Collapses the SDK error code to 200 for ERR_OK and 0 for everything else, so only a
		// fully successful share reaches the server calls.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			i=200;
			break;
		default:
			i=0;
			break;
		}
		if(i==200){
			//分享成功后通知服务器
			SharedPreferences preferences=getSharedPreferences("first_pref", MODE_PRIVATE);
			// A non-null static instance means the news detail screen is still alive. Its mesId is
			// sent as form params with type "1". The user id falls back to an empty string when no
			// "user_id" is stored.
			if(InfoDetailsActivity.instance!=null){//资讯详情页面
				String url = "http://api.health-service.example/api/News/PostShareMes";
				RequestParams parm = new RequestParams();
				parm.put("userId", preferences.getString("user_id", ""));
				parm.put("mesId", InfoDetailsActivity.mesId);
				parm.put("type", "1");
				// POST提交
				HttpUtil.AsyncHttpClientpost(getApplicationContext(), url, parm, new TextHttpResponseHandler() {
					
					@Override
					public void onSuccess(int arg0, Header[] arg1,String arg2) {
						Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();
						finish();
					}
					
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onFailure(int arg0, Header[] arg1,String arg2, Throwable arg3) {
						finish();
					}
				});
			}
			// This check is independent of the news check above, so if both statics are set both
			// requests are sent and each response calls finish.
			if(Activity_Video.intance!=null){//视频页面
				String url = "http://api.health-service.example:81/api-2/Patients/shareVideo";
				JSONObject jsonobject=null;
				StringEntity entity=null;
				try {
					jsonobject=new JSONObject();
					jsonobject.put("userId", preferences.getString("user_id", ""));
					jsonobject.put("videoId", Activity_Video.videoid);
					jsonobject.put("type", "1");
					// Unlike the news call, the video report is sent as a UTF-8 JSON body with an
					// application/json content type.
					entity = new StringEntity(jsonobject.toString(), "utf-8");
					HttpUtil.AsyncHttpClientpost(this, url, entity, "application/json",new TextHttpResponseHandler() {
						
						@Override
						public void onFailure(int arg0, Header[] arg1,String arg2, Throwable arg3) {
							finish();
						}
						
						@Override
						public void onSuccess(int arg0, Header[] arg1, String arg2) {
							Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();
							finish();
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (java.nio.charset.UnsupportedCharsetException e) {
					e.printStackTrace();
				}
			}
			// When neither screen is alive no request is made, so nothing else would close this
			// activity.
			if(InfoDetailsActivity.instance==null && Activity_Video.intance==null)
				finish();
		}else
			finish();
	}

}

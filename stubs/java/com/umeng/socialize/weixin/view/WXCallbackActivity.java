/* Stand-in for the Umeng social SDK's WXCallbackActivity; not the SDK itself. The activity WeChat
 * returns to; the result of a WeChat request, carried in the intent that starts it, arrives in onResp. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("_wxapi_baseresp_errcode")) {
			BaseResp resp = new BaseResp();
			resp.errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", 0);
			onResp(resp);
		}
	}

	public void onResp(BaseResp resp) {
	}
}

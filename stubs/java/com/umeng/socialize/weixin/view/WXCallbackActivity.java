/* Stand-in for the Umeng social SDK's WXCallbackActivity; not the SDK itself. The activity WeChat
 * returns to; the result of a WeChat request arrives in onResp. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {

	public void onResp(BaseResp resp) {
	}
}

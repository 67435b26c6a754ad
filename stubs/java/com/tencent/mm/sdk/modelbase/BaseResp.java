/* Stand-in for the WeChat SDK's BaseResp; not the SDK itself. The answer to a WeChat request. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public static class ErrCode {
		public static final int ERR_OK = 0;
	}

	public int errCode;
}

/* Stand-in for the Umeng social SDK's SHARE_MEDIA; not the SDK itself. The platforms a share goes to. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE
}

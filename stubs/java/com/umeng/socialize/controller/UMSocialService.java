/* Stand-in for the Umeng social SDK's UMSocialService; not the SDK itself. A share goes through at once
 * and is reported (stCode 200) to the listener passed with it and to every listener registered on the
 * service; WeChat's part (both platforms are WeChat's) is done too: it returns to the app's
 * wxapi.WXEntryActivity with a success response, as WeChat does after a share. */
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

	private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();
	private final SocializeEntity entity = new SocializeEntity();

	private String shareContent;
	private UMImage shareMedia;

	/** The text of the next share. */
	public void setShareContent(String content) {
		shareContent = content;
	}

	/** The picture of the next share. */
	public void setShareMedia(UMImage media) {
		shareMedia = media;
	}

	public void registerListener(SnsPostListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterListener(SnsPostListener listener) {
		listeners.remove(listener);
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		List<SnsPostListener> all = new ArrayList<SnsPostListener>(listeners);
		if (listener != null && !all.contains(listener)) {
			all.add(listener);
		}
		for (SnsPostListener l : all) {
			l.onStart();
		}
		for (SnsPostListener l : all) {
			l.onComplete(platform, 200, entity);
		}
		context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
				.putExtra("_wxapi_baseresp_errcode", 0));
	}
}

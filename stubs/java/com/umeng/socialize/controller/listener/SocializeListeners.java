/* Stand-in for the Umeng social SDK's SocializeListeners; not the SDK itself. */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	/** Hears a share start and end; stCode 200 is a share that went through. */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
	}
}

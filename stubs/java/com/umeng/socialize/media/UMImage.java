/* Stand-in for the Umeng social SDK's UMImage; not the SDK itself. The picture of a share, by URL. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}

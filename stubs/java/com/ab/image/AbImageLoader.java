/* Stand-in for the andbase SDK's AbImageLoader; not the SDK itself. Shows a network image in an
 * ImageView through universal-image-loader, decoded at about the size asked for. */
package com.ab.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class AbImageLoader {

	private final ImageLoader loader = ImageLoader.getInstance();

	public AbImageLoader(Context context) {
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public void display(final ImageView imageView, String url, int desiredWidth, int desiredHeight) {
		loader.displayImage(url, new ImageViewAware(imageView) {
			@Override
			public int getWidth() {
				return desiredWidth;
			}

			@Override
			public int getHeight() {
				return desiredHeight;
			}
		});
	}
}

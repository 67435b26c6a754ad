/*
 * Shows full-size images from the image_urls extra in a swipeable pager, starting at image_index.
 * An indicator shows "current/total", and tapping any image closes the screen.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图：左右滑动浏览 image_urls，从 image_index 开始，点击图片关闭
 */
public class ImagePagerActivity extends Activity {
	private String[] urls;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		// Every pager callback reads this array, so the count and indicator follow its length.
		urls = getIntent().getStringArrayExtra("image_urls");
		indicator = (TextView) findViewById(R.id.indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.vPager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A new ImageView is built for each page and handed back as the page key.
				// isViewFromObject and destroyItem rely on that.
				ImageView imageView = new ImageView(ImagePagerActivity.this);
				ImageLoader.getInstance().displayImage(urls[position], imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position is 0-based, so the third of five images shows "3/5".
				indicator.setText((position + 1) + "/" + urls.length);
			}
		});
		// Falls back to the first image when no index is passed.
		int index = getIntent().getIntExtra("image_index", 0);
		pager.setCurrentItem(index);
		// Sets the indicator directly so it is right for the starting page without depending on
		// onPageSelected.
		indicator.setText((index + 1) + "/" + urls.length);
	}
}

/* Stand-in for the andbase SDK's AbSlidingPlayView; not the SDK itself. A paging banner: the views
 * added with addView become the pages of a ViewPager, startPlay turns the pages every few seconds,
 * and a tap on a page reports its position to the item click listener. */
package com.ab.view.sliding;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AbSlidingPlayView extends LinearLayout {

	public interface AbOnItemClickListener {
		void onClick(int position);
	}

	private static final long PLAY_DELAY = 3000;

	private final List<View> mPages = new ArrayList<View>();
	private final ViewPager mViewPager;
	private final PagerAdapter mAdapter;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AbOnItemClickListener mOnItemClickListener;
	private boolean mPlaying;

	private final Runnable mPlayNext = new Runnable() {
		@Override
		public void run() {
			if (mPlaying && !mPages.isEmpty()) {
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size(), true);
				mHandler.postDelayed(this, PLAY_DELAY);
			}
		}
	};

	public AbSlidingPlayView(Context context) {
		this(context, null);
	}

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		mAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return mPages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = mPages.get(position);
				if (page.getParent() != null) {
					((ViewGroup) page.getParent()).removeView(page);
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
		};
		mViewPager.setAdapter(mAdapter);
		super.addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Adds a page to the banner. */
	@Override
	public void addView(View child) {
		// Unlike ViewGroup.addView, this keeps the child as the next pager page instead of a child
		// of this layout, and replaces any click listener the child already had.
		final int position = mPages.size();
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onClick(position);
				}
			}
		});
		mPages.add(child);
		mAdapter.notifyDataSetChanged();
	}

	/** Removes every page. */
	@Override
	public void removeAllViews() {
		// Unlike ViewGroup.removeAllViews, this empties only the page list and keeps the ViewPager
		// as this layout's child.
		mPages.clear();
		mAdapter.notifyDataSetChanged();
	}

	public void startPlay() {
		mPlaying = true;
		mHandler.removeCallbacks(mPlayNext);
		mHandler.postDelayed(mPlayNext, PLAY_DELAY);
	}

	public void stopPlay() {
		mPlaying = false;
		mHandler.removeCallbacks(mPlayNext);
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		mOnItemClickListener = listener;
	}
}

/*
 * Ignores all swipes, so pages change only through code such as setCurrentItem.
 */
package com.rentezo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的ViewPager，只通过按钮切换页面
 */
public class NoScrollViewPager extends ViewPager {

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Never intercepting leaves touches to the page's children, so buttons inside pages still
		// work.
		return false;
	}
}

/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, in list order.
 */
package com.rentezo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的页面适配器，每页一个 Fragment
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the stored fragment rather than creating one.
		return fragments.get(position);
	}

	/**
	 * 每个 Fragment 自己的 id：换上一个带新 Fragment 的适配器时(病历详情翻到两端再加载)，显示新的 Fragment，
	 * 而不是 FragmentManager 里同一位置的旧 Fragment
	 */
	@Override
	public long getItemId(int position) {
		return fragments.get(position).hashCode();
	}

	@Override
	public int getCount() {
		// Page count follows the list size; the list must not be null.
		return fragments.size();
	}
}

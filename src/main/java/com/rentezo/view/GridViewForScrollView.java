/*
 * Lays out every grid row at full height so that an outer ScrollView does the scrolling.
 */
package com.rentezo.view;

import android.content.Context;
import android.widget.GridView;

/**
 * 放在ScrollView里的GridView，按全部内容的高度显示。
 */
public class GridViewForScrollView extends GridView {

	public GridViewForScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec packs the size below two mode bits, and MAX_VALUE >> 2 is a bound that fits
		// there.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

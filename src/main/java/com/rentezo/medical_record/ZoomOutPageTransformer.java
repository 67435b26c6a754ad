/*
 * Scales ViewPager pages by their distance from the centre, so a page is largest when centred.
 */
package com.rentezo.medical_record;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	
	
	public static final float MIN_SCALE = 0.6f;
	public static final float MAX_SCALE = 1.2f;

	@Override
	public void transformPage(View page, float position) {
		if (position < -1) {
			position = -1;
		} else if (position > 1) {
			position = 1;
		}

		// tempScale is 1 minus the clamped distance, so position 0 gives 1.2, ±1 gives 0.6 and 0.5
		// gives 0.9.
		float tempScale = position < 0 ? (1 + position) : (1 - position);

        float slope = (MAX_SCALE - MIN_SCALE);
        float scaleValue = MIN_SCALE + tempScale * slope;
		page.setScaleX(scaleValue);
		page.setScaleY(scaleValue);
	}
}

/*
 * Launches the main activity against the stub server, waits until the home banner pager has three
 * pages and the doctor gallery holds three children, then measures, lays out and draws the whole
 * window into a bitmap saved as a PNG under target/screens. Stand.server runs before the activity
 * is built, so the server is up before any request the activity makes while it is created.
 */
package com.rentezo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.ab.view.sliding.AbSlidingPlayView;
import com.rentezo.kangaiyisheng.MainActivity;
import com.rentezo.kangaiyisheng.R;

/** Starts the app (mvn test -Dtest=StartApp): the launcher activity against the stand-in, drawn to target/screens/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void home() throws Exception {
		Stand.server();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The banner view keeps its ViewPager as child 0, so the cast depends on that layout.
		ViewPager banner = (ViewPager) ((AbSlidingPlayView) a.findViewById(R.id.viewpager_banner)).getChildAt(0);
		LinearLayout doctors = (LinearLayout) a.findViewById(R.id.linear_gallery);
		Stand.until(() -> banner.getAdapter().getCount() == 3 && doctors.getChildCount() == 3);
		Stand.settle();
		View v = a.getWindow().getDecorView();
		// 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi's factor of 2, so the decor
		// is drawn at the device's full size.
		v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 720, 1280);
		Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// mkdirs returns false without throwing when the folder already exists, so repeated runs
		// overwrite home.png.
		new File("target/screens").mkdirs();
		try (FileOutputStream o = new FileOutputStream("target/screens/home.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}
}

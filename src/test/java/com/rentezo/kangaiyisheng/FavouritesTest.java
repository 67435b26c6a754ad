/*
 * Checks the favourites screen's three pages, doctors, articles and videos, for a user with saved
 * items and one without. btn_info and btn_video switch pages, and each list is found by walking
 * the window's view tree for a ListView whose adapter has a given class rather than by view id.
 * The empty case searches the same tree for a TextView showing an exact text, waiting on each
 * until it appears.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.adapter.AllDoctorAdapter;
import com.rentezo.adapter.Collection_CounselAdapter;
import com.rentezo.adapter.VideoListAdapter;

/** My favourites: doctors, articles and videos, each page with its rows or its empty text. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	/**
	 * The one-element array lets the lambda store its match, since captured locals must be
	 * effectively final; until retries the search, so a list whose adapter is set late is still
	 * found.
	 */
	private static ListView list(Activity a, Class<?> adapter) {
		ListView[] found = new ListView[1];
		Stand.until(() -> (found[0] = find(a.getWindow().getDecorView(), adapter)) != null);
		return found[0];
	}

	/**
	 * Depth-first over the tree, returning the first match in child order or null;
	 * isInstance(null) is false, so a list with no adapter yet is skipped.
	 */
	private static ListView find(View v, Class<?> adapter) {
		if (v instanceof ListView && adapter.isInstance(((ListView) v).getAdapter())) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = find(((ViewGroup) v).getChildAt(i), adapter);
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_collection_title)).getText().toString();
	}

	@Test
	public void favouritesThreePages() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1001");
		Activity_collection a = Robolectric.buildActivity(Activity_collection.class).setup().get();
		// The screen opens on the doctors page.
		assertEquals("医生", title(a));
		ListView doctors = list(a, AllDoctorAdapter.class);
		assertEquals(2, doctors.getAdapter().getCount());
		// populateItems lays out the rows so performItemClick(1) has a child to click; row 1 is
		// the second saved doctor.
		shadowOf(doctors).populateItems();
		shadowOf(doctors).performItemClick(1);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(Activity_clinicservice.class.getName(), page.getComponent().getClassName());
		assertEquals("2003", page.getStringExtra("doctorId"));

		a.findViewById(R.id.btn_info).performClick();
		assertEquals("资讯", title(a));
		ListView articles = list(a, Collection_CounselAdapter.class);
		View first = articles.getAdapter().getView(0, null, articles);
		assertEquals("肺癌术后如何科学饮食", ((TextView) first.findViewById(R.id.tv_Counse_title)).getText().toString());
		assertEquals("2024-03-01 10:20:00", ((TextView) first.findViewById(R.id.tv_Counse_mesDate)).getText().toString());

		a.findViewById(R.id.btn_video).performClick();
		assertEquals("视频", title(a));
		ListView videos = list(a, VideoListAdapter.class);
		// Videos load after the switch, so the count of two is awaited before rows are laid out.
		Stand.until(() -> videos.getAdapter().getCount() == 2);
		shadowOf(videos).populateItems();
		shadowOf(videos).performItemClick(0);
		Activity_Video video = Robolectric.buildActivity(Activity_Video.class, shadowOf(a).getNextStartedActivity()).setup().get();
		TextView plays = video.findViewById(R.id.tv_video_playnum);
		// The play count is filled after the video screen loads; the assertion message carries the
		// actual text if it is not digits followed by the suffix.
		Stand.until(() -> plays.getText().length() > 0);
		assertTrue(plays.getText().toString(), plays.getText().toString().matches("\\d+次播放"));
	}

	@Test
	public void emptyFavouritesSayNothingIsStored() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1002");
		Activity_collection a = Robolectric.buildActivity(Activity_collection.class).setup().get();
		// One switch to the articles page, then the loop waits for each empty text in turn
		// anywhere in the window.
		a.findViewById(R.id.btn_info).performClick();
		for (String empty : new String[] { "您还没有收藏医生哦~", "您还没有收藏资讯哦~", "您还没有收藏视频哦~" }) {
			Stand.until(() -> shows(a.getWindow().getDecorView(), empty));
		}
	}

	/**
	 * The same depth-first walk as find, matching a TextView whose text equals the given string
	 * exactly; EditText and Button count too, being TextViews.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}

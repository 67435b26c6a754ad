/*
 * Drives the video lecture grid after Stand.server(). lectures logs a user in (an empty id means
 * nobody), opens the list and waits for the first page of 10. The tests pull up for the next page,
 * tap the search icon once to reveal the search view and again to run the query, and switch to
 * viewed history and back. They also open a lecture: a logged-out user is sent to login, while a
 * logged-in one gets the video screen with its player, title, comment count and comment list.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.VideoView;

import com.rentezo.Stand;
import com.rentezo.model.DoctorsLectureList;

/** Video lectures: the list with search, viewed history and paging; playing one and reading its comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Before
	public void start() {
		Stand.server();
	}

	/**
	 * Every test starts from a fresh screen showing exactly one full page of 10 lectures.
	 */
	private static Activity_VideoList lectures(String userId) {
		Stand.loginAs(RuntimeEnvironment.getApplication(), userId);
		Activity_VideoList list = Robolectric.buildActivity(Activity_VideoList.class).setup().get();
		Stand.until(() -> grid(list).getCount() == 10);
		return list;
	}

	private static GridView grid(Activity_VideoList a) {
		return a.findViewById(R.id.gridView_videolist);
	}

	private static String title(Activity_VideoList a, int position) {
		return ((DoctorsLectureList) grid(a).getAdapter().getItem(position)).getVideotitle();
	}

	@Test
	public void searchHistoryAndPaging() {
		Activity_VideoList list = lectures("1002");
		// Pulling up loads the second page, which holds 2 more lectures for a total of 12.
		Pull.up(list.findViewById(R.id.AbPullToRefreshView_videolist));
		Stand.until(() -> grid(list).getCount() == 12);

		// The first tap only reveals the search view; the second tap, with a query set, runs the
		// search, which narrows the grid to 2 lectures.
		list.findViewById(R.id.img_videosearch).performClick();
		SearchView search = list.findViewById(R.id.sv_findvideo);
		assertEquals(View.VISIBLE, search.getVisibility());
		search.setQuery("乳腺癌", false);
		list.findViewById(R.id.img_videosearch).performClick();
		Stand.until(() -> grid(list).getCount() == 2);
		assertEquals("乳腺癌的内分泌治疗", title(list, 0));

		// A fresh screen has no search. The history button shows the one lecture this user viewed
		// and hides the search icon, and tapping it again brings back the first 10.
		Activity_VideoList fresh = lectures("1002");
		fresh.findViewById(R.id.img_videohistory).performClick();
		Stand.until(() -> grid(fresh).getCount() == 1);
		assertEquals("乳腺癌术后康复", title(fresh, 0));
		assertEquals(View.INVISIBLE, fresh.findViewById(R.id.img_videosearch).getVisibility());
		fresh.findViewById(R.id.img_videohistory).performClick();
		Stand.until(() -> grid(fresh).getCount() == 10);
	}

	@Test
	public void historyAfterClosingTheSearch() {
		// Switching to history also works while search results are showing: the grid goes from the
		// 2 matches to the 1 viewed lecture.
		Activity_VideoList list = lectures("1002");
		list.findViewById(R.id.img_videosearch).performClick();
		((SearchView) list.findViewById(R.id.sv_findvideo)).setQuery("乳腺癌", false);
		list.findViewById(R.id.img_videosearch).performClick();
		Stand.until(() -> grid(list).getCount() == 2);
		list.findViewById(R.id.img_videohistory).performClick();
		Stand.until(() -> grid(list).getCount() == 1);
		assertEquals("乳腺癌术后康复", title(list, 0));
	}

	@Test
	public void playALectureAndReadItsComments() {
		// With the empty id, clicking a lecture starts the login screen instead of the player.
		Activity_VideoList out = lectures("");
		grid(out).performItemClick(null, 0, 0);
		assertEquals(Activity_Login.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

		Activity_VideoList list = lectures("1001");
		grid(list).performItemClick(null, 0, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals("V12", intent.getStringExtra("videoid"));
		Activity_Video video = Robolectric.buildActivity(Activity_Video.class, intent).setup().get();
		VideoView player = video.findViewById(R.id.video_VideoView);
		// The player's URI is built from the lecture's "videoid".
		assertEquals("http://api.video-clinic.example:81/videoad/V12.mp4", shadowOf(player).getVideoURIString());
		TextView title = video.findViewById(R.id.tv_video_title);
		Stand.until(() -> title.getText().length() > 0);
		assertEquals("复查的时间安排", title.getText().toString());
		assertEquals("2", ((TextView) video.findViewById(R.id.tv_video_commentnum)).getText().toString());

		video.findViewById(R.id.ll_video_comment).performClick();
		Intent comments = shadowOf(video).getNextStartedActivity();
		Activity_VideoCommentList read = Robolectric.buildActivity(Activity_VideoCommentList.class, comments).setup().get();
		ListView rows = read.findViewById(R.id.videocommentlistview);
		// The comment adapter is set only after loading, so the wait checks that it exists before
		// counting rows.
		Stand.until(() -> rows.getAdapter() != null && rows.getCount() == 2);
		// The first comment shows "匿名" instead of a commenter's name, and the second shows its
		// commenter's name.
		assertEquals("匿名", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_commentitem_name)).getText().toString());
		assertEquals("李华", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_commentitem_name)).getText().toString());
	}
}

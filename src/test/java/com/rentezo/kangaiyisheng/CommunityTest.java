/*
 * Tests the community tab, Fragment_kangaiCommunity, hosted in a bare FragmentActivity or reached
 * through MainActivity. It covers the header and hot topics, refresh and paging, joining the
 * community, publishing a topic with a picture, a topic's comments, and the user's own topics from
 * the mine tab. The community helper logs in first and waits for the header and the first page, so
 * each test starts from a loaded list. An empty user id means logged out, and the tests check that
 * actions made then start Activity_Login. The next helper checks each started intent's target, and
 * that intent often builds the following screen.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.kangaiyisheng.find.dyna.activity.TopicDetailsActivity;
import com.rentezo.kangaiyisheng.find.dyna.mytopic.activity.MyTopicListActivity;
import com.rentezo.model.ImageList;

/** The community tab: header, topic list, joining, publishing, a topic with its comments. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

	@Before
	public void start() {
		// Only the server is set up here; each test logs in on its own, because the user differs
		// from test to test.
		Stand.server();
	}

	/** The community tab in a host activity, once its header and first page have arrived. */
	private static FragmentActivity community(String userId) {
		// Login comes before the fragment is added, so its first load is made for this user.
		Stand.loginAs(RuntimeEnvironment.getApplication(), userId);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The commit is asynchronous, so the views and list are polled below rather than read at
		// once.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_kangaiCommunity()).commit();
		Stand.until(() -> host.findViewById(R.id.listview_community) != null && list(host).getAdapter() != null
				&& list(host).getAdapter().getCount() > 1);
		return host;
	}

	private static ListView list(Activity a) {
		return a.findViewById(R.id.listview_community);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent next(Activity a, Class<?> expected) {
		// Pops the next started intent, so each call consumes one start; the intent is returned
		// for building that screen.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void headerTopicsRefreshAndLoadMore() {
		FragmentActivity host = community("");
		assertEquals("康爱社区", text(host, R.id.tv_kangaishequ));
		assertEquals("新人报到", text(host, R.id.tv_topic_hot_topic_01_tittle));
		assertEquals("康复期可以运动吗", text(host, R.id.tv_topic_hot_topic_02_tittle));
		assertEquals("加入", text(host, R.id.tv_join));
		// The first page alone gives 16 rows in the list.
		assertEquals(16, list(host).getCount());

		View pull = host.findViewById(R.id.abPullToRefreshView_community);
		// Pulling up loads more rows past 16; pulling down refreshes back to exactly 16, the first
		// page alone.
		Pull.up(pull);
		Stand.until(() -> list(host).getCount() > 16);
		Pull.down(pull);
		Stand.until(() -> list(host).getCount() == 16);

		list(host).getAdapter().getView(1, null, list(host)).performClick();
		// Row 1 opens the comment screen, carrying that topic's record id.
		assertTrue(next(host, Activity_Comment.class).hasExtra("comment_recordid"));
	}

	@Test
	public void joiningOnceGrowsTheMembersAndShowsPublish() {
		FragmentActivity out = community("");
		out.findViewById(R.id.tv_join).performClick();
		next(out, Activity_Login.class);

		FragmentActivity host = community("1001");
		// The member count is parsed from the header as an int so the +1 from joining can be
		// checked.
		int members = Integer.parseInt(text(host, R.id.tv_community_member_num));
		// Before joining the publish button is hidden. Joining makes the join button INVISIBLE and
		// shows publish.
		assertEquals(View.GONE, host.findViewById(R.id.img_nav_communitypublish).getVisibility());
		host.findViewById(R.id.tv_join).performClick();
		Stand.until(() -> host.findViewById(R.id.tv_join).getVisibility() == View.INVISIBLE);
		assertEquals(String.valueOf(members + 1), text(host, R.id.tv_community_member_num));
		assertEquals(View.VISIBLE, host.findViewById(R.id.img_nav_communitypublish).getVisibility());

		// A fresh tab for the same user reads the state back from the server: still joined and
		// still one member more, so joining counted once.
		FragmentActivity again = community("1001");
		assertEquals(View.INVISIBLE, again.findViewById(R.id.tv_join).getVisibility());
		assertEquals(String.valueOf(members + 1), text(again, R.id.tv_community_member_num));
	}

	@Test
	public void publishingATopicWithAPicture() {
		FragmentActivity out = community("");
		out.findViewById(R.id.img_nav_communitypublish).performClick();
		next(out, Activity_Login.class);

		FragmentActivity host = community("1002");
		// The publish button becomes visible for 1002 only after loading, hence the wait before
		// the click.
		Stand.until(() -> host.findViewById(R.id.img_nav_communitypublish).getVisibility() == View.VISIBLE);
		host.findViewById(R.id.img_nav_communitypublish).performClick();
		Acitvity_Publish publish = Robolectric.buildActivity(Acitvity_Publish.class, next(host, Acitvity_Publish.class)).setup().get();
		publish.findViewById(R.id.tv_nav_publish).performClick();
		// Publishing with empty fields is refused with a toast.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

		publish.findViewById(R.id.img_publish_addpic).performClick();
		// Adding a picture asks for content with ACTION_GET_CONTENT and expects a result.
		Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// The resolver serves four bytes for the picture's Uri, so the screen can read it when the
		// result arrives.
		shadowOf(publish.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(new byte[] { 1, 2, 3, 4 }));
		shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		// One picked picture brings the image row to two children.
		assertEquals(2, ((LinearLayout) publish.findViewById(R.id.ll_publish_images)).getChildCount());
		((EditText) publish.findViewById(R.id.ed_publish_title)).setText("我的第一次复查");
		((EditText) publish.findViewById(R.id.ed_publish_content)).setText("复查结果一切正常，和大家分享。");
		publish.findViewById(R.id.tv_nav_publish).performClick();
		Stand.until(publish::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// A fresh tab shows the new topic at row 1, and its picture's thumbnail URL points under
		// the uploads path.
		FragmentActivity after = community("1002");
		View row = list(after).getAdapter().getView(1, null, list(after));
		assertEquals("我的第一次复查", ((TextView) row.findViewById(R.id.tv_community_title)).getText().toString());
		ImageList image = (ImageList) ((GridView) row.findViewById(R.id.gv_community_images)).getAdapter().getItem(0);
		assertTrue(image.getThumbnailUrl().startsWith("http://api.community.example/uploads/"));
	}

	@Test
	public void aHotTopicWithItsComments() {
		FragmentActivity host = community("");
		host.findViewById(R.id.tv_topic_hot_topic_01).performClick();
		Intent intent = next(host, Activity_Comment.class);
		// The first hot topic opens record T017.
		assertEquals("T017", intent.getStringExtra("comment_recordid"));
		Activity_Comment topic = Robolectric.buildActivity(Activity_Comment.class, intent).setup().get();
		ListView comments = topic.findViewById(R.id.listview_comment);
		// Comments and title load separately, so both are awaited.
		Stand.until(() -> comments.getCount() >= 3 && text(topic, R.id.tv_comment_title).length() > 0);
		assertEquals("新人报到", text(topic, R.id.tv_comment_title));
		// Row 1 holds the first comment, labelled as floor 1.
		View first = comments.getAdapter().getView(1, null, comments);
		assertEquals("张明", ((TextView) first.findViewById(R.id.tv_commentitem_name)).getText().toString());
		assertEquals("1楼", ((TextView) first.findViewById(R.id.tv_comment_floor)).getText().toString());

		topic.findViewById(R.id.btn_comment_pub).performClick();
		// Logged out, publishing a comment leads to login. After logging in, an empty comment gets
		// a toast.
		next(topic, Activity_Login.class);
		Stand.loginAs(topic, "1001");
		topic.findViewById(R.id.btn_comment_pub).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		int before = comments.getCount();
		((EditText) topic.findViewById(R.id.ed_comment)).setText("加油，一起努力！");
		topic.findViewById(R.id.btn_comment_pub).performClick();
		// Success adds exactly one row, so the new comment sits at index before, the old count.
		Stand.until(() -> comments.getCount() == before + 1);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		View last = comments.getAdapter().getView(before, null, comments);
		assertEquals("加油，一起努力！", ((TextView) last.findViewById(R.id.tv_commentitem_content)).getText().toString());
	}

	@Test
	public void theTabOutlivesASecondCover() {
		Stand.loginAs(RuntimeEnvironment.getApplication(), "");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		a.findViewById(R.id.BTN_community).performClick();
		Stand.until(() -> a.findViewById(R.id.listview_community) != null && list(a).getCount() > 1);
		a.findViewById(R.id.tv_topic_hot_topic_01).performClick();
		next(a, Activity_Comment.class);
		// With the tab shown, the activity goes through a full pause, stop, restart and resume
		// cycle. Afterwards row 2 must still start a comment screen.
		c.pause().stop().restart().resume();
		list(a).getAdapter().getView(2, null, list(a)).performClick();
		next(a, Activity_Comment.class);
		c.pause().stop();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void myTopicsFromTheMineTabOpenTheirDetails() {
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1001");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.BTN_mine).performClick();
		Stand.until(() -> a.findViewById(R.id.tv_mine_topic) != null);
		// The mine tab's topic entry starts MyTopicListActivity, which is built from that intent.
		a.findViewById(R.id.tv_mine_topic).performClick();
		Activity mine = Robolectric.buildActivity(MyTopicListActivity.class, next(a, MyTopicListActivity.class)).setup().get();
		ListView topics = mine.findViewById(R.id.listview_mytopic);
		Stand.until(() -> topics.getCount() > 1);
		View row = topics.getAdapter().getView(1, null, topics);
		assertEquals("康复期可以运动吗——大家有什么经验可以分享吗？", ((TextView) row.findViewById(R.id.tv_mydyna_content)).getText().toString());
		// T012 has a picture: its text takes the width beside it, within its three lines
		View pictured = topics.getAdapter().getView(3, null, topics);
		// Measured at exactly 720 pixels wide with unbounded height, so the text wraps as it would
		// on a 720-wide screen.
		pictured.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertTrue(((TextView) pictured.findViewById(R.id.tv_mydyna_content)).getLineCount() <= 3);
		// Row 1 opens TopicDetailsActivity for record T016.
		row.performClick();
		assertEquals("T016", next(mine, TopicDetailsActivity.class).getStringExtra("comment_recordid"));
	}
}

/*
 * Tests community list pieces on their own, hosting adapters and a dialog on a bare Activity built
 * after the server starts. topic builds topics with fixed text and a chosen number of images;
 * article rows come from a HashMap of string values. Two tests open ReplyMeMsgListActivity with a
 * topic id in src_id and read the rows it loads; the others call getView directly with a
 * FrameLayout parent, or show the dialog and click its one button.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.Stand;
import com.rentezo.kangaiyisheng.find.dyna.activity.TopicDetailsActivity;
import com.rentezo.kangaiyisheng.find.dyna.mytopic.activity.ReplyMeMsgListActivity;
import com.rentezo.kangaiyisheng.find.dyna.mytopic.adapter.MyTopicListAdapter;
import com.rentezo.kangaiyisheng.find.info.adapter.InfoListAdapter;
import com.rentezo.kangaiyisheng.find.info.view.dialog.CoverDialog;
import com.rentezo.model.ImageList;
import com.rentezo.model.Topiclist;

/** The community's list pieces that no screen of the first commit hosts: my topics, replies to me, articles, the two-button dialog. */
@RunWith(RobolectricTestRunner.class)
public class FindPiecesTest {

	/**
	 * Serves as context for adapters and the dialog, and as the activity whose started intents are
	 * read.
	 */
	private Activity host;

	@Before
	public void start() {
		Stand.server();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Builds a topic with the given number of image entries, whose URLs differ only by index; zero
	 * gives an empty, non-null list.
	 */
	private static Topiclist topic(String id, String time, int images) {
		Topiclist t = new Topiclist();
		t.setRecordId(id);
		t.setDateTime(time);
		t.setTitle("新人报到");
		t.setContent("新人报到——大家有什么经验可以分享吗？");
		t.setUserName("李华");
		ArrayList<ImageList> list = new ArrayList<ImageList>();
		for (int i = 0; i < images; i++) {
			ImageList image = new ImageList();
			image.setImageUrl("http://api.clinic.example/img/t" + i + ".png");
			image.setThumbnailUrl("http://api.clinic.example/img/t" + i + "_s.png");
			list.add(image);
		}
		t.setImageLists(list);
		return t;
	}

	@Test
	public void myTopicOpensItsDetailsWithTheComments() {
		List<Topiclist> topics = new ArrayList<Topiclist>();
		topics.add(topic("T017", "2016-05-17 09:17:00", 3));
		topics.add(topic("T016", "2016-05-17 08:00:00", 0));
		MyTopicListAdapter<Topiclist> adapter = new MyTopicListAdapter<Topiclist>(host, topics);
		FrameLayout parent = new FrameLayout(host);
		View first = adapter.getView(0, null, parent);
		// The first row shows its date as month/day and 共3张 for three images; the second, dated
		// the same day, shows an empty time.
		assertEquals("05/17", ((TextView) first.findViewById(R.id.tv_mydyna_time)).getText().toString());
		assertEquals("共3张", ((TextView) first.findViewById(R.id.tv_mydyna_img_num)).getText().toString());
		View second = adapter.getView(1, null, parent);
		assertEquals("", ((TextView) second.findViewById(R.id.tv_mydyna_time)).getText().toString());

		// Clicking the row view itself starts the details screen; comment_time keeps date and time
		// to the minute, without seconds.
		first.performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(TopicDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2016-05-17 09:17", intent.getStringExtra("comment_time"));
		TopicDetailsActivity details = Robolectric.buildActivity(TopicDetailsActivity.class, intent).setup().get();
		ListView list = details.findViewById(R.id.listview_topic_details);
		// At least three rows are awaited; row 1 carries the floor label 1楼.
		Stand.until(() -> list.getAdapter().getCount() >= 3);
		assertEquals("新人报到", ((TextView) details.findViewById(R.id.tv_comment_title)).getText().toString());
		assertEquals("1楼", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_comment_floor)).getText().toString());
	}

	@Test
	public void repliesToMyTopicShowWhoAnsweredWhat() {
		// The replies screen takes the topic id from src_id; for 1001 topic T002 has one reply.
		Stand.loginAs(host, "1001");
		ReplyMeMsgListActivity replies = Robolectric
				.buildActivity(ReplyMeMsgListActivity.class, new Intent().putExtra("src_id", "T002")).setup().get();
		ListView list = replies.findViewById(R.id.reply_me_msg_list_lv);
		Stand.until(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("李华", ((TextView) row.findViewById(R.id.reply_me_msg_item_nick_name_tv)).getText().toString());
		assertEquals("多吃清淡易消化的食物。", ((TextView) row.findViewById(R.id.reply_me_msg_item_reply_content_tv)).getText().toString());
		assertEquals("放疗期间的饮食——大家有什么经验可以分享吗？", ((TextView) row.findViewById(R.id.reply_me_msg_item_topic_desc_tv)).getText().toString());
	}

	@Test
	public void aTopicWithoutRepliesShowsTheEmptyText() {
		Stand.loginAs(host, "1002");
		ReplyMeMsgListActivity replies = Robolectric
				.buildActivity(ReplyMeMsgListActivity.class, new Intent().putExtra("src_id", "T001")).setup().get();
		// An empty count also holds before loading, so Stand.settle is called instead of waiting
		// on the count.
		Stand.settle();
		ListView list = replies.findViewById(R.id.reply_me_msg_list_lv);
		assertEquals(0, list.getAdapter().getCount());
		// The list's empty view must be the screen's empty text.
		assertEquals(list.getEmptyView(), replies.findViewById(R.id.reply_me_msg_list_empty_tv));
	}

	@Test
	public void anArticleShowsCollectedOnlyForALoggedInUser() {
		// Every value is a string, including the counts and the hasStore flag.
		HashMap<String, Object> article = new HashMap<String, Object>();
		article.put("title", "化疗期间的饮食");
		article.put("mesImg", "http://api.clinic.example/img/news1.png");
		article.put("mesDate", "2016-05-01T08:00:00");
		article.put("infoDesc", "少食 &nbsp;多餐");
		article.put("hasStore", "1");
		article.put("shareNum", "3");
		article.put("mesComNum", "2");
		article.put("collectedNum", "5");
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		data.add(article);
		FrameLayout parent = new FrameLayout(host);
		DisplayImageOptions options = new DisplayImageOptions.Builder().build();

		View out = new InfoListAdapter<HashMap<String, Object>>(host, data, ImageLoader.getInstance(), options).getView(0, null, parent);
		// The &nbsp; entity and the spaces around it are stripped, giving 少食多餐; while logged out
		// the collect label uses colour B3 although hasStore is 1.
		assertEquals("少食多餐", ((TextView) out.findViewById(R.id.tv_info_content)).getText().toString());
		assertEquals(host.getResources().getColor(R.color.B3), ((TextView) out.findViewById(R.id.tv_info_collect)).getCurrentTextColor());

		Stand.loginAs(host, "1001");
		// A fresh adapter is built after login; its collect label takes the theme colour and shows
		// collectedNum.
		View in = new InfoListAdapter<HashMap<String, Object>>(host, data, ImageLoader.getInstance(), options).getView(0, null, parent);
		assertEquals(host.getResources().getColor(R.color.theme), ((TextView) in.findViewById(R.id.tv_info_collect)).getCurrentTextColor());
		assertEquals("5", ((TextView) in.findViewById(R.id.tv_info_collect)).getText().toString());
	}

	@Test
	public void coverDialogShowsOnlyTheButtonsGiven() {
		// A one-element array lets the anonymous listener record the which value it receives.
		final int[] which = { 0 };
		CoverDialog dialog = new CoverDialog.Builder(host).setUpButton("拍照", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int w) {
				which[0] = w;
			}
		}).create();
		dialog.show();
		TextView up = dialog.findViewById(R.id.info_details_comment_dialog_et);
		assertEquals("拍照", up.getText().toString());
		// Only the up button was set, so the cancel button is GONE; clicking up reports
		// BUTTON_POSITIVE and leaves the dialog showing.
		assertEquals(View.GONE, dialog.findViewById(R.id.cancel_chang_img_dialog_btn).getVisibility());
		up.performClick();
		assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
		assertTrue(dialog.isShowing());
	}
}

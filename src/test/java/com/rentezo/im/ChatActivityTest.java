/*
 * Drives the order consultation chat under Robolectric, with the server started through Stand and
 * user 1001 logged in before every test. ChatActivity is opened either from a hand-built order or
 * from the intent that a row of the orders screen really starts. Sent text must appear as the last
 * list row, and again after the chat is reopened. Rows of a fetched order are checked by position.
 * Clicking a file row starts ShowNormalFileActivity, and its download either ends with the file on
 * disk and a view intent, or with a toast that carries the server's reason.
 */
package com.rentezo.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMFileMessageBody;
import com.rentezo.Stand;
import com.rentezo.kangaiyisheng.Activity_Order;
import com.rentezo.kangaiyisheng.OrdersTest;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.InteractionTreatmentList;

/**
 * The consultation chat of an order, opened as an order row opens it (extra "data", the order), with the
 * messages the stand-in server holds for it, and the file a doctor sent in it, downloaded from the
 * stand-in by ShowNormalFileActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	@Before
	public void start() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1001");
	}

	/** The chat of an order with the doctor whose IM name is hx. */
	private static ChatActivity chat(String hx, String doctor, String serverType) {
		// Only the fields the chat reads are set: the IM name, the doctor name used as the title,
		// the server type and the head image URL.
		InteractionTreatmentList order = new InteractionTreatmentList();
		order.setImusername(hx);
		order.setUserName(doctor);
		order.setServerType(serverType);
		order.setHeadImg("http://api.clinic.example/img/doc.png");
		// setup() runs create, start and resume, so the returned chat is laid out and ready for
		// clicks.
		return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("data", order)).setup().get();
	}

	/**
	 * Asks the adapter for a fresh row view, with no recycled view, and reads one TextView in it;
	 * the id must exist in that row's layout.
	 */
	private static String rowText(ChatActivity a, int position, int id) {
		ListView list = (ListView) a.findViewById(R.id.lv_chat);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** The chat that the text order's row opens, its file row at position clicked: the download screen. */
	private static ShowNormalFileActivity openFile(String orderNo, int position, String fileName) {
		// The chat is built from the intent the order row actually started, so it gets exactly the
		// extras the orders screen sends.
		Activity_Order orders = OrdersTest.open("1001", 0);
		OrdersTest.row(OrdersTest.list(orders, "T"), orderNo).performClick();
		ChatActivity a = Robolectric.buildActivity(ChatActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_chat);
		assertEquals(fileName, rowText(a, position, R.id.tv_file_name));
		// Before the click, the file row must show its not-yet-downloaded state. The item click
		// must then start ShowNormalFileActivity rather than open the file directly.
		assertEquals("未下载", rowText(a, position, R.id.tv_file_state));
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent download = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowNormalFileActivity.class.getName(), download.getComponent().getClassName());
		return Robolectric.buildActivity(ShowNormalFileActivity.class, download).setup().get();
	}

	@Test
	public void sentMessageShowsInTheOrdersChat() {
		ChatActivity a = chat("d2002", "李华", "FREE");
		// activityInstance is a static slot the chat fills when it is created; the file test below
		// reads it to reach the chat that sits behind the download screen.
		assertSame(a, ChatActivity.activityInstance);
		assertEquals("李华", ((TextView) a.findViewById(R.id.tv_chat_title)).getText().toString());
		EditText input = (EditText) a.findViewById(R.id.et_sendmessage);
		input.setText("化疗后一直乏力，需要调整用药吗？");
		a.findViewById(R.id.btn_send).performClick();
		// Sending clears the input box, and the sent text is expected in the last row, at the
		// adapter count minus one.
		assertEquals("", input.getText().toString());
		ListView list = (ListView) a.findViewById(R.id.lv_chat);
		int last = list.getAdapter().getCount() - 1;
		assertEquals("化疗后一直乏力，需要调整用药吗？", rowText(a, last, R.id.tv_chatcontent));
		// kept on this machine: the chat opened again shows it
		ChatActivity again = chat("d2002", "李华", "FREE");
		// The same position, last, is reused, so the reopened chat must hold the same rows with
		// the sent message at the same place.
		assertEquals("化疗后一直乏力，需要调整用药吗？", rowText(again, last, R.id.tv_chatcontent));
	}

	@Test
	public void doctorsReplyShowsAndTheFileHeSentDownloadsThenOpens() throws Exception {
		ShowNormalFileActivity show = openFile("T20240501001", 2, "血常规报告.txt");
		// Rows 0 and 1 are the patient's question and the doctor's reply; row 2 is the file row
		// clicked in openFile.
		ChatActivity chat = (ChatActivity) ChatActivity.activityInstance;
		assertEquals("医生您好，血常规结果出来了，麻烦帮我看看。", rowText(chat, 0, R.id.tv_chatcontent));
		assertEquals("报告我看过了，各项指标都在正常范围内，原件发给您留存。", rowText(chat, 1, R.id.tv_chatcontent));
		ListView list = (ListView) chat.findViewById(R.id.lv_chat);
		assertNull(list.getAdapter().getView(1, null, list).findViewById(R.id.pb_sending)); // the doctor's row, on the left
		// The local path comes from the message body parcelled into the download intent. It is
		// read before waiting so the file can be checked after the screen finishes.
		File local = new File(((EMFileMessageBody) show.getIntent().getParcelableExtra("msgbody")).getLocalUrl());
		// Waits until the download screen finishes itself; by then the bar must read 100 and the
		// file must begin with its report name.
		Stand.until(show::isFinishing);
		assertEquals(100, ((ProgressBar) show.findViewById(R.id.progressBar)).getProgress());
		assertTrue(new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8).startsWith("血常规报告"));
		// After the download succeeds, the screen hands the file on with ACTION_VIEW and a file
		// Uri of the same local path.
		Intent view = shadowOf(show).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(local), view.getData());
	}

	@Test
	public void fileMissingOnTheServerGivesTheDownloadFailure() {
		// The file row of this order is at position 0. The expected toast joins the failure text
		// with the HTTP reason, Not Found.
		ShowNormalFileActivity show = openFile("T20240501003", 0, "旧病历.txt");
		Stand.until(show::isFinishing);
		assertEquals("下载文件失败Not Found", ShadowToast.getTextOfLatestToast());
	}
}

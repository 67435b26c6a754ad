/*
 * Drives list adapters, a page transformer, toast helpers and message attribute reading directly
 * under Robolectric. The tests assert on views, colours, drawable resources and recorded callbacks
 * rather than on whole screens. The picker tests share Calls, which records each OK result and
 * counts cancels, and picker, which builds a two-group list.
 */
package com.rentezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.rentezo.adapter.GiftAdapter;
import com.rentezo.im.modle.MyMsgAttr;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.kangaiyisheng.find.info.view.dialog.ActionItem;
import com.rentezo.medical_record.ZoomOutPageTransformer;
import com.rentezo.model.Gift;
import com.rentezo.util.Parseutil;
import com.rentezo.util.ShowToastUtils;
import com.rentezo.view.CategoryList;

/** Library pieces that no screen hosts, driven directly: the gift and two-pane picker lists, the page zoom, toasts, message attributes. */
@RunWith(RobolectricTestRunner.class)
public class PiecesTest {

	/**
	 * ORANGE is the text colour of the selected group or item; GREY marks the rest.
	 */
	private static final int ORANGE = Color.parseColor("#f54e00");
	private static final int GREY = Color.parseColor("#848484");

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void giftReplyBecomesRowsWithNameAndPicture() {
		Stand.server();
		// Two gift entries are parsed from JSON, and the adapter is checked for count, names, row
		// reuse and a null list.
		List<Gift> gifts = Parseutil.ParseGift("{\"result\":[{\"recordId\":\"g1\",\"giftName\":\"鲜花\",\"imgUrl\":\"http://api.clinic.example/img/gift1.png\","
				+ "\"price\":\"10\",\"discount\":\"1\"},{\"recordId\":\"g2\",\"giftName\":\"锦旗\",\"imgUrl\":\"http://api.clinic.example/img/gift2.png\","
				+ "\"price\":\"50\",\"discount\":\"1\"}]}");
		GiftAdapter adapter = new GiftAdapter(ctx, gifts);
		FrameLayout parent = new FrameLayout(ctx);
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, parent);
		assertEquals("鲜花", ((TextView) row.findViewById(R.id.tv_gift)).getText().toString());
		ImageView picture = row.findViewById(R.id.imageView_gift);
		// The picture loads asynchronously from its URL, so the test waits for a drawable instead
		// of asserting at once.
		Stand.until(() -> picture.getDrawable() != null);

		// Passing the first row as convertView must return that same view, rebound to the second
		// gift's name.
		assertSame(row, adapter.getView(1, row, parent));
		assertEquals("锦旗", ((TextView) row.findViewById(R.id.tv_gift)).getText().toString());
		// A null list counts as zero rows rather than throwing.
		assertEquals(0, new GiftAdapter(ctx, null).getCount());
	}

	private static final class Calls implements CategoryList.CategoryListCallBack {
		/**
		 * Keeps each checkState array in call order, so tests can count the reports and read the
		 * flags of each one.
		 */
		final List<boolean[][]> oks = new ArrayList<boolean[][]>();
		int cancels;

		public void OnOKListener(boolean[][] checkState) {
			oks.add(checkState);
		}

		public void OnCancelListener() {
			cancels++;
		}
	}

	private CategoryList picker(Calls calls) {
		// Two groups with two and three items. checkState[g][i] addresses item i of group g, so
		// [0][1] is 发热.
		return new CategoryList(ctx, new String[] { "症状", "治疗" }, null, new String[][] { { "咳嗽", "发热" }, { "化疗", "放疗", "手术" } }, calls);
	}

	private static TextView text(View row) {
		return row.findViewById(R.id.tv_content);
	}

	private static int checkArt(View row) {
		// Reads which drawable resource the check image was created from, through the Robolectric
		// shadow.
		return shadowOf(((ImageView) row.findViewById(R.id.img_check)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void categoryPickerReportsEachTapAndKeepsChecksAcrossGroups() {
		Calls calls = new Calls();
		CategoryList list = picker(calls);
		ListView left = list.findViewById(R.id.lv_left);
		ListView right = list.findViewById(R.id.lv_right);
		// Group 0 starts selected, so its text is ORANGE and its two items fill the right list.
		assertEquals(ORANGE, text(left.getAdapter().getView(0, null, left)).getCurrentTextColor());
		assertEquals(GREY, text(left.getAdapter().getView(1, null, left)).getCurrentTextColor());
		assertEquals(2, right.getAdapter().getCount());

		View fever = right.getAdapter().getView(1, null, right);
		assertEquals("发热", text(fever).getText().toString());
		assertEquals(View.GONE, fever.findViewById(R.id.img_check).getVisibility());
		// In single-select mode one tap reports OK at once, with checkState[0][1] set and the row
		// turned ORANGE.
		fever.performClick();
		assertEquals(1, calls.oks.size());
		assertTrue(calls.oks.get(0)[0][1]);
		assertEquals(ORANGE, text(fever).getCurrentTextColor());

		// Switching to group 1 shows its three items. Switching back must find 发热 still checked,
		// which shows that checks are kept for each group.
		left.performItemClick(null, 1, 1);
		assertEquals(ORANGE, text(left.getAdapter().getView(1, null, left)).getCurrentTextColor());
		assertEquals(3, right.getAdapter().getCount());
		assertEquals("手术", text(right.getAdapter().getView(2, null, right)).getText().toString());
		left.performItemClick(null, 0, 0);
		View again = right.getAdapter().getView(1, null, right);
		assertEquals(ORANGE, text(again).getCurrentTextColor());
		assertEquals(R.drawable.dx_checkbox_on, checkArt(again));

		// The back control reports exactly one cancel.
		list.findViewById(R.id.text_category_back).performClick();
		assertEquals(1, calls.cancels);
	}

	@Test
	public void multiSelectShowsBoxesAndReportsOnlyOnOk() {
		Calls calls = new Calls();
		CategoryList list = picker(calls);
		// Multi-select shows an unchecked box on each row and holds back any report until the next
		// control is pressed.
		list.setmMutilSelected(true);
		ListView right = list.findViewById(R.id.lv_right);
		View cough = right.getAdapter().getView(0, null, right);
		View fever = right.getAdapter().getView(1, null, right);
		assertEquals(View.VISIBLE, cough.findViewById(R.id.img_check).getVisibility());
		assertEquals(R.drawable.dx_checkbox_off, checkArt(cough));
		cough.performClick();
		fever.performClick();
		// A second tap unchecks 发热, so only 咳嗽 stays checked and 发热 returns to GREY.
		fever.performClick();
		assertTrue(calls.oks.isEmpty());
		assertEquals(R.drawable.dx_checkbox_on, checkArt(cough));
		assertEquals(GREY, text(fever).getCurrentTextColor());

		// A single OK report then carries the final state: 咳嗽 true, 发热 false.
		list.findViewById(R.id.text_category_next).performClick();
		assertEquals(1, calls.oks.size());
		assertTrue(calls.oks.get(0)[0][0]);
		assertFalse(calls.oks.get(0)[0][1]);
	}

	@Test
	public void pagesShrinkWithTheirDistanceFromTheCentre() {
		View page = new View(ctx);
		ZoomOutPageTransformer zoom = new ZoomOutPageTransformer();
		// Pins the scale at three offsets: 1.2 at the centre, 0.9 half a page away and 0.6 three
		// pages away.
		zoom.transformPage(page, 0);
		assertEquals(1.2f, page.getScaleX(), 0.001f);
		zoom.transformPage(page, -0.5f);
		assertEquals(0.9f, page.getScaleY(), 0.001f);
		zoom.transformPage(page, 3);
		assertEquals(0.6f, page.getScaleX(), 0.001f);
	}

	@Test
	public void toastsSitWhereTheirNamesSay() {
		// showTop places the toast at the top with a y offset of 100, and showCenter also accepts
		// a string resource id.
		ShowToastUtils.showTop(ctx, "已保存");
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
		assertEquals(100, ShadowToast.getLatestToast().getYOffset());
		ShowToastUtils.showCenter(ctx, R.string.app_name);
		assertEquals(ctx.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		ShowToastUtils.showBottom(ctx, "完成");
		assertEquals(Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void actionItemResolvesItsResources() {
		// The constructor resolves the string, colour and drawable ids into mTitle, mColor and
		// mDrawable.
		ActionItem item = new ActionItem(ctx, R.string.app_name, R.color.theme, R.drawable.nav_back);
		assertEquals(ctx.getString(R.string.app_name), item.mTitle.toString());
		assertEquals(ctx.getResources().getColor(R.color.theme), item.mColor);
		assertNotNull(item.mDrawable);
	}

	@Test
	public void messageAttributesReadEmptyForNullOrMissing() {
		EMMessage message = EMMessage.createTxtSendMessage("", "d2001");
		message.setAttribute("orderId", "o1");
		message.setAttribute("orderType", "null");
		message.setAttribute("toUserId", "");
		// The literal text "null", an empty value and an absent key all read back as an empty
		// string, while a real value passes through unchanged.
		assertEquals("o1", MyMsgAttr.getMsgAttr(message, "orderId"));
		assertEquals("", MyMsgAttr.getMsgAttr(message, "orderType"));
		assertEquals("", MyMsgAttr.getMsgAttr(message, "toUserId"));
		assertEquals("", MyMsgAttr.getMsgAttr(message, "hxId"));
	}
}

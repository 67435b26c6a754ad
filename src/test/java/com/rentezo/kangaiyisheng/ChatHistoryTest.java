/*
 * Loads the chat history of order O1005 for user 1001 and checks its four rows: a text row with
 * its content and minute-precision timestamp, a picture row, and a voice row whose length comes
 * from the media info registered for its URL. Clicking the voice icon sets the shared playing flag
 * and swaps in an animation. Advancing the main looper past the clip's end clears the flag again.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.adapter.VoicePlayClickListener;

/** A finished consultation's chat history: text, picture and voice rows; a voice message plays until it ends. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {

	@Test
	public void rowsAndPlayingAVoiceMessage() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1001");
		String voice = "http://api.clinic.example/voice/o1005-1.wav";
		// Registered before the history loads, so both the row and the player see a clip of 12000
		// ms, which the row shows as 12 whole seconds.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(12000, 0));
		DoctorGetHxHistoryListActivity history = Robolectric.buildActivity(DoctorGetHxHistoryListActivity.class,
				new Intent().putExtra("order_num", "O1005")).setup().get();
		ListView rows = history.findViewById(R.id.lv_hx_history);
		// The adapter is set only after the history request completes, hence the wait before
		// counting rows.
		Stand.until(() -> rows.getAdapter() != null);
		assertEquals(4, rows.getAdapter().getCount());
		View mine = rows.getAdapter().getView(0, null, rows);
		assertEquals("王医生您好，化疗后白细胞3.6，需要处理吗？", ((TextView) mine.findViewById(R.id.tv_chatcontent)).getText().toString());
		assertEquals("2024-04-20 14:21", ((TextView) mine.findViewById(R.id.timestamp)).getText().toString());
		assertTrue(rows.getAdapter().getView(1, null, rows).findViewById(R.id.iv_sendPicture) != null);

		View audio = rows.getAdapter().getView(3, null, rows);
		assertEquals("12\"", ((TextView) audio.findViewById(R.id.tv_length)).getText().toString());
		ImageView icon = audio.findViewById(R.id.iv_voice);
		icon.performClick();
		assertTrue(VoicePlayClickListener.isPlaying);
		assertTrue(icon.getDrawable() instanceof AnimationDrawable);
		// Thirteen seconds of main-looper time run past the 12-second clip, so playback completes
		// and the static isPlaying flag drops back to false.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
		assertFalse(VoicePlayClickListener.isPlaying);
	}
}

/*
 * Logs user 1001 in and opens the profile twice. Opened with "isshow" set to "false", it loads and
 * shows the user's name, sex and disease, hides the logout button, and stores sex as "M" and the
 * disease in the "first_pref" preferences for other screens. Opened with no extras, it shows the
 * button, and logging out clears "user_id" and finishes the screen.
 */
package com.rentezo.kangaiyisheng;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.rentezo.Stand;

/** The profile: shows the user's details, keeps sex and disease for the health screens; logging out. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

	@Test
	public void showsTheProfileAndLogsOut() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1001");
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", 0);
		Activity_PeronInfo fromRecord = Robolectric.buildActivity(Activity_PeronInfo.class, new Intent().putExtra("isshow", "false")).setup().get();
		TextView name = fromRecord.findViewById(R.id.tv_personinfo_name);
		// The details arrive after the screen is built, so the test waits for the name before
		// reading any field.
		Stand.until(() -> name.getText().length() > 0);
		assertEquals("张明", name.getText().toString());
		assertEquals("男", ((TextView) fromRecord.findViewById(R.id.tv_personinfo_sex)).getText().toString());
		assertEquals("肺癌", ((TextView) fromRecord.findViewById(R.id.tv_personinfo_disease)).getText().toString());
		// The preferences keep the sex as its code "M", while the screen shows "男".
		assertEquals("M", prefs.getString("user_sex", ""));
		assertEquals("肺癌", prefs.getString("user_disease", ""));
		assertEquals(View.GONE, fromRecord.findViewById(R.id.btn_logout).getVisibility());

		Activity_PeronInfo fromMine = Robolectric.buildActivity(Activity_PeronInfo.class).setup().get();
		fromMine.findViewById(R.id.btn_logout).performClick();
		// The default "x" separates a cleared id from a missing key: logout leaves an empty string
		// under "user_id".
		assertEquals("", prefs.getString("user_id", "x"));
		assertEquals(true, fromMine.isFinishing());
	}
}

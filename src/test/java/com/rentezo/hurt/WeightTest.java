/*
 * Runs the weight screen for user 1002 against the stub server in three modes. It is opened with
 * record W201 to edit, opened without an id to add, and opened with W201 again to delete. After
 * each step the stored record is checked through PainRecordTest.get. The add screen is also fed
 * invalid weight and height pairs to check the toast each one gets, and a second test checks that
 * a lone decimal point is refused.
 */
package com.rentezo.hurt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentezo.Stand;
import com.rentezo.kangaiyisheng.R;

/** Weight records of user 1002: editing a record, the range checks, adding today's weight, deleting a record. */
@RunWith(RobolectricTestRunner.class)
public class WeightTest {

	@Before
	public void login() {
		Stand.server();
		Stand.loginAs(RuntimeEnvironment.getApplication(), "1002");
	}

	@Test
	public void editAddAndDeleteWithTheRangeChecks() throws Exception {
		Intent intent = new Intent().putExtra("recordid", "W201");
		Activity_WeightAdd edit = Robolectric.buildActivity(Activity_WeightAdd.class, intent).setup().get();
		EditText weight = edit.findViewById(R.id.ed_input_weght);
		// The form fills in once the record arrives, so a non-empty weight field means loading is
		// done.
		Stand.until(() -> weight.getText().length() > 0);
		assertEquals("2024年05月04日", ((TextView) edit.findViewById(R.id.tv_weightdate)).getText().toString());
		// When editing, the date row is not clickable, so an existing record keeps its date.
		assertFalse(edit.findViewById(R.id.ll_weightdate).isClickable());
		weight.setText("51.5");
		edit.findViewById(R.id.btn_update_weight).performClick();
		Stand.until(edit::isFinishing);
		assertEquals(6001, shadowOf(edit).getResultCode());
		JSONArray record = PainRecordTest.get("http://api.health-records.example/api/Research/getWeightInfoDetail?userid=1002&recordid=W201");
		assertEquals("51.5", record.getJSONObject(0).getJSONArray("factors").getJSONObject(0).getString("factorvalue"));

		Activity_WeightAdd add = Robolectric.buildActivity(Activity_WeightAdd.class).setup().get();
		EditText newWeight = add.findViewById(R.id.ed_input_weght);
		EditText height = add.findViewById(R.id.ed_input_hight);
		// the newest record ("last") pre-fills the form
		Stand.until(() -> newWeight.getText().toString().equals("51.5"));
		assertEquals("160", height.getText().toString());
		assertEquals(View.GONE, add.findViewById(R.id.tv_weight_del).getVisibility());
		// Each row holds weight, height and the expected toast. An empty weight is refused first;
		// 100.5 is over 100 and 19 is under 20 kg; 301 is over 300 and 49 is under 50 cm.
		String[][] checks = { { "", "", "请填写体重" }, { "100.5", "", "体重不能超过100kg" }, { "19", "", "体重不能低于20kg" },
				{ "60", "301", "身高不能超过300cm" }, { "60", "49", "身高不能低于50cm" } };
		for (String[] check : checks) {
			newWeight.setText(check[0]);
			height.setText(check[1]);
			add.findViewById(R.id.btn_update_weight).performClick();
			assertEquals(check[2], ShadowToast.getTextOfLatestToast());
		}
		// settle gives any reply time to arrive; the screen must still be open after all five
		// refusals.
		Stand.settle();
		assertFalse(add.isFinishing());

		newWeight.setText("53.5");
		// An empty height is accepted when saving.
		height.setText("");
		add.findViewById(R.id.btn_update_weight).performClick();
		Stand.until(add::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(6001, shadowOf(add).getResultCode());
		// Asking for the record id last returns the newest record, whose date begins with today's
		// yyyy-MM-dd.
		JSONArray last = PainRecordTest.get("http://api.health-records.example/api/Research/getWeightInfoDetail?userid=1002&recordid=last");
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), last.getJSONObject(0).getString("date").substring(0, 10));
		assertEquals("53.5", last.getJSONObject(0).getJSONArray("factors").getJSONObject(0).getString("factorvalue"));

		Activity_WeightAdd delete = Robolectric.buildActivity(Activity_WeightAdd.class, intent).setup().get();
		// tv_weight_del is hidden on the add screen but clicked here on a screen opened with the
		// record id.
		delete.findViewById(R.id.tv_weight_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Stand.until(delete::isFinishing);
		assertEquals(6001, shadowOf(delete).getResultCode());
		// An empty result array shows that W201 is gone.
		assertEquals(0, PainRecordTest.get("http://api.health-records.example/api/Research/getWeightInfoDetail?userid=1002&recordid=W201").length());
	}

	@Test
	public void aLoneDecimalPointIsRefusedWithoutACrash() {
		Activity_WeightAdd add = Robolectric.buildActivity(Activity_WeightAdd.class).setup().get();
		EditText weight = add.findViewById(R.id.ed_input_weght);
		// Waits for the pre-filled weight before overwriting it, so the loaded value cannot
		// replace the typed text afterwards.
		Stand.until(() -> weight.getText().length() > 0);
		weight.setText(".");
		add.findViewById(R.id.btn_update_weight).performClick();
		// A lone point gets the invalid-weight toast, and the screen stays open.
		assertEquals("请填写正确的体重", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}
}

/*
 * Builds an ExpandableListAdapter directly over two groups of TargetInfo rows and checks the views
 * it returns. An expanded group gets white text on a teal background with an up arrow, a collapsed
 * one gets grey text with a down arrow, and each child row shows name, unit and value. Typing into
 * a row's value field writes back into that same TargetInfo and also appends to the adapter's
 * id_list and targetnum_list.
 */
package com.rentezo.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.TargetInfo;

/** ExpandableListAdapter, the target-value entry list that no screen hosts: its rows use health's layouts. */
@RunWith(RobolectricTestRunner.class)
public class PiecesHealthTest {

	/**
	 * Builds one indicator row from its id, name, unit and current value.
	 */
	private static TargetInfo target(String id, String name, String unit, String num) {
		TargetInfo t = new TargetInfo();
		t.setTargetID(id);
		t.setTargetName(name);
		t.setUnit(unit);
		t.setTargetnum(num);
		return t;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void targetRowsShowNameUnitAndKeepWhatIsTyped() {
		Context ctx = RuntimeEnvironment.getApplication();
		List<List<TargetInfo>> children = new ArrayList<List<TargetInfo>>();
		children.add(new ArrayList<TargetInfo>(Arrays.asList(target("t1", "白细胞", "10^9/L", "5.2"), target("t2", "血红蛋白", "g/L", ""))));
		children.add(new ArrayList<TargetInfo>(Arrays.asList(target("t3", "体重", "kg", ""))));
		ExpandableListAdapter adapter = new ExpandableListAdapter(ctx, Arrays.asList("血常规", "体征"), children);
		FrameLayout parent = new FrameLayout(ctx);
		assertEquals(2, adapter.getChildrenCount(0));
		// getChild yields the child's name rather than the TargetInfo, so group 1 row 0 compares
		// equal to a plain string.
		assertEquals("体重", adapter.getChild(1, 0));

		TextView open = adapter.getGroupView(0, true, null, parent).findViewById(R.id.group_title);
		assertEquals("血常规", open.getText().toString());
		assertEquals(Color.WHITE, open.getCurrentTextColor());
		assertEquals(Color.parseColor("#00ada5"), ((ColorDrawable) open.getBackground()).getColor());
		// Index 2 of the compound drawables is the right-hand drawable, and the shadow reports the
		// resource it was loaded from.
		assertEquals(R.drawable.group_up_1, shadowOf(open.getCompoundDrawables()[2]).getCreatedFromResId());
		TextView closed = adapter.getGroupView(1, false, null, parent).findViewById(R.id.group_title);
		assertEquals(Color.parseColor("#666666"), closed.getCurrentTextColor());
		assertEquals(R.drawable.group_down_1, shadowOf(closed.getCompoundDrawables()[2]).getCreatedFromResId());

		View row = adapter.getChildView(0, 0, false, null, parent);
		assertEquals("白细胞", text(row, R.id.tv_child_text));
		assertEquals("10^9/L", text(row, R.id.tv_targetunit));
		assertEquals("5.2", text(row, R.id.et_target));
		// Binding row t1 records its id once, paired with the shown value 5.2, which the later
		// check finds at index 0 of targetnum_list.
		assertEquals(Arrays.asList("t1"), adapter.id_list);

		((EditText) row.findViewById(R.id.et_target)).setText("6.1");
		// The typed text lands in the TargetInfo inside the children list passed in, so the
		// adapter works on those objects and not on copies.
		assertEquals("6.1", children.get(0).get(0).getTargetnum());
		// Each change appends rather than replaces, so t1 appears twice, with the values 5.2 and
		// 6.1 kept in step.
		assertEquals(Arrays.asList("t1", "t1"), adapter.id_list);
		assertEquals(Arrays.asList("5.2", "6.1"), adapter.targetnum_list);
		// A fresh view for the same child reads the model again, so the typed value survives
		// rebinding.
		assertEquals("6.1", text(adapter.getChildView(0, 0, false, null, parent), R.id.et_target));
	}
}

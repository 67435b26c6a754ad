/*
 * Follows the find-a-doctor screen's ask entry into the question-type chooser and checks where its
 * two rows lead: the free-question row starts Activity_freeinfo_help and the other row starts
 * Activity_Findoctor. No server is started, because only the started intents are checked.
 */
package com.rentezo.ask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.rentezo.kangaiyisheng.Activity_Findoctor;
import com.rentezo.kangaiyisheng.Activity_freeinfo_help;
import com.rentezo.kangaiyisheng.R;

/** Choosing how to ask: a free question, or a doctor to ask (the find-a-doctor screen). */
@RunWith(RobolectricTestRunner.class)
public class SelectAskTest {

	@Test
	public void freeQuestionOrFindADoctor() {
		Activity_Findoctor find = Robolectric.buildActivity(Activity_Findoctor.class).setup().get();
		find.nav_ask(null);
		// The chooser is built from the very intent that nav_ask started, with whatever extras it
		// carries.
		Activity_selectask select = Robolectric.buildActivity(Activity_selectask.class,
				shadowOf(find).getNextStartedActivity()).setup().get();
		select.findViewById(R.id.rl_freeask).performClick();
		assertEquals(Activity_freeinfo_help.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
		select.findViewById(R.id.rl_ask).performClick();
		assertEquals(Activity_Findoctor.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
	}
}

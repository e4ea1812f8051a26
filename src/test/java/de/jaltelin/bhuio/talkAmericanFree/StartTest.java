/*
 * Checks the two buttons of the start screen: one starts this app's phrasebook activity, and the
 * other opens a market link to the full app.
 */
package de.jaltelin.bhuio.talkAmericanFree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void tryFreeOpensThePhrasebook() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		start.findViewById(R.id.tryFree).performClick();

		// getNextStartedActivity returns the intent the click started, so the component's class
		// name shows which screen would open.
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(TalkAmericanFree.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void getFullOpensTheFullVersionLink() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		start.findViewById(R.id.getFull).performClick();

		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("market://details?id=de.jaltelin.bhuio.talkAmerican", next.getDataString());
	}
}

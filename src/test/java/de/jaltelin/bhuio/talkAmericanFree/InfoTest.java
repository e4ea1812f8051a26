/*
 * Checks the Info screen, which Robolectric builds and drives through its lifecycle. The first
 * test checks the grid of related apps. The other tests click one button each and read the intent
 * it started from the activity shadow's queue of started activities.
 */
package de.jaltelin.bhuio.talkAmericanFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	/**
	 * JUnit makes a new test object for each test method, so each test gets its own activity and
	 * an empty queue of started intents.
	 */
	private final Info info = Robolectric.buildActivity(Info.class).setup().get();

	@Test
	public void relatedAppsShowInRowsOfThreeAndOpenTheirLinks() {
		ViewGroup rows = (ViewGroup) info.findViewById(R.id.moreApps);
		assertEquals(3, rows.getChildCount());
		// Expected children per row: 3 + 3 + 2 gives eight apps, and each app is a group holding
		// its image button first and its label second.
		int[] rowSizes = { 3, 3, 2 };
		for (int i = 0; i < rowSizes.length; i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			assertEquals(rowSizes[i], row.getChildCount());
			for (int j = 0; j < row.getChildCount(); j++) {
				ViewGroup app = (ViewGroup) row.getChildAt(j);
				assertNotNull(((ImageButton) app.getChildAt(0)).getDrawable());
				assertTrue(((TextView) app.getChildAt(1)).getText().length() > 0);
			}
		}
		// The first app of the first row; clicking its image button, not its label, must start the
		// search link checked below.
		ViewGroup spanish = (ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
		assertEquals("Spanisch", ((TextView) spanish.getChildAt(1)).getText().toString());
		spanish.getChildAt(0).performClick();
		assertView("market://search?q=Spanisch");
	}

	@Test
	public void rateOpensTheMarketLink() {
		info.findViewById(R.id.rateButton).performClick();
		assertView("market://details?id=de.jaltelin.bhuio.talkAmericanFree");
	}

	@Test
	public void tellaFriendSendsTheAppsNameAndLink() {
		info.findViewById(R.id.tellaFriendButton).performClick();

		// The share goes through a chooser, which carries the ACTION_SEND intent in its
		// EXTRA_INTENT extra, so the subject and body are read from that inner intent.
		Intent chooser = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(info.getString(R.string.tellaFriendSubject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains(info.getString(R.string.app_name)));
		assertTrue(body, body.contains("market://details?id=de.jaltelin.bhuio.talkAmericanFree"));
	}

	@Test
	public void donateOpensTheDonateLink() {
		info.findViewById(R.id.donateButton).performClick();
		assertView(info.getString(R.string.donateUri));
	}

	/**
	 * getNextStartedActivity also takes the intent off the queue, so each click is checked against
	 * exactly the intent it started.
	 */
	private void assertView(String uri) {
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(uri, next.getDataString());
	}
}

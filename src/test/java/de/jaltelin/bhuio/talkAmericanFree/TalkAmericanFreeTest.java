/*
 * Exercises the main phrasebook screen under Robolectric: the category row, the phrase grid and
 * its order, playback through ShadowMediaPlayer, the Info category, and the full-version link. The
 * helpers flatten the layout's group of rows into a list of buttons, so tests can check texts,
 * order and enabled state in one place.
 */
package de.jaltelin.bhuio.talkAmericanFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TalkAmericanFreeTest {

	private final TalkAmericanFree app = Robolectric.buildActivity(TalkAmericanFree.class).setup().get();

	@Test
	public void opensTheFirstCategorySortedInRowsOfThree() {
		ViewGroup rows = (ViewGroup) app.findViewById(R.id.phrasesViewGroup);
		// Five rows of three buttons, so the first category fills exactly fifteen buttons.
		assertEquals(5, rows.getChildCount());
		for (int i = 0; i < rows.getChildCount(); i++) {
			assertEquals(3, ((ViewGroup) rows.getChildAt(i)).getChildCount());
		}
		List<String> phrases = texts(rows);
		List<String> sorted = new ArrayList<String>(phrases);
		// Natural String order compares UTF-16 values, so the phrases must already be in that
		// order, row by row.
		Collections.sort(sorted);
		assertEquals(sorted, phrases);
		assertTrue(phrases.contains("Hallo"));

		ViewGroup categories = (ViewGroup) app.findViewById(R.id.categoriesViewGroup);
		assertEquals(1, categories.getChildCount());
		// All four categories fit in one row; the first is disabled because it is the one on show.
		assertEquals("[Grundlagen, Anlässe, Zahlen, Info]", texts(categories).toString());
		ViewGroup row = (ViewGroup) categories.getChildAt(0);
		assertFalse(row.getChildAt(0).isEnabled());
		assertTrue(row.getChildAt(1).isEnabled());
	}

	@Test
	public void phrasePlaysItsRecordingAndShowsItsText() {
		TextView foreign = app.getForeignPhraseTextView();
		View hello = withText(R.id.phrasesViewGroup, "Hallo");

		// no decoder takes the recording: playback fails and the old text stays
		foreign.setText("old");
		hello.performClick();
		assertEquals("old", foreign.getText().toString());

		// From here any recording loads and plays, so the same click now sets the foreign text and
		// starts the player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		hello.performClick();
		assertEquals("Hello!", foreign.getText().toString());
		assertTrue(app.getMediaPlayer().isPlaying());
	}

	@Test
	public void categoryShowsItsNameAndNumbersInNumericOrder() {
		withText(R.id.categoriesViewGroup, "Zahlen").performClick();

		assertEquals("Kategorie: Zahlen", app.getForeignPhraseTextView().getText().toString());
		List<String> numbers = texts((ViewGroup) app.findViewById(R.id.phrasesViewGroup));
		// Strict numeric increase, which plain string order would break ("10" sorts before "2");
		// parseInt would throw on a label that is not a number.
		assertEquals(22, numbers.size());
		for (int i = 1; i < numbers.size(); i++) {
			assertTrue(numbers.toString(), Integer.parseInt(numbers.get(i - 1)) < Integer.parseInt(numbers.get(i)));
		}
		// Only the selected category is disabled; the one shown before is enabled again.
		assertFalse(withText(R.id.categoriesViewGroup, "Zahlen").isEnabled());
		assertTrue(withText(R.id.categoriesViewGroup, "Grundlagen").isEnabled());
	}

	@Test
	public void infoCategoryOpensInfo() {
		withText(R.id.categoriesViewGroup, "Info").performClick();

		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(Info.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void failedAdShowsTheFullVersionLink() {
		// The AdView's requestFreshAd always posts onFailedToReceiveAd, so the group is visible
		// only once that callback has run during setup.
		assertEquals(View.VISIBLE, app.findViewById(R.id.fullVersionViewGroup).getVisibility());
		app.findViewById(R.id.fullVersionLink).performClick();

		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(app.getString(R.string.fullVersionUri), next.getDataString());
	}

	/** The buttons in the rows of a view group, row by row. */
	private static List<TextView> buttons(ViewGroup rows) {
		// Assumes exactly two levels, rows and then buttons; any other child fails the casts with
		// ClassCastException.
		List<TextView> buttons = new ArrayList<TextView>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				buttons.add((TextView) row.getChildAt(j));
			}
		}
		return buttons;
	}

	private static List<String> texts(ViewGroup rows) {
		List<String> texts = new ArrayList<String>();
		for (TextView button : buttons(rows)) {
			texts.add(button.getText().toString());
		}
		return texts;
	}

	/**
	 * Searches only the buttons of the given group; AssertionError makes a missing button show as
	 * a test failure.
	 */
	private View withText(int group, String text) {
		for (TextView button : buttons((ViewGroup) app.findViewById(group))) {
			if (button.getText().toString().equals(text)) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}
}

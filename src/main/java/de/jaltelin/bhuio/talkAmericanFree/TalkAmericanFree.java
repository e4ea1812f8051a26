/*
 * Main phrasebook screen: onCreate loads the category names, creates a MediaPlayer, builds buttons
 * for the first category and requests an ad. Phrase buttons come from asset files in a folder
 * named after the active category, take their text from string-array resources, and are sorted and
 * laid out three per row. Category and phrase buttons are given this activity, whose ITalkApp
 * methods expose the player, translation view and active category, and initButtons rebuilds both
 * button sets for a new category. If an ad fails to load, a full-version area is made visible.
 */
package de.jaltelin.bhuio.talkAmericanFree;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

import de.jaltelin.bhuio.talkAmericanFree.ui.ButtonRow;
import de.jaltelin.bhuio.talkAmericanFree.ui.CategoryButton;
import de.jaltelin.bhuio.talkAmericanFree.ui.PhraseButton;
import de.jaltelin.bhuio.talkAmericanFree.ui.UriListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Phrasebook app which helps to find and hear a foreign translation for a
 * certain phrase.
 */
public class TalkAmericanFree extends Activity implements ITalkApp {

	// module globals
	//
	private static final int PHRASES_COLUMNS = 3;

	/**
	 * Loaded once in onCreate; each name is also the name of an asset folder holding that
	 * category's phrase files.
	 */
	private String[] categories = null;

	/**
	 * Read by initPhraseButtons and by the sort comparator, so it must be set before either runs.
	 */
	private String activeCategory = null;

	private MediaPlayer mediaPlayer = null;

	private TextView foreignPhraseTextView = null;

	/**
	 * Looked up from the layout on first use and reused on later rebuilds, as is
	 * categoriesViewGroup.
	 */
	private LinearLayout phrasesViewGroup = null;

	private LinearLayout categoriesViewGroup = null;

	// delegate methods
	//

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	@Override
	public TextView getForeignPhraseTextView() {
		return foreignPhraseTextView;
	}

	@Override
	public String getActiveCategory() {
		return activeCategory;
	}

	public void setActiveCategory(String activeCategory) {
		this.activeCategory = activeCategory;
	}

	// public methods
	//

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		categories = getResources().getStringArray(R.array.categories);
		// Fetched before initButtons so it is already set when buttons are created with this
		// activity.
		foreignPhraseTextView = (TextView) findViewById(R.id.foreignPhraseTextView);

		// set active category to the first one
		initMediaPlayer();
		// Requires a non-empty categories array.
		initButtons(categories[0]);
		initAd();
	}

	@Override
	public void initButtons(String category) {
		// Set first because both rebuild steps read activeCategory.
		setActiveCategory(category);
		initPhraseButtons();
		initCategoryButtons();
	}

	/**
	 * Creates the media player; failures are only logged.
	 */
	private void initMediaPlayer() {
		try {
			mediaPlayer = new MediaPlayer();
			if (mediaPlayer == null) {
				throw new RuntimeException("mediaplayer is null");
			}
		} catch (RuntimeException e) {
			Log.d("ITalkApp", "RuntimeException: " + e.getMessage());
		}
	}

	/**
	 * Set up phrase buttons that get changed depending on current category.
	 */
	private void initPhraseButtons() {
		assert categories != null;
		assert activeCategory != null;

		if (phrasesViewGroup == null) {
			phrasesViewGroup = (LinearLayout) findViewById(R.id.phrasesViewGroup);
		}

		if (phrasesViewGroup.getChildCount() > 0) {
			// Old rows are removed so that switching category replaces the phrases instead of
			// appending to them.
			phrasesViewGroup.removeAllViews();
		}

		// retrieve all phrase files depending on active category
		String[] phraseFiles = null;
		try {
			AssetManager assets = getAssets();
			// Lists the file names inside the asset folder named after the category.
			phraseFiles = assets.list(activeCategory);
			if (phraseFiles == null || phraseFiles.length == 0) {
				throw new RuntimeException("no phrases found for category: "
						+ activeCategory);
			}
		} catch (IOException e) {
			Log.d("ITalkApp", "IOException: " + e.getMessage());
		} catch (RuntimeException e) {
			Log.d("ITalkApp", "RuntimeException: " + e.getMessage());
		}

		// collect phrase buttons in map keyed by phrase
		Map<String, Button> buttonMap = new HashMap<String, Button>();
		for (String phraseFile : phraseFiles) {
			String fileName = activeCategory + "/" + phraseFile;
			// Strips ".xml" to get the resource name: "hello.xml" in category "greetings" gives
			// key "hello" and asset path "greetings/hello.xml".
			String phraseKey = phraseFile.substring(0, phraseFile.length()
					- ".xml".length());
			// The matching string-array must hold the phrase at index 0 and its translation at
			// index 1.
			int identifier = getResources().getIdentifier(phraseKey, "array",
					getPackageName());
			String[] phraseValues = getResources()
					.getStringArray(
							identifier);
			String phrase = phraseValues[0];
			String foreignPhrase = phraseValues[1];
			PhraseButton phraseButton = new PhraseButton(this, fileName,
					phrase, foreignPhrase);
			// Buttons are keyed by the phrase they show; two files with the same phrase keep only
			// the last.
			buttonMap.put(phrase, phraseButton);
		}

		// sort phrase buttons to be shown
		ArrayList<String> phrases = new ArrayList<String>(buttonMap.keySet());
		// In the "numbers" category every phrase must parse as an integer; numeric order puts "9"
		// before "10", where alphabetical order would put "10" first.
		Collections.sort(phrases, new Comparator<String>() {
			public int compare(String phraseA, String phraseB) {
				// compare numbers numerically, other phrases alphabetically
				if (activeCategory.equals("numbers")) {
					return new Integer(phraseA).compareTo(Integer
							.parseInt(phraseB));
				} else {
					return phraseA.compareTo(phraseB);
				}
			}
		});

		// create phrase button rows and add button in sorted order
		LinearLayout row = new ButtonRow(this);

		for (int i = 0; i < phrases.size(); i++) {
			// With PHRASES_COLUMNS at 3, a row is flushed before indexes 3, 6 and so on; eight
			// phrases give rows of 3, 3 and 2.
			if ((i != 0) && (i % PHRASES_COLUMNS == 0)) {
				phrasesViewGroup.addView(row);
				row = new ButtonRow(this);
			}
			// get the button by sorted phrase
			Button phraseButton = buttonMap.get(phrases.get(i));
			row.addView(phraseButton);
		}

		// Attaches the last row; this is skipped when the category produced no phrases.
		if (row.getChildCount() > 0) {
			phrasesViewGroup.addView(row);
		}
	}

	/**
	 * Set up category buttons that get changed depending on active category.
	 */
	private void initCategoryButtons() {
		assert categories != null && categories.length > 0;
		assert activeCategory != null;

		if (categoriesViewGroup == null) {
			categoriesViewGroup = (LinearLayout) findViewById(R.id.categoriesViewGroup);
		}

		if (categoriesViewGroup.getChildCount() > 0) {
			categoriesViewGroup.removeAllViews();
		}

		// All categories share one row, which is rebuilt on each call after activeCategory has
		// changed.
		LinearLayout categoryButtonRow = new ButtonRow(this);
		for (int i = 0; i < categories.length; i++) {
			String category = categories[i];
			CategoryButton categoryButton = new CategoryButton(this, category);

			categoryButtonRow.addView(categoryButton);
		}

		categoriesViewGroup.addView(categoryButtonRow);

		Button fullVersionLink = (Button) findViewById(R.id.fullVersionLink);
		String uri = getResources().getString(R.string.fullVersionUri);
		// The full-version link is wired here, so its listener is set again on each rebuild.
		fullVersionLink.setOnClickListener(new UriListener(this, uri));
	}

	private void initAd() {
		// Registers the emulator as a test device with the ad library.
		AdManager.setTestDevices(new String[] { "emulator" });
		final AdView adView = (AdView) findViewById(R.id.ad);
		adView.requestFreshAd();

		// use AdListener to know when ad is available or not
		final LinearLayout fullVersionViewGroup = (LinearLayout) findViewById(R.id.fullVersionViewGroup);
		// A failure on either the first request or a refresh reveals the full-version area;
		// successful ads leave it as the layout set it.
		adView.setAdListener(new AdListener() {

			@Override
			public void onFailedToReceiveAd(AdView adView) {
				displayFullVersionButton();
			}

			@Override
			public void onFailedToReceiveRefreshedAd(AdView adView) {
				displayFullVersionButton();
			}

			@Override
			public void onReceiveAd(AdView adView) {
			}

			@Override
			public void onReceiveRefreshedAd(AdView adView) {
			}

			private void displayFullVersionButton() {
				fullVersionViewGroup.setVisibility(View.VISIBLE);
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player's native resources when the activity is destroyed.
		mediaPlayer.release();
	}
}

/*
 * Exposes the phrasebook activity's active category, translation text view, media player, context
 * and button rebuild to other components.
 */
package de.jaltelin.bhuio.talkAmericanFree;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.TextView;

public interface ITalkApp {
	String getActiveCategory();

	TextView getForeignPhraseTextView();

	MediaPlayer getMediaPlayer();

	void initButtons(String activeCategory);

	Context getContext();
}

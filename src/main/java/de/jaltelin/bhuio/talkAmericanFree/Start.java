/*
 * Entry screen with two image buttons: one passes the full-version URI from resources to
 * UriListener, the other starts the TalkAmericanFree phrasebook activity.
 */
package de.jaltelin.bhuio.talkAmericanFree;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import de.jaltelin.bhuio.talkAmericanFree.ui.UriListener;

/**
 * Start activity that displays App information. Either link to full version or
 * continue with Free version.
 */
public class Start extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		Resources r = getResources();
		
		ImageButton getFull = (ImageButton) findViewById(R.id.getFull);
		getFull.setOnClickListener(new UriListener(this, r.getString(R.string.fullVersionUri)));

		ImageButton tryFree = (ImageButton) findViewById(R.id.tryFree);
		tryFree.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Start.this is needed because inside the anonymous listener a plain this is the
				// listener, not an activity Context.
				startActivity(new Intent(Start.this, TalkAmericanFree.class));
			}
		});
	}
}

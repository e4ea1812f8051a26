/*
 * Shows a screen of extra actions built from resources. The rate and donate buttons each hand a
 * URI string resource to UriListener. The tell-a-friend button sends a prefilled plain-text
 * message through a chooser. initMoreApps lays out a grid of related apps, each with an icon and a
 * title.
 */
package de.jaltelin.bhuio.talkAmericanFree;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.jaltelin.bhuio.talkAmericanFree.ui.UriListener;

/**
 * Info activity that display share/rate/donate options.
 */
public class Info extends Activity {

	private Resources r;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		// Kept in a field because initMoreApps and the tell-a-friend listener read it after
		// onCreate's local setup.
		r = getResources();

		initMoreApps();

		Button rateButton = (Button) findViewById(R.id.rateButton);
		rateButton
				.setOnClickListener(new UriListener(this, r
						.getString(R.string.marketUri)));

		Button tellaFriendButton = (Button) findViewById(R.id.tellaFriendButton);
		tellaFriendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String subject = r.getString(R.string.tellaFriendSubject);
				// The body is a format resource filled with the app name and then the market URI
				// as its two arguments.
				String body = r.getString(R.string.tellaFriendBody, r
						.getString(R.string.app_name), r
						.getString(R.string.marketUri));
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						subject);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
				// The chooser lets the user pick any app that handles plain-text ACTION_SEND
				// rather than a fixed mail client.
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}
		});

		ImageButton donateButton = (ImageButton) findViewById(R.id.donateButton);
		donateButton.setOnClickListener(new UriListener(this, r
				.getString(R.string.donateUri)));
	}

	/**
	 * Displays a number of related applications including icon and title.
	 */
	private void initMoreApps() {
		LinearLayout moreAppsViewGroup = (LinearLayout) findViewById(R.id.moreApps);
		// Rows are filled left to right; the first row is created before the loop so entry 0 has
		// somewhere to go.
		LinearLayout appRow = new AppRow(this);
		
		String[] moreApps = r.getStringArray(R.array.moreApps);

		for (int i = 0; i < moreApps.length; i++) {
			// Before entries 3, 6, 9 and so on, the full row is attached and a fresh one begun;
			// seven apps give rows of 3, 3 and 1.
			if ((i != 0) && (i % 3 == 0)) {
				moreAppsViewGroup.addView(appRow);
				appRow = new AppRow(this);
			}

			// get any app as key for identifying the related arrays
			String appName = moreApps[i];
			// Each listed name must also be the name of a string-array resource whose item 0 is
			// the title and item 1 is the link URI.
			int identifier = r.getIdentifier(appName, "array", getPackageName());
			String[] app = r.getStringArray(identifier);

			String title, uri;
			title = app[0];
			uri = app[1];

			// The icon drawable name is derived from the app name, so "Foo" looks up the drawable
			// "fooicon".
			String icon = appName.toLowerCase() + "icon";
			
			Log.i("saf", appName + " " + title + " " + uri + " " + icon);

			LinearLayout appViewGroup = new LinearLayout(this);
			appViewGroup.setOrientation(LinearLayout.VERTICAL);
			appViewGroup.setGravity(Gravity.CENTER);
			appViewGroup.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			ImageButton iconView = new ImageButton(this);
			iconView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			iconView.setPadding(10, 10, 10, 10);
			// A transparent background shows only the icon image instead of the default button
			// background.
			iconView.setBackgroundColor(r.getColor(android.R.color.transparent));
			iconView.setImageResource(r.getIdentifier(icon, "drawable", getPackageName()));
			// Tapping the icon passes that app's own URI to UriListener.
			iconView.setOnClickListener(new UriListener(this, uri));

			TextView titleView = new TextView(this);
			titleView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			titleView.setText(title);

			appViewGroup.addView(iconView);
			appViewGroup.addView(titleView);

			appRow.addView(appViewGroup);
		}
		// Attaches the final, possibly partial row; with an empty app list, no empty row is added.
		if (appRow.getChildCount() > 0) {
			moreAppsViewGroup.addView(appRow);
		}
	}
}

package de.jaltelin.bhuio.talkAmericanFree.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click listener that opens its uri (a store, search or donation link) from the given context.
 */
public class UriListener implements View.OnClickListener {
	
	private Context context;
	private String uri;
	
	public UriListener(Context context, String uri) {
		this.context = context;
		this.uri = uri;
	}

	@Override
	public void onClick(View v) {
		// Uri.parse does not check the string; if no app handles the uri, startActivity throws
		// ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}

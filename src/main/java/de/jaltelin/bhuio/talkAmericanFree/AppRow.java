/*
 * Horizontal, centered row container sized to its content, which Info fills with up to three
 * related-app entries before starting a new row.
 */
package de.jaltelin.bhuio.talkAmericanFree;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

class AppRow extends LinearLayout {
	public AppRow(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}

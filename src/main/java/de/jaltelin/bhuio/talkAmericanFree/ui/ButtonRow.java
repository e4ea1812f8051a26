/*
 * Lays out its children side by side, filling the parent's width while staying only as tall as its
 * tallest child.
 */
package de.jaltelin.bhuio.talkAmericanFree.ui;

import android.content.Context;
import android.widget.LinearLayout;

public class ButtonRow extends LinearLayout {
	
	public ButtonRow(Context context) {
		
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		// Children given equal layout weights split this full width evenly.
		setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT));

	}
}

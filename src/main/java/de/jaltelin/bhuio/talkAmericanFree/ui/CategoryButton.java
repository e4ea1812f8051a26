package de.jaltelin.bhuio.talkAmericanFree.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import de.jaltelin.bhuio.talkAmericanFree.ITalkApp;
import de.jaltelin.bhuio.talkAmericanFree.Info;
import de.jaltelin.bhuio.talkAmericanFree.R;

public class CategoryButton extends Button implements View.OnClickListener {
	
	/** Button id as found in strings.xml */
	private String category;
	
	/** App instance */  	
	private ITalkApp app;
	
	/** display category */
	private String displayCategory;
	
	/** Name of the Category for display. */
	private final String categoryName;
	
	/** Cached resources */
	private final Resources r;
	
	/**
	 * Category must be a string resource name in this package; a name with no matching resource
	 * makes getIdentifier return 0 and getString throw.
	 */
	public CategoryButton(ITalkApp app, String category) {
		
		super(app.getContext());
		assert(category != null);
		this.app = app;
		this.category = category;

		// The button for the category already shown is disabled so it cannot be chosen again.
		if(app.getActiveCategory().equals(category))
			setEnabled(false);
		
		
		r = app.getContext().getResources();
		// get the id referenced by this button name 
		displayCategory = r.getString(r.getIdentifier(category , "string", app.getContext().getPackageName()));
		categoryName = r.getString(R.string.categoryName);
		
		setTextColor(Color.WHITE);
		setText(displayCategory);
		// A weight of 1.0 lets all buttons in a row share its width equally.
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT, 
				1.0f));
		setBackgroundResource(R.drawable.category_button);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setOnClickListener(this);			
	}

	@Override
	public void onClick(View v) {

		// "info" is the one category that opens the Info activity instead of loading buttons.
		if(category.equals("info")) { // show info activity

			// start the activity
		    app.getContext().startActivity(
		    		new Intent(app.getContext(), Info.class));

		} else { // activate buttons that the clicked category points to
			// put the clicked category in the text view
			app.getForeignPhraseTextView()
					.setText(categoryName+": "+displayCategory);
			// Rebuilds the button set for the clicked category; the caption is set first so it
			// shows that category's name.
			app.initButtons(category);			
		}
		
	}	
}

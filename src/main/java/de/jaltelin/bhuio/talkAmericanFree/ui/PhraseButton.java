package de.jaltelin.bhuio.talkAmericanFree.ui;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.jaltelin.bhuio.talkAmericanFree.ITalkApp;
import de.jaltelin.bhuio.talkAmericanFree.R;

import java.io.IOException;

public class PhraseButton extends Button implements View.OnClickListener {
	
	private static final String TAG = "PhraseButton";
	
	private String fileName;
	private String foreignPhrase;
	private MediaPlayer mediaPlayer;
	private TextView foreignPhraseTextView;

	
	/** 
	 * 
	 * @param app			Instance of application
	 * @param fileName		name of the audio file
	 * @param displayText	Text for button
	 * @param foreignPhrase Text for text view
	 */
	public PhraseButton(ITalkApp app, String fileName, String displayText, String foreignPhrase) {
		
		super(app.getContext());
		
		// The player is shared through the app, so a click on any phrase button cuts off the one
		// playing.
		mediaPlayer = app.getMediaPlayer();
		foreignPhraseTextView = app.getForeignPhraseTextView();
		
		this.fileName = fileName;
		this.foreignPhrase = foreignPhrase;
		setText(displayText);
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT, 
				1.0f));
		
		setBackgroundResource(R.drawable.phrase_button);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setTextColor(Color.BLACK);
		setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
	   	try {
	   		// Stop only while playing, then reset so the shared player accepts a new data source.
	   		if(mediaPlayer.isPlaying()) {
	   			mediaPlayer.stop();
	    	}
	  		mediaPlayer.reset(); 
        	AssetManager am = v.getContext().getAssets();
        	
       		// Assets are played through a descriptor with offset and length, since they sit inside
       		// the package file.
       		AssetFileDescriptor afd = am.openFd(fileName);
        	mediaPlayer.setDataSource(afd.getFileDescriptor(), 
        			afd.getStartOffset(), afd.getLength());
        	// The player holds its own copy of the descriptor, so ours is closed at once.
        	afd.close();
        	
        	mediaPlayer.prepare();
        	mediaPlayer.start();
        	
        	// The foreign text changes only after playback starts; on any caught error the old
        	// text stays.
        	foreignPhraseTextView.setText(foreignPhrase);
        	
        }catch (IOException e){
        	//todo: user friendly error message
        	Log.d(TAG, "IOException: "+e.getMessage());
        	
        }catch (IllegalStateException e){
        	//todo: user friendly error message
        	Log.d(TAG, "IllegalStateException: "+e.getMessage());
        	
        }catch (IllegalArgumentException e){
        	//todo: user friendly error message
        	Log.d(TAG, "IllegalArgumentException: "+e.getMessage());
        }
		
	}

}

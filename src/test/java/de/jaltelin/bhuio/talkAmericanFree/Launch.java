/*
 * Runs the app under Robolectric and replays a comma-separated list of taps from the "taps" system
 * property. It keeps its own stack of activity controllers as the back stack. A tap on a view
 * either pushes a screen of this package or prints the intent that leaves the app. "back" tears
 * down the top screen and restarts the one below it. After each step, show prints the view tree,
 * numbering clickable views for later "#N" taps, and writes a PNG.
 */
package de.jaltelin.bhuio.talkAmericanFree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.TreeSet;

/**
 * Starts the app with Robolectric as its host, as a device would, and taps through it:
 * mvn -q test -Dtest=Launch -Dtaps="tryFree,Hallo,back". A tap names a view by its id name, by
 * the text on it, or as #N, the N-th clickable view of the printed screen; "back" finishes the
 * current screen. Each screen is printed and saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	/**
	 * Refilled by print each time a screen is shown; "#N" taps index into it, so they refer to the
	 * screen printed last.
	 */
	private final List<View> clickable = new ArrayList<View>();

	/**
	 * Prefix for the PNG names, so the files sort in the order the screens appeared, e.g.
	 * 00-Start.png, 01-TalkAmericanFree.png.
	 */
	private int screens = 0;

	@Test
	public void launch() throws Exception {
		// Stands in for the device's media decoder: any recording plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());

		// The top controller is the current screen; screens under it stay stopped until "back"
		// restarts them.
		Deque<ActivityController<? extends Activity>> screenStack = new ArrayDeque<>();
		screenStack.push(Robolectric.buildActivity(Start.class).setup());
		show(screenStack.peek().get());

		// With no property, "".split(",") yields one empty string, which is skipped, so only the
		// start screen is shown; trimming lets the list contain spaces after commas.
		for (String tap : System.getProperty("taps", "").split(",")) {
			tap = tap.trim();
			if (tap.isEmpty()) {
				continue;
			}
			System.out.println("> tap " + tap);
			Activity current = screenStack.peek().get();
			if (tap.equals("back")) {
				current.finish();
				// The controller is popped before the next screen is restarted; an empty stack
				// means the first screen was left, and the test ends there.
				screenStack.pop().pause().stop().destroy();
				if (screenStack.isEmpty()) {
					System.out.println("the app is closed");
					return;
				}
				screenStack.peek().restart().start().resume();
			} else {
				find(current, tap).performClick();
				// Runs work the click posted to the main looper before the started intent is read.
				shadowOf(Looper.getMainLooper()).idle();
				Intent intent = shadowOf(current).getNextStartedActivity();
				// Only intents naming a component in this app's package become a new screen;
				// implicit ones, such as a market link or a chooser, are printed instead, and the
				// current screen stays.
				if (intent != null && intent.getComponent() != null
						&& intent.getComponent().getPackageName().equals(current.getPackageName())) {
					screenStack.peek().pause().stop();
					// asSubclass fails with ClassCastException if the named class is not an
					// Activity; the intent is passed on so the new screen sees its extras.
					Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
							.asSubclass(Activity.class);
					screenStack.push(Robolectric.buildActivity(screen, intent).setup());
				} else if (intent != null) {
					System.out.println("leaves the app: " + describe(intent));
					Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
					if (inner != null) {
						System.out.println("  inside the chooser: " + describe(inner));
					}
				}
			}
			// Runs after every tap, so a tap that left the app prints and saves the same screen
			// again under a new number.
			show(screenStack.peek().get());
		}
	}

	/**
	 * Resolution order: "#N" picks the N-th clickable view, 1-based ("#3" gives index 2); a
	 * non-number or an out-of-range N throws. Otherwise the tap is an id name. getIdentifier
	 * returns 0 for an unknown name, and a known id not on this screen gives null. Either way the
	 * search falls back to the shown text.
	 */
	private View find(Activity activity, String tap) {
		if (tap.startsWith("#")) {
			return clickable.get(Integer.parseInt(tap.substring(1)) - 1);
		}
		int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
		View view = id == 0 ? null : activity.findViewById(id);
		if (view == null) {
			view = withText(activity.getWindow().getDecorView(), tap);
		}
		if (view == null) {
			throw new IllegalArgumentException("no view on this screen for tap: " + tap);
		}
		return view;
	}

	/**
	 * Depth-first in child order; the first view whose whole text equals the tap wins. A subtree
	 * that is not shown is skipped.
	 */
	private View withText(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Extras are printed sorted by key, so the output is the same on each run; EXTRA_INTENT is
	 * left out because the caller prints the inner intent on its own line.
	 */
	private static String describe(Intent intent) {
		StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getData() != null) {
			text.append(' ').append(intent.getData());
		}
		if (intent.getType() != null) {
			text.append(" type ").append(intent.getType());
		}
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : new TreeSet<String>(extras.keySet())) {
				if (!key.equals(Intent.EXTRA_INTENT)) {
					text.append("\n    ").append(key).append(": ").append(extras.get(key));
				}
			}
		}
		return text.toString();
	}

	/**
	 * Idles first so posted callbacks change the screen before it is printed; clearing the list
	 * restarts the numbering at #1. The tree printed starts at the content view, while the image
	 * covers the whole decor view.
	 */
	private void show(Activity activity) throws IOException {
		shadowOf(Looper.getMainLooper()).idle();
		clickable.clear();
		System.out.println("== screen " + activity.getClass().getSimpleName());
		print(activity.findViewById(android.R.id.content), "  ");

		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the decor view must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File folder = new File("target/screens");
		folder.mkdirs();
		File file = new File(folder, String.format("%02d-%s.png", screens++, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file);
	}

	private void print(View view, String indent) {
		// INVISIBLE and GONE views and all their children are neither printed nor numbered, so
		// "#N" counts only visible views.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				line.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Resources.NotFoundException e) {
				// an id made at run time has no name
			}
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (!view.isEnabled()) {
			line.append(" (disabled)");
		}
		// Numbers follow pre-order, parents before children, and each number is the list size
		// right after adding, so it matches find's N-1 index.
		if (view.isClickable()) {
			clickable.add(view);
			line.append(" #").append(clickable.size());
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}

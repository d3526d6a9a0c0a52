/*
 * Helpers shared by the Robolectric tests: they launch MainActivity from the package's launcher
 * intent, simulate item taps, build an activity for a captured intent and read which resource an
 * ImageView's drawable was created from. A tap only records the intent it started, so tests pass
 * that intent to open to reach the next screen.
 */
package lgc.movies.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher intent and follows what a tap starts. */
class App {

	static MainActivity launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("lgc.movies.activity");
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** Taps the item at position and returns the intent that the tap started, or null. */
	static Intent tap(Activity activity, AdapterView<?> view, int position) {
		// A null view is passed, and the position doubles as the item id.
		view.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the category at index in the main screen's grid. */
	static Intent tapCategory(MainActivity main, int index) {
		return tap(main, main.findViewById(R.id.nav_panel), index);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static int drawableOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}

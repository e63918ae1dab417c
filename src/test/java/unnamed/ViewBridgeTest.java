/*
 * Tests the three ViewBridge versions against Robolectric activities. NoOp changes nothing; Modern
 * acts on the action bar, found here as a Toolbar in the decor view; Legacy acts on an up
 * ImageView placed beside a home-id view. Every setter must return the info object it was given.
 * Without an action bar, neither the legacy nor the modern bridge touches the views.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewBridgeTest {
	private final AccessToken token = new AccessToken();
	private final Object info = new Object();
	private final Drawable drawable = new ColorDrawable(Color.RED);
	private ImageView up, home;

	/**
	 * Depth-first search that returns the first Toolbar under the view, or null. The test reads
	 * the action bar's up icon and description from it.
	 */
	private static Toolbar toolbar(View view) {
		if (view instanceof Toolbar)
			return (Toolbar) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** An activity whose content has a home view with an up indicator beside it. */
	private Activity withHomeView(int theme) {
		// Built but not created, so the theme set next is already in place when setContentView
		// builds the window.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		activity.setTheme(theme);
		FrameLayout layout = new FrameLayout(activity);
		up = new ImageView(activity);
		home = new ImageView(activity);
		home.setId(android.R.id.home);
		// up is the only ImageView beside home, so the legacy bridge must pick it and not home
		// itself.
		layout.addView(up);
		layout.addView(home);
		activity.setContentView(layout);
		return activity;
	}

	@Test
	public void noOpBridgeGivesNullAndHandsBackItsFirstArgument() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ViewBridge bridge = new NoOpViewBridge(token);
		assertNull(bridge.getThemeUpIndicator(activity));
		assertSame(info, bridge.setActionBarUpIndicator(info, activity, drawable, android.R.string.ok));
		assertSame(info, bridge.setActionBarDescription(info, activity, android.R.string.ok));
	}

	@Test
	public void modernBridgeSetsTheActionBarsUpIndicatorAndDescription() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Home-as-up is turned on so that the action bar shows the navigation icon being checked.
		activity.getActionBar().setDisplayHomeAsUpEnabled(true);
		ViewBridge bridge = new ModernViewBridge(token);
		assertNotNull(bridge.getThemeUpIndicator(activity));
		assertSame(info, bridge.setActionBarUpIndicator(info, activity, drawable, android.R.string.ok));
		Toolbar bar = toolbar(activity.getWindow().getDecorView());
		assertSame(drawable, bar.getNavigationIcon());
		assertEquals("OK", bar.getNavigationContentDescription());
		assertSame(info, bridge.setActionBarDescription(info, activity, android.R.string.cancel));
		assertEquals("Cancel", bar.getNavigationContentDescription());
	}

	@Test
	public void legacyBridgeSetsTheViewBesideHomeAndItsDescription() {
		Activity activity = withHomeView(android.R.style.Theme_Material);
		ViewBridge bridge = new LegacyViewBridge(token);
		// Theme_Material defines homeAsUpIndicator, so the theme read gives a drawable.
		assertNotNull(bridge.getThemeUpIndicator(activity));
		assertSame(info, bridge.setActionBarUpIndicator(info, activity, drawable, android.R.string.ok));
		assertSame(drawable, up.getDrawable());
		// home gets no drawable: the sibling takes the indicator, and home takes only the
		// description.
		assertNull(home.getDrawable());
		assertEquals("OK", home.getContentDescription());
		assertSame(info, bridge.setActionBarDescription(info, activity, android.R.string.cancel));
		assertEquals("Cancel", home.getContentDescription());
	}

	@Test
	public void withoutAnActionBarTheBridgesChangeNothing() {
		// With this theme getActionBar gives null, so neither bridge may draw on up or describe
		// home, even though a home-id view exists.
		Activity activity = withHomeView(android.R.style.Theme_Material_NoActionBar);
		assertSame(info, new LegacyViewBridge(token).setActionBarUpIndicator(info, activity, drawable, android.R.string.ok));
		assertSame(info, new ModernViewBridge(token).setActionBarUpIndicator(info, activity, drawable, android.R.string.ok));
		assertNull(up.getDrawable());
		assertNull(home.getContentDescription());
	}
}

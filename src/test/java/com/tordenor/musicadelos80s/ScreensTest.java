/*
 * Exercises the home, stations and about screens under Robolectric: drawer items, about links, ad
 * consent, favorites and recent stations. Screens are built fresh for each step, and each outcome
 * is read from the next intent the screen started. AppSettings.instance is shared by every test,
 * so the fields changed here are restored after each one.
 */
package com.tordenor.musicadelos80s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.tordenor.musicadelos80s.activities.AboutUsActivity;
import com.tordenor.musicadelos80s.activities.MainActivity;
import com.tordenor.musicadelos80s.activities.StationsActivity;

import ads.AdManager;

import models.Catalogue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import utils.AppSettings;

/** The home, stations and about screens, their drawers, favorites and recent stations. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends TestSupport {
	private final AppSettings settings = AppSettings.instance;
	private final Catalogue catalogue = settings.data;

	/**
	 * Puts back the shipped catalogue and turns consent off, since the singleton and the static
	 * flag outlive a single test.
	 */
	@After
	public void restore() {
		settings.data = catalogue;
		AdManager.consentRequired = false;
	}

	/**
	 * Triggers the drawer menu item as a tap would, then lets queued work run so the resulting
	 * start or finish is recorded.
	 */
	private static Activity select(Activity activity, int itemId) {
		((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
		idle();
		return activity;
	}

	/**
	 * Returns null when nothing was started. An explicit intent gives its short class name; any
	 * other gives its action, followed by the chooser's inner shared text or else the intent's
	 * data, such as android.intent.action.VIEW and a page link.
	 */
	private static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		if (intent.getComponent() != null) {
			return intent.getComponent().getShortClassName();
		}
		Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		return intent.getAction() + " " + (shared == null ? intent.getDataString() : shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	private AboutUsActivity about() {
		return Robolectric.buildActivity(AboutUsActivity.class).setup().get();
	}

	/**
	 * Starts a new home screen so its onResume applies whichever open flag is set, then returns
	 * the title and rows joined by ' | '.
	 */
	private String shown() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		StringBuilder shown = new StringBuilder(home.listTitle.getText());
		ListView list = home.list;
		for (int i = 0; i < list.getChildCount(); i++) {
			shown.append(" | ").append(((TextView) list.getChildAt(i)).getText());
		}
		return shown.toString();
	}

	@Test
	public void stationsWithoutCategoryTellsNoStationFound() {
		// Without a category_id extra, StationsActivity must show No station found and then fail
		// with NullPointerException during setup.
		assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(StationsActivity.class).setup());
		assertEquals("No station found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stationsDrawer() throws Exception {
		StationsActivity stations = stations(0);
		DrawerLayout drawer = stations.findViewById(R.id.drawer_layout);
		drawer.openDrawer(Gravity.START);
		idle();
		assertEquals(".activities.MainActivity", started(select(stations, R.id.nav_favorite)));
		// Choosing favorites sets the flag that the next home screen reads, starts MainActivity
		// and finishes the stations screen.
		assertTrue(settings.isOpenFavorites() && stations.isFinishing());
		// The drawer closes after a selection; pump gives its animation up to ten rounds.
		pump(() -> !drawer.isDrawerVisible(Gravity.START), 10);
		assertFalse(drawer.isDrawerVisible(Gravity.START));
		assertEquals(".activities.MainActivity", started(select(stations(0), R.id.nav_recent)));
		assertTrue(settings.isOpenRecent());
		// Home also starts MainActivity and finishes. About, more apps, share and rate start their
		// screen or intent and leave the stations screen running.
		Activity home = select(stations(0), R.id.nav_home);
		assertEquals(".activities.MainActivity", started(home));
		assertTrue(home.isFinishing());
		stations = stations(0);
		assertEquals(".activities.AboutUsActivity", started(select(stations, R.id.about_us)));
		assertFalse(stations.isFinishing());
		assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/developer?id=tordenor",
				started(select(stations, R.id.more_apps)));
		// The store link is store_url plus the package name, and the same link appears in the
		// share text.
		String store = "https://play.google.com/store/apps/details?id=com.tordenor.musicadelos80s";
		assertEquals("android.intent.action.CHOOSER Listen with 80s Radio: " + store, started(select(stations, R.id.nav_share)));
		assertEquals("android.intent.action.VIEW " + store, started(select(stations, R.id.rate_app)));
	}

	@Test
	public void stationsDrawerWithOneCategory() throws Exception {
		// A one-category catalogue replaces the shipped one; restore puts the original back after
		// the test.
		settings.data = new Catalogue("[{\"name\": \"Only\", \"stations\": [{\"id\": 9, \"name\": \"One\", "
				+ "\"url\": \"http://127.0.0.1:8765/one.mp3\", \"image\": \"station_logo\"}]}]");
		StationsActivity stations = stations(0);
		// With a single category, home is the checked item and choosing it starts nothing.
		// Favorites and recent set their flags and finish without starting MainActivity.
		assertTrue(((NavigationView) stations.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_home).isChecked());
		assertNull(started(select(stations, R.id.nav_home)));
		assertFalse(stations.isFinishing());
		Activity favorites = select(stations(0), R.id.nav_favorite);
		assertNull(started(favorites));
		assertTrue(settings.isOpenFavorites() && favorites.isFinishing());
		Activity recent = select(stations(0), R.id.nav_recent);
		assertNull(started(recent));
		assertTrue(settings.isOpenRecent() && recent.isFinishing());
	}

	@Test
	public void aboutDrawer() {
		// From the about screen, favorites and home start MainActivity and finish, while more
		// apps, share and rate leave it open.
		Activity favorites = select(about(), R.id.nav_favorite);
		assertEquals(".activities.MainActivity", started(favorites));
		assertTrue(settings.isOpenFavorites() && favorites.isFinishing());
		Activity home = select(about(), R.id.nav_home);
		assertEquals(".activities.MainActivity", started(home));
		assertTrue(home.isFinishing());
		AboutUsActivity about = about();
		assertTrue(started(select(about, R.id.more_apps)).startsWith("android.intent.action.VIEW"));
		assertTrue(started(select(about, R.id.nav_share)).startsWith("android.intent.action.CHOOSER"));
		assertTrue(started(select(about, R.id.rate_app)).startsWith("android.intent.action.VIEW"));
		assertFalse(about.isFinishing());
	}

	@Test
	public void aboutLinksAndConsent() {
		AboutUsActivity about = about();
		about.findViewById(R.id.website).performClick();
		assertEquals("android.intent.action.VIEW https://tordenor.com", started(about));
		about.findViewById(R.id.tos_title).performClick();
		assertEquals("android.intent.action.VIEW https://tordenor.com/terms", started(about));
		// The consent card stays hidden unless AdManager.consentRequired is set before the screen
		// is built. Tapping the card then stores a ConsentForm in the activity.
		assertEquals(View.GONE, about.findViewById(R.id.cv_consent).getVisibility());

		AdManager.consentRequired = true;
		about = about();
		assertEquals(View.VISIBLE, about.findViewById(R.id.cv_consent).getVisibility());
		about.findViewById(R.id.consent_title).performClick();
		assertNotNull(about.consentForm);
	}

	@Test
	public void favoritesAreListed() {
		StationsActivity stations = stations(1);
		// Marking rows 0 and 1 of category 1 lists them in the order they were marked, and showing
		// the list clears the flag.
		tap(stations, 0, R.id.favorite);
		tap(stations, 1, R.id.favorite);
		settings.setOpenFavorites(true);
		assertEquals("Favorites | Ballads Replay | Ballads Live", shown());
		assertFalse(settings.isOpenFavorites());
		// Tapping row 0's favorite icon again removes it, leaving only the second station.
		tap(stations, 0, R.id.favorite);
		settings.setOpenFavorites(true);
		assertEquals("Favorites | Ballads Live", shown());
	}

	@Test
	public void recentStationsAreListedLastFirst() {
		createService();
		StationsActivity stations = stations(0);
		// Tapping row 1, then row 0, puts row 0 first, because each tap moves its station to the
		// front of the recent list.
		tap(stations, 1, 0);
		tap(stations, 0, 0);
		settings.setOpenRecent(true);
		assertEquals("Recently played | Hits Replay | Hits Live", shown());
	}
}

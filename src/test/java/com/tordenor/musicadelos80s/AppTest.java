/*
 * Starts the app as the launcher would under Robolectric and checks the home screen's title and
 * rows against the shipped catalogue, then checks that a tap opens StationsActivity for the tapped
 * category.
 */
package com.tordenor.musicadelos80s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tordenor.musicadelos80s.activities.MainActivity;
import com.tordenor.musicadelos80s.activities.StationsActivity;
import com.tordenor.musicadelos80s.application.ApplicationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the manifest's Application, then the launcher, MainActivity, and what it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppTest extends TestSupport {

	@Test
	public void startsOnTheCategories() {
		assertSame(app, ApplicationManager.instance);
		// The launch intent comes from the package manager, so MainActivity starts with the same
		// intent the system would send.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		ListView list = home.list;
		StringBuilder screen = new StringBuilder(home.listTitle.getText());
		for (int i = 0; i < list.getChildCount(); i++) {
			screen.append(" | ").append(((TextView) list.getChildAt(i)).getText());
		}
		System.out.println("MainActivity shows: " + screen);
		// The title comes first, then one entry per visible row, joined by ' | '. No open flag is
		// set, so categories are listed.
		assertEquals("Categories | 80s Hits | 80s Ballads", screen.toString());

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(StationsActivity.class.getName(), opened.getComponent().getClassName());
		// With categories shown, the row position is the category index, so row 1 opens
		// category_id 1.
		assertEquals(1, opened.getIntExtra("category_id", -1));
	}
}

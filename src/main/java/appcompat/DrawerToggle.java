/*
 * Ties the drawer to the toolbar's navigation icon, with the drawer_open and drawer_close strings
 * as the descriptions announced when it opens or closes.
 */
package appcompat;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tordenor.musicadelos80s.R;

/**
 * The toolbar's drawer icon, with the app's open and close descriptions.
 */
public class DrawerToggle extends ActionBarDrawerToggle {

	public DrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar) {
		super(activity, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
	}
}

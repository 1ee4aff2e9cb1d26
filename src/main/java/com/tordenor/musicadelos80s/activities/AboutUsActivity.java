/*
 * Builds the about screen and routes its navigation drawer. On creation it shows an interstitial,
 * adds a banner, sets up the toolbar and drawer toggle, marks the about item as checked, and wires
 * the website, terms and (when consent is required) consent rows to their click listeners. Views
 * are fetched through getCachedView, which memoizes lookups in viewCache. Drawer choices either
 * return to MainActivity and finish this screen or hand off to AppLinks, and the drawer is closed
 * after every choice.
 */
package com.tordenor.musicadelos80s.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tordenor.musicadelos80s.R;
import com.google.ads.consent.ConsentForm;
import com.google.android.material.navigation.NavigationView;

import ads.AdManager;

import appcompat.CompatActivity;
import appcompat.DrawerToggle;

import banner.BannerView;

import checks.RuntimeChecks;

import clicks.ConsentClickListener;
import clicks.TermsClickListener;
import clicks.WebsiteClickListener;

import utils.AppLinks;
import utils.AppSettings;

import java.util.LinkedHashMap;

public final class AboutUsActivity extends CompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	/**
	 * Maps a boxed view id to its View; it is created in the constructor and filled only by
	 * getCachedView, so it is never null when onCreate runs.
	 */
	public LinkedHashMap viewCache;
	public ConsentForm consentForm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		final AdManager adHelper = AdManager.instance;
		Context applicationContext = this.getApplicationContext();
		RuntimeChecks.checkExpressionNotNull(applicationContext, "applicationContext");
		adHelper.showInterstitial(this, applicationContext);

		final RelativeLayout adViewContainer = (RelativeLayout) this.findViewById(R.id.adView);
		BannerView newBanner = new BannerView(this);
		adViewContainer.addView(newBanner);
		adHelper.loadBanner(this, newBanner);

		Toolbar toolbar = this.findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.about_title));
		this.setSupportActionBar(toolbar);
		DrawerToggle actionBarDrawerToggle = new DrawerToggle(this, (DrawerLayout) getCachedView(R.id.drawer_layout), toolbar);
		((DrawerLayout) getCachedView(R.id.drawer_layout)).addDrawerListener(actionBarDrawerToggle);
		// syncState is called only after the toggle is registered as the drawer's listener.
		actionBarDrawerToggle.syncState();
		((NavigationView) getCachedView(R.id.nav_view)).setNavigationItemSelectedListener(this);
		((NavigationView) getCachedView(R.id.nav_view)).setCheckedItem(R.id.about_us);

		final TextView websiteTextView = (TextView) getCachedView(R.id.website);
		websiteTextView.setOnClickListener(new WebsiteClickListener(this));

		final TextView tosTextView = (TextView) getCachedView(R.id.tos_title);
		tosTextView.setOnClickListener(new TermsClickListener(this));

		// Without required consent the whole consent card is set to GONE, so it takes no layout
		// space rather than showing a row that does nothing.
		if (AdManager.consentRequired) {
			final TextView consentTextView = (TextView) getCachedView(R.id.consent_title);
			consentTextView.setOnClickListener(new ConsentClickListener(this));
		} else {
			((CardView) this.getCachedView(R.id.cv_consent)).setVisibility(View.GONE);
		}
	}

	/**
	 * Looks the id up in the cache first and falls back to findViewById; only non-null results are
	 * stored, so an id with no view is searched again on every call.
	 */
	public View getCachedView(int id) {
		LinkedHashMap cache = this.viewCache;
		View cachedView = (View) cache.get(id);
		if (cachedView == null) {
			View foundView = this.findViewById(id);
			if (foundView != null) {
				cache.put(id, foundView);
			}
			return foundView;
		} else {
			return cachedView;
		}
	}

	public AboutUsActivity() {
		this.viewCache = new LinkedHashMap<>();
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		RuntimeChecks.checkParameterNotNull(menuItem, "menuItem");
		Intent intent;
		// Ids not listed here, such as about_us for this very screen, do nothing but still close
		// the drawer and return true.
		switch (menuItem.getItemId()) {
			case R.id.nav_favorite:
				// The favorites flag is stored before MainActivity is started, so it is already
				// set when that activity starts.
				AppSettings.instance.setOpenFavorites(true);
				intent = new Intent((Context) this, MainActivity.class);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so Back from MainActivity
				// does not come back here.
				this.finish();
				break;
			case R.id.nav_home:
				intent = new Intent((Context) this, MainActivity.class);
				startActivity(intent);
				this.finish();
				break;
			case R.id.more_apps:
				AppLinks.openMoreApps(this);
				break;
			case R.id.nav_share:
				AppLinks.shareApp(this);
				break;
			case R.id.rate_app:
				AppLinks.rateApp(this);
				break;
		}
		((DrawerLayout) this.findViewById(R.id.drawer_layout)).closeDrawers();
		// Returning true tells NavigationView the item was handled and should be shown as
		// selected.
		return true;
	}
}

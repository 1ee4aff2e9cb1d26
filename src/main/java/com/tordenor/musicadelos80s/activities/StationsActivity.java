/*
 * Lists the stations of one category and drives a mini-player for the station playing in the
 * shared RadioController. The category is picked by the intent extra "category_id", and tapping a
 * row reaches onStationSelected through the adapter, which plays the station, refreshes the
 * now-playing views and shows an interstitial. Between onStart and onStop the activity is
 * registered with EventHub, and onEvent turns playback status strings into spinner, thumbnail,
 * mini-player and play-button changes. When only one category exists the screen also initializes
 * ads, marks home as checked, and drawer items finish it instead of opening MainActivity.
 */
package com.tordenor.musicadelos80s.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.tordenor.musicadelos80s.R;
import com.tordenor.musicadelos80s.player.RadioController;
import com.tordenor.musicadelos80s.player.RadioService;
import com.google.android.material.navigation.NavigationView;

import adapters.StationAdapter;

import ads.AdManager;

import appcompat.CompatActivity;
import appcompat.DrawerToggle;

import banner.BannerView;

import checks.RuntimeChecks;

import clicks.PlayClickListener;
import clicks.StopClickListener;

import events.EventHub;
import events.HandlesEvent;

import listeners.OnStationSelectedListener;

import models.Category;
import models.Station;

import utils.AppLinks;
import utils.AppSettings;

import java.util.ArrayList;
import java.util.Objects;

public final class StationsActivity extends CompatActivity implements OnStationSelectedListener, NavigationView.OnNavigationItemSelectedListener {
	/**
	 * Size of the category list in AppSettings; the value 1 switches on the single-category
	 * behaviour in onCreate and onNavigationItemSelected.
	 */
	public int categoryCount;
	public ImageView channelThumbnail;
	public TextView channelTitle;
	public TextView categoryName;
	public ImageView playButton;
	public ImageView stopButton;
	public RecyclerView stationList;
	public View subPlayer;
	/**
	 * Name of the selected category, handed to StationAdapter; it stays null when the intent
	 * carries no category_id.
	 */
	public String categoryKey;
	/**
	 * Starts empty and is replaced by the chosen category's own list, so with no category_id the
	 * adapter gets zero rows.
	 */
	public ArrayList<Station> stations;
	public SeekBar progressSeekBar;
	public ProgressBar loadingProgress;
	public RadioController player;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stations);
		NavigationView navigationView = findViewById(R.id.nav_view);
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		subPlayer = findViewById(R.id.sub_player);
		playButton = findViewById(R.id.playTrigger);
		stopButton = findViewById(R.id.stopTrigger);
		channelTitle = findViewById(R.id.channel_title);
		categoryName = findViewById(R.id.category_name);
		channelThumbnail = findViewById(R.id.iv_channel_thumbnail);
		stationList = findViewById(R.id.list_recycler_view);
		final AppSettings settings = AppSettings.instance;
		categoryCount = settings.data.getStationCategories().size();
		progressSeekBar = findViewById(R.id.seekBar);
		loadingProgress = findViewById(R.id.progressBar);

		//! Show banner ad
		final AdManager adHelper = AdManager.instance;
		// Ads are initialized here only for a single category; with more categories this call is
		// skipped.
		if (categoryCount == 1) {
			Context applicationContext = this.getApplicationContext();
			RuntimeChecks.checkExpressionNotNull(applicationContext, "applicationContext");
			adHelper.initialize(this, applicationContext);
		}
		Context applicationContext = this.getApplicationContext();
		RuntimeChecks.checkExpressionNotNull(applicationContext, "applicationContext");
		// An interstitial is requested on every creation and again on every station selection.
		adHelper.showInterstitial(this, applicationContext);
		final RelativeLayout adViewContainer = (RelativeLayout) this.findViewById(R.id.adView);
		BannerView newBanner = new BannerView(this);
		adViewContainer.addView(newBanner);
		adHelper.loadBanner(this, newBanner);

		//! Configure the player
		player = RadioController.getInstance(this);

		//! Drawer navigation icon
		Toolbar toolbar = findViewById(R.id.toolbar);
		// The title is set only when the layout has a toolbar, but setSupportActionBar is still
		// called with whatever was found.
		if (toolbar != null) {
			toolbar.setTitle(getString(R.string.radio_stations_title));
		}
		setSupportActionBar(toolbar);
		DrawerToggle actionBarDrawerToggle = new DrawerToggle(this, drawer, toolbar);
		if (drawer != null) {
			drawer.addDrawerListener(actionBarDrawerToggle);
		}
		actionBarDrawerToggle.syncState();
		navigationView.setNavigationItemSelectedListener(this);

		//! Send list of stations to list view
		stations = new ArrayList<Station>();
		// -1 marks a missing extra; any other value is used directly as a list index, e.g.
		// category_id 2 picks the third category.
		int categoryPosition = getIntent().getIntExtra("category_id", -1);
		if (categoryPosition != -1) {
			stations = ((Category) settings.data.getStationCategories().get(categoryPosition)).getStations();
			categoryKey = ((Category) settings.data.getStationCategories().get(categoryPosition)).getName();
		} else {
			Toast.makeText(this, getString(R.string.no_station_found), Toast.LENGTH_LONG).show();
		}

		//! Set OnClickListener for triggers
		if (playButton != null) {
			playButton.setOnClickListener(new PlayClickListener(this));
		}
		if (stopButton != null) {
			stopButton.setOnClickListener(new StopClickListener(this));
		}

		//! Mark home as selected if there is only one category
		if (categoryCount == 1) {
			navigationView.setCheckedItem(R.id.nav_home);
		}

		//! Set seekbar listener
		if (progressSeekBar != null) {
			// onProgressChanged does nothing, so a drag acts only when the finger is lifted.
			progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					//! Prevent updates while seekbar moves
					if (player != null && RadioController.connectedService != null) {
						RadioController.connectedService.updatingProgress = false;
					}
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					if (player != null && RadioController.connectedService != null) {
						// The seek uses the thumb's final position; updatingProgress is restored
						// only after seekTo, so progress updates resume from the new position.
						player.seekTo(seekBar.getProgress());
					}

					//! Re-enable regular updates
					if (player != null && RadioController.connectedService != null) {
						RadioController.connectedService.updatingProgress = true;
					}
				}
			});
		}

		//! Configure the Adapter
		RuntimeChecks.checkNotNull(categoryKey);
		RuntimeChecks.checkNotNull(stations);
		StationAdapter stationAdapter = new StationAdapter(categoryKey, stations, this);
		LinearLayoutManager layoutManager = new LinearLayoutManager((Context) this);
		// Routes row taps from the adapter back to onStationSelected.
		stationAdapter.onStationSelectedListener = this;
		RecyclerView recyclerView = stationList;
		RuntimeChecks.checkNotNull(recyclerView);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		RecyclerView.ItemAnimator recyclerItemAnimator = recyclerView.getItemAnimator();
		Objects.requireNonNull(recyclerItemAnimator);
		// The cast holds because DefaultItemAnimator extends SimpleItemAnimator; with change
		// animations off, a changed row is rebound in place instead of cross-fading.
		SimpleItemAnimator defaultItemAnimator = (SimpleItemAnimator) recyclerItemAnimator;
		defaultItemAnimator.setSupportsChangeAnimations(false);
		recyclerView.setAdapter(stationAdapter);
	}

	@Override
	public void onStationSelected(Station station) {
		//! Play selected station
		RuntimeChecks.checkNotNull(player);
		this.player.playStation(station, this.progressSeekBar);

		//! Update now playing info
		this.updateNowPlaying();

		Context applicationContext = this.getApplicationContext();
		RuntimeChecks.checkExpressionNotNull(applicationContext, "applicationContext");
		AdManager.instance.showInterstitial(this, applicationContext);
	}

	/**
	 * Does nothing when there is no player or no current station; otherwise it fills title,
	 * thumbnail and category, shows the mini-player and lets the bound service set the seek bar's
	 * visibility.
	 */
	public final void updateNowPlaying() {
		Station station = null;
		if (this.player != null) {
			station = this.player.getCurrentStation();
		}

		//! If a station is playing
		if (station != null) {
			//! Set name of station
			RuntimeChecks.checkNotNull(channelTitle);
			channelTitle.setText(station.getName());
			String imageName = station.getImageName();
			RuntimeChecks.checkExpressionNotNull(imageName, "name");
			ImageView imageView = channelThumbnail;
			RuntimeChecks.checkNotNull(imageView);
			AppLinks.loadImage(imageName, imageView, this);
			RuntimeChecks.checkNotNull(categoryName);
			// The category comes from the playing station itself, not from categoryKey, so a
			// station from another category shows its own category name.
			categoryName.setText(station.getCategory().getName());

			//! Show sub player GUI
			View view = this.subPlayer;
			RuntimeChecks.checkNotNull(view);
			if (view.getVisibility() == View.GONE) {
				view.setVisibility(View.VISIBLE);
			}

			if (this.player != null) {
				SeekBar seekBar = this.progressSeekBar;
				// When no service is connected the seek bar visibility is left as it is.
				RadioService service = RadioController.connectedService;
				if (service != null) {
					service.updateSeekBarVisibility(seekBar);
				}
			}
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		RuntimeChecks.checkParameterNotNull(menuItem, "menuItem");
		Intent intent;
		switch (menuItem.getItemId()) {
			case R.id.nav_favorite:
				AppSettings.instance.setOpenFavorites(true);
				// With more than one category this goes back to MainActivity; with one it only
				// finishes and returns to whatever screen is beneath.
				if (this.categoryCount > 1) {
					intent = new Intent((Context) this, MainActivity.class);
					startActivity(intent);
					finish();
				} else {
					this.finish();
				}
				break;
			case R.id.nav_recent:
				AppSettings.instance.setOpenRecent(true);
				if (this.categoryCount > 1) {
					intent = new Intent((Context) this, MainActivity.class);
					this.startActivity(intent);
					this.finish();
				} else {
					this.finish();
				}
				break;
			// With a single category nothing happens here beyond closing the drawer.
			case R.id.nav_home:
				if (this.categoryCount > 1) {
					intent = new Intent((Context) this, MainActivity.class);
					this.startActivity(intent);
					this.finish();
				}
				break;
			case R.id.about_us:
				// This screen is not finished, so Back from the about screen returns here.
				intent = new Intent((Context) this, AboutUsActivity.class);
				this.startActivity(intent);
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
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back always finishes the activity, even while the drawer is open, because super is not
		// called.
		this.finish();
	}

	//! Handle the PlaybackEvents
	@HandlesEvent
	public void onEvent(String status) {
		RuntimeChecks.checkParameterNotNull(status, "status");
		switch (status) {
			case "PlaybackStatus_PLAYING":
				if (loadingProgress != null) {
					loadingProgress.setVisibility(View.INVISIBLE);
				}
				// Only PLAYING and LOADING refresh the now-playing views; PAUSED and ERROR change
				// visibility only.
				if (channelThumbnail == null) {
					updateNowPlaying();
					break;
				}
				channelThumbnail.setVisibility(View.VISIBLE);
				updateNowPlaying();
				break;
			case "PlaybackStatus_LOADING":
				if (loadingProgress != null) {
					loadingProgress.setVisibility(View.VISIBLE);
				}
				if (channelThumbnail == null) {
					updateNowPlaying();
					break;
				}
				channelThumbnail.setVisibility(View.INVISIBLE);
				updateNowPlaying();
				break;
			case "PlaybackStatus_PAUSED":
				if (loadingProgress != null) {
					loadingProgress.setVisibility(View.INVISIBLE);
				}
				if (channelThumbnail == null) {
					break;
				}
				channelThumbnail.setVisibility(View.VISIBLE);
				break;
			// STOPPED and IDLE hide the mini-player; the next updateNowPlaying with a current
			// station shows it again.
			case "PlaybackStatus_STOPPED":
				RuntimeChecks.checkNotNull(subPlayer);
				subPlayer.setVisibility(View.GONE);
				break;
			case "PlaybackStatus_IDLE":
				RuntimeChecks.checkNotNull(subPlayer);
				subPlayer.setVisibility(View.GONE);
				break;
			case "PlaybackStatus_ERROR":
				Toast.makeText((Context) this, R.string.no_stream, Toast.LENGTH_SHORT).show();
				if (loadingProgress != null) {
					loadingProgress.setVisibility(View.INVISIBLE);
				}
				if (channelThumbnail == null) {
					break;
				}
				channelThumbnail.setVisibility(View.VISIBLE);
				break;
		}

		RuntimeChecks.checkNotNull(playButton);
		// The pause icon appears only for PLAYING; every other status, including an unknown
		// string, gets the play icon.
		playButton.setImageResource(RuntimeChecks.areEqual(status, "PlaybackStatus_PLAYING")
				? R.drawable.ic_action_pause
				: R.drawable.ic_action_play);
	}

	@Override
	public void onResume() {
		super.onResume();
		RuntimeChecks.checkNotNull(player);
		// Binding and refresh run only when a station has been chosen, so opening the screen
		// before any playback binds nothing.
		if (player.getCurrentStation() != null) {

			//! Update Now Playing
			player.bindToService();
			this.updateNowPlaying();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Status events reach onEvent only while the activity is started; anything missed while
		// stopped is made up for by the refresh in onResume.
		EventHub.getDefault().register(this);
	}

	@Override
	public void onStop() {
		// Unregistering before super.onStop means no event handler runs once the activity is
		// stopped.
		EventHub.getDefault().unregister(this);
		super.onStop();
	}
}

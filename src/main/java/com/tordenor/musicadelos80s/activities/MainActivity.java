/*
 * Shows either the catalogue's category names or the names of the favorite or recent stations,
 * chosen in onResume from one-shot flags in AppSettings. Because the list is rebuilt on every
 * resume, returning here shows favorites or recents changed on other screens. Every tap, in any
 * mode, starts StationsActivity with a category index as category_id.
 */
package com.tordenor.musicadelos80s.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tordenor.musicadelos80s.R;

import ads.AdManager;

import appcompat.CompatActivity;

import models.Category;
import models.Station;

import utils.AppSettings;

import java.util.ArrayList;

/**
 * Home: the catalogue's categories, or the favorite or recent stations when the drawer asked for them.
 * A tap opens the stations of the category.
 */
public final class MainActivity extends CompatActivity {
	public TextView listTitle;
	public ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		listTitle = findViewById(R.id.list_title);
		list = findViewById(R.id.list);
		AdManager.instance.initialize(this, getApplicationContext());
	}

	@Override
	public void onResume() {
		super.onResume();
		AppSettings settings = AppSettings.instance;
		ArrayList<Category> categories = settings.data.getStationCategories();
		ArrayList<Station> stations = null;
		// Each flag is cleared as soon as it is read, so it applies to one resume only. Favorites
		// win when both flags are set, and the next resume falls back to categories.
		if (settings.isOpenFavorites()) {
			settings.setOpenFavorites(false);
			listTitle.setText(R.string.favorites_title);
			stations = settings.getFavorites();
		} else if (settings.isOpenRecent()) {
			settings.setOpenRecent(false);
			listTitle.setText(R.string.recent_title);
			stations = settings.getRecent();
		} else {
			listTitle.setText(R.string.categories_title);
		}
		ArrayList<String> names = new ArrayList<>();
		if (stations == null) {
			for (Category category : categories) {
				names.add(category.getName());
			}
		} else {
			for (Station station : stations) {
				names.add(station.getName());
			}
		}
		// A final copy the lambda can capture; null means categories are shown.
		final ArrayList<Station> shown = stations;
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener((parent, view, position, id) -> {
			// With categories shown, the row position is the category index. With stations shown,
			// the station's Category is looked up in the catalogue list by identity, because
			// Category has no equals. For example, a favorite from the second category opens
			// category_id 1 whatever row it is in.
			int categoryPosition = shown == null ? position : categories.indexOf(shown.get(position).getCategory());
			startActivity(new Intent(this, StationsActivity.class).putExtra("category_id", categoryPosition));
		});
	}
}

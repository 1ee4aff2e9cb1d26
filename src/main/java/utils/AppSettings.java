/*
 * A process-wide holder. The catalogue is parsed once, at construction, and the two open flags
 * live only in memory. Favorites and recents are read again from Preferences on every call and
 * written back in full after each change, as ids resolved against this catalogue.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import com.tordenor.musicadelos80s.application.ApplicationManager;

import models.Catalogue;
import models.Station;

import storage.Preferences;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The station catalogue, the flags that tell the home screen to open favorites or recent, and the
 * favorite and recent stations, kept in Preferences as comma-separated station ids.
 */
public final class AppSettings {

	/**
	 * Built when the class is first used, from ApplicationManager.instance as it stands at that
	 * moment.
	 */
	public static AppSettings instance = new AppSettings(ApplicationManager.instance);
	public Catalogue data;
	private boolean openFavorites;
	private boolean openRecent;

	public AppSettings(Context context) {
		try (InputStream in = context.getAssets().open("stations.json")) {
			// The \\A delimiter makes next return the whole stream as one token. An empty file
			// throws here and is wrapped like any read or JSON failure.
			data = new Catalogue(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			throw new IllegalStateException("The station catalogue cannot be read", e);
		}
	}

	public void setOpenFavorites(boolean openFavorites) {
		this.openFavorites = openFavorites;
	}

	public boolean isOpenFavorites() {
		return openFavorites;
	}

	public void setOpenRecent(boolean openRecent) {
		this.openRecent = openRecent;
	}

	public boolean isOpenRecent() {
		return openRecent;
	}

	public ArrayList<Station> getFavorites() {
		return readStations("favorites");
	}

	public boolean isFavorite(Station station) {
		return getFavorites().contains(station);
	}

	public void setFavorite(Station station, boolean favorite) {
		ArrayList<Station> favorites = getFavorites();
		// Removing first keeps each station in the list once. Turning on an existing favorite
		// moves it to the end; turning off an absent one only rewrites the same list.
		favorites.remove(station);
		if (favorite) {
			favorites.add(station);
		}
		writeStations("favorites", favorites);
	}

	public ArrayList<Station> getRecent() {
		return readStations("recent");
	}

	// The station goes first; an earlier entry of it is dropped.
	public void addRecent(Station station) {
		ArrayList<Station> recent = getRecent();
		recent.remove(station);
		// For stored ids 2,5 and station 5, the stored result becomes 5,2.
		recent.add(0, station);
		writeStations("recent", recent);
	}

	private ArrayList<Station> readStations(String key) {
		ArrayList<Station> stations = new ArrayList<>();
		// TextUtils.split gives an empty array for the empty default, so a missing value reads as
		// an empty list; 3,1 reads as station 3, then station 1.
		for (String id : TextUtils.split(Preferences.get(key, ""), ",")) {
			stations.add(data.findStation(Integer.parseInt(id)));
		}
		return stations;
	}

	private void writeStations(String key, ArrayList<Station> stations) {
		ArrayList<Integer> ids = new ArrayList<>();
		for (Station station : stations) {
			ids.add(station.getId());
		}
		Preferences.put(key, TextUtils.join(",", ids));
	}
}

/*
 * A named, ordered station list; getStations returns the live list, which Catalogue fills while
 * parsing.
 */
package models;

import java.util.ArrayList;

/**
 * A named group of stations.
 */
public final class Category {
	private final String name;
	private final ArrayList<Station> stations = new ArrayList<>();

	public Category(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Station> getStations() {
		return stations;
	}
}

/*
 * Parses a JSON array of categories, each with a name and a stations array, into Category objects
 * whose stations refer back to them. Order follows the JSON.
 */
package models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The station categories, read from the JSON catalogue shipped in the assets.
 */
public final class Catalogue {
	private final ArrayList<Category> stationCategories = new ArrayList<>();

	public Catalogue(String json) throws JSONException {
		JSONArray categories = new JSONArray(json);
		for (int i = 0; i < categories.length(); i++) {
			JSONObject item = categories.getJSONObject(i);
			Category category = new Category(item.getString("name"));
			JSONArray stations = item.getJSONArray("stations");
			for (int j = 0; j < stations.length(); j++) {
				JSONObject station = stations.getJSONObject(j);
				// id, name, url and image are all required; a missing key or a wrong type throws
				// JSONException out of the constructor.
				category.getStations().add(new Station(station.getInt("id"), station.getString("name"),
						station.getString("url"), station.getString("image"), category));
			}
			stationCategories.add(category);
		}
	}

	public ArrayList<Category> getStationCategories() {
		return stationCategories;
	}

	/**
	 * Scans categories, then stations, in order. With duplicate ids the first wins, and an unknown
	 * id gives null.
	 */
	public Station findStation(int id) {
		for (Category category : stationCategories) {
			for (Station station : category.getStations()) {
				if (station.getId() == id) {
					return station;
				}
			}
		}
		return null;
	}
}

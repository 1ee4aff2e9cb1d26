/*
 * Callback that StationAdapter invokes with the station of a tapped row.
 */
package listeners;

import models.Station;

public interface OnStationSelectedListener {
	void onStationSelected(Station station);
}

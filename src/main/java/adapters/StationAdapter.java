/*
 * Binds each catalogue station to a row inflated from item_station: its name, its drawable looked
 * up by image name, and a favorite icon. AppSettings.instance reads Preferences on every call, so
 * each bind shows the favorite state stored at that moment. onStationSelectedListener must be
 * assigned before the first row tap, since the tap calls it without a check.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordenor.musicadelos80s.R;

import listeners.OnStationSelectedListener;

import models.Station;

import utils.AppLinks;
import utils.AppSettings;

import java.util.ArrayList;

/**
 * One row a station: its image, its name and a favorite toggle. A tap on the row records the station
 * as recent and hands it to onStationSelectedListener.
 */
public final class StationAdapter extends RecyclerView.Adapter<StationAdapter.StationHolder> {
	/**
	 * Called with the tapped station only after AppSettings has stored that station as recent.
	 */
	public OnStationSelectedListener onStationSelectedListener;
	private final ArrayList<Station> stations;
	private final Context context;

	// categoryKey is the name of the category the stations belong to, which each station also holds.
	public StationAdapter(String categoryKey, ArrayList<Station> stations, Context context) {
		this.stations = stations;
		this.context = context;
	}

	@Override
	public StationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches rows itself; parent is passed only
		// so the layout's params apply.
		return new StationHolder(LayoutInflater.from(context).inflate(R.layout.item_station, parent, false));
	}

	@Override
	public void onBindViewHolder(StationHolder holder, int position) {
		final Station station = stations.get(position);
		final AppSettings settings = AppSettings.instance;
		holder.name.setText(station.getName());
		AppLinks.loadImage(station.getImageName(), holder.image, context);
		// The icon is set on every bind because holders are reused, and a recycled holder would
		// otherwise keep the previous station's icon.
		holder.favorite.setImageResource(settings.isFavorite(station) ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
		holder.favorite.setOnClickListener(view -> {
			// Reads the stored state again at click time and writes its inverse; notifyItemChanged
			// then rebinds this row so the icon is set afresh. The holder's position is taken at
			// click time because the bound position may have gone stale.
			settings.setFavorite(station, !settings.isFavorite(station));
			notifyItemChanged(holder.getAdapterPosition());
		});
		holder.itemView.setOnClickListener(view -> {
			// Recent is written first, so any screen the listener opens already finds this station
			// at the front of the recent list.
			settings.addRecent(station);
			onStationSelectedListener.onStationSelected(station);
		});
	}

	@Override
	public int getItemCount() {
		return stations.size();
	}

	static final class StationHolder extends RecyclerView.ViewHolder {
		final TextView name;
		final ImageView image;
		final ImageView favorite;

		StationHolder(View itemView) {
			super(itemView);
			name = itemView.findViewById(R.id.station_name);
			image = itemView.findViewById(R.id.station_image);
			favorite = itemView.findViewById(R.id.favorite);
		}
	}
}

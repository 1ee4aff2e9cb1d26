/*
 * Passes the player's current station back to playStation with the activity's progress seek bar;
 * PlaybackTest expects each tap to switch between paused and playing.
 */
package clicks;

import android.view.View;

import com.tordenor.musicadelos80s.activities.StationsActivity;

/**
 * Pauses or resumes the current station.
 */
public final class PlayClickListener implements View.OnClickListener {
	private final StationsActivity activity;

	public PlayClickListener(StationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.player.playStation(activity.player.getCurrentStation(), activity.progressSeekBar);
	}
}

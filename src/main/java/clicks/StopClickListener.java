/*
 * Calls stop on the service held in RadioController.connectedService, which must be set by the
 * time of the click.
 */
package clicks;

import android.view.View;

import com.tordenor.musicadelos80s.activities.StationsActivity;
import com.tordenor.musicadelos80s.player.RadioController;

/**
 * Stops playback; the player's idle state then hides the sub player.
 */
public final class StopClickListener implements View.OnClickListener {

	public StopClickListener(StationsActivity activity) {
	}

	@Override
	public void onClick(View view) {
		RadioController.connectedService.stop();
	}
}

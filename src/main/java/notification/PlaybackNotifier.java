/*
 * Builds the ongoing playback notification for RadioService. Each notifyStatus call reads the
 * service's currentStation, rebuilds the notification and posts it through startForeground under
 * one fixed id, replacing the previous one. Its buttons are service PendingIntents carrying action
 * strings.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tordenor.musicadelos80s.R;
import com.tordenor.musicadelos80s.player.RadioService;

import models.Station;

/**
 * Keeps RadioService in the foreground with a notification of the station and the playback status,
 * whose play or pause and stop actions come back to the service's onStartCommand.
 */
public final class PlaybackNotifier {
	private static final String CHANNEL = "playback";
	private static final int NOTIFICATION_ID = 1;
	public final RadioService service;

	public PlaybackNotifier(RadioService service) {
		this.service = service;
		// Notification channels exist only from API 26, and older versions ignore the channel id.
		// IMPORTANCE_LOW posts without sound.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL,
					service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		}
	}

	public void notifyStatus(String status) {
		Station station = service.currentStation;
		// Only the exact PLAYING status counts as playing; any other status, such as LOADING or
		// PAUSED, offers Play. The content text drops the prefix, so PlaybackStatus_PAUSED shows
		// PAUSED.
		boolean playing = status.equals("PlaybackStatus_PLAYING");
		NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL)
				.setSmallIcon(R.drawable.ic_radio)
				.setContentTitle(station != null ? station.getName() : service.getString(R.string.live_broadcast))
				.setContentText(status.replace("PlaybackStatus_", ""))
				.addAction(playing ? R.drawable.ic_action_pause : R.drawable.ic_action_play,
						service.getString(playing ? R.string.pause : R.string.play),
						action(playing ? "com.example.musicadelos80s.player.ACTION_PAUSE" : "com.example.musicadelos80s.player.ACTION_PLAY"))
				.addAction(R.drawable.ic_action_stop, service.getString(R.string.stop),
						action("com.example.musicadelos80s.player.ACTION_STOP"));
		service.startForeground(NOTIFICATION_ID, builder.build());
	}

	private PendingIntent action(String action) {
		Intent intent = new Intent(service, RadioService.class).setAction(action);
		// All actions share request code 0, but their intents differ by action, so the system
		// keeps them as separate PendingIntents. FLAG_IMMUTABLE is required for them from API 31.
		return PendingIntent.getService(service, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}
}

/*
 * Calls RadioService's callbacks directly, as the system would, and checks the resulting status
 * strings, volume, foreground notification, media session and receivers. Every test starts through
 * play, which waits for PLAYING, so each check begins from a playing service.
 */
package com.tordenor.musicadelos80s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.ISessionCallback;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.SeekBar;

import com.tordenor.musicadelos80s.player.RadioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import storage.Preferences;
import utils.AppSettings;

/** RadioService's system side: audio focus, noisy audio, calls, notification, media session, service life. */
@RunWith(RobolectricTestRunner.class)
public class RadioServiceTest extends TestSupport {
	private RadioService service;
	/**
	 * A standalone seek bar given to the service in place of an activity's, so its visibility can
	 * be read without a screen.
	 */
	private final SeekBar seekBar = new SeekBar(org.robolectric.RuntimeEnvironment.getApplication());

	private void play(int stationId) throws InterruptedException {
		statuses.clear();
		// The service is created once per test and reused by later calls; statuses is cleared so
		// last reads only this play's outcome.
		service = service == null ? createService() : service;
		service.play(AppSettings.instance.data.findStation(stationId), seekBar);
		assertTrue(waitFor("PlaybackStatus_PLAYING"));
	}

	private String last() {
		return statuses.get(statuses.size() - 1);
	}

	private String actions() {
		StringBuilder actions = new StringBuilder();
		// Lists the action string of each button on the last foreground notification, in button
		// order, each followed by a space.
		for (Notification.Action action : shadowOf(service).getLastForegroundNotification().actions) {
			actions.append(shadowOf(action.actionIntent).getSavedIntent().getAction()).append(' ');
		}
		return actions.toString();
	}

	@Test
	public void followsAudioFocus() throws Exception {
		play(2);
		// Ducking lowers the volume to 0.1 and keeps playing, and a transient loss pauses.
		// Regaining focus restores 0.8 and resumes, and a permanent loss clears the current
		// station.
		service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertEquals(0.1f, service.player.a.getVolume(), 0.001f);
		service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertEquals("PlaybackStatus_PAUSED", last());
		service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals(0.8f, service.player.a.getVolume(), 0.001f);
		assertEquals("PlaybackStatus_PLAYING", last());
		service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertNull(service.currentStation);
	}

	@Test
	public void noisyAudioPauses() throws Exception {
		play(2);
		// Sends the system's becoming-noisy broadcast, as when headphones are unplugged; idle lets
		// the receiver run before the check.
		app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		idle();
		assertEquals("PlaybackStatus_PAUSED", last());
	}

	@Test
	public void callsPauseAndResume() throws Exception {
		play(2);
		PhoneStateListener calls = service.phoneListener;
		calls.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "");
		assertEquals("PlaybackStatus_PAUSED", last());
		// pausedByCall records that the call, not the user, paused playback; the idle call state
		// then resumes it.
		assertTrue(service.pausedByCall);
		long heldAt = service.player.q();
		calls.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
		assertEquals("PlaybackStatus_PLAYING", last());
		// After resuming, q() must pass the value held during the call by more than 500 within ten
		// pump rounds.
		assertTrue(pump(() -> service.player.q() > heldAt + 500, 10));
		// Here the user pauses before the call, so an off-hook call must leave pausedByCall false
		// and the status paused.
		service.pause();
		calls.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "");
		assertFalse(service.pausedByCall);
		assertEquals("PlaybackStatus_PAUSED", service.playbackStatus);
	}

	@Test
	public void notificationAndSessionControlPlayback() throws Exception {
		play(2);
		String prefix = "com.example.musicadelos80s.player.ACTION_";
		assertEquals(prefix + "PAUSE " + prefix + "STOP ", actions());
		// Reaches the framework session's callback stub to deliver media commands as another
		// process would; idle lets each one arrive through the looper.
		ISessionCallback session = ReflectionHelpers.getField(service.mMediaSession.getMediaSession(), "mCbStub");
		session.onPause(app.getPackageName(), Process.myPid(), Process.myUid());
		idle();
		assertEquals("PlaybackStatus_PAUSED", last());
		assertEquals(prefix + "PLAY " + prefix + "STOP ", actions());
		session.onPlay(app.getPackageName(), Process.myPid(), Process.myUid());
		idle();
		assertEquals("PlaybackStatus_PLAYING", last());
		// A stop from the session must clear the station, leave the foreground and hide the seek
		// bar passed to play.
		session.onStop(app.getPackageName(), Process.myPid(), Process.myUid());
		idle();
		assertNull(service.currentStation);
		assertTrue(shadowOf(service).isForegroundStopped());
		assertEquals(View.GONE, seekBar.getVisibility());
	}

	@Test
	public void startCommandNeedsAnActionAndFocus() throws Exception {
		play(2);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// An intent without an action is ignored and requests no audio focus. When focus is
		// refused, a pause action intent ends playback instead.
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(), 0, 1));
		assertNull(shadowOf(audio).getLastAudioFocusRequest());
		shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
		Intent pause = new Intent("com.example.musicadelos80s.player.ACTION_PAUSE");
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(pause, 0, 2));
		assertNull(service.currentStation);
	}

	@Test
	public void unbindStopsOnlyAnIdleService() throws Exception {
		service = createService();
		// With nothing playing, unbinding stops the service itself; while playing, it must keep
		// running.
		service.onUnbind(new Intent());
		assertTrue(shadowOf(service).isStoppedBySelf());
		RadioService idleService = service;
		service = null;
		play(2);
		service.onUnbind(new Intent());
		assertFalse(shadowOf(service).isStoppedBySelf());
		idleService.onDestroy();
	}

	@Test
	public void destroyWhilePlayingSavesAndReleases() throws Exception {
		play(1);
		pump(() -> service.player.q() > 500, 10);
		// Destroying through the controller, which is then cleared, must remove the progress
		// ticker, store a value over 500 under station-1 and set the player's k.W. It must also
		// drop the media session callback and unregister the noisy-audio receiver.
		serviceController.destroy();
		serviceController = null;
		assertFalse(service.handler.hasCallbacks(service.progressTicker));
		assertTrue(Long.parseLong(Preferences.get("station-1", "0")) > 500);
		assertTrue(service.player.k.W);
		assertNull(ReflectionHelpers.getField(service.mMediaSession.getMediaSession(), "mCallback"));
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY)).isEmpty());
	}
}

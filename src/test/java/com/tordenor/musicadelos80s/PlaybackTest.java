/*
 * Drives playback from the stations screen against a RadioService and the StreamServer stream. It
 * checks the order of status strings recorded in statuses and what the sub player, the play button
 * and the seek bar show.
 */
package com.tordenor.musicadelos80s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;

import com.tordenor.musicadelos80s.activities.StationsActivity;
import com.tordenor.musicadelos80s.player.RadioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storage.Preferences;
import streams.StreamServer;

/** From a tap on a station to the sub player, through RadioController, RadioService and EventHub. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends TestSupport {

	/**
	 * Identifies the play button's icon by the resource it was created from, so a pause icon means
	 * playback is running.
	 */
	private int playImage(StationsActivity activity) {
		return shadowOf(activity.playButton.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playsPausesSeeksAndEnds() throws Exception {
		RadioService service = createService();
		StationsActivity activity = stations(0);
		// Stores 1000 under station-1 before the tap; once playing, q() must not be below it.
		Preferences.put("station-1", "1000");
		tap(activity, 0, 0);
		assertTrue(waitFor("PlaybackStatus_PLAYING"));
		// LOADING must be the first status recorded after the tap, ahead of PLAYING.
		assertEquals("PlaybackStatus_LOADING", statuses.get(0));
		assertTrue(service.player.q() >= 1000);
		assertEquals(View.VISIBLE, activity.subPlayer.getVisibility());
		assertEquals("Hits Replay", activity.channelTitle.getText().toString());
		assertEquals("80s Hits", activity.categoryName.getText().toString());
		assertTrue(activity.channelThumbnail.getDrawable() != null);
		assertEquals(R.drawable.ic_action_pause, playImage(activity));
		assertEquals(View.VISIBLE, activity.progressSeekBar.getVisibility());
		// While the stream runs, the progress bar must pass 25 within ten pump rounds.
		assertTrue(pump(() -> activity.progressSeekBar.getProgress() > 25, 10));

		activity.playButton.performClick();
		assertEquals("PlaybackStatus_PAUSED", statuses.get(statuses.size() - 1));
		assertEquals(R.drawable.ic_action_play, playImage(activity));
		// Pausing must store a value larger than 1000 under station-1.
		assertTrue(Long.parseLong(Preferences.get("station-1", "0")) > 1000);
		activity.playButton.performClick();
		assertEquals("PlaybackStatus_PLAYING", statuses.get(statuses.size() - 1));

		SeekBar.OnSeekBarChangeListener drag = shadowOf(activity.progressSeekBar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(activity.progressSeekBar);
		activity.progressSeekBar.setProgress(50);
		drag.onStopTrackingTouch(activity.progressSeekBar);
		assertEquals(StreamServer.SECONDS * 500, service.player.q(), 100);

		assertTrue(waitFor("PlaybackStatus_STOPPED"));
		assertEquals(View.GONE, activity.subPlayer.getVisibility());
		// Once the stream stops, the stored value is reset to 0, unlike a pause, which keeps it.
		assertEquals("0", Preferences.get("station-1", null));
	}

	@Test
	public void dragBeforeTheServiceConnectsIsIgnored() {
		StationsActivity activity = stations(0);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(activity.progressSeekBar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(activity.progressSeekBar);
		drag.onStopTrackingTouch(activity.progressSeekBar);
		// With no service created, a completed drag must not start any station.
		assertEquals(null, activity.player.getCurrentStation());
	}

	@Test
	public void anotherStationPausesTheFirstAndStopHidesThePlayer() throws Exception {
		RadioService service = createService();
		StationsActivity activity = stations(0);
		tap(activity, 0, 0);
		assertTrue(waitFor("PlaybackStatus_PLAYING"));
		statuses.clear();
		tap(activity, 1, 0);
		// Switching stations pauses the first one before the second loads, so PAUSED is the first
		// status after the clear.
		assertEquals("PlaybackStatus_PAUSED", statuses.get(0));
		assertTrue(waitFor("PlaybackStatus_PLAYING"));
		assertEquals("Hits Live", service.currentStation.getName());
		// The seek bar is hidden for this second station, unlike the first.
		assertEquals(View.GONE, activity.progressSeekBar.getVisibility());

		activity.stopButton.performClick();
		assertTrue(pump(() -> activity.subPlayer.getVisibility() == View.GONE, 10));
	}

	@Test
	public void unreachableStreamShowsNoStream() throws Exception {
		createService();
		// With the server stopped the stream cannot be reached, which must yield ERROR and the
		// no_stream toast within 100 pump rounds.
		StreamServer.stop();
		StationsActivity activity = stations(1);
		tap(activity, 0, 0);
		assertTrue(pump(() -> statuses.contains("PlaybackStatus_ERROR"), 100));
		assertEquals(activity.getString(R.string.no_stream), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void comingBackShowsTheCurrentStation() throws Exception {
		createService();
		tap(stations(1), 1, 0);
		assertTrue(waitFor("PlaybackStatus_PLAYING"));
		StationsActivity again = stations(1);
		// A newly created StationsActivity must show the station already playing in its sub
		// player.
		assertEquals(View.VISIBLE, again.subPlayer.getVisibility());
		assertEquals("Ballads Live", again.channelTitle.getText().toString());
	}
}

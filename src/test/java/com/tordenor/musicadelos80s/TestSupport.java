/*
 * Prepares and clears the shared state each Robolectric test of the radio app needs: the local
 * stream server, RadioController's statics, the open-favorites and open-recent settings, and a
 * Recorder on the default EventHub that gathers status strings into statuses. Tests build
 * RadioService and StationsActivity through it, then wait on statuses by moving the main looper's
 * fake clock while real threads run.
 */
package com.tordenor.musicadelos80s;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.tordenor.musicadelos80s.activities.StationsActivity;
import com.tordenor.musicadelos80s.player.RadioController;
import com.tordenor.musicadelos80s.player.RadioService;

import events.EventHub;
import events.HandlesEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import streams.StreamServer;

import utils.AppSettings;

/** Plays the system's part: the stream stand-in, the service's creation and binding, the clock. */
public abstract class TestSupport {
	protected Application app;
	protected ServiceController<RadioService> serviceController;
	/**
	 * JUnit makes a new instance for each test, so this list starts empty every test; Recorder
	 * fills it and waitFor reads it.
	 */
	protected final List<String> statuses = new ArrayList<>();
	private final Object recorder = new Recorder(statuses);

	public static final class Recorder {
		private final List<String> statuses;

		Recorder(List<String> statuses) {
			this.statuses = statuses;
		}

		@HandlesEvent
		public void onEvent(String status) {
			statuses.add(status);
		}
	}

	@Before
	public void setUpSystem() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// start() returns at once when the server already runs, so it starts once and stays up for
		// every later test.
		StreamServer.start();
		// Static fields outlive a test; clearing them keeps a controller or service from an
		// earlier test from carrying over.
		RadioController.instance = null;
		RadioController.connectedService = null;
		AppSettings.instance.setOpenFavorites(false);
		AppSettings.instance.setOpenRecent(false);
		EventHub.getDefault().register(recorder);
	}

	@After
	public void tearDownSystem() {
		EventHub.getDefault().unregister(recorder);
		// Null when the test never called createService.
		if (serviceController != null) {
			serviceController.destroy();
		}
	}

	/** Creates RadioService as the system would, and hands its binder to bindService. */
	protected RadioService createService() {
		serviceController = Robolectric.buildService(RadioService.class).create();
		// Lets a later bindService for this component receive the created service's own binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class),
				serviceController.get().onBind(null));
		return serviceController.get();
	}

	protected StationsActivity stations(int category) {
		StationsActivity activity = Robolectric.buildActivity(StationsActivity.class,
				new Intent(app, StationsActivity.class).putExtra("category_id", category)).setup().get();
		idle();
		return activity;
	}

	protected static void tap(StationsActivity activity, int position, int viewId) {
		RecyclerView.ViewHolder row = activity.stationList.findViewHolderForAdapterPosition(position);
		(viewId == 0 ? row.itemView : row.itemView.findViewById(viewId)).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the fake clock and the real threads run until the condition holds; false after 20 s real time. */
	protected static boolean pump(BooleanSupplier condition, long stepMs) throws InterruptedException {
		long end = System.nanoTime() + 20_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				return false;
			}
			// Each round moves the fake clock by stepMs and sleeps 2 ms so real threads get on;
			// with stepMs 10, 100 rounds move it 1000 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
			Thread.sleep(2);
		}
		return true;
	}

	protected boolean waitFor(String status) throws InterruptedException {
		return pump(() -> statuses.contains(status), 10);
	}
}

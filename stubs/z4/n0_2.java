package z4;

import android.media.AudioTrack;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.MimeTypes;

import a6.b0_2;
import r6.n_2;

/**
 * Stand-in, under its generated name, for the app's player. It hands on to the served ExoPlayer for
 * fetching, parsing, buffering, timing, seeking and ending. The audio output is the device, so the
 * player has one renderer, which takes the audio samples as playback reaches them and drops them.
 * Its state changes and errors go to each listener added through u(), by way of l.
 */
public final class n0_2 implements Player.Listener {
	public final ExoPlayer a;
	public final n_2 l = new n_2((listener, flags) -> listener.J(new z1_2.a_2(flags)));
	public final y0_2 k;
	public final d_2 y = new d_2();
	public final l2_2 z;
	// The wake lock and the wifi lock that the player keeps: b tells whether it keeps them.
	public final LockManager A = new LockManager();
	public final LockManager B = new LockManager();
	// x the noisy-audio handling, i the route of the player's updates to the app.
	public final Part x;
	public final Part i;
	public final Selector h;
	public final Meter t;
	public final Analytics r;
	public v1_2 Z = new v1_2(Player.STATE_IDLE, null);
	public AudioTrack L;
	public Surface N;

	public n0_2(v_2 builder) {
		a = new ExoPlayer.Builder(builder.a)
				.setRenderersFactory((handler, video, audio, text, metadata) -> new Renderer[] {new Sink()})
				.build();
		a.addListener(this);
		k = new y0_2(a);
		z = new l2_2(builder.a);
		y.c = this;
		x = new Part(() -> a.setHandleAudioBecomingNoisy(false));
		i = new Part(() -> a.removeListener(this));
		h = new Selector();
		t = new Meter(DefaultBandwidthMeter.getSingletonInstance(builder.a));
		r = new Analytics(a.getAnalyticsCollector());
	}

	public void u(z1_2.b_2 listener) {
		l.a(listener);
	}

	// Only the thread that made the player may use it.
	public void R() {
		if (Looper.myLooper() != a.getApplicationLooper()) {
			throw new IllegalStateException("Player is accessed on the wrong thread");
		}
	}

	public void I(b0_2 mediaSource) {
		a.setMediaSource(mediaSource.a);
	}

	public void F() {
		a.prepare();
	}

	public void J(boolean playWhenReady) {
		a.setPlayWhenReady(playWhenReady);
	}

	public boolean e() {
		return a.getPlayWhenReady();
	}

	public void s(long positionMs) {
		a.seekTo(positionMs);
	}

	public long q() {
		return a.getCurrentPosition();
	}

	public long z() {
		return a.getDuration();
	}

	public void L(float volume) {
		a.setVolume(volume);
	}

	// Stops playback; a given error goes to the listeners.
	public void N(u1_2 error) {
		a.stop();
		if (error != null) {
			l.d(Player.EVENT_PLAYER_ERROR, listener -> listener.u(error));
		}
	}

	@Override
	public void onPlaybackStateChanged(int playbackState) {
		Z = Z.e(playbackState);
		l.d(Player.EVENT_PLAYBACK_STATE_CHANGED, listener -> listener.W(playbackState));
	}

	@Override
	public void onPlayerError(PlaybackException error) {
		l.d(Player.EVENT_PLAYER_ERROR, listener -> listener.u(new u1_2(error)));
	}

	public static final class LockManager {
		public boolean b;
	}

	/** A part of the player that a() releases. */
	public static final class Part {
		private final Runnable release;

		Part(Runnable release) {
			this.release = release;
		}

		public void a() {
			release.run();
		}
	}

	/** The track selector: b() releases it. */
	public final class Selector {
		public void b() {
			a.getTrackSelector().release();
		}
	}

	/** The bandwidth meter: a(collector) stops telling it of the bandwidth. */
	public static final class Meter {
		private final BandwidthMeter meter;

		Meter(BandwidthMeter meter) {
			this.meter = meter;
		}

		public void a(Analytics collector) {
			meter.removeEventListener(collector.collector);
		}
	}

	/** The analytics collector: a() releases it. */
	public static final class Analytics {
		private final AnalyticsCollector collector;

		Analytics(AnalyticsCollector collector) {
			this.collector = collector;
		}

		public void a() {
			collector.release();
		}
	}

	/** The device's audio output: takes each audio sample when playback reaches it, and drops it. */
	private static final class Sink extends BaseRenderer {
		private final DecoderInputBuffer buffer = new DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL);
		private boolean hasSample;
		private boolean ended;

		Sink() {
			super(C.TRACK_TYPE_AUDIO);
		}

		@Override
		public String getName() {
			return "DeviceAudioOutput";
		}

		@Override
		public int supportsFormat(Format format) {
			return RendererCapabilities.create(MimeTypes.isAudio(format.sampleMimeType) ? C.FORMAT_HANDLED : C.FORMAT_UNSUPPORTED_TYPE);
		}

		@Override
		public void render(long positionUs, long elapsedRealtimeUs) {
			while (!ended) {
				buffer.clear();
				if (readSource(getFormatHolder(), buffer, 0) != C.RESULT_BUFFER_READ) {
					return;
				}
				if (buffer.isEndOfStream()) {
					ended = true;
					return;
				}
				hasSample = true;
				if (buffer.timeUs > positionUs) {
					return;
				}
			}
		}

		@Override
		protected void onPositionReset(long positionUs, boolean joining) {
			ended = false;
		}

		@Override
		public boolean isReady() {
			return hasSample || ended;
		}

		@Override
		public boolean isEnded() {
			return ended;
		}
	}
}

package z4;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Stand-in, under its generated name, for the player's internal playback thread, which is the served
 * ExoPlayer's: F is that thread, message 7 sent through E releases the player, W tells it is released
 * and S is how long a release may take, in milliseconds.
 */
public final class y0_2 {
	public final long S = 500;
	public final Thread F;
	public final a_2 E = new a_2();
	public boolean W;
	private final ExoPlayer player;

	y0_2(ExoPlayer player) {
		this.player = player;
		F = player.getPlaybackLooper().getThread();
	}

	// Waits, holding this object's monitor, until the condition holds or the time is up.
	public void n0(w0_2 condition, long timeoutMs) {
		if (!condition.get()) {
			try {
				wait(timeoutMs);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public final class a_2 {
		public void f(int what) {
			if (what == 7) {
				player.release();
				W = true;
			}
		}
	}
}

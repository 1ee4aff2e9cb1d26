package r6;

import com.google.android.exoplayer2.util.Assertions;

/** Stand-in, under its generated name, for the player's assertions, handing on to ExoPlayer's. */
public final class a_2 {
	public static void d(boolean expression) {
		Assertions.checkState(expression);
	}
}

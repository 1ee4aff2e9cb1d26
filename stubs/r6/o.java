package r6;

import com.google.android.exoplayer2.util.Log;

/** Stand-in, under its generated name, for the player's log: e logs information, g a warning. */
public final class o {
	public static void e(String tag, String message) {
		Log.i(tag, message);
	}

	public static void g(String tag, String message, Throwable throwable) {
		Log.w(tag, message, throwable);
	}
}

package b7;

import android.content.Context;

/**
 * Stand-in, under its generated name, for the ad SDK's entry point: b() gives the SDK and
 * c(context, listener) starts it. The SDK is not served here, so starting it does nothing.
 */
public final class p2_2 {
	private static final p2_2 INSTANCE = new p2_2();

	public static p2_2 b() {
		return INSTANCE;
	}

	public void c(Context context, Object listener) {
	}
}

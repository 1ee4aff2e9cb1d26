package r6;

import com.google.android.exoplayer2.util.Util;

/** Stand-in, under its generated name, for the player's utilities: a is the platform level, e the device. */
public final class e0_2 {
	public static final int a = Util.SDK_INT;
	public static final String e = Util.DEVICE_DEBUG_INFO;
}

package z4;

import com.google.android.exoplayer2.ExoPlayerLibraryInfo;

/** Stand-in, under its generated name, for the player library's info: b names its registered modules. */
public final class z0_2 {
	public static String b = ExoPlayerLibraryInfo.registeredModules();
}

package z4;

import android.content.Context;

/** Stand-in, under its generated name, for the player's builder: p tells that it has built a player. */
public final class v_2 {
	public final Context a;
	public boolean p;

	public v_2(Context context) {
		a = context;
	}
}

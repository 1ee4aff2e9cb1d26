package z4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Stand-in, under its generated name, for the player's stream volume manager: e is its receiver of
 * the device's volume changes, registered on a while the player lives. The volume is the device's,
 * so the player takes nothing from them.
 */
public final class l2_2 {
	public final Context a;
	public b_2 e = new b_2();

	public l2_2(Context context) {
		a = context;
		a.registerReceiver(e, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
	}

	public final class b_2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}
}

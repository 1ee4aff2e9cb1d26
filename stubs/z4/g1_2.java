package z4;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;

/** Stand-in, under its generated name, for a media item; its builder b_2 takes the item's address as b. */
public final class g1_2 {
	public final MediaItem a;

	g1_2(MediaItem item) {
		a = item;
	}

	public static final class b_2 {
		public Uri b;

		public g1_2 a() {
			return new g1_2(MediaItem.fromUri(b));
		}
	}
}

package android.support.v4.media;

import android.media.MediaMetadata;
import android.os.Bundle;
import android.os.Parcel;

/**
 * Stand-in, under its generated member names, for the support library's media metadata: a Bundle of
 * values, parcelled as the framework MediaMetadata reads it back; y keeps that framework object.
 */
public final class MediaMetadataCompat {
	public final Bundle a;
	public MediaMetadata y;

	public MediaMetadataCompat(Bundle values) {
		a = new Bundle(values);
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBundle(a);
	}

	/** The builder: a(key, text) puts a text value. */
	public static final class b_2 {
		public final Bundle a = new Bundle();

		public b_2 a(String key, String value) {
			a.putString(key, value);
			return this;
		}
	}
}

package q6;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

/** Stand-in, under its generated name, for the data source; a_2 is its factory, handing on to ExoPlayer's. */
public final class q_2 {

	public static final class a_2 {
		public final DataSource.Factory a;

		public a_2(Context context) {
			a = new DefaultDataSource.Factory(context);
		}
	}
}

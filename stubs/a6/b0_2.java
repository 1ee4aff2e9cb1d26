package a6;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import q6.q_2;
import z4.g1_2;

/** Stand-in, under its generated name, for a progressive media source; b_2 is its factory, handing on to ExoPlayer's. */
public final class b0_2 {
	public final MediaSource a;

	b0_2(MediaSource source) {
		a = source;
	}

	public static final class b_2 {
		private final ProgressiveMediaSource.Factory factory;

		public b_2(q_2.a_2 dataSourceFactory) {
			factory = new ProgressiveMediaSource.Factory(dataSourceFactory.a);
		}

		public b0_2 a(g1_2 mediaItem) {
			return new b0_2(factory.createMediaSource(mediaItem.a));
		}
	}
}

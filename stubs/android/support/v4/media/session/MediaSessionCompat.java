package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.IInterface;
import android.os.RemoteCallbackList;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;

/**
 * Stand-in, under its generated member names, for the support library's media session: a holds the
 * framework MediaSession, b a controller of it, c the listeners told when it becomes active. The
 * session's pause, play and stop reach the callback's c(), d() and e().
 */
public class MediaSessionCompat {
	public final c_2 a;
	public final MediaControllerCompat b;
	public final ArrayList<g_2> c = new ArrayList<>();

	public MediaSessionCompat(Context context, String tag) {
		a = new c_2(new MediaSession(context, tag));
		b = new MediaControllerCompat(a.a.getController());
	}

	public void b(a_2 callback, Handler handler) {
		a.a.setCallback(callback == null ? null : callback.a, handler);
	}

	/** The session: a the framework one, g its metadata, e whether it is destroyed, f its controller callbacks. */
	public static final class c_2 {
		public final MediaSession a;
		public MediaMetadataCompat g;
		public boolean e;
		public final RemoteCallbackList<IInterface> f = new RemoteCallbackList<>();

		c_2(MediaSession session) {
			a = session;
		}
	}

	/** Told when the session becomes active. */
	public interface g_2 {
		void a();
	}

	/** The session's callback: c() on pause, d() on play, e() on stop. */
	public abstract static class a_2 {
		final MediaSession.Callback a = new MediaSession.Callback() {
			@Override
			public void onPause() {
				c();
			}

			@Override
			public void onPlay() {
				d();
			}

			@Override
			public void onStop() {
				e();
			}
		};

		public void c() {
		}

		public void d() {
		}

		public void e() {
		}
	}
}

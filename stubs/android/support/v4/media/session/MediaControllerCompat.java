package android.support.v4.media.session;

import android.media.session.MediaController;

/**
 * Stand-in, under its generated member names, for the support library's media controller: a.a is the
 * framework MediaController. d_2 to g_2 are the transport controls for each platform level; a is the
 * framework TransportControls they hand on to.
 */
public final class MediaControllerCompat {
	public final b_2 a;

	MediaControllerCompat(MediaController controller) {
		a = new b_2(controller);
	}

	public static final class b_2 {
		public final MediaController a;

		b_2(MediaController controller) {
			a = controller;
		}
	}

	public static class d_2 {
		public final MediaController.TransportControls a;

		public d_2(MediaController.TransportControls controls) {
			a = controls;
		}
	}

	public static class e_2 extends d_2 {
		public e_2(MediaController.TransportControls controls) {
			super(controls);
		}
	}

	public static class f_2 extends e_2 {
		public f_2(MediaController.TransportControls controls) {
			super(controls);
		}
	}

	public static class g_2 extends f_2 {
		public g_2(MediaController.TransportControls controls) {
			super(controls);
		}
	}
}

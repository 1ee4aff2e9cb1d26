package z4;

import java.util.List;

/**
 * Stand-in, under its generated name, for the player interface's types: b_2 is the listener that
 * RadioService implements (W(state) and u(error) carry the player's state changes and errors), a_2
 * the flags of the events of one round, c_2 a playback position.
 */
public final class z1_2 {

	public interface b_2 {
		void B(boolean playWhenReady, int playbackState);

		void G(o deviceInfo);

		void H(int reason);

		void I(x1_2 playbackParameters);

		void J(a_2 events);

		void K();

		void M(c_2 oldPosition, c_2 newPosition, int reason);

		void N(j1_2 mediaMetadata);

		void O(boolean isLoading);

		void T(float volume);

		void X(boolean playWhenReady, int reason);

		void W(int playbackState);

		void b(s6.q_2 videoSize);

		void e0(int windowIndex, int windowCount);

		void f();

		void g0(g1_2 mediaItem, int reason);

		void h(e6.c_2 cues);

		void i0(q2_2 tracks);

		void j();

		void j0(u1_2 error);

		void k();

		void l(boolean skipSilenceEnabled);

		void l0(int repeatMode, boolean enabled);

		void m0(boolean shuffleModeEnabled);

		void o(List cues);

		void p(r5.a_2 metadata);

		void r();

		void u(u1_2 error);

		void z(int playbackSuppressionReason);
	}

	public static final class a_2 {
		public final int a;

		public a_2(int flags) {
			a = flags;
		}
	}

	public static final class c_2 {
	}
}

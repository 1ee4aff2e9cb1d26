package z4;

import java.util.concurrent.TimeoutException;

import r6.n_2;

/** Stand-in, under its generated name, for the player's events: y reports that releasing it timed out. */
public final class c0_2 {
	public static final n_2.a_2 y = listener -> listener.u(new u1_2(new TimeoutException("Player release timed out.")));
}

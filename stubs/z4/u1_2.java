package z4;

/** Stand-in, under its generated name, for the player's playback error; its cause is the player's own. */
public final class u1_2 extends Exception {
	public u1_2(Throwable cause) {
		super(cause);
	}
}

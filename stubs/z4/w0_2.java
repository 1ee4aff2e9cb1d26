package z4;

/** Stand-in, under its generated name, for the condition that the internal player is released. */
public final class w0_2 {
	private final y0_2 player;

	public w0_2(y0_2 player) {
		this.player = player;
	}

	public boolean get() {
		return player.W;
	}
}

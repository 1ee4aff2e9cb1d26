package z4;

/**
 * Stand-in, under its generated name, for the player's audio focus manager. The app asks for audio
 * focus itself, so this one never holds focus: e() only says whether the player may play (1) or not
 * (-1), a() has no focus to give up, and c is the player it reports to.
 */
public final class d_2 {
	public Object c;

	public int e(boolean playWhenReady, int playbackState) {
		return playWhenReady && playbackState != 1 ? 1 : -1;
	}

	public void a() {
	}
}

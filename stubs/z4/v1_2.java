package z4;

/**
 * Stand-in, under its generated name, for the player's playback info: e the state, b the loading
 * period, p the buffered position, q the buffered duration and r the position.
 */
public final class v1_2 {
	public final int e;
	public final Object b;
	public long p;
	public long q;
	public long r;

	public v1_2(int state, Object loadingPeriod) {
		e = state;
		b = loadingPeriod;
	}

	public v1_2 e(int state) {
		return copy(new v1_2(state, b));
	}

	public v1_2 a(Object loadingPeriod) {
		return copy(new v1_2(e, loadingPeriod));
	}

	private v1_2 copy(v1_2 info) {
		info.p = p;
		info.q = q;
		info.r = r;
		return info;
	}
}

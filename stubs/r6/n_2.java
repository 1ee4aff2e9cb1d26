package r6;

import java.util.concurrent.CopyOnWriteArraySet;

import z4.z1_2;

/**
 * Stand-in, under its generated name, for the player's listener set: d holds the listeners, each
 * event goes to every one still held, and c is told, for a listener that it removes, the flags of the
 * events that listener was sent since.
 */
public final class n_2 {
	public final CopyOnWriteArraySet<c_2> d = new CopyOnWriteArraySet<>();
	public final b_2 c;
	private boolean released;

	public n_2(b_2 iterationFinishedEvent) {
		c = iterationFinishedEvent;
	}

	public void a(z1_2.b_2 listener) {
		d.add(new c_2(listener));
	}

	public void d(int eventFlag, a_2 event) {
		if (released) {
			return;
		}
		for (c_2 holder : d) {
			if (!holder.d) {
				holder.b.a |= 1 << eventFlag;
				holder.c = true;
				event.a(holder.a);
			}
		}
	}

	// Once released, no event is sent any more.
	public void c() {
		released = true;
	}

	public interface a_2 {
		void a(z1_2.b_2 listener);
	}

	public interface b_2 {
		void b(z1_2.b_2 listener, int flags);
	}

	/** A listener: b the flags of the events it was sent, c whether it was sent any, d whether it is removed. */
	public static final class c_2 {
		public final z1_2.b_2 a;
		public final d_2 b = new d_2();
		public boolean c;
		public boolean d;

		c_2(z1_2.b_2 listener) {
			a = listener;
		}
	}

	public static final class d_2 {
		int a;

		public int b() {
			return a;
		}
	}
}

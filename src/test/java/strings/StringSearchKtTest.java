/*
 * Checks the Java-visible functions of StringSearchKt on fixed inputs, edge cases included.
 */
package strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class StringSearchKtTest {

	@Test
	public void substringAfterLastDot() {
		assertEquals("mp3", StringSearchKt.substringAfterLastDot("song.v2.mp3"));
		assertEquals("", StringSearchKt.substringAfterLastDot("track."));
		assertEquals("", StringSearchKt.substringAfterLastDot(""));
		// With no dot the whole string comes back, while a trailing dot gives an empty one.
		assertEquals("track", StringSearchKt.substringAfterLastDot("track"));
	}

	@Test
	public void lastIndexAndIndexOf() {
		assertEquals(2, StringSearchKt.getLastIndex("abc"));
		assertEquals(0, StringSearchKt.indexOfDefault("a.b.c", 'a', 3, 2));
		assertEquals(3, StringSearchKt.indexOfDefault("a.b.c", '.', 2, 0));
		// A CharSequence that is not a String is expected to end in ClassCastException.
		assertThrows(ClassCastException.class, () -> StringSearchKt.indexOfDefault(new StringBuilder("a.b"), '.', 0, 0));
	}
}

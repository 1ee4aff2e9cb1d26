package strings;

public class StringSearchKt extends StringHelpers {

	// Returns the part after the last '.', or the whole string if there is none
	public static String substringAfterLastDot(String s) {
		// 46 is the char code of '.'. Example: "song.v2.mp3" gives "mp3", "track." gives "", and
		// "" or a string with no dot comes back unchanged.
		int lastIndexOf = s.lastIndexOf(46, getLastIndex(s));
		if (lastIndexOf != -1) {
			lastIndexOf++;
			s = s.substring(lastIndexOf, s.length());
		}
		return s;
	}

	public static final int getLastIndex(CharSequence sequence) {
		return sequence.length() - 1;
	}

	// Bit 2 of the mask selects the default start index 0
	public static int indexOfDefault(CharSequence sequence, char c, int startIndex, int mask) {
		int fromIndex = (mask & 2) != 0 ? 0 : startIndex;
		// The cast means only a String works here; any other CharSequence throws
		// ClassCastException.
		return ((String) sequence).indexOf(c, fromIndex);
	}
}

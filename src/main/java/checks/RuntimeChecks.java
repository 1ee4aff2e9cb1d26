/*
 * Static guards that throw NullPointerException with a message naming the null expression or
 * parameter, plus areEqual, which treats two nulls as equal and otherwise uses the first value's
 * equals.
 */
package checks;

/**
 * Null checks that name what was null, and a null-safe equality.
 */
public final class RuntimeChecks {

	public static void checkExpressionNotNull(Object value, String expression) {
		if (value == null) {
			throw new NullPointerException(expression + " must not be null");
		}
	}

	public static void checkParameterNotNull(Object value, String parameter) {
		if (value == null) {
			throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameter);
		}
	}

	public static void checkNotNull(Object value) {
		if (value == null) {
			throw new NullPointerException();
		}
	}

	public static boolean areEqual(Object first, Object second) {
		return first == null ? second == null : first.equals(second);
	}
}

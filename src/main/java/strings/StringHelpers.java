package strings;

/**
 * Superclass of the string search helpers; adds no members.
 */
public class StringHelpers {
}

/*
 * Declares an empty subclass of BaseFunctions with no members of its own.
 */
package strings;

import base.BaseFunctions;

public class StringFunctions extends BaseFunctions {
}

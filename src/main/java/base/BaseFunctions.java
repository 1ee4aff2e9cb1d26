package base;

/**
 * Superclass of StringFunctions; adds no members.
 */
public class BaseFunctions {
}

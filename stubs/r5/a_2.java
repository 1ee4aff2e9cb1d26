package r5;

/** Stand-in, under its generated name, for the player's timed metadata: the app reads nothing of it. */
public final class a_2 {
}

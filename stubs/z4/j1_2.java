package z4;

/** Stand-in, under its generated name, for the player's media metadata change: the app reads nothing of it. */
public final class j1_2 {
}

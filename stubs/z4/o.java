package z4;

/** Stand-in, under its generated name, for the player's device info: the app reads nothing of it. */
public final class o {
}

package z4;

/** Stand-in, under its generated name, for the player's tracks: the app reads nothing of them. */
public final class q2_2 {
}

package z4;

/** Stand-in, under its generated name, for the player's playback parameters: the app reads nothing of them. */
public final class x1_2 {
}

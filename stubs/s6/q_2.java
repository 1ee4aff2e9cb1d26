package s6;

/** Stand-in, under its generated name, for the player's video size: the app plays no video. */
public final class q_2 {
}

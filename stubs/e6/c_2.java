package e6;

/** Stand-in, under its generated name, for the player's cue group: the app shows no text. */
public final class c_2 {
}

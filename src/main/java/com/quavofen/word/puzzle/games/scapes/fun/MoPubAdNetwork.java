package com.quavofen.word.puzzle.games.scapes.fun;

/**
 * The app's own network entry that MoPubInitializer hands MoPub as an additional network, with an
 * empty settings map; MoPub knows it only by its class name.
 */
public class MoPubAdNetwork {
}

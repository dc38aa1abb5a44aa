package com.quavofen.word.puzzle.games.scapes.fun.placeholder;

/**
 * Intentionally empty class.
 */
public class EmptyPlaceholder {
}

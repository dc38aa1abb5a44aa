package com.quavofen.word.puzzle.games.scapes.fun.event;

/**
 * Posted on EventBus when CashOutTipsDialog closes.
 */
public class DialogDismissEvent {
}

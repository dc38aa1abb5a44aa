/*
 * Lays out what each statistics sink supplies: a type that StatisticalManager keys it by, purchase
 * and event logging, and a start and stop switch.
 */
package com.quavofen.word.puzzle.games.scapes.fun.statistical;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

/**
 * Base of the statistics sinks; a sink drops every event while statisticalStopped is set.
 */
@Keep
public abstract class StatisticalEvent {

    protected boolean statisticalStopped;

    /**
     * StatisticalManager keeps one sink per type, so a second sink that returns the same type
     * replaces the first.
     */
    public abstract int getType();

    public abstract void logPurchase(Context context, BigDecimal amount, Currency currency);

    public abstract void onSendEvent(Context context, @NonNull String key, @Nullable Object value, @Nullable Map<String, Object> extras);

    public abstract void startStatistical(Context context);

    public abstract void stopStatistical(Context context);
}

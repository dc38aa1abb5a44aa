/*
 * Formats money for display with at most two decimals and no trailing zeros.
 */
package com.quavofen.word.puzzle.games.scapes.fun.utils;

import java.util.Locale;

public class MoneyFormatter {
    public static String formatMoney(double money) {
        return "" + formatAmount(money);
    }

    public static String formatAmount(double amount) {
        // Rounds to two places through NumberUtils.round and then through float, so the digit
        // checks below work on that float value.
        double floatNum = (float) NumberUtils.round(amount, 2);
        int intNum = (int) floatNum;
        // Examples: 3.0 gives "3"; 1.25 gives "1.25" because 1250 % 10 is 0 but 125 % 10 is 5; 1.5
        // gives "1.5" because both 1500 and 150 end in 0.
        if (floatNum == intNum) {
            //There is nothing behind the decimal point
            return (intNum + "");
        } else if (Math.round(floatNum * 1000) % 10 > 0) {
            //There are two decimal places
            return "" + String.format(Locale.ENGLISH, "%.2f", floatNum);
        } else if (Math.round(floatNum * 100) % 10 > 0) {
            return "" + String.format(Locale.ENGLISH, "%.2f", floatNum);
        } else {
            return "" + String.format(Locale.ENGLISH, "%.1f", floatNum);
        }

    }

}

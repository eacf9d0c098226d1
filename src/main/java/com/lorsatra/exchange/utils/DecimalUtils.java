/*
 * Formats numbers as plain decimal strings and passes pair-based formatting through to TextFormat.
 */
package com.lorsatra.exchange.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DecimalUtils {

    /**
     * Truncates toward zero to exactly precision digits, then strips grouping commas:
     * formatDecimal(1234.5678, 2) gives "1,234.56", then "1234.56". Locale.US fixes '.' as the
     * decimal point, so removing commas never touches it.
     */
    public static String formatDecimal(double num, int precision){
        DecimalFormat df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.DOWN);
        df.setMinimumFractionDigits(precision);
        df.setMaximumFractionDigits(precision);

        return df.format(num).replaceAll(",","");
    }

    /**
     * A quantity by trading pair, as TextFormat.formatByPair.
     */
    public static String formatByPair(String number, String tradingPair) {
        return TextFormat.formatByPair(number, tradingPair);
    }
}

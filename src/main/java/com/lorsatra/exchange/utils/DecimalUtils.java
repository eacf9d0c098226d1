package com.lorsatra.exchange.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalUtils {

    /**
     * Truncates toward zero to exactly precision decimals and strips grouping commas, e.g.
     * (1234.567, 2) gives "1234.56".
     */
    public static String formatDecimal(double num, int precision){
        DecimalFormat df = new DecimalFormat();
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

/*
 * Formats numbers as display strings, mainly by choosing a decimal scale per trading pair,
 * rounding through DecimalUtils.formatDecimal, and rendering with BigDecimal.toPlainString so no
 * exponent notation appears. There are two scale tables: formatAmount and getDigitsForPair share
 * one, and formatPrice2 and getPrecisionForPair share the other, so a pair added to one switch
 * must also be added to its partner. The per-pair formatters return their input unchanged when the
 * number doesn't parse. Helpers also count decimal places, strip trailing zeros and measure text
 * with a default Paint.
 */
package com.lorsatra.exchange.utils;

import android.graphics.Paint;
import android.graphics.Rect;

import java.math.BigDecimal;

public class TextFormat {
    /**
     * Counts the characters after the dot in String.valueOf, which always prints a fraction digit,
     * so 2.0 gives 1 and 2.25 gives 2; NaN and Infinity have no dot and give 0.
     */
    public static int decimalPlaces(double number) {
        String doubleValue = String.valueOf(number);
        String regex = "\\.";
        String[] array = doubleValue. split(regex);
        if(array.length == 2){
            return array[1].length();
        }
        return 0;
    }

    public static String stripTrailingZeros(String number) {
        // An index above 0 needs a digit before the dot, so ".50" is returned untouched. "12.500"
        // becomes "12.5", and "12.000" becomes "12." and then "12". Integers such as "100" keep
        // their zeros because they have no dot.
        if (number.indexOf(".") > 0) {
            // The lazy quantifier is anchored to the end, so it still removes the whole run of
            // trailing zeros.
            number = number.replaceAll("0+?$", "");//去掉后面无用的零
            number = number.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }

        return number;
    }

    public static String formatScaled(String text, int scale) {
        // Unlike the per-pair formatters this has no catch, so text that isn't a number throws
        // NumberFormatException to the caller.
        return new BigDecimal(DecimalUtils.formatDecimal(Double.valueOf(text), scale)).toPlainString();
    }

    public static final float measureTextWidth(String text) {
        Paint paint = new Paint();
        Rect bounds = new Rect();
        // A new Paint uses its default text size and typeface, so the pixel width doesn't reflect
        // any view's font settings.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }
    public static final int measureTextWidthDp(String text) {
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(bounds.width());
    }

    /**
     * 按交易对限制小数位数，未知交易对保留2位
     */
    public static String formatAmount(String amount, String tradingPair) {
        try {
            int scale;
            // Switching on a null pair throws NullPointerException, which the catch turns into
            // returning the amount unchanged; any pair not listed gets 2 places.
            switch (tradingPair) {
                case "XLM/USDT":
                case "TRX/USDT":
                case "ADA/USDT":
                case "ETH/BTC":
                case "LTC/BTC":
                case "BCHABC/BTC":
                case "XMR/BTC":
                case "DASH/BTC":
                case "NEO/BTC":
                case "ETC/BTC":
                case "XMR/ETH":
                case "LTC/ETH":
                    scale = 6;
                    break;
                case "ONT/USDT":
                case "ETC/USDT":
                case "BCHABC/ETH":
                case "XLM/AQ":
                case "EOS/AQ":
                case "ADA/AQ":
                case "ONT/AQ":
                case "IOTA/AQ":
                case "ETC/AQ":
                case "NEO/AQ":
                case "USDT/AQ":
                case "EOS/USDT":
                case "BRC/AQ":
                case "BRC/USDT":
                case "XRP/AQ":
                    scale = 4;
                    break;
                case "TRX/AQ":
                case "XRP/USDT":
                    scale = 5;
                    break;
                case "NEO/USDT":
                    scale = 3;
                    break;
                case "XLM/BTC":
                case "ADA/BTC":
                case "IOTA/BTC":
                case "ONT/BTC":
                case "TRX/ETH":
                case "TRX/BTC":
                case "XLM/ETH":
                case "ADA/ETH":
                case "XRP/BTC":
                    scale = 8;
                    break;
                case "BRC/BTC":
                    scale = 7;
                    break;
                default:
                    scale = 2;
                    break;
            }
            // Keep this table identical to getDigitsForPair's, which reports the same scale for
            // each pair.
            String text = DecimalUtils.formatDecimal(Double.valueOf(amount), scale);
            return new BigDecimal(text).toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    /**
     * 以BTC计价保留6位小数，其余保留2位
     */
    public static String formatPrice(String price, String tradingPair) {
        try {
            // Only the exact, case-sensitive string "BTC" gets 6 places; a pair such as "ETH/BTC",
            // or a null value, gets 2 without throwing.
            if ("BTC".equals(tradingPair)) {
                String text = DecimalUtils.formatDecimal(Double.valueOf(price), 6);
                return new BigDecimal(text).toPlainString();
            } else {
                String text = DecimalUtils.formatDecimal(Double.valueOf(price), 2);
                return new BigDecimal(text).toPlainString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    public static int getDigitsForPair(String tradingPair) {
        try {
            // Returns the scale formatAmount would use; a null pair throws inside the switch, and
            // the catch lets it fall through to the default 2.
            switch (tradingPair) {
                case "XLM/USDT":
                case "TRX/USDT":
                case "ADA/USDT":
                case "ETH/BTC":
                case "LTC/BTC":
                case "BCHABC/BTC":
                case "XMR/BTC":
                case "DASH/BTC":
                case "NEO/BTC":
                case "ETC/BTC":
                case "XMR/ETH":
                case "LTC/ETH":
                    return 6;
                case "ONT/USDT":
                case "ETC/USDT":
                case "BCHABC/ETH":
                case "XLM/AQ":
                case "EOS/AQ":
                case "ADA/AQ":
                case "ONT/AQ":
                case "IOTA/AQ":
                case "ETC/AQ":
                case "NEO/AQ":
                case "USDT/AQ":
                case "EOS/USDT":
                case "BRC/AQ":
                case "BRC/USDT":
                case "XRP/AQ":
                    return 4;
                case "TRX/AQ":
                case "XRP/USDT":
                    return 5;
                case "NEO/USDT":
                    return 3;
                case "XLM/BTC":
                case "ADA/BTC":
                case "IOTA/BTC":
                case "ONT/BTC":
                case "TRX/ETH":
                case "TRX/BTC":
                case "XLM/ETH":
                case "ADA/ETH":
                case "XRP/BTC":
                    return 8;
                case "BRC/BTC":
                    return 7;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * 按交易对限制小数位数，未知交易对保留4位
     */
    public static String formatPrice2(String price, String tradingPair) {
        try {
            int scale;
            // This table differs from formatAmount's: "XRP/BTC" gets 1 place here but 8 there, and
            // unlisted pairs get 4 rather than 2. A null pair or an unparseable price is caught,
            // and the price comes back unchanged.
            switch (tradingPair) {
                case "XLM/USDT":
                case "TRX/USDT":
                case "ADA/USDT":
                case "XRP/USDT":
                case "XLM/BTC":
                case "ADA/BTC":
                case "TRX/BTC":
                case "XRP/BTC":
                case "XLM/ETH":
                case "ADA/ETH":
                case "TRX/ETH":
                case "XLM/AQ":
                case "ADA/AQ":
                case "TRX/AQ":
                case "XRP/AQ":
                    scale = 1;
                    break;
                case "NEO/USDT":
                    scale = 3;
                    break;
                case "ONT/USDT":
                case "IOTA/BTC":
                case "ONT/AQ":
                case "IOTA/AQ":
                case "ETC/AQ":
                case "NEO/AQ":
                case "EOS/AQ":
                case "EOS/USDT":
                case "BRC/AQ":
                case "BRC/BTC":
                case "BRC/USDT":
                    scale = 2;
                    break;
                default:
                    scale = 4;
                    break;
            }
            String text = DecimalUtils.formatDecimal(Double.valueOf(price), scale);
            return new BigDecimal(text).toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    public static int getPrecisionForPair(String tradingPair) {
        try {
            // Mirrors the switch in formatPrice2 and must be edited with it; a null pair is caught
            // and yields the default 4.
            switch (tradingPair) {
                case "XLM/USDT":
                case "TRX/USDT":
                case "ADA/USDT":
                case "XRP/USDT":
                case "XLM/BTC":
                case "ADA/BTC":
                case "TRX/BTC":
                case "XRP/BTC":
                case "XLM/ETH":
                case "ADA/ETH":
                case "TRX/ETH":
                case "XLM/AQ":
                case "ADA/AQ":
                case "TRX/AQ":
                case "XRP/AQ":
                    return 1;
                case "NEO/USDT":
                    return 3;
                case "ONT/USDT":
                case "IOTA/BTC":
                case "ONT/AQ":
                case "IOTA/AQ":
                case "ETC/AQ":
                case "NEO/AQ":
                case "EOS/AQ":
                case "EOS/USDT":
                case "BRC/AQ":
                case "BRC/BTC":
                case "BRC/USDT":
                    return 2;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 4;
    }

    /**
     * A quantity by trading pair (order and deal numbers, depth totals, amounts typed into the
     * order form); the same scales as formatPrice2.
     */
    public static String formatByPair(String number, String tradingPair) {
        // Unparseable input or a null pair comes back unchanged through the catch in formatPrice2.
        return formatPrice2(number, tradingPair);
    }

    /**
     * Same as formatByPair (the market-order form uses this name).
     */
    public static String formatNumber(String number, String tradingPair) {
        return formatPrice2(number, tradingPair);
    }

    /**
     * A balance by trading pair; the same scales as formatAmount, which the limit-order form uses
     * for the same label.
     */
    public static String formatBalance(String balance, String tradingPair) {
        // A null pair or unparseable balance comes back unchanged through the catch in
        // formatAmount.
        return formatAmount(balance, tradingPair);
    }

    /**
     * A value in the given unit (coin or fiat name); the same as formatPrice.
     */
    public static String formatWithUnit(String value, String unit) {
        return formatPrice(value, unit);
    }

    /**
     * Decimals allowed for a quantity of the pair; the same as getPrecisionForPair.
     */
    public static int getDecimalCount(String tradingPair) {
        return getPrecisionForPair(tradingPair);
    }
}

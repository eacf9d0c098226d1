/*
 * Does decimal arithmetic on doubles and numeric strings through BigDecimal and returns the
 * rounded result as a Double, always rounding half up: to six places unless a scale is passed.
 */
package com.lorsatra.exchange.utils;

import java.math.BigDecimal;

public class DecimalMath {

    /**
     * Double类型的加法，转为字符串后用BigDecimal计算
     *
     * @return 相加后的结果
     */
    public static Double add2(Double num1, Double num2) {
        // Going through Double.toString keeps the printed decimal value, so 0.1 plus 0.2 gives
        // exactly 0.3 instead of the binary sum 0.30000000000000004.
        return addStrings(num1.toString(), num2.toString());
    }

    // 按给定精度做除法
    public static Double addWithScale(Double value1, Double value2, int scale) {
        // A negative scale is rejected before any parsing; for example, 10.0 divided by 4.0 at
        // scale 1 gives 2.5.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        return divideWithScale(value1.toString(), value2.toString(), scale);
    }

    public static Double addStrings(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1.toString());
        BigDecimal b2 = new BigDecimal(value2.toString());
        return b1.add(b2).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static Double divideWithScale(String value1, String value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(value1.toString());
        BigDecimal b2 = new BigDecimal(value2.toString());
        // A zero divisor makes BigDecimal.divide throw ArithmeticException; for example, "10"
        // divided by "3" at scale 2 gives 3.33.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * multiply项目是String类型的乘法
     *
     * @return 相乘后的结果
     */
    public static Double multiply2(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1.toString());
        BigDecimal b2 = new BigDecimal(value2.toString());
        // For example, "1.2345678" times "2" is 2.4691356, which rounds to 2.469136.
        return b1.multiply(b2).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * divide项目是String类型的除法
     *
     * @return 相除后的结果
     */
    public static Double divide2(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1.toString());
        BigDecimal b2 = new BigDecimal(value2.toString());
        return b1.divide(b2, 6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}

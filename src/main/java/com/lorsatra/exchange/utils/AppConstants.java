package com.lorsatra.exchange.utils;

/**
 * All fields are public static and not final, so any code can reassign them. BASE_COIN +
 * QUOTE_SUFFIX gives "BTC/USDT", the same as PAIR_BTC_USDT.
 */
public class AppConstants {

    public static String PAIR_BTC_USDT = "BTC/USDT";
    public static String BASE_COIN = "BTC";
    public static String QUOTE_SUFFIX = "/USDT";

    public static String KEY_BB_FRAGMENT = "isBBFragment";
    public static String KEY_HOME_FRAGMENT = "isHomeFragment";
    public static String KEY_QUIZ_FRAGMENT = "isQuizFragment";
    public static String KEY_FB_FRAGMENT = "isFBFragment";
    public static String KEY_USER_FRAGMENT = "isUserFragment";


    public static String METHOD_SET_CURRENCY_ID = "setCurrencyId";
    public static String METHOD_GET_USER_INFO = "getUserInfo";
    public static String METHOD_SET_ENTRUST = "setEntrust";
    public static String METHOD_SET_ADVERTISING = "setAdvertising";
}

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
    /**
     * Posted when the user logs out: the same message as METHOD_GET_USER_INFO, on which the screens
     * reload their user-dependent parts.
     */
    public static String EVENT_LOGOUT = "getUserInfo";
    public static String METHOD_SET_ENTRUST = "setEntrust";
    public static String METHOD_SET_ADVERTISING = "setAdvertising";

    /**
     * Server-address setting: when the system property "exchange.server" is set (for example
     * "http://127.0.0.1:43210"), the address comes back with its scheme and host (and port)
     * replaced by that value, as "ws://" for ws/wss addresses, path and query kept; otherwise the
     * address is returned unchanged.
     */
    public static String server(String address) {
        String target = System.getProperty("exchange.server");
        if (target == null || target.trim().isEmpty() || address == null) return address;
        target = target.trim();
        int schemeEnd = address.indexOf("://");
        if (schemeEnd < 0) return address;
        String scheme = address.substring(0, schemeEnd).toLowerCase();
        int authorityEnd = address.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = address.indexOf(c, schemeEnd + 3);
            if (i >= 0 && i < authorityEnd) authorityEnd = i;
        }
        String rest = address.substring(authorityEnd);
        int targetSchemeEnd = target.indexOf("://");
        String targetScheme = targetSchemeEnd < 0 ? "http" : target.substring(0, targetSchemeEnd);
        String targetHost = targetSchemeEnd < 0 ? target : target.substring(targetSchemeEnd + 3);
        while (targetHost.endsWith("/")) targetHost = targetHost.substring(0, targetHost.length() - 1);
        if (scheme.equals("ws") || scheme.equals("wss")) targetScheme = "ws";
        return targetScheme + "://" + targetHost + rest;
    }
}

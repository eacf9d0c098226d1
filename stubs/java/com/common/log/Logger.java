// Stand-in for the app's unidentified logging library (not served): one Logger for all six names the code used.
package com.common.log;

import android.util.Log;

/**
 * Debug logging through android.util.Log.
 * a(boolean): the master switch; while off nothing is logged (on until the app turns it off).
 * b(boolean): caller location; while on each message is prefixed with the calling
 * "Class.method(File:line)" (off by default).
 * The app sets both to false at start-up, so a release run logs nothing.
 */
public class Logger {
    private static final String DEFAULT_TAG = "Logger";
    private static volatile boolean enabled = true;
    private static volatile boolean showCaller = false;

    private Logger() {
    }

    /** Turns logging on or off. */
    public static void a(boolean on) {
        enabled = on;
    }

    /** Turns the caller-location prefix on or off. */
    public static void b(boolean on) {
        showCaller = on;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (!enabled) {
            return;
        }
        String text = String.valueOf(msg);
        if (showCaller) {
            text = caller() + " " + text;
        }
        Log.d(tag == null ? DEFAULT_TAG : tag, text);
    }

    private static String caller() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(Logger.class.getName())) {
                return element.getClassName() + "." + element.getMethodName()
                        + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }
        return "";
    }
}

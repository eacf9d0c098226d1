/*
 * Loads the native library named signature and exposes one static native String method.
 */
package com.lorsatra.exchange.utils;

public class JNISignature {
    static {
        System.loadLibrary("signature");
    }

    public native static String getLorsatraSecret();
}

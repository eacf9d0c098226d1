/*
 * Hashes a string with MD5 into lowercase hex, encoding the input with the platform default
 * charset.
 */
package com.lorsatra.exchange.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static final String md5(String s, boolean flag) {
        StringBuffer stringbuffer = new StringBuffer("");
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(s.getBytes());
            byte digest[] = messagedigest.digest();
            for (int i = 0; i < digest.length; i++) {
                // Bytes are signed, so adding 256 maps -1 to 255; values below 16 get a leading 0
                // to keep two digits per byte.
                int k = digest[i];
                if (k < 0)
                    k += 256;
                if (k < 16)
                    stringbuffer.append("0");
                stringbuffer.append(Integer.toHexString(k));
            }
        } catch (NoSuchAlgorithmException ee) {
            ee.printStackTrace();
        }
        // flag true returns all 32 hex digits; false returns the 16 digits from index 8 through
        // 23.
        if (flag)
            return stringbuffer.toString();
        else
            return stringbuffer.toString().substring(8, 24);
    }
}

// Backend stand-in: RFC 6238 time-based one-time codes (HMAC-SHA1, 30 s step, 6 digits) and Base32.
package com.lorsatra.exchange.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The Google Authenticator algorithm: RFC 6238 over RFC 4226, secrets in RFC 4648 Base32. */
public final class Totp {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Totp() {
    }

    /** A new random 80-bit secret, Base32 (16 characters). */
    public static String newSecret() {
        byte[] b = new byte[10];
        RANDOM.nextBytes(b);
        return base32(b);
    }

    /** The 6-digit code for the 30-second step containing timeMillis. */
    public static String code(String secret, long timeMillis) {
        return hotp(base32Decode(secret), Math.floorDiv(timeMillis / 1000L, 30L));
    }

    /** True when code matches the step at timeMillis or one step either side (clock drift). */
    public static boolean verify(String secret, String code, long timeMillis) {
        if (secret == null || code == null || !code.trim().matches("\\d{6}")) {
            return false;
        }
        long step = Math.floorDiv(timeMillis / 1000L, 30L);
        byte[] key = base32Decode(secret);
        for (long s = step - 1; s <= step + 1; s++) {
            if (hotp(key, s).equals(code.trim())) {
                return true;
            }
        }
        return false;
    }

    static String hotp(byte[] key, long counter) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
            int off = h[h.length - 1] & 0x0f;
            int bin = ((h[off] & 0x7f) << 24) | ((h[off + 1] & 0xff) << 16)
                    | ((h[off + 2] & 0xff) << 8) | (h[off + 3] & 0xff);
            return String.format("%06d", bin % 1_000_000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String base32(byte[] data) {
        StringBuilder sb = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                sb.append(ALPHABET.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            sb.append(ALPHABET.charAt((buffer << (5 - bits)) & 31));
        }
        return sb.toString();
    }

    static byte[] base32Decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (char c : s.toUpperCase().replace("=", "").replace(" ", "").toCharArray()) {
            int v = ALPHABET.indexOf(c);
            if (v < 0) {
                throw new IllegalArgumentException("not Base32: " + c);
            }
            buffer = (buffer << 5) | v;
            bits += 5;
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }
}

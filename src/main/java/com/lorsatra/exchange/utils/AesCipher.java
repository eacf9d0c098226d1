/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and passes the ciphertext
 * around as Base64 text. Both methods build the key and IV the same way from one key string, so
 * only the identical key string decrypts what encrypt produced.
 */
package com.lorsatra.exchange.utils;

import com.google.common.io.BaseEncoding;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static String encrypt(String sSrc, String encodingFormat) throws Exception {
        // A null key prints a message and yields null instead of throwing.
        if (encodingFormat == null) {
            System.out.print("密钥不能为空");
            return null;
        }
        // Builds a 16-byte AES key from the key string's UTF-8 bytes and fills any remaining
        // positions with the count of missing characters; for example, a 10-character key gets six
        // bytes of value 6 at indices 10 to 15.
        int missLen = 16 - encodingFormat.length();
        byte[] raw = encodingFormat.getBytes("utf-8");
        byte[] cipheryKey = new byte[16];
        byte[] gepShort = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15};
        for (int i = 0;i <16; i++) {
            if (raw.length > i) {
                cipheryKey[i] = raw[i];
            } else {
                cipheryKey[i] = gepShort[missLen];
            }
        }
        SecretKeySpec skeySpec = new SecretKeySpec(cipheryKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
        // The key string's bytes also serve as the IV, and AES/CBC requires an IV of exactly 16
        // bytes, so init only succeeds when the key string encodes to 16 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(encodingFormat.getBytes()));
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        return BaseEncoding.base64().encode(encrypted);//此处使用BASE64做转码。
    }

    public static String decrypt(String sSrc, String encodingFormat) throws Exception {
        try {
            int missLen = 16 - encodingFormat.length();
            byte[] raw = encodingFormat.getBytes("utf-8");
            byte[] cipheryKey = new byte[16];
            byte[] gepShort = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15};
            for (int i = 0;i <16; i++) {
                if (raw.length > i) {
                    cipheryKey[i] = raw[i];
                } else {
                    cipheryKey[i] = gepShort[missLen];
                }
            }
            SecretKeySpec skeySpec = new SecretKeySpec(cipheryKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(encodingFormat.getBytes()));
            //先用base64解密
            byte[] encrypted1 = BaseEncoding.base64().decode(sSrc);
            // Every failure (bad Base64, wrong key, bad padding, a null key) is printed and
            // becomes null, so callers must check the result for null rather than catch an
            // exception.
            try {
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, "utf-8");
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }
}

// Stand-in for the old Blankj utilcode library (com.blankj.utilcode.utils.EncryptUtils), which no registry serves.
package com.blankj.utilcode.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private EncryptUtils() {
    }

    /** MD5 of the string's bytes as upper-case hex (32 characters); an empty string for null input. */
    public static String encryptMD5ToString(String data) {
        if (data == null) return "";
        return encryptMD5ToString(data.getBytes(Charset.forName("UTF-8")));
    }

    public static String encryptMD5ToString(byte[] data) {
        if (data == null || data.length <= 0) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] out = new char[digest.length << 1];
            for (int i = 0, j = 0; i < digest.length; i++) {
                out[j++] = HEX_DIGITS[(digest[i] >>> 4) & 0x0f];
                out[j++] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}

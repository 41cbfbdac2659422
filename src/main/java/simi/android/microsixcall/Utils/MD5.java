/*
 * Computes hex MD5 digests of UTF-8 strings, through a static method and an instance method that
 * calls it.
 */
package simi.android.microsixcall.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 of a UTF-8 string.
 */
public class MD5 {
    private static MD5 instance;

    public static synchronized MD5 getInstance() {
        if (instance == null) {
            instance = new MD5();
        }
        return instance;
    }

    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, and %02x pads to two digits.
                // For example, byte -1 gives "ff" and byte 5 gives "05", so the result is always
                // 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java platforms must offer MD5 and UTF-8, so neither exception is expected, and both
            // are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public String md5(String str) {
        return getMD5Str(str);
    }
}

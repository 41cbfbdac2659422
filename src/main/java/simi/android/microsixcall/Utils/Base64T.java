package simi.android.microsixcall.Utils;

import android.util.Base64;

/**
 * Decodes the Base64 text the server sends (the SIP password).
 */
public class Base64T {
    private static Base64T instance;

    public static synchronized Base64T getInstance() {
        if (instance == null) {
            instance = new Base64T();
        }
        return instance;
    }

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}

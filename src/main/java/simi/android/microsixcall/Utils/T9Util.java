/*
 * Converts a name into the digits of a phone keypad, so typed digits can be matched against names.
 * Each letter maps to the key that carries it, and any other character is copied unchanged. For
 * example, Bob 2 becomes 262 2.
 */
package simi.android.microsixcall.Utils;

import android.text.TextUtils;

/**
 * T9Util
 */
public class T9Util {
    private volatile static T9Util instance;

    private T9Util() {
    }

    public static T9Util getInstance() {
        if (null == instance) {
            instance = new T9Util();
        }

        return instance;
    }

    /**
     * Null or empty input returns an empty string; otherwise one output character is produced per
     * character of the lowercased name.
     */
    public String getT9Number(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // The cases below list only lowercase letters, so lowercasing first lets A and a both give
        // 2.
        name = name.toLowerCase();

        StringBuilder buff = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            switch (name.charAt(i)) {
                case 'a':
                case 'b':
                case 'c':
                    buff.append('2');
                    break;
                case 'd':
                case 'e':
                case 'f':
                    buff.append('3');
                    break;
                case 'g':
                case 'h':
                case 'i':
                    buff.append('4');
                    break;
                case 'j':
                case 'k':
                case 'l':
                    buff.append('5');
                    break;
                case 'm':
                case 'n':
                case 'o':
                    buff.append('6');
                    break;
                // p to s and w to z hold four letters each, as on a keypad; the other keys hold
                // three.
                case 'p':
                case 'q':
                case 'r':
                case 's':
                    buff.append('7');
                    break;
                case 't':
                case 'u':
                case 'v':
                    buff.append('8');
                    break;
                case 'w':
                case 'x':
                case 'y':
                case 'z':
                    buff.append("9");
                    break;
                default:
                    // no accept char, just put this in
                    buff.append(name.charAt(i));
                    break;
            }
        }

        return buff.toString();
    }
}

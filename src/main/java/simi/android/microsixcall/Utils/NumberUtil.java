package simi.android.microsixcall.Utils;

/**
 * Normalises phone numbers so that contacts, the call log and the server compare equal.
 */
public class NumberUtil {
    private static NumberUtil instance;

    public static synchronized NumberUtil getInstance() {
        if (instance == null) {
            instance = new NumberUtil();
        }
        return instance;
    }

    /**
     * Keeps the digits (and a leading +), then drops a +86 or 0086 country prefix; null gives "".
     */
    public String filter(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9+]", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("0086")) {
            digits = digits.substring(4);
        }
        return digits;
    }
}

/*
 * Validates passwords typed into forms; a failing check shows the matching rule as a toast and
 * returns false, so callers only need to test the result.
 */
package simi.android.microsixcall.Utils;

import android.content.Context;

import simi.android.microsixcall.R;

/**
 * Password rules: 6 to 16 letters or digits; a repeated password must match.
 */
public class VerificationUtils {
    private static VerificationUtils instance;

    public static synchronized VerificationUtils getInstance() {
        if (instance == null) {
            instance = new VerificationUtils();
        }
        return instance;
    }

    public boolean checkPassword(Context context, String password) {
        // matches needs the whole string to fit, so "abc123" passes while "abc 123" or a
        // 17-character string fails; null fails too.
        if (password == null || !password.matches("[0-9A-Za-z]{6,16}")) {
            ToastUtil.getInstance().makeText(context, context.getString(R.string.hint_password_rule));
            return false;
        }
        return true;
    }

    public boolean checkPassword(Context context, String password, String again) {
        // Only equality is tested here, not the format; a null password fails even when again is
        // also null.
        if (password == null || !password.equals(again)) {
            ToastUtil.getInstance().makeText(context, context.getString(R.string.hint_password_differ));
            return false;
        }
        return true;
    }
}

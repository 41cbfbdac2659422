package simi.android.microsixcall.Utils;

import android.app.Activity;

import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;

/**
 * Signs the SIP engine in to the domain with the user's account.
 */
public class DomainLoginIn {
    private final Activity activity;

    public DomainLoginIn(Activity activity) {
        this.activity = activity;
    }

    /** Saves the account the engine registers with; echo calibration is not run here. */
    public void logIn(String username, String password, String domain, boolean sendEcCalibrationResult) {
        new LinphonePreferences.AccountBuilder(LinphoneManager.getLc())
                .setUsername(username)
                .setPassword(password)
                .setDomain(domain)
                .saveNewAccount();
    }
}

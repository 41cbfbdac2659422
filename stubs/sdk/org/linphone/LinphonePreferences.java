/*
 * Stand-in for linphone's account settings (linphone is not served here): the SIP accounts the
 * engine signs in with.
 */
package org.linphone;

import org.linphone.core.LinphoneCore;

import java.util.ArrayList;
import java.util.List;

public class LinphonePreferences {
    private static final LinphonePreferences instance = new LinphonePreferences();
    private final List<String[]> accounts = new ArrayList<>();

    public static LinphonePreferences instance() {
        return instance;
    }

    public synchronized int getAccountCount() {
        return accounts.size();
    }

    /** user, password and domain of an account. */
    public synchronized String[] getAccount(int index) {
        return accounts.get(index).clone();
    }

    public synchronized void deleteAccount(int index) {
        if (index < accounts.size()) {
            accounts.remove(index);
        }
    }

    public static class AccountBuilder {
        private String username;
        private String password;
        private String domain;

        /**
         * The core is ignored and accounts go to an in-memory list, while linphone's builder sets
         * the account up on the given core.
         */
        public AccountBuilder(LinphoneCore core) {
        }

        public AccountBuilder setUsername(String username) {
            this.username = username;
            return this;
        }

        public AccountBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public AccountBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public void saveNewAccount() {
            synchronized (instance) {
                instance.accounts.add(new String[]{username, password, domain});
            }
        }
    }
}

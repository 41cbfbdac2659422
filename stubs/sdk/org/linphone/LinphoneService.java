/*
 * Stand-in for linphone's background service (linphone is not served here): it starts the SIP
 * engine.
 */
package org.linphone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LinphoneService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        LinphoneManager.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

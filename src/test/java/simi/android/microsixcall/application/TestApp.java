package simi.android.microsixcall.application;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs App under this name: SoLoader has no native library folder here, so it is put
 * in test mode before App's own start.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}

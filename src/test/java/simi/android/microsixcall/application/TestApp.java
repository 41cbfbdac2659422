package simi.android.microsixcall.application;

import com.facebook.soloader.SoLoader;

import cat.ereza.customactivityoncrash.provider.CaocInitProvider;

/**
 * Robolectric runs App under this name: SoLoader has no native library folder here, so it is put
 * in test mode before App's own start. Robolectric installs none of the manifest's content
 * providers; the crash library's provider is installed here, before App's own start, as Android does.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        new CaocInitProvider().attachInfo(this, null);
        super.onCreate();
    }
}

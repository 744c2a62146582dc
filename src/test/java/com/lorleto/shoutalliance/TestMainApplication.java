package com.lorleto.shoutalliance;

import com.facebook.soloader.SoLoader;
import com.lorleto.shoutalliance.application.MainApplication;

/**
 * The device's part under Robolectric: a device gives Fresco's SoLoader its native library
 * directory, which Robolectric does not, so SoLoader runs in test mode. The app's own start is
 * MainApplication.onCreate, unchanged.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate, so it is in place for any native loading done there.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}

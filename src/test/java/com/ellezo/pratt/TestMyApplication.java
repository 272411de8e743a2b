package com.ellezo.pratt;

import com.facebook.soloader.SoLoader;

/**
 * The app's own MyApplication under Robolectric: SoLoader (which Fresco.initialize calls) finds no
 * native library folder there, so it is put in test mode first; the rest of the start-up is the
 * app's.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}

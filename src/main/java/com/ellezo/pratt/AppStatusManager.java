package com.ellezo.pratt;

/**
 * Holds the state the app was started in. A push that has to start the app sets 1.
 */
public class AppStatusManager {

    private static AppStatusManager mInstance;

    private int appStatus;

    private AppStatusManager() {
    }

    public static synchronized AppStatusManager getInstance() {
        if (mInstance == null) {
            mInstance = new AppStatusManager();
        }
        return mInstance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}

package com.calvitia.sports.manager;

/**
 * The work the app keeps doing in the background for the signed-in user: the periodic step sync
 * (started with the app) and the offline map downloads. Stopped together when the user logs out.
 */
public class BackgroundJobManager {

    private static final BackgroundJobManager INSTANCE = new BackgroundJobManager();

    private BackgroundJobManager() {
    }

    public static BackgroundJobManager getInstance() {
        return INSTANCE;
    }

    public void stopAll() {
        PedometerSyncTimer.getInstance().destroyInstance();
        OfflineMapDownloadManager.getInstance().stopAll();
    }
}

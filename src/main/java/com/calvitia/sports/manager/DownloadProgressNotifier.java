/*
 * Delivers one offline-map download callback (state, progress, city name) to every listener still
 * reachable in OfflineMapDownloadManager.downloadListeners. OfflineMapDownloadManager.onDownload
 * posts it to the UI thread, and it then prunes listeners whose weak references were cleared.
 */
package com.calvitia.sports.manager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载进度调用器
 */
class DownloadProgressNotifier implements Runnable {
    final OfflineMapDownloadManager manager;
    final int downState;
    final int progress;
    final String cityname;

    DownloadProgressNotifier(OfflineMapDownloadManager downloadmanager,
                             int state, int p, String cityn) {
        manager = downloadmanager;
        downState = state;
        progress = p;
        cityname = cityn;
    }

    @Override
    public void run() {
        // Cleared references are gathered here and removed only after the loop ends.
        List<WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener>> dereferencedList = new ArrayList<WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener>>();
        // Walks a snapshot copy, so a listener that registers or unregisters inside onDownload
        // changes the shared list rather than the one being iterated.
        for (WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener> listenerRef : new ArrayList<WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener>>(
                manager.downloadListeners)) {
            OfflineMapDownloadManager.OfflineMapStatusListener listener = listenerRef.get();
            if (listener != null)
                listener.onDownload(downState, progress, cityname);
            else
                dereferencedList.add(listenerRef);
        }

        if (dereferencedList.size() > 0) {
            for (WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener> listenerRef : dereferencedList) {
                manager.downloadListeners.remove(listenerRef);
            }
        }

    }
}

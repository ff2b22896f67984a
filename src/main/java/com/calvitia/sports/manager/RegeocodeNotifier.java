/*
 * Passes a location result from OfflineMapDownloadManager.onRegeocodeSearched to each reachable
 * listener's onRegeocodeSearched on the UI thread. The location is passed even when null or
 * failed. Weak references found cleared are then removed from the shared list.
 */
package com.calvitia.sports.manager;

import com.amap.api.location.AMapLocation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 定位回调
 */
class RegeocodeNotifier implements Runnable {
    final OfflineMapDownloadManager manager;
    final AMapLocation location;

    RegeocodeNotifier(OfflineMapDownloadManager downloadmanager,
                      AMapLocation aaplocation) {
        manager = downloadmanager;
        location = aaplocation;
    }

    @Override
    public void run() {
        List<WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener>> dereferencedList = new ArrayList<WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener>>();
        // Iterates a snapshot copy, so listeners can register or unregister during the callback
        // without affecting this loop.
        for (WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener> listenerRef : new ArrayList<WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener>>(
                manager.downloadListeners)) {
            OfflineMapDownloadManager.OfflineMapStatusListener listener = listenerRef.get();
            if (listener != null)
                listener.onRegeocodeSearched(location);
            else
                dereferencedList.add(listenerRef);
        }

        // Deletes the cleared references by identity after all listeners have been called.
        if (dereferencedList.size() > 0) {
            for (WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener> listenerRef : dereferencedList) {
                manager.downloadListeners.remove(listenerRef);
            }
        }

    }

}

/*
 * Carries one removal callback (province flag, region, city) from
 * OfflineMapDownloadManager.onRemove onto the UI thread. It calls onRemove on every listener still
 * reachable, then deletes the weak references that were cleared.
 */
package com.calvitia.sports.manager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 删除离线地图回调
 */
class OfflineMapRemoveNotifier implements Runnable {
    final OfflineMapDownloadManager manager;
    final boolean isProvince;
    final String regionName;
    final String cityName;

    OfflineMapRemoveNotifier(OfflineMapDownloadManager downloadmanager,
                             boolean flag, String region, String cityname) {
        manager = downloadmanager;
        isProvince = flag;
        regionName = region;
        cityName = cityname;
    }

    @Override
    public void run() {
        List<WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener>> dereferencedList = new ArrayList<WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener>>();
        // Walks a copy, so listeners may unregister inside onRemove without disturbing the loop.
        // Cleared references are removed from the shared list only afterwards.
        for (WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener> listenerRef : new ArrayList<WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener>>(
                manager.downloadListeners)) {
            OfflineMapDownloadManager.OfflineMapStatusListener listener = listenerRef.get();
            if (listener != null) {
                listener.onRemove(isProvince, regionName, cityName);
            } else
                dereferencedList.add(listenerRef);
        }

        // Removal matches by reference identity. A stale reference is therefore deleted even if
        // the same listener was re-added under a new one.
        if (dereferencedList.size() > 0) {
            for (WeakReference<OfflineMapDownloadManager.OfflineMapStatusListener> listenerRef : dereferencedList) {
                manager.downloadListeners.remove(listenerRef);
            }
        }

    }
}

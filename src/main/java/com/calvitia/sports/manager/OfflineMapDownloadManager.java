/*
 * Wraps the AMap OfflineMapManager for the app. Construction asks GpsLocationManager for a
 * location, and OfflineMapLocationListener passes a successful fix to onRegeocodeSearched. That
 * method picks the matching offline city and, on Wi-Fi, may start downloading it. SDK progress and
 * removal callbacks and location results are wrapped in DownloadProgressNotifier,
 * OfflineMapRemoveNotifier and RegeocodeNotifier and run on the UI thread against the weakly held
 * downloadListeners. Other methods start, pause, stop or delete downloads, opening
 * OfflineMapDownWarningDlgActivity off Wi-Fi. destroyInstance stops everything and clears the
 * singleton.
 */
package com.calvitia.sports.manager;

import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.OfflineMapDownWarningDlgActivity;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.PrefUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OfflineMapDownloadManager
        implements OfflineMapManager.OfflineMapDownloadListener {

    /**
     * Values for the "intent_offline_map_type" extra. showOfflineMapDownloadWaringDialog sends 0,
     * and startDownloadWithNetTip sends 1 on a non-Wi-Fi connection.
     */
    public static final int TYPE_DOWNLOAD_WARNING = 0; // 点击下载时
    public static final int TYPE_NET_WARNING = 1; // 发现WIFI和流量转换时

    /**
     * volatile together with the second null check in getInstance lets other threads see only a
     * fully built manager.
     */
    private static volatile OfflineMapDownloadManager instance;
    /**
     * 当前定位地址
     */
    private AMapLocation regeocodeLocation;
    /**
     * 离线地图管理对象
     */
    private OfflineMapManager offlineMapManager = null;
    /**
     * The offline city whose name matched the last successful location. It stays null until a
     * match, and keeps its old value when a later fix finds none.
     */
    private OfflineMapCity currentCity;

    /**
     * Built by the field initialiser before the constructor body runs, so requestLocation in the
     * constructor already has a listener.
     */
    private GpsLocationManager.GpsLocationListener locationListener = new OfflineMapLocationListener(this);

    public static OfflineMapDownloadManager getInstance() {
        if (instance == null) {
            synchronized (OfflineMapDownloadManager.class) {
                if (instance == null) {
                    instance = new OfflineMapDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The SDK manager gets the application context and this object as its listener, so its
     * callbacks arrive at onDownload, onRemove and onCheckUpdate below.
     */
    private OfflineMapDownloadManager() {
        offlineMapManager = new OfflineMapManager(
                App.Instance().getApplicationContext(), this);
        requestLocation();

    }

    public interface OfflineMapStatusListener {
        void onRemove(boolean isProvince, String regionName, String cityName);

        void onDownload(int downState, int progress, String cityName);

        void onRegeocodeSearched(AMapLocation regeocodeLocation);

    }

    /**
     * Listeners are held weakly, so registering does not keep them reachable. The notifier classes
     * delete cleared references after each callback.
     */
    List<WeakReference<OfflineMapStatusListener>> downloadListeners = Collections
            .synchronizedList(new ArrayList<WeakReference<OfflineMapStatusListener>>());

    /**
     * A listener already present, compared by identity, is not added twice, so it gets each
     * callback once.
     */
    public void addOfflineMapDownloadListener(
            OfflineMapStatusListener downloadListener) {
        for (WeakReference<OfflineMapStatusListener> listenerRef : downloadListeners)
            if (listenerRef.get() == downloadListener)
                return;
        downloadListeners
                .add(new WeakReference<OfflineMapStatusListener>(downloadListener));
    }

    /**
     * Removes only the first matching reference. The break also ends the for-each right after the
     * list is modified, before the iterator could throw.
     */
    public void removeOfflineMapDownloadListener(
            OfflineMapStatusListener downloadListener) {
        for (WeakReference<OfflineMapStatusListener> listenerRef : downloadListeners)
            if (listenerRef.get() == downloadListener) {
                downloadListeners.remove(listenerRef);
                break;
            }
    }

    public OfflineMapManager getOfflineMapManager() {
        return offlineMapManager;
    }

    public OfflineMapCity getOfflineMapCity() {
        return currentCity;
    }

    public AMapLocation getRegeocodeAddress() {
        return regeocodeLocation;
    }

    /**
     * Null only after destroyInstance has cleared the SDK manager.
     */
    public ArrayList<OfflineMapCity> getOfflineMapCityList() {
        if (offlineMapManager != null) {
            return offlineMapManager.getOfflineMapCityList();
        }
        return null;
    }

    public void requestLocation() {
        // 调用定位
        GpsLocationManager.getInstance().requestLocation(locationListener);
    }

    /**
     * 定位回调
     */
    public void onRegeocodeSearched(AMapLocation location) {
        // Once the SDK manager is cleared, nothing happens, and listeners are not notified either.
        if (offlineMapManager != null) {
            // Reset first, so a failed fix leaves null here rather than the previous location.
            regeocodeLocation = null;
            if (location != null && location.getErrorCode() == 0) {
                regeocodeLocation = location;

                ArrayList<OfflineMapCity> cityList = offlineMapManager
                        .getOfflineMapCityList();
                // With no city list the method returns here, and listeners are not told about this
                // fix.
                if (cityList == null || cityList.size() <= 0)
                    return;
                for (OfflineMapCity city : cityList) {
                    // City names are compared ignoring case, and the first match wins.
                    if (regeocodeLocation.getCity().equalsIgnoreCase(city.getCity())) {
                        currentCity = city;
                        break;
                    }
                }

                // Auto-download runs only on Wi-Fi. autoDownloadMyCityOfflineMap checks its own
                // conditions as well.
                if (NetworkUtils
                        .isWIFi(App.Instance().getApplicationContext())) {
                    autoDownloadMyCityOfflineMap();// 如果是WIFI自动下载所在城市的离线地图
                }
            }

            // Listeners get the raw location on the UI thread, even when it failed the error check
            // and regeocodeLocation is null.
            App.Instance().runOnUiThread(new RegeocodeNotifier(this, location));
        }
    }

    /**
     * 判断离线地图文件下载
     */
    public boolean isHasOfflineMapDownload() {
        // True when any city in the SDK's downloading list has state 0 or 2. False with no manager
        // or an empty list.
        boolean isHas = false;
        if (offlineMapManager == null)
            return isHas;

        ArrayList<OfflineMapCity> downloadCityList = offlineMapManager
                .getDownloadingCityList();

        if (downloadCityList != null && downloadCityList.size() > 0) {
            for (OfflineMapCity city : downloadCityList) {
                if (city.getState() == 0 || city.getState() == 2) {
                    isHas = true;
                    break;
                }
            }
        }

        return isHas;
    }

    /**
     * 自动下载当前城市离线地图
     */
    public void autoDownloadMyCityOfflineMap() {
        // Downloads only with a matched city, a live manager, PrefUtils.isOfflineMapHasOpen true
        // and a city state other than 4. It resets the HasShowOfflineWaring preference to false
        // first. SDK errors are printed and swallowed.
        if (currentCity != null && offlineMapManager != null) {
            if (PrefUtils.isOfflineMapHasOpen(App.Instance())) {
                if (currentCity.getState() != 4) {
                    try {
                        PrefUtils.setHasShowOfflineWaring(App.Instance(), false);
                        offlineMapManager.downloadByCityName(currentCity
                                .getCity());
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 强制下载当前城市离线地图
     */
    public void forceDownloadMyCityOfflineMap() {
        // Like the automatic path but ignores the preference and the city state.
        if (currentCity != null && offlineMapManager != null) {
            try {
                PrefUtils.setHasShowOfflineWaring(App.Instance(), false);
                offlineMapManager.downloadByCityName(currentCity
                        .getCity());
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止所有任务
     */
    public void stopAll() {

        // Does nothing once the SDK manager is cleared.
        if (offlineMapManager != null) {
            offlineMapManager.stop();
        }
    }

    /**
     * 开始所有任务
     */
    public void startAll() {
        // Restarts each city in the downloading list by name. An AMapException for one city is
        // printed, and the loop goes on to the next.
        if (offlineMapManager != null) {
            ArrayList<OfflineMapCity> downingCityList = offlineMapManager
                    .getDownloadingCityList();
            for (OfflineMapCity city : downingCityList) {
                try {
                    offlineMapManager.downloadByCityName(city
                            .getCity());
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 移除正在下载的所有任务
     */
    private void removeDownloadingCities() {
        // Removes each city still in the downloading list by name.
        if (offlineMapManager != null) {
            ArrayList<OfflineMapCity> downingCityList = offlineMapManager
                    .getDownloadingCityList();
            for (OfflineMapCity city : downingCityList) {
                offlineMapManager.remove(city.getCity());
            }
        }
    }

    /**
     * 删除已经下载的离线地图
     */
    public void deleteAllOfflineMap() {
        // Runs in this order: stop downloads, remove cities still in the downloading list, then
        // remove every city in the downloaded list.
        stopAll();
        removeDownloadingCities();

        if (offlineMapManager != null) {
            ArrayList<OfflineMapCity> downloadCityList = offlineMapManager.getDownloadOfflineMapCityList();
            for (OfflineMapCity city : downloadCityList) {
                offlineMapManager.remove(city.getCity());
            }
        }
    }

    /**
     * 暂停下载
     */
    public synchronized void pauseDownload() {
        // Pauses the SDK, then restarts it at once on Wi-Fi or stops all tasks otherwise, so on
        // Wi-Fi the call amounts to a restart.
        offlineMapManager.pause();

        if (NetworkUtils.isWIFi(App.Instance().getApplicationContext())) {
            offlineMapManager.restart();
        } else {
            stopAll();
        }
    }

    /**
     * 开始下载
     */
    public synchronized boolean startDownload(boolean isProvinve,
                                              String name) {
        // Returns false only when the SDK throws AMapException. Progress of the download itself
        // arrives later through onDownload.
        boolean isStart = true;

        try {
            if (isProvinve) {
                offlineMapManager.downloadByProvinceName(name);
            } else {
                offlineMapManager.downloadByCityName(name);
            }
        } catch (AMapException e) {
            e.printStackTrace();
            isStart = false;
        }

        return isStart;
    }

    /**
     * 开始下载 带网络判断
     *
     * @param isProvinve 是否是省份
     * @param name       名称
     */
    public synchronized void startDownloadWithNetTip(boolean isProvinve,
                                                     String name) {
        // Three cases. Wi-Fi clears the warning preference and starts at once. Another connection
        // sets the preference and opens the warning activity with type 1, the province flag and
        // the name. No connection shows a toast.
        Context context = App.Instance().getApplicationContext();
        // 检查网络
        if (NetworkUtils.isWIFi(context)) {
            PrefUtils.setHasShowOfflineWaring(App.Instance(), false);
            startDownload(isProvinve, name);
        } else if (NetworkUtils.isOnline(context)) {
            PrefUtils.setHasShowOfflineWaring(App.Instance(), true);
            Intent intent = new Intent(context, OfflineMapDownWarningDlgActivity.class);
            intent.putExtra("intent_offline_map_type", TYPE_NET_WARNING);
            intent.putExtra("intent_offline_map_is_province", isProvinve);
            intent.putExtra("intent_offline_map_cityname", name);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            App.Instance().showToast(R.string.tip_no_net);
        }
    }

    /**
     * 显示下载离线地图的警告对话框
     */
    public void showOfflineMapDownloadWaringDialog() {
        // Marks the warning as shown, then starts the dialog activity with NEW_TASK because the
        // caller is the application context.
        PrefUtils.setHasShowOfflineWaring(App.Instance(), true);
        Context context = App.Instance().getApplicationContext();
        Intent intent = new Intent(context, OfflineMapDownWarningDlgActivity.class);
        intent.putExtra("intent_offline_map_type", TYPE_DOWNLOAD_WARNING);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    // //////////////////////////// 监听回调 ////////////////////////////
    @Override
    public void onDownload(final int downState, final int progress,
                           final String cityname) {
        // Forwards each SDK progress callback as a DownloadProgressNotifier posted to the UI
        // thread, so listeners run there whichever thread the SDK calls from.
        App.Instance().runOnUiThread(new DownloadProgressNotifier(this, downState,
                progress, cityname));
    }

    @Override
    public void onRemove(final boolean flag, final String region,
                         final String cityname) {
        // Same hand-off for removal callbacks, through OfflineMapRemoveNotifier.
        App.Instance().runOnUiThread(new OfflineMapRemoveNotifier(this, flag, region, cityname));
    }

    /**
     * Update checks are ignored.
     */
    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
    }

    /**
     * Stops downloads, destroys and drops the SDK manager, and clears the singleton. The next
     * getInstance then builds a new manager and requests location again.
     */
    public void destroyInstance() {
        stopAll();

        if (offlineMapManager != null) {
            offlineMapManager.destroy();
            offlineMapManager = null;
        }

        instance = null;
    }

}

package com.calvitia.sports.geofence;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calvitia.sports.App;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.manager.BannerCache;
import com.calvitia.sports.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches the hot areas (the regions of the splash data's hot areas) against the location and
 * broadcasts each entry (event 1) and exit (event 2) as GeoFenceActions name 0 with a bundle
 * "pref_geofence_bundle" holding "event" and "customId" ("areaId_regionIndex_base64Name", as
 * pedometer/HotAreaStepsUpdater reads it); an entry also carries the hot area as
 * "pref_geofence_selfData". The fence the user is in is kept in App.geoFenceId.
 */
public class GeoFenceService extends Service implements AMapLocationListener {

    static final String EXTRA_RELOAD = "reload";

    static final int EVENT_IN = 1;
    static final int EVENT_OUT = 2;

    /** One fix a minute is enough to notice walking into an area. */
    private static final long LOCATION_INTERVAL_MS = 60 * 1000;

    private final List<SplashRet.HotAreas> hotAreas = new ArrayList<SplashRet.HotAreas>();
    /** customId of each fence the user is in, with its hot area. */
    private final Map<String, SplashRet.HotAreas> inside = new HashMap<String, SplashRet.HotAreas>();
    private AMapLocationClient locationClient;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (hotAreas.isEmpty() || (intent != null && intent.getBooleanExtra(EXTRA_RELOAD, false))) {
            loadHotAreas();
        }
        if (hotAreas.isEmpty()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setNeedAddress(false);
            option.setInterval(LOCATION_INTERVAL_MS);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
        return START_STICKY;
    }

    private void loadHotAreas() {
        hotAreas.clear();
        SplashRet.BannerVec banner = BannerCache.instance().getBannerVec();
        if (banner != null && banner.getHotAreas() != null) {
            hotAreas.addAll(banner.getHotAreas());
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        for (SplashRet.HotAreas area : hotAreas) {
            if (area.regions == null) {
                continue;
            }
            for (int i = 0; i < area.regions.size(); i++) {
                String customId = area.id + "_" + i + "_" + (area.name == null ? "" : AppUtils.encodeBase64String(area.name));
                boolean in = contains(area.regions.get(i), location.getLatitude(), location.getLongitude());
                if (in && !inside.containsKey(customId)) {
                    inside.put(customId, area);
                    App.Instance().geoFenceId = customId;
                    broadcast(EVENT_IN, customId, area);
                } else if (!in && inside.containsKey(customId)) {
                    inside.remove(customId);
                    if (customId.equals(App.Instance().geoFenceId)) {
                        App.Instance().geoFenceId = null;
                    }
                    broadcast(EVENT_OUT, customId, null);
                }
            }
        }
    }

    /** Ray casting over the region's polygon (latitude/longitude as plane coordinates). */
    static boolean contains(SplashRet.HotAreasItem region, double lat, double lng) {
        List<SplashRet.HotAreasPoints> points = region.hotRegionPoints;
        if (points == null || points.size() < 3) {
            return false;
        }
        boolean in = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            SplashRet.HotAreasPoints a = points.get(i);
            SplashRet.HotAreasPoints b = points.get(j);
            if ((a.latitude > lat) != (b.latitude > lat)
                    && lng < (b.longitude - a.longitude) * (lat - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                in = !in;
            }
        }
        return in;
    }

    private void broadcast(int event, String customId, SplashRet.HotAreas area) {
        Intent intent = new Intent(GeoFenceActions.getGeoFenceBroadCastName(0));
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("event", event);
        bundle.putString("customId", customId);
        intent.putExtra("pref_geofence_bundle", bundle);
        if (area != null) {
            intent.putExtra("pref_geofence_selfData", area);
        }
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
}

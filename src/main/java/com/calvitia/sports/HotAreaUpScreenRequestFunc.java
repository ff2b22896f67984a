/*
 * Turns cached banner data into an up-screen request for the hot-area screen nearest the user's
 * last known location, or returns null when there is nothing to send. It needs a logged-in user,
 * at least one hot area and a location fix. It then scans every screen of every area and keeps the
 * closest one, dropping the result if that screen is more than 2000 away. The request is completed
 * from the per-user hot-area cache and today's step count for the chosen area.
 */
package com.calvitia.sports;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.api.request.HotAreaUpScreenReq;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.api.response.UpScreenRet;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.manager.HotAreaScreenCache;
import com.calvitia.sports.pedometer.PedometerRecordManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.GeoDistanceUtils;

import rx.functions.Func1;

final class HotAreaUpScreenRequestFunc implements Func1<SplashRet.BannerVec, HotAreaUpScreenReq>{
    final int type;
    HotAreaUpScreenRequestFunc(int type){this.type = type;}
    @Override
    public HotAreaUpScreenReq call(SplashRet.BannerVec bannerVec) {

        // A null result means there is nothing to send; HotAreaUpScreenAction ignores null
        // requests.
        if (bannerVec == null || bannerVec.getHotAreas() == null || bannerVec.getHotAreas().size() <= 0
                || UserManager2.getInstance().getCurrentUser() == null) {
            return null;
        }

        AMapLocation loc = GpsLocationManager.getInstance().getLastKnownLocation();
        // An AMap error code of 0 means the location fix succeeded; any other code means there is
        // no usable position.
        if (loc == null || loc.getErrorCode() != 0) {
            return null;
        }

        HotAreaUpScreenReq request = new HotAreaUpScreenReq();
        request.timeStamp = System.currentTimeMillis();
        request.distance = 20001;// 初始值大于任何有效距离，由最近的屏幕替换
        request.type = type;

        for (SplashRet.HotAreas areas : bannerVec.getHotAreas()) {

            if (areas.screens == null || areas.screens.size() <= 0) {
                continue;
            }

            for (SplashRet.HotAreaScreen screen : areas.screens) {
                double dist = GeoDistanceUtils.LantitudeLongitudeDist(loc.getLongitude(), loc.getLatitude(), screen.longitude, screen.latitude);
                // Distances are truncated before comparing, and a tie keeps the earlier screen.
                // For example, 150.9 and then 150.2 both become 150, so the first screen stays
                // chosen.
                if ((long) dist < request.distance) {
                    request.distance = (long) dist;
                    request.screen_id = screen.id;
                    request.hot_area_id = areas.id;
                }
            }
        }

        // This also catches the case where no screen came under 20001. The ids are then unset and
        // the request is discarded.
        if (request.distance > 2000) {
            return null;
        }

        UpScreenRet.HotAreaScreenItem item = HotAreaScreenCache.getInstance().getHotAreaScreenCacheItem(UserManager2.getUserId(), request.hot_area_id);
        request.head_url = item != null ? item.head_url : "";
        request.nickname = item != null ? item.nickname : "";
        // Asks for hot area info (1) only when nothing is cached for this user and area; otherwise
        // it sends 0.
        request.get_hot_area_info = item != null ? 0 : 1;
        request.today_walk_steps = PedometerRecordManager.queryHotAreaStepsForToday(App.Instance(), UserManager2.getUserId(), request.hot_area_id);
        return request;
    }
}

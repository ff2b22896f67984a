/*
 * Processes the splash and banner response for HomeFragment. It caches the banner data, restarts
 * the geofence service, and starts the banner countdown when a splash entity exists. It then loads
 * hot-area banners and flags whether hot-area tickets exist. Treasure tasks for the fragment's
 * cityCode are loaded in onFinish, separately from the success path.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.geofence.GeoFenceUtils;
import com.calvitia.sports.manager.BannerCache;

class SplashResponseHandler extends PaopaoResponseHandler {

    final HomeFragment fragment;

    SplashResponseHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {
        SplashRet ret = (SplashRet) responseInfo;
        // Only code 0 with a non-null payload changes any state; every other response leaves the
        // fragment untouched.
        if (ret != null && ret.getCode() == 0) {
            SplashRet.BannerVec r = ret.getResponse();
            if (r != null) {
                BannerCache.instance().setBannerVec(r);

                //开启地理围栏
                GeoFenceUtils.checkOrRestartGeoFenceService(fragment.getActivity(), true);

                //启动倒计时
                if (r.getSplashEntity() != null) {
                    // The countdown seconds are assigned before bannerCountdownRunnable is posted,
                    // so the runnable sees the new value when the handler runs it.
                    fragment.bannerCountdownSeconds = r.getSplashEntity().getHomepageAdsTimerSeconds();
                    fragment.handler.post(fragment.bannerCountdownRunnable);
                }

                fragment.loadHotAreaBanners();
                if (r.getHotAreas() != null && r.getHotAreas().size() > 0) {
                    // This handler only ever sets the flag to true, just before refreshHotAreaHint
                    // runs.
                    fragment.hasHotAreaTickets = true;
                }
                fragment.refreshHotAreaHint();
            }
        }
    }

    @Override
    public void onError(BaseResponseInfo responseInfo) {

    }

    @Override
    public void onFinish() {
        fragment.loadTreasureTasks(fragment.cityCode);
    }

}

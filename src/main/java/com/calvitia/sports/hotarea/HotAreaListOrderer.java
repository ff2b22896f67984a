/*
 * Puts the hot area that matches the current geofence first, taking the part of geoFenceId before
 * the first underscore as the area id. It reorders the response's own list in place and returns
 * that same list.
 */
package com.calvitia.sports.hotarea;

import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.api.response.SplashRet;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

class HotAreaListOrderer implements Func1<SplashRet.BannerVec, List<SplashRet.HotAreas>> {

    final HotAreaActivity activity;

    HotAreaListOrderer(HotAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<SplashRet.HotAreas> call(SplashRet.BannerVec banners) {
        if(!TextUtils.isEmpty(App.Instance().geoFenceId)) {
            String geoFenceArea = App.Instance().geoFenceId.split("_")[0];
            int currentIndex = 0;
            for (int i = 0; i < banners.getHotAreas().size(); i++) {
                // 找到地理围栏位置
                if((banners.getHotAreas().get(i).id + "").equals(geoFenceArea)) {
                    currentIndex = i;
                    break;
                }
            }
            // 将匹配的区域移到最前
            if(currentIndex > 0) {
                // This is a swap, not a move: for areas A,B,C with a match at index 2 the result
                // is C,B,A. When nothing matches, currentIndex stays 0, the same as a match
                // already at the front, so the order is left unchanged.
                Collections.swap(banners.getHotAreas(), 0, currentIndex);
            }
        }
        return banners.getHotAreas();
    }
}

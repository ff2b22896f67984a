/*
 * Decides whether a cached banner is worth acting on. The result is true only for a non-null
 * banner whose hot-area list exists and holds at least one entry.
 */
package com.calvitia.sports.data;

import com.calvitia.sports.api.response.SplashRet;

import rx.functions.Func1;

class BannerHotAreaFilter implements Func1<SplashRet.BannerVec, Boolean> {
    
    final   PedometerHistoryChildView owner;
    BannerHotAreaFilter(PedometerHistoryChildView _owner){
        this.owner = _owner;
    }

    @Override
    public Boolean call(SplashRet.BannerVec bannerVec) {
        // The null checks come first, so short-circuiting keeps getHotAreas from being called on a
        // null banner or size from being called on a null list.
        return (bannerVec != null && bannerVec.getHotAreas() != null && bannerVec.getHotAreas().size()>0);
    }
    
}

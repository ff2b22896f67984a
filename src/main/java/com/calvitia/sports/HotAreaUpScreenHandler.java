/*
 * Response callback for one up-screen request. It keeps that request so the reply can be matched
 * to its hot area and screen. Only success does any work: onError and onFinish are empty, so a
 * failed call leaves both caches untouched.
 */
package com.calvitia.sports;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.HotAreaUpScreenReq;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.api.response.UpScreenRet;
import com.calvitia.sports.manager.BannerCache;
import com.calvitia.sports.manager.HotAreaScreenCache;

import java.util.ArrayList;
import java.util.List;

class HotAreaUpScreenHandler extends PaopaoResponseHandler {
    final HotAreaUpScreenAction action;
    final HotAreaUpScreenReq request;
    HotAreaUpScreenHandler(HotAreaUpScreenAction action, HotAreaUpScreenReq request){
        this.action = action;
        this.request = request;
    }
    @Override
    public void onSuccess(BaseResponseInfo resp) {
        UpScreenRet ret = (UpScreenRet) resp;
        // 更新本地缓存的热区信息
        HotAreaScreenCache.getInstance().updateHotAreaScreenCache(ret);
        // 更新Banner本地缓存，将这条热区屏幕删除
        if (ret.getCode() == 1000009) {
            SplashRet.BannerVec vec = BannerCache.instance().getBannerVec();
            if (vec.getHotAreas() != null && vec.getHotAreas().size() > 0) {
                for (SplashRet.HotAreas areas : vec.getHotAreas()) {
                    if (areas.id == request.hot_area_id) {
                        // A fresh list avoids changing areas.screens while looping over it. For
                        // example, screens 3, 5, 7 with screen_id 5 become 3, 7. Only the first
                        // area whose id matches is rebuilt, because of the break below.
                        List<SplashRet.HotAreaScreen> list = new ArrayList<>();
                        for (SplashRet.HotAreaScreen screen : areas.screens) {
                            if (screen.id != request.screen_id) {
                                list.add(screen);
                            }
                        }
                        areas.screens = list;
                        // Stores vec again after the in-place change, so BannerCache receives the
                        // shortened list.
                        BannerCache.instance().setBannerVec(vec);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onError(BaseResponseInfo resp) {

    }

    @Override
    public void onFinish() {

    }
}

/*
 * Click subscriber bound to one hot-area row; each click it receives opens the rank screen for
 * that area through the renderer's activity.
 */
package com.calvitia.sports.hotarea;

import com.calvitia.sports.api.response.SplashRet;

import rx.functions.Action1;

class HotAreaClickAction implements Action1<Void> {

    final HotAreaItemRenderer renderer;
    final SplashRet.HotAreas areas;

    HotAreaClickAction(HotAreaItemRenderer renderer, SplashRet.HotAreas areas) {
        this.renderer = renderer;
        this.areas = areas;
    }
    @Override
    public void call(Void aVoid) {
        renderer.activity.startRankActivity(areas);
    }
}

package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.manager.UserManager;
import com.calvitia.sports.utils.AppPrefs;

import net.grandcentrix.tray.AppPreferences;

/**
 * Answer of the splash picture request: keeps the splash in UserManager and stores the ad's
 * picture, page and show period (seconds) for the next launch's splash, then tells the listener.
 */
class SplashPictureCallback extends PaopaoResponseHandler {
    final UserManager.SplashChangeListener listener;

    SplashPictureCallback(UserManager.SplashChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        SplashRet ret = (SplashRet) info;
        if (ret == null || ret.getCode() != 0 || ret.getResponse() == null) {
            return;
        }
        UserManager.INSTACNE.setSplashRet(ret);
        SplashRet.SplashEntity entity = ret.getResponse().getSplashEntity();
        if (entity != null) {
            AppPreferences prefs = AppPrefs.getEditorInstance(App.Instance());
            prefs.put("splash_img_url", entity.getBannerurl() == null ? "" : entity.getBannerurl());
            prefs.put("splash_jump_url", entity.getBannerJumpUrl() == null ? "" : entity.getBannerJumpUrl());
            prefs.put("starttime", entity.getStarttime() == null ? 0L : entity.getStarttime());
            prefs.put("endtime", entity.getEndtime() == null ? 0L : entity.getEndtime());
        }
        if (listener != null) {
            listener.onSplashChanged();
        }
    }

    @Override
    public void onError(BaseResponseInfo info) {
    }

    @Override
    public void onFinish() {
    }
}

/*
 * Click handler for the WeChat row of the platform picker. It closes the popup if it is still
 * showing, then reports WEIXIN to the selection callback. Both are null-checked, so either may be
 * absent.
 */
package com.calvitia.sports.utils;

import android.view.View;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;

class WeixinClickListener implements View.OnClickListener {

    final ShareHelper outer;

    final PopupWindow popupWindow;
    final ShareHelper.PlatformSelectedListener callback;

    WeixinClickListener(ShareHelper outer, PopupWindow popWnd,  ShareHelper.PlatformSelectedListener callback) {
        this.outer = outer;
        this.popupWindow = popWnd;
        this.callback = callback;
    }


    @Override
    public void onClick(View v) {
        if (popupWindow!= null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (callback != null) {
            callback.sharePlatformSelected(SHARE_MEDIA.WEIXIN);
        }

    }
}

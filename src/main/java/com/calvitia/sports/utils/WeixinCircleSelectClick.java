/*
 * Click handler for the SHARE_MEDIA.WEIXIN_CIRCLE entry of a platform chooser. It closes the popup
 * if it is still showing and reports the choice to the listener, without sharing anything itself.
 */
package com.calvitia.sports.utils;

import android.view.View;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;

class WeixinCircleSelectClick implements View.OnClickListener {
    final PopupWindow popupWindow;
    final ShareHelper.PlatformSelectedListener listener;
    final ShareHelper shareDialog;

    WeixinCircleSelectClick(ShareHelper shareDialog, PopupWindow popupWindow, ShareHelper.PlatformSelectedListener platformSelectedListener) {
        this.shareDialog = shareDialog;
        this.popupWindow = popupWindow;
        this.listener = platformSelectedListener;
    }

    @Override
    public void onClick(View v) {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        // A null listener is allowed; in that case the click only dismisses the popup.
        if (this.listener != null) {
            this.listener.sharePlatformSelected(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }
}

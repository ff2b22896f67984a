/*
 * Click handler that shares to SHARE_MEDIA.WEIXIN_CIRCLE. It keeps the activity, view, list,
 * title, text, target URL and image URL given at construction. On a click it closes the popup if
 * it is showing, and shares only when UMShareAPI reports the client installed.
 */
package com.calvitia.sports.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

class WeixinCircleShareClick implements View.OnClickListener {
    final Activity activity;
    final PopupWindow popupWindow;
    final String imageUrl;
    final List shareList;
    final ShareHelper shareDialog;
    final String targetUrl;
    final String text;
    final String title;
    final View view;

    WeixinCircleShareClick(ShareHelper shareDialog, PopupWindow popupWindow, Activity activity, View view, List list, String title, String text, String targetUrl, String imageUrl) {
        this.shareDialog = shareDialog;
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.view = view;
        this.shareList = list;
        this.title = title;
        this.text = text;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        // The install check uses SHARE_MEDIA.WEIXIN while the share targets WEIXIN_CIRCLE. When
        // the check fails, the click only closes the popup.
        if (UMShareAPI.get(this.activity).isInstall(this.activity, SHARE_MEDIA.WEIXIN)) {
            // The last argument is always null; every other value comes unchanged from the
            // constructor.
            this.shareDialog.doShare(this.activity, SHARE_MEDIA.WEIXIN_CIRCLE, this.view, this.shareList, this.title, this.text, this.targetUrl, this.imageUrl, null);
        }
    }
}

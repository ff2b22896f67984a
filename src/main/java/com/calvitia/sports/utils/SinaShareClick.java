/*
 * Click handler that shares to SHARE_MEDIA.SINA. It keeps the activity, view, list, title, text,
 * target URL and image URL given at construction. On a click it closes the popup if it is showing
 * and passes all of them to ShareHelper.doShare.
 */
package com.calvitia.sports.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

class SinaShareClick implements View.OnClickListener {
    final Activity activity;
    final PopupWindow popupWindow;
    final String imageUrl;
    final List shareList;
    final ShareHelper shareDialog;
    final String targetUrl;
    final String text;
    final String title;
    final View view;

    SinaShareClick(ShareHelper shareDialog, PopupWindow popupWindow, Activity activity, View view, List list, String title, String text, String targetUrl, String imageUrl) {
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
        // The popup is dismissed before doShare runs, so it closes even if the share call fails.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        // The last argument is always null; every other value comes unchanged from the
        // constructor.
        this.shareDialog.doShare(this.activity, SHARE_MEDIA.SINA, this.view, this.shareList, this.title, this.text, this.targetUrl, this.imageUrl, null);
    }
}

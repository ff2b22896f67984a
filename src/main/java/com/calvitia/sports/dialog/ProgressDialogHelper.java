/*
 * Keeps one app-wide loading dialog in static fields. showProgress replaces any dialog still
 * showing and builds a new one, styled for full-screen or normal windows. It places a freshly made
 * indicator view inside the layout's switcher, shows the dialog, then posts ProgressStarter to
 * begin the animation. updateProgress rewrites the dialog's text while it is showing.
 * cancelProgress tears the dialog down and clears both fields, so a starter still pending finds no
 * indicator.
 */
package com.calvitia.sports.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.SimpleViewSwithcer;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.ScreenUtils;

public class ProgressDialogHelper {

    /**
     * Package-visible because ProgressStarter reads it. It holds only the indicator made by the
     * latest showProgress call.
     */
    static AVLoadingIndicatorView indicatorView;

    private static Dialog progressDialog;

    public static void showProgress(Activity activity) {
        showProgress(activity, true);
    }

    public static void showProgress(Activity activity, boolean cancalable) {
        try {
            // A dialog that is still showing is dismissed before the field is overwritten, so at
            // most one dialog from this helper stays on screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            if (ScreenUtils.isFullScreen(activity)) {
                progressDialog = new Dialog(activity, R.style.viewPagerDialogFullscreenStyle);
            } else {
                progressDialog = new Dialog(activity, R.style.viewPagerDialogStyle);
            }
            progressDialog.setCancelable(cancalable);

            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading, null);

            SimpleViewSwithcer progressbar = (SimpleViewSwithcer) view.findViewById(R.id.progressbar);

            indicatorView = new AVLoadingIndicatorView(activity);
            indicatorView.setIndicatorColor(0xffB5B5B5);
            indicatorView.setIndicatorId(11);
            progressbar.setView(indicatorView);
            progressDialog.setContentView(view);
            progressDialog.show();
            // Posting, even with zero delay, queues the start behind the current UI message, so
            // the animation begins after show() has run.
            view.postDelayed(new ProgressStarter(), 0);
        } catch (Exception e) {
            // Any failure while building or showing the dialog appears as a toast of the exception
            // message instead of propagating to the caller.
            App.Instance().showToast(e.getMessage());
        }
    }

    public static void updateProgress(long percent) {
        if (progressDialog != null && progressDialog.isShowing()) {
            TextView textView = (TextView) progressDialog.findViewById(R.id.textview);
            // For example, percent 42 shows 正在更新（42%).
            textView.setText("正在更新（" + percent + "%)");
        }
    }

    public static void cancelProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog = null;
                indicatorView = null;
            }
        } catch (Exception e) {

        }
    }
}

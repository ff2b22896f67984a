/*
 * Builds and shows a dialog that presents a coupon code both as text and as a QR code of the given
 * content, with a close button. Formatting the code and generating the QR bitmap each run on a
 * computation thread and are delivered on the main thread, so these views fill in after the dialog
 * is already visible. The close button dismisses the dialog, with repeat taps throttled. The
 * caller's dismiss listener, when non-null, runs on any dismissal, including back press and an
 * outside touch.
 */
package com.calvitia.sports.hotarea;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.ScreenUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponConvertDialogs {

    public static void showCouponConvertDialog(Activity activity, String content, String code,
                                               DialogInterface.OnDismissListener onDismissListener) {
        Dialog dialog = new AlertDialog.Builder(activity).create();
        if (activity != null) {
            dialog.show();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            if (onDismissListener != null) dialog.setOnDismissListener(onDismissListener);
            View rootView = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_hotarea_coupon_convert, null);

            TextView textView = (TextView) rootView.findViewById(R.id.tv_code);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.img_qrcode);

            // Both pipelines start from the same code; the QR function ignores it and encodes
            // content instead.
            Observable.just(code).map(new CouponCodeFormatFunc())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CouponCodeTextAction(textView));

            Observable.just(code).map(new QrCodeGenerateFunc(activity, content))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new QrCodeImageAction(imageView));

            // throttleFirst drops further taps within 1000 ms of the first one, so a double tap
            // issues a single dismiss.
            RxView.clicks(rootView.findViewById(R.id.btn_close))
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new DialogDismissAction(dialog));

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置宽度
            params.width = (int)(ScreenUtils.getScreenWidth(activity) * 0.9);
            window.setAttributes(params);
            dialog.show();
            // The view is set after show, once AlertDialog has installed its own layout, so the
            // inflated view replaces that layout instead of being replaced by it.
            dialog.setContentView(rootView);
        }
    }

}

/*
 * Shows a message in the bottom_toast layout as a toast at the bottom of the screen, raised by the
 * offset AppUtils.dip2px gives for 60. createToastConfig lazily creates one shared instance and
 * returns it. Each ToastShow call inflates a new view and builds a new Toast, and the toast field
 * keeps only the latest.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitia.sports.R;
import com.calvitia.sports.utils.AppUtils;

public class BottomToast {

    private Toast toast;
    private static BottomToast instance = null;

    private BottomToast() {

    }

    public static BottomToast createToastConfig() {
        if (instance == null) {
            instance = new BottomToast();
        }

        return instance;
    }

    public void ToastShow(Context context, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.bottom_toast, null);
        TextView contentView = (TextView) v.findViewById(R.id.text);
        contentView.setText(content);
        // Earlier toasts are not cancelled, so quick repeated calls show one after another.
        toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, AppUtils.dip2px(context, 60));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }

    /**
     * time goes straight to Toast.setDuration, which expects Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG rather than a number of milliseconds.
     */
    public void ToastShow(Context context, String content, int time) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.bottom_toast, null);
        TextView contentView = (TextView) v.findViewById(R.id.text);
        contentView.setText(content);
        toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, AppUtils.dip2px(context, 60));
        toast.setDuration(time);
        toast.setView(v);
        toast.show();
    }


}

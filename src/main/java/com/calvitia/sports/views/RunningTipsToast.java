/*
 * Holds one custom running_tips toast and its text view, so callers can set text, background,
 * gravity and duration, call show, and later cancel it with hide. It starts with a short duration
 * at the toast's default gravity and the y offset AppUtils.dip2px gives for 60. The same Toast
 * object is reused for every show.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitia.sports.R;
import com.calvitia.sports.utils.AppUtils;

public class RunningTipsToast {
    private Toast toast;
    private TextView contentView;

    public RunningTipsToast(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.running_tips, null);
        contentView = (TextView) v.findViewById(R.id.text);
        toast = new Toast(context);
        toast.setView(v);
        // The current gravity is read back so only the vertical offset changes.
        toast.setGravity(toast.getGravity(), 0, AppUtils.dip2px(context, 60));
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (toast != null) {

            toast.setGravity(gravity, xOffset, yOffset);
        }
    }

    public void setDuration(int duration) {
        if (toast != null) {

            toast.setDuration(duration);
        }
    }

    /**
     * resId is a string resource id. This overload resolves to TextView.setText(int), so the
     * number itself is not shown as text.
     */
    public void setContent(int resId) {
        if (contentView != null) {
            contentView.setText(resId);
        }
    }

    public void setContent(String text) {
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    /**
     * Only the text view's background changes, not the rest of the inflated layout.
     */
    public void setBackGround(int resoureId) {
        if (contentView != null) {
            contentView.setBackgroundResource(resoureId);
        }
    }

    public void show() {
        if (toast != null) {
            // Re-shows the same Toast, so the text and settings from earlier setters carry over
            // between calls.
            toast.show();
        }
    }

    /**
     * Takes the tip off the screen after delayMillis (at once for 0).
     */
    public void hide(int delayMillis) {
        if (toast != null) {
            // The cancel runs through contentView's postDelayed, so even hide(0) defers it to a
            // later message instead of cancelling inside this call.
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, delayMillis);
        }
    }


}

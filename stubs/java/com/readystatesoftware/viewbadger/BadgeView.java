/*
 * Stand-in for the android-viewbadger library's BadgeView: a small text view drawn as a red
 * rounded badge (white text) that the screens show, hide and fill with a count.
 * Replaces com.readystatesoftware.viewbadger.BadgeView.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.parseColor("#FF3B30"));
            badge.setCornerRadius(100f);
            setBackground(badge);
        }
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }
}

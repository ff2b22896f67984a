package com.calvitia.sports.utils;

import android.content.Context;
import android.widget.TextView;

/** The number fonts and distance texts of the sports screens, beside TextViewUtils' own. */
public class SportsTextFormatter extends TextViewUtils {

    /** The big figures (distance, steps) use the same number font as the data views. */
    public static void setBigNumberFont(Context context, TextView text) {
        setDefaultNumberFont(context, text);
    }

    /** Kilometers: "0.00" when there are none, else shortened as setMaxDistanceText does. */
    public static void setDefaultKmDistanceText(TextView text, float distance) {
        if (distance > 0) {
            setMaxDistanceText(text, distance);
        } else {
            text.setText("0.00");
        }
    }
}

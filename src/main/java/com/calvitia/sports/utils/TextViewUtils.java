/*
 * Styles and formats numeric text views: three methods load the font fonts/data_view_bold.otf from
 * assets and apply it, and the others turn a float into a short display string.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.calvitia.sports.widget.RiseNumberTextView;

import java.text.DecimalFormat;

public class TextViewUtils {


    /**
     * Builds a new Typeface from the asset on every call; setNormalNumberFont and
     * setGramNumberFont do the same.
     */
    public static void setDefaultNumberFont(Context context, TextView text) {
        Typeface lcdTypeFace = Typeface.createFromAsset(context.getAssets(),"fonts/data_view_bold.otf");
        text.setTypeface(lcdTypeFace,Typeface.NORMAL);
    }

    public static void setNormalNumberFont(Context context, TextView text) {
        Typeface lcdTypeFace = Typeface.createFromAsset(context.getAssets(),"fonts/data_view_bold.otf");
        text.setTypeface(lcdTypeFace, Typeface.NORMAL);
    }

    /**
     * Zero and negative values show "0.00"; positive ones are rounded to two decimals by
     * DecimalFormat, which uses the default locale's decimal separator.
     */
    public static void setDefaultDistanceText(TextView text, float distance) {
        String formatDistance = "0.00";
        if (distance > 0) {

            DecimalFormat fnum = new DecimalFormat("#0.00");
            formatDistance = fnum.format(distance);
        }
        text.setText(formatDistance);
    }

    public static void setGramNumberFont(Context context, RiseNumberTextView text) {
        Typeface lcdTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/data_view_bold.otf");
        text.setTypeface(lcdTypeFace, Typeface.NORMAL);
    }

    /**
     * Same rule as setDefaultDistanceText, returned as a string instead of being set on a view.
     */
    public static String getFormatCaloricString(float distance) {
        String formatCalorie = "0.00";
        if (distance > 0) {

            DecimalFormat fnum = new DecimalFormat("#0.00");
            formatCalorie = fnum.format(distance);
        }
        return formatCalorie;
    }



    /**
     * Shows fewer decimals as the value grows: 1000000 shows "999999", 12345.6 shows "12345"
     * because the cast truncates, 1234.56 shows "1234.6", and 99.5 shows "99.50". A value of zero
     * or below leaves the view's text unchanged.
     */
    public static void setMaxDistanceText(TextView text, float distance) {

        if (distance > 0) {

            if (distance >= 999999) {
                text.setText("999999");
            } else if (distance > 9999 && distance < 999999) {
                text.setText((int)distance + "");
            } else if (distance > 999 && distance <= 9999) {
                DecimalFormat fnum = new DecimalFormat("#0.0");
                String forMatDistance = fnum.format(distance);
                text.setText(forMatDistance);
            } else {
                DecimalFormat fnum = new DecimalFormat("#0.00");
                String forMatDistance = fnum.format(distance);
                text.setText(forMatDistance);
            }



        }
    }
}

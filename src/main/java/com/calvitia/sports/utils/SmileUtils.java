package com.calvitia.sports.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.calvitia.sports.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chat expressions: each public field ee_N (looked up by name from the expression grid) holds the
 * code that stands for expression N in a message text, and getSmiledText draws the codes as their
 * images.
 */
public class SmileUtils {
    public static final String ee_1 = "[ee_1]";
    public static final String ee_2 = "[ee_2]";
    public static final String ee_3 = "[ee_3]";
    public static final String ee_4 = "[ee_4]";
    public static final String ee_5 = "[ee_5]";
    public static final String ee_6 = "[ee_6]";
    public static final String ee_7 = "[ee_7]";
    public static final String ee_8 = "[ee_8]";
    public static final String ee_9 = "[ee_9]";
    public static final String ee_10 = "[ee_10]";
    public static final String ee_11 = "[ee_11]";
    public static final String ee_12 = "[ee_12]";
    public static final String ee_13 = "[ee_13]";
    public static final String ee_14 = "[ee_14]";
    public static final String ee_15 = "[ee_15]";
    public static final String ee_16 = "[ee_16]";
    public static final String ee_17 = "[ee_17]";
    public static final String ee_18 = "[ee_18]";
    public static final String ee_19 = "[ee_19]";
    public static final String ee_20 = "[ee_20]";
    public static final String ee_21 = "[ee_21]";
    public static final String ee_22 = "[ee_22]";
    public static final String ee_23 = "[ee_23]";
    public static final String ee_24 = "[ee_24]";
    public static final String ee_25 = "[ee_25]";
    public static final String ee_26 = "[ee_26]";
    public static final String ee_27 = "[ee_27]";
    public static final String ee_28 = "[ee_28]";
    public static final String ee_29 = "[ee_29]";
    public static final String ee_30 = "[ee_30]";
    public static final String ee_31 = "[ee_31]";
    public static final String ee_32 = "[ee_32]";
    public static final String ee_33 = "[ee_33]";
    public static final String ee_34 = "[ee_34]";
    public static final String ee_35 = "[ee_35]";

    private static final Map<String, Integer> codes = new LinkedHashMap<String, Integer>();

    static {
        addPattern(ee_1, R.drawable.ee_1);
        addPattern(ee_2, R.drawable.ee_2);
        addPattern(ee_3, R.drawable.ee_3);
        addPattern(ee_4, R.drawable.ee_4);
        addPattern(ee_5, R.drawable.ee_5);
        addPattern(ee_6, R.drawable.ee_6);
        addPattern(ee_7, R.drawable.ee_7);
        addPattern(ee_8, R.drawable.ee_8);
        addPattern(ee_9, R.drawable.ee_9);
        addPattern(ee_10, R.drawable.ee_10);
        addPattern(ee_11, R.drawable.ee_11);
        addPattern(ee_12, R.drawable.ee_12);
        addPattern(ee_13, R.drawable.ee_13);
        addPattern(ee_14, R.drawable.ee_14);
        addPattern(ee_15, R.drawable.ee_15);
        addPattern(ee_16, R.drawable.ee_16);
        addPattern(ee_17, R.drawable.ee_17);
        addPattern(ee_18, R.drawable.ee_18);
        addPattern(ee_19, R.drawable.ee_19);
        addPattern(ee_20, R.drawable.ee_20);
        addPattern(ee_21, R.drawable.ee_21);
        addPattern(ee_22, R.drawable.ee_22);
        addPattern(ee_23, R.drawable.ee_23);
        addPattern(ee_24, R.drawable.ee_24);
        addPattern(ee_25, R.drawable.ee_25);
        addPattern(ee_26, R.drawable.ee_26);
        addPattern(ee_27, R.drawable.ee_27);
        addPattern(ee_28, R.drawable.ee_28);
        addPattern(ee_29, R.drawable.ee_29);
        addPattern(ee_30, R.drawable.ee_30);
        addPattern(ee_31, R.drawable.ee_31);
        addPattern(ee_32, R.drawable.ee_32);
        addPattern(ee_33, R.drawable.ee_33);
        addPattern(ee_34, R.drawable.ee_34);
        addPattern(ee_35, R.drawable.ee_35);
    }

    private static void addPattern(String code, int resId) {
        codes.put(code, resId);
    }

    /**
     * The text as a Spannable with every expression code covered by an image of its expression.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        String plain = spannable.toString();
        for (Map.Entry<String, Integer> entry : codes.entrySet()) {
            int start = plain.indexOf(entry.getKey());
            while (start >= 0) {
                int end = start + entry.getKey().length();
                spannable.setSpan(new ImageSpan(context, entry.getValue()), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = plain.indexOf(entry.getKey(), end);
            }
        }
        return spannable;
    }

    public static boolean containsKey(String key) {
        return codes.containsKey(key);
    }
}

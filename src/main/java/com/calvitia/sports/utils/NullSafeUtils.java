/*
 * Turns possibly null values into defaults: a null or empty string becomes "", a null Long or
 * Float becomes 0, and other values are returned as they are, unboxed.
 */
package com.calvitia.sports.utils;

import android.text.TextUtils;

public class NullSafeUtils {

    public static String isStringNullMustReturn(String content){
        String result = "";
        if (TextUtils.isEmpty(content)){
            result = "";
        }else{
            result = content;
        }
        return result;
    }

    public static long isLongNullMustReturn(Long distances){
        long result = 0;
        if (distances == null){
            result = 0;
        }else{
            result = (long)distances;
        }
        return result;
    }

    public static float isFloatNullMustReturn(Float dadf){
        float result = 0;
        if (dadf == null){
            result = 0;
        }else{
            result = (float)dadf;
        }
        return result;
    }

}

package com.calvitia.sports.utils;

import android.content.Context;

import com.calvitia.sports.App;
import com.calvitia.sports.user.UserManager2;

/** The screens that name UrlUtils get AppUtils' helpers, and these. */
public class UrlUtils extends AppUtils {

    public static boolean isOnline(Context context) {
        return NetworkUtils.isOnline(context);
    }

    public static String getH5UrlWithRelocale(String url) {
        return getH5UrlWithRelocale(App.Instance(), url);
    }

    public static boolean isGirl(int sex) {
        return UserManager2.isGirlSex(sex);
    }
}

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

    /** The profile's gender code as stored ("0"/"2" girl, "1" boy), or "女" from a sign-in. */
    public static boolean isGirl(String sex) {
        if ("女".equals(sex)) {
            return true;
        }
        return sex != null && sex.matches("\\d+") && UserManager2.isGirlSex(Integer.parseInt(sex));
    }
}

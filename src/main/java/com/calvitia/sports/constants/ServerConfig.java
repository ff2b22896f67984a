package com.calvitia.sports.constants;

import android.content.Context;
import android.content.SharedPreferences;


/**
 * Server addresses kept in preferences. The API base address can be pointed elsewhere by the
 * system property {@value #BASE_URL_PROPERTY} (e.g. -Dsports.server.url=http://127.0.0.1:8086/),
 * which wins over the stored value; with neither set the app talks to this machine's loopback.
 */
public class ServerConfig {
    public static final String BASE_URL_PROPERTY = "sports.server.url";
    static final String DEFAULT_BASE_URL = "http://127.0.0.1:8086/";

    private static final String PREFS = "server_config";
    private static final String KEY_BASE_URL = "server_base_url";
    private static final String KEY_INVITE_URL = "server_invite_url";
    private static final String KEY_DAILY_SHARE_URL = "server_daily_share_url";

    public static String getBaseURL(Context context) {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.length() == 0)
            url = prefs(context).getString(KEY_BASE_URL, null);
        if (url == null || url.length() == 0)
            url = DEFAULT_BASE_URL;
        return url.endsWith("/") ? url : url + "/";
    }

    public static void setBaseURL(Context context, String url) {
        prefs(context).edit().putString(KEY_BASE_URL, url).apply();
    }

    public static String getInvite_Url(Context context) {
        return prefs(context).getString(KEY_INVITE_URL, null);
    }

    public static void setInvite_Url(Context context, String url) {
        prefs(context).edit().putString(KEY_INVITE_URL, url).apply();
    }

    public static String getDaily_Share_Url(Context context) {
        return prefs(context).getString(KEY_DAILY_SHARE_URL, null);
    }

    public static void setDaily_Share_Url(Context context, String url) {
        prefs(context).edit().putString(KEY_DAILY_SHARE_URL, url).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

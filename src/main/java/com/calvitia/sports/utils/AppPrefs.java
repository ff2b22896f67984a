package com.calvitia.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvitia.sports.App;


import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.core.SharedPreferencesImport;

import java.util.Map;
import java.util.Set;

public class AppPrefs {
    public static final float sentinelValue = -1110.0f;

    public static final int defaultMaleHeight = 170;
    public static final int defaultMaleWeight = 60;
    public static final int defaultFemaleHeight = 160;
    public static final int defaultFemaleWeight = 50;

    private static AppPreferences prefInstance = null;

    public static String firstLaunchKey = "first_launch";

    public static AppPreferences getPrefInstance(Context ctx){
        if(prefInstance == null){
            prefInstance = new AppPreferences(ctx);
            boolean firstLaunch = prefInstance.getBoolean(firstLaunchKey,true);
            if(firstLaunch){
                migrateLegacyPrefs(ctx,prefInstance);
                prefInstance.put(firstLaunchKey,false);
            }
        }
        return prefInstance;
    }

    /**
     * <br/>
     * 方法介绍：迁移旧数据
     * @param ctx
     * @param tray
     */
    private static void migrateLegacyPrefs(Context ctx, AppPreferences tray){
        try {
            SharedPreferences oldPrefs = ctx.getSharedPreferences(PreferenceKeys.paopaoTag,Context.MODE_MULTI_PROCESS);
            if(oldPrefs != null){
                Map<String, ?> oldMap = oldPrefs.getAll();
                if(oldMap != null && oldMap.size() > 0){
                    Set<String> keySet = oldMap.keySet();
                    for (String key : keySet){
                        tray.migrate(new SharedPreferencesImport(ctx, PreferenceKeys.paopaoTag, key,key));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static AppPreferences getEditorInstance(Context ctx){
        return getPrefInstance(ctx);
    }

    /*
     * The getters and setters below read and write the same store as PrefUtils, through the
     * application context; where PrefUtils already has the value, they hand on to it.
     */

    /** The running total shown on the splash (km), under the "TotalMile" key of the old settings file. */
    public static int getTotalMiles() {
        return getPrefInstance(App.Instance()).getInt("TotalMile", 948684);
    }

    /** Start of the splash ad's show period in seconds, as stored by the splash picture request. */
    public static long getSplashStartTime() {
        return getPrefInstance(App.Instance()).getLong("starttime", 0);
    }

    /** End of the splash ad's show period in seconds. */
    public static long getSplashEndTime() {
        return getPrefInstance(App.Instance()).getLong("endtime", 0);
    }

    public static String getSplashImgUrl() {
        return getPrefInstance(App.Instance()).getString("splash_img_url", "");
    }

    public static String getSplashJumpUrl() {
        return getPrefInstance(App.Instance()).getString("splash_jump_url", "");
    }

    public static boolean isHasShowMarathonTip() {
        return getPrefInstance(App.Instance()).getBoolean("show_marathon_tip", false);
    }

    public static void setHasShowMarathonTip(boolean b) {
        PrefUtils.setHasShowMarathonTip(App.Instance(), b);
    }

    public static int getRunningStatus() {
        return PrefUtils.getRunningStatus(App.Instance());
    }

    public static void setRunningStatus(int status) {
        PrefUtils.setRunningStatus(App.Instance(), status);
    }

    public static int getPedometerSensorType() {
        return PrefUtils.getPedometerSensorType(App.Instance());
    }

    public static boolean isNeedGuide() {
        return PrefUtils.isNeedGuide(App.Instance());
    }

    /** True when the user still has to complete the profile (set at login, cleared once saved). */
    public static boolean isCompleteProfile() {
        return getPrefInstance(App.Instance()).getBoolean("isCompleteProfile", false);
    }

    public static void setIsCompleteProfile(boolean b) {
        getEditorInstance(App.Instance()).put("isCompleteProfile", b);
    }

    /** Asks a screen left behind to close when it comes back to the front. */
    public static boolean getNeedFinish() {
        return getPrefInstance(App.Instance()).getBoolean("needFinish", false);
    }

    public static void setNeedFinish(boolean b) {
        getEditorInstance(App.Instance()).put("needFinish", b);
    }
}

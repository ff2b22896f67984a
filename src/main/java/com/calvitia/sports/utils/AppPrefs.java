package com.calvitia.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;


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
}

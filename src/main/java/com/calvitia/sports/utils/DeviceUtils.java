/*
 * Static helpers that read app and device facts: the package version via PackageManager, screen
 * height, build strings, a system property read from a getprop subprocess, and total memory from
 * /proc/meminfo. getPhoneBaseInfo combines several of these into one pipe-delimited string. The
 * file and process readers catch their failures and return "" or 0 instead of throwing.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class DeviceUtils {
    private static final String TAG = DeviceUtils.class.getSimpleName();
    /**
     * Returns "" when the package info lookup fails.
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionName : "";
    }

    /**
     * Returns 0 when the package info lookup fails.
     */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    /**
     * Looks up this app's own package with flags 0 and returns null if the name is not found. Both
     * version getters rely on that null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Full pixel height of the default display as DisplayMetrics reports it.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }
    public static String getPhoneBrand(){
        return Build.BRAND;
    }
    /**
     * Runs the shell getprop command and returns only the first line of its output. That is null
     * if the process writes nothing, or "" after an IOException.
     */
    public static String getSystemProperty(String key) {
        BufferedReader bfReader = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + key);
            bfReader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            return bfReader.readLine();
        } catch (IOException e) {
            Log.e(TAG, "Unable to read sysprop " + key, e);
        } finally {
            if (bfReader != null) {
                try {
                    bfReader.close();
                } catch (IOException e) {
                    Log.e(TAG, "Exception while closing InputStream", e);
                }
            }
        }
        return "";
    }
    /**
     * True only when the manufacturer is "Xiaomi", in any case, and the model contains "MI 4W"
     * exactly as written. Every other device gets false.
     */
    public static boolean isMiUiNeedTwoSensor(){
        boolean xiaomiTwo = false;
        String model = Build.MODEL;
        String manufacturer = getManufacturer();
        if(manufacturer.equalsIgnoreCase("Xiaomi") && model.contains("MI 4W")){
            xiaomiTwo = true;
        }
        return xiaomiTwo;
    }

    /**
     * The result always has the form memory|runMode|json, with both leading fields fixed at "0",
     * for example 0|0|{"OS":"android",...}.
     */
    public static String getPhoneBaseInfo(Context context){
        String s = "";
        try {
            Map<String, Object> datas = new HashMap<>();
            datas.put("OS", "android");
            datas.put("OS_VERSION", Build.VERSION.SDK_INT + "");
            datas.put("APP_VERSION", getVersionName(context));
            datas.put("MANUFACTURE", getManufacturer());
            datas.put("BAND", getPhoneBrand());
            datas.put("MODEL", Build.MODEL);
            datas.put("DEVICE_ID", AppUtils.getDeviceId(context));

            JSONObject jsonObject = new JSONObject(datas);
            String baseString = jsonObject.toJSONString();
            String runMode = "0";
            String memory = "0";
            s = memory + "|" + runMode + "|" + baseString;
        } catch (Exception e) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EXCEPTION", e.toString());
            String baseString = jsonObject.toJSONString();
            String runMode = "0";
            String memory = "0";
            s = memory + "|" + runMode + "|" + baseString;
        }
        return s;
    }

    /**
     * Returns the first /proc/meminfo line's number in kilobytes, or 0 on any failure.
     */
    public static long getMem_Total() {

        long mTotal = 0;
        String path = "/proc/meminfo";
        String content;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path), 8);
            String line;
            if ((line = br.readLine()) != null) {
                content = line;
            } else {
                content = "";
            }

            // For a line such as "MemTotal:  3825412 kB", ':' is at index 8 and the first
            // lowercase 'k' starts "kB", so the trimmed text between them is 3825412. An empty
            // file gives indices -1 and -1, substring throws, and the catch leaves 0.
            int begin = content.indexOf(':');
            int end = content.indexOf('k');
            content = content.substring(begin + 1, end).trim();
            mTotal = Integer.parseInt(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mTotal;

    }
}

package com.calvitia.sports.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calvitia.sports.App;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * App-wide helpers: version and device facts, text codecs, input and keyboard handling, and the
 * links handed to the web pages of the service.
 */
public class AppUtils {

    private static final String PREF_DEVICE_ID = "app_device_id";
    /** The image service serves scaled copies of an uploaded picture under these suffixes. */
    private static final String DIARY_SINGLE_SUFFIX = "!single";
    private static final String DIARY_TWO_SUFFIX = "!two";
    private static final String DIARY_SMALL_SUFFIX = "!small";
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]+>");

    public static String getVersion(Context context) {
        return DeviceUtils.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return DeviceUtils.getVersionCode(context);
    }

    /** The channel the package was built for, from the UMENG_CHANNEL meta-data; "" when none. */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The installation's id: the device's ANDROID_ID, else a random id made once and kept in the
     * preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = prefs.getString(PREF_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(PREF_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getEquipmentModel() {
        return Build.MODEL;
    }

    public static String getEquipmentVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getMD5Str(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encodeBase64String(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Decodes server text sent as Base64; text that is not Base64 comes back as it is. */
    public static String decodeBase64String(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException e) {
            return text;
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String delHTMLTag(String html) {
        return HTML_TAG.matcher(html).replaceAll("");
    }

    public static int dip2px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public static boolean isMobileNO(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * A filter that stops input at maxLength, where a Chinese (non-ASCII) character counts two
     * and any other one.
     */
    public static InputFilter getInputFilter(final int maxLength) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend) {
                int kept = length(dest.subSequence(0, dstart).toString())
                        + length(dest.subSequence(dend, dest.length()).toString());
                for (int i = start; i < end; i++) {
                    int add = source.charAt(i) < 128 ? 1 : 2;
                    if (kept + add > maxLength) {
                        return source.subSequence(start, i);
                    }
                    kept += add;
                }
                return null;
            }
        };
    }

    /** The text's length with a non-ASCII character counting two. */
    public static int length(String text) {
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            len += text.charAt(i) < 128 ? 1 : 2;
        }
        return len;
    }

    /**
     * Adds the app version and the device's language to a page of the service, so the page
     * answers in that language and for that version (the user travels in the session cookie).
     */
    public static String getH5UrlWithRelocale(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        sb.append("version=").append(getVersion(context));
        sb.append("&lang=").append(Locale.getDefault().getLanguage());
        return sb.toString();
    }

    /** As above, for a page of an organisation: its code goes along as "org". */
    public static String getH5UrlWithRelocale(Context context, String url, String org) {
        String withLocale = getH5UrlWithRelocale(context, url);
        if (TextUtils.isEmpty(withLocale) || TextUtils.isEmpty(org)) {
            return withLocale;
        }
        return withLocale + "&org=" + Uri.encode(org);
    }

    /** The link shared to others: the page without this device's version and language. */
    public static String getH5ShareUrl(String url) {
        if (url == null) {
            return null;
        }
        return url.replaceAll("([?&])(version|lang)=[^&]*", "$1").replaceAll("[?&]+$", "")
                .replaceAll("\\?&+", "?").replaceAll("&&+", "&");
    }

    public static String getSingleDairyImgUrl(String url) {
        return url + DIARY_SINGLE_SUFFIX;
    }

    public static String getTwoDairyImgUrl(String url) {
        return url + DIARY_TWO_SUFFIX;
    }

    public static String getSmallDairyImgUrl(String url) {
        return url + DIARY_SMALL_SUFFIX;
    }

    /** Meters as kilometers with two decimals; "0.00" for text that is no number. */
    public static String getDistacneStr(String meters) {
        double value = 0;
        try {
            value = Double.parseDouble(meters);
        } catch (Exception e) {
            value = 0;
        }
        return String.format(Locale.US, "%.2f", value / 1000d);
    }

    public static String getDataSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", bytes / 1024f / 1024f / 1024f);
    }

    /**
     * True when this app's version is at least minVersion (dotted numbers compared part by part);
     * an empty minVersion asks for nothing.
     */
    public static boolean isSameVersion(String minVersion) {
        if (TextUtils.isEmpty(minVersion)) {
            return true;
        }
        String[] mine = getVersion(App.Instance()).split("\\.");
        String[] min = minVersion.split("\\.");
        for (int i = 0; i < Math.max(mine.length, min.length); i++) {
            int a = i < mine.length ? parseInt(mine[i]) : 0;
            int b = i < min.length ? parseInt(min[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return true;
    }

    private static int parseInt(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void hideSoftInputFromWindow(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInputFromWindow(Context context, View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideActionBar(Activity activity) {
        if (activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Android 6 and later ask for dangerous permissions at run time. */
    public static boolean useRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** True when the app holds the permission to be started after boot. */
    public static boolean checkBootCompletedPermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.RECEIVE_BOOT_COMPLETED")
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens MIUI's auto-start settings; false when the screen is not there. */
    public static boolean startBootPermissionForXiaoMi(Activity activity) {
        return startComponent(activity, "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    /** Opens EMUI's start-up manager; false when the screen is not there. */
    public static boolean getTopTask(Activity activity) {
        return startComponent(activity, "com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
    }

    /** Opens EUI's auto-start settings; false when the screen is not there. */
    public static boolean startBootPermisssionForLeTv(Activity activity) {
        return startComponent(activity, "com.letv.android.letvsafe",
                "com.letv.android.letvsafe.AutobootManageActivity");
    }

    private static boolean startComponent(Activity activity, String pkg, String cls) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

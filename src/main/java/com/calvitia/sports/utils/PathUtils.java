package com.calvitia.sports.utils;

import android.content.Context;
import android.os.Environment;

import com.calvitia.sports.App;

import java.io.File;

/**
 * The app's folders on storage. Each lies under the app's external files folder (its internal
 * files folder when no external storage is mounted), is made on first use, and is returned with a
 * trailing separator so callers append a file name.
 */
public class PathUtils {

    private static String folder(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = name.isEmpty() ? base : new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getMainForder() {
        return getMainForder(App.Instance());
    }

    public static String getMainForder(Context context) {
        return folder(context, "");
    }

    /** Where versions before the app-private folders kept their files. */
    public static String getOldMainForder() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "calvitia" + File.separator;
    }

    public static String appDownLoader() {
        return appDownLoader(App.Instance());
    }

    public static String appDownLoader(Context context) {
        return folder(context, "download");
    }

    public static String getappConfigPath(Context context) {
        return folder(context, "config");
    }

    public static String getCalvitiaLogPath(Context context) {
        return folder(context, "log");
    }

    public static String getShareTempForder() {
        return getShareTempForder(App.Instance());
    }

    public static String getShareTempForder(Context context) {
        return folder(context, "share_temp");
    }

    public static String getCaoverForder(Context context) {
        return folder(context, "cover");
    }

    public static String getCaptureForder(Context context) {
        return folder(context, "capture");
    }

    public static String getSplashForder() {
        return folder(App.Instance(), "splash");
    }

    public static String getWatermarkForder() {
        return getWatermarkForder(App.Instance());
    }

    public static String getWatermarkForder(Context context) {
        return folder(context, "watermark");
    }

    public static String getTreasureRootFolder(Context context) {
        return folder(context, "treasure");
    }

    public static String getGameTempForder(Context context) {
        return folder(context, "game_temp");
    }

    public static String getCompetitionResFolder(Context context, String competitionId) {
        return folder(context, "competition" + File.separator + competitionId);
    }

    /** The folder of one user's photos for one task item of one competition. */
    public static String getCompetitionTakePhotoForder(Context context, String itemId, String photoIndex) {
        return folder(context, "competition_photo" + File.separator + itemId + File.separator + photoIndex);
    }

    public static String getAR3dTempForder(Context context, String userId, String activityId, String itemId) {
        return folder(context, "ar3d" + File.separator + userId + File.separator + activityId
                + File.separator + itemId);
    }

    public static String getAR2dTempForder(Context context, String userId, String activityId, String itemId) {
        return folder(context, "ar2d" + File.separator + userId + File.separator + activityId
                + File.separator + itemId);
    }

    /** Deletes the folder and everything in it; false when something stayed. */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f);
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }
}

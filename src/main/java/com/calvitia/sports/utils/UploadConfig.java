package com.calvitia.sports.utils;

/**
 * Where each kind of picture and report is uploaded: the storage bucket, its upload pass code,
 * the folder inside the bucket and the host the uploaded files are read back from. The pass
 * codes come from the build settings (the upload.passcode.* system properties) and are empty
 * when none is set.
 */
public class UploadConfig {

    private static final String HOST_SUFFIX = ".b0.upaiyun.com";

    private static String bucket(String name) {
        return "calvitia-" + name;
    }

    private static String host(String name) {
        return "http://" + bucket(name) + HOST_SUFFIX;
    }

    private static String passCode(String name) {
        return System.getProperty("upload.passcode." + name, "");
    }

    public static String getHeaderBucket() {
        return bucket("header");
    }

    public static String getHeaderPassCode() {
        return passCode("header");
    }

    public static String getHeaderDefaultDir() {
        return "/avatar";
    }

    public static String getHeaderDefaultHost() {
        return host("header");
    }

    public static String getBGImageBucket() {
        return bucket("bgimage");
    }

    public static String getBGImagePassCode() {
        return passCode("bgimage");
    }

    public static String getBGImageDefaultDir() {
        return "/background";
    }

    public static String getBGImageDefaultHost() {
        return host("bgimage");
    }

    public static String getDiaryBucket() {
        return bucket("diary");
    }

    public static String getDiaryPassCode() {
        return passCode("diary");
    }

    public static String getDiaryDefaultDir() {
        return "/diary";
    }

    public static String getDiaryDefaultHost() {
        return host("diary");
    }

    public static String getPathWaterMarkBucket() {
        return bucket("watermark");
    }

    public static String getPathWaterMarkPassCode() {
        return passCode("watermark");
    }

    public static String getPathWaterMarkDefaultDir() {
        return "/watermark";
    }

    public static String getPathWaterMarkDefaultHost() {
        return host("watermark");
    }

    public static String getReportBucket() {
        return bucket("report");
    }

    public static String getReportPassCode() {
        return passCode("report");
    }

    public static String getReportDefaultDir() {
        return "/report";
    }

    public static String getRunTeamBucket() {
        return bucket("runteam");
    }

    public static String getRunTeamPassCode() {
        return passCode("runteam");
    }

    public static String getRunTeamDefaultDir() {
        return "/runteam";
    }

    public static String getRunTeamDefaultHost() {
        return host("runteam");
    }

    public static String getActivityBucket() {
        return bucket("activity");
    }

    public static String getActivityPassCode() {
        return passCode("activity");
    }

    public static String getActivityDefaultDir() {
        return "/activity";
    }

    public static String getActivityDefaultHost() {
        return host("activity");
    }

    public static String getHotAreaHeadBucket() {
        return bucket("hotarea-head");
    }

    public static String getHotAreaHeadPassCode() {
        return passCode("hotarea-head");
    }

    public static String getHotAreaHeadDefaultDir() {
        return "/hotarea";
    }

    public static String getHotAreaHeadDefaultHost() {
        return host("hotarea-head");
    }

}

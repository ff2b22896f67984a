package com.dratenia.sdk.android;

/**
 * Run modes of the SDK: debug mode turns on its log; test mode marks the app's data as test data.
 */
public final class DebugFlags {
    public static boolean debugMode = false;
    public static boolean testMode = false;
}

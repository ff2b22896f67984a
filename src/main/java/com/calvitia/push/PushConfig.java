/*
 * Holds the string constants shared by the push module: the action and extra keys of the broadcast
 * that PushHelper re-sends, and the Xiaomi app credentials.
 */
package com.calvitia.push;

/**
 * 推送配置常量
 *
 */
public class PushConfig {
    
    // 推送广播Action
    public static final String ACTION_PUSH = "com.calvitia.sports.remote.push";
    
    // 小米推送应用ID
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    
    public static final String EXTRA_PUSH_ACTION = "calvitia_push_extra_pushaction";
    
    public static final String EXTRA_PUSH_TYPE = "calvitia_push_extra_pushtype";

}

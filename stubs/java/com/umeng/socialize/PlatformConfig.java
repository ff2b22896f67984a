// Stand-in for the Umeng social SDK (com.umeng.socialize): the platforms' app keys.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<String, String[]> KEYS = new HashMap<String, String[]>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("WEIXIN", new String[] {appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        KEYS.put("SINA", new String[] {appKey, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("QZONE", new String[] {appId, appKey});
    }
}

/*
 * Keeps response strings in shared preferences under string keys. getCacheKey builds a key from
 * the resource name, the request parameters as JSON and the current user id, so different
 * parameters or users get separate entries.
 */
package com.calvitia.sports.api.base;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.PrefUtils;

public class Cache {
    public static String getCacheKey(String resourceName, BaseRequestInfo requestInfo) {
        // JsonRequest instances supply their own map; any other request is turned into a map
        // through toMap.
        return resourceName + "?"
                + JSON.toJSONString(requestInfo instanceof JsonRequest ? ((JsonRequest) requestInfo).getHashMap() : requestInfo.toMap())
                + "&uid=" + UserManager2.getUserId();
    }

    public static void put(String resourceName, String value) {
        PrefUtils.setSharedStringData(App.Instance(), resourceName, value);
    }

    public static String get(String resourceName) {
        return PrefUtils.getSharedStringData(App.Instance(), resourceName);
    }
}

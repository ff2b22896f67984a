/*
 * Keeps a per-hot-area list of screen items in memory. The list is loaded once from a JSON string
 * in shared preferences and written back whole after every change. Both update methods edit or
 * replace the entry whose hot_area_id matches, or else append one, then serialize the full list
 * under the same key. Updates match on hot_area_id alone, but getHotAreaScreenCacheItem needs both
 * uid and hot_area_id to match.
 */
package com.calvitia.sports.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;
import com.calvitia.sports.api.response.UpScreenRet;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class HotAreaScreenCache {

    private static HotAreaScreenCache instance;
    private List<UpScreenRet.HotAreaScreenItem> hotAreaScreenItems;

    private HotAreaScreenCache() {
        // The same key is written by both update methods; changing it in one place only would lose
        // the stored list.
        String jsonString = PrefUtils.getSharedStringData(App.Instance(), "pref_hotarea_screen_cache");
        hotAreaScreenItems = new ArrayList<UpScreenRet.HotAreaScreenItem>();
        if (!TextUtils.isEmpty(jsonString)) {
            // A stored string replaces the empty list with the parsed items; a missing or empty
            // string leaves the list empty.
            hotAreaScreenItems = JSON.parseArray(jsonString, UpScreenRet.HotAreaScreenItem.class);
        }
    }

    public static HotAreaScreenCache getInstance() {
        if (instance == null) {
            synchronized (HotAreaScreenCache.class) {
                instance = new HotAreaScreenCache();
            }
        }
        return instance;
    }

    /**
     * Returns the live list held in the field; changes made through it are written to preferences
     * only at the next update call.
     */
    public List<UpScreenRet.HotAreaScreenItem> getItemList() {
        return hotAreaScreenItems;
    }

    public void updateHotAreaScreenCache(UpScreenRet result) {
        // Only a result for the logged-in user is cached; a null result, a null response or
        // another uid leaves the cache untouched.
        if (result == null || result.getResponse() == null || result.getResponse().uid != UserManager2.getUserId()) {
            return;
        }
        if (hotAreaScreenItems == null) {
            hotAreaScreenItems = new ArrayList<UpScreenRet.HotAreaScreenItem>();
        }
        // A match is replaced and the method returns, so this method never adds a second entry for
        // a hot area already present.
        for (int i = 0; i < hotAreaScreenItems.size(); i++) {
            if (hotAreaScreenItems.get(i).hot_area_id == result.getResponse().hot_area_id) {
                UpScreenRet.HotAreaScreenItem newItem = new UpScreenRet.HotAreaScreenItem(result.getResponse());
                hotAreaScreenItems.set(i, newItem);
                String jsonString = JSON.toJSONString(hotAreaScreenItems);
                PrefUtils.setSharedStringData(App.Instance(), "pref_hotarea_screen_cache", jsonString);
                return;
            }
        }
        // No entry for this hot area yet, so one is appended and the whole list is saved.
        UpScreenRet.HotAreaScreenItem newItem = new UpScreenRet.HotAreaScreenItem(result.getResponse());
        hotAreaScreenItems.add(newItem);
        String jsonString = JSON.toJSONString(hotAreaScreenItems);
        PrefUtils.setSharedStringData(App.Instance(), "pref_hotarea_screen_cache", jsonString);
    }

    /**
     * Unlike the other overload, this one does no uid check. On a match only nickname and
     * head_url change, and the stored uid stays as it was.
     */
    public void updateHotAreaScreenCache(long uid, String headUrl, String screenName, long hotAreaId) {
        if (hotAreaScreenItems == null) {
            hotAreaScreenItems = new ArrayList<UpScreenRet.HotAreaScreenItem>();
        }
        for (int i = 0; i < hotAreaScreenItems.size(); i++) {
            if (hotAreaScreenItems.get(i).hot_area_id == hotAreaId) {
                UpScreenRet.HotAreaScreenItem item = hotAreaScreenItems.get(i);
                item.nickname = screenName;
                item.head_url = headUrl;
                hotAreaScreenItems.set(i, item);
                String jsonString = JSON.toJSONString(hotAreaScreenItems);
                PrefUtils.setSharedStringData(App.Instance(), "pref_hotarea_screen_cache", jsonString);
                return;
            }
        }
        UpScreenRet.HotAreaScreenItem newItem = new UpScreenRet.HotAreaScreenItem(uid, headUrl, screenName, hotAreaId);
        hotAreaScreenItems.add(newItem);
        String jsonString = JSON.toJSONString(hotAreaScreenItems);
        PrefUtils.setSharedStringData(App.Instance(), "pref_hotarea_screen_cache", jsonString);
    }

    /**
     * Returns null when no entry matches both ids; an item stored for hot area 5 under another uid
     * is not found for this uid.
     */
    public UpScreenRet.HotAreaScreenItem getHotAreaScreenCacheItem(long uid, long hotAreaId) {
        if (hotAreaScreenItems != null) {
            for (UpScreenRet.HotAreaScreenItem item : hotAreaScreenItems) {
                if (item.hot_area_id == hotAreaId && item.uid == uid) {
                    return item;
                }
            }
        }
        return null;
    }

}

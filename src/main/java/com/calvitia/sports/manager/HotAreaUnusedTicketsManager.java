/*
 * Keeps an in-memory list of (user id, hot area id) pairs, loaded once from the
 * "pref_hotarea_unused_tickets" preference as a fastjson array. updateHotAreaScreenCache adds or
 * removes one pair, and deleteUnusedTicketsWithHotArea drops every pair of a user. Each change
 * serialises the whole list and overwrites the stored string. The two query methods scan the list
 * linearly, and getItemList exposes the same list object to callers.
 */
package com.calvitia.sports.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;
import com.calvitia.sports.api.response.GetHotAreaUnusedTicketsRet;
import com.calvitia.sports.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotAreaUnusedTicketsManager {
    private static HotAreaUnusedTicketsManager instance;

    /**
     * Creates the singleton on first use, and that first call loads the cached list from
     * preferences.
     */
    public static HotAreaUnusedTicketsManager getInstance() {
        if (instance == null) {
            synchronized (HotAreaUnusedTicketsManager.class) {
                instance = new HotAreaUnusedTicketsManager();
            }
        }
        return instance;
    }

    /**
     * Starts from an empty list and replaces it with the parsed array only when the stored string
     * is non-empty, so with nothing stored the list is empty.
     */
    private HotAreaUnusedTicketsManager() {
        String strUnusedTickets = PrefUtils.getSharedStringData(
                App.Instance(), "pref_hotarea_unused_tickets");
        unusedTickets = new ArrayList<GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea>();
        if (!TextUtils.isEmpty(strUnusedTickets)) {
            unusedTickets = JSON
                    .parseArray(
                            strUnusedTickets,
                            GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea.class);
        }
    }

    /**
     * Changed in place by the add and remove methods. getItemList hands out this very object, so
     * callers see later changes.
     */
    private List<GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea> unusedTickets;


    public List<GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea> getItemList() {
        return unusedTickets;
    }

    /**
     * 更新热区缓存
     *
     * @param action    true为增加热区，false为移除热区
     */
    public void updateHotAreaScreenCache(long userId, long hotAreaId, boolean action) {
        if (action) {
            addUnusedTicket(userId, hotAreaId);
        } else {
            removeUnusedTicket(userId, hotAreaId);
        }
    }


    private void addUnusedTicket(long userId, long hot_area_id) {
        // Recreates the list if it is null, so the add can proceed.
        if (unusedTickets == null) {
            unusedTickets = new ArrayList<GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea>();
        }
        // The scan does not stop at a match; only presence matters. A duplicate pair therefore
        // adds no entry and skips the write.
        boolean isHasThisHot = false;
        for (GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea mUnusedTicketsHotArea : unusedTickets) {
            if (mUnusedTicketsHotArea.hot_area_id == hot_area_id && mUnusedTicketsHotArea.userId== userId) {
                isHasThisHot = true;
            }
        }
        if (!isHasThisHot) {
            GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea mUnusedTicketsHotArea = new GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea();
            mUnusedTicketsHotArea.userId = userId;
            mUnusedTicketsHotArea.hot_area_id = hot_area_id;
            unusedTickets.add(mUnusedTicketsHotArea);
            // Saves the full list, not just the new entry. For example, adding (7, 3) to [(7, 1)]
            // stores both pairs.
            String strUnusedTickets = JSON.toJSONString(unusedTickets);
            PrefUtils.setSharedStringData(App.Instance(),
                    "pref_hotarea_unused_tickets", strUnusedTickets);
        }
    }

    private void removeUnusedTicket(long userId, long hotAreaId) {
        // A null or empty list is left alone and nothing is written.
        if (unusedTickets != null && unusedTickets.size() > 0) {
            // Entries are dropped through Iterator.remove. Removing through the list inside the
            // loop would make the iterator throw ConcurrentModificationException.
            Iterator<GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea> it = unusedTickets.iterator();
            while (it.hasNext()) {
                GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea mUnusedTicketsHotArea = it.next();
                // Every entry matching both ids is removed, so duplicates loaded from storage are
                // all cleared.
                if (mUnusedTicketsHotArea.hot_area_id == hotAreaId && mUnusedTicketsHotArea.userId== userId) {
                    it.remove();
                }
            }
            String strUnusedTickets = JSON.toJSONString(unusedTickets);
            PrefUtils.setSharedStringData(App.Instance(),
                    "pref_hotarea_unused_tickets", strUnusedTickets);
        }
    }

    /**
     * Drops all pairs of one user and saves. For user 7, [(7, 1), (7, 3), (8, 1)] becomes [(8,
     * 1)].
     */
    public void deleteUnusedTicketsWithHotArea(long userId){
        if (unusedTickets != null && unusedTickets.size() > 0) {
            Iterator<GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea> it = unusedTickets.iterator();
            while (it.hasNext()) {
                GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea mUnusedTicketsHotArea = it.next();
                if (mUnusedTicketsHotArea.userId== userId) {
                    it.remove();
                }
            }
            String strUnusedTickets = JSON.toJSONString(unusedTickets);
            PrefUtils.setSharedStringData(App.Instance(),
                    "pref_hotarea_unused_tickets", strUnusedTickets);
        }
    }

    /**
     * True at the first entry matching both ids. False for a null or empty list.
     */
    public boolean isHotAreaHasUnusedTickets(long userId,long hotAreaId) {
        boolean isContainHotArea = false;
        if (unusedTickets != null) {
            for (GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea mHotAreaScreenStatus : unusedTickets) {
                if (mHotAreaScreenStatus.hot_area_id == hotAreaId && mHotAreaScreenStatus.userId== userId) {
                    isContainHotArea = true;
                    break;
                }
            }
        }
        return isContainHotArea;
    }

    /**
     * True if the user has any pair at all, whatever the hot area.
     */
    public boolean isHasUnusedTickets(long userId){
        boolean isContainTicket = false;
        if (unusedTickets != null) {
            for (GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea mHotAreaScreenStatus : unusedTickets) {
                if (mHotAreaScreenStatus.userId== userId) {
                    isContainTicket = true;
                    break;
                }
            }
        }
        return isContainTicket;
    }
}

/*
 * Limits how many up-screen shocks a user gets per day. Counters per user and per day live in a
 * list that is loaded from and saved as JSON in preferences. isCanShockToday reads today's
 * counter, and update2TodayShock increments it or adds it when missing.
 */
package com.calvitia.sports.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;
import com.calvitia.sports.entity.UpScreenEntity;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class UpScreenManager {


    private static UpScreenManager instance;
    private List<UpScreenEntity> upScreenList;
    /**
     * Daily cap: counts 0 to 2 allow another shock, and a count of 3 blocks it.
     */
    private int shockLimit = 3;

    public static UpScreenManager getInstance() {
        if (instance == null) {
            synchronized (UpScreenManager.class) {
                instance = new UpScreenManager();
            }
        }
        return instance;
    }

    private UpScreenManager() {
        String upScreenListStr = PrefUtils.getSharedStringData(App.Instance(), "pref_upscreen");
        upScreenList = new ArrayList<>();
        if(!TextUtils.isEmpty(upScreenListStr)){
            upScreenList =  JSON.parseArray(upScreenListStr, UpScreenEntity.class);
        }
    }

    /**
     * A user with no entry for today is allowed. Entries from earlier days never match
     * TimeUtils.getToday() and stay in the list.
     */
    public boolean isCanShockToday(long userId){
        if(upScreenList != null){
            for (UpScreenEntity ups : upScreenList){
                if(ups.timeStamp == TimeUtils.getToday() && ups.userId == userId){
                    return ups.upScreenCount < shockLimit ? true : false;
                }
            }

        }

        return true;
    }

    public void update2TodayShock(long userId){
        if(upScreenList == null){
            upScreenList = new ArrayList<>();
        }
        for(int i=0; i<upScreenList.size(); i++){
            UpScreenEntity item = upScreenList.get(i);
            if((item.timeStamp == TimeUtils.getToday()) && (item.userId == userId)){
                item.upScreenCount ++;
                upScreenList.set(i, item);
                String itemString = JSON.toJSONString(upScreenList);
                PrefUtils.setSharedStringData(App.Instance(), "pref_upscreen", itemString);
                return;
            }
        }
        // When nothing matches today, a new entry is added for this user; its starting count comes
        // from the UpScreenEntity constructor.
        upScreenList.add(new UpScreenEntity(userId));
        String itemString = JSON.toJSONString(upScreenList);
        PrefUtils.setSharedStringData(App.Instance(), "pref_upscreen", itemString);
    }
}

/*
 * Enum singleton that keeps two server results in memory: the user's marathon data and the splash
 * response. Marathon data is requested through MyMarathonDataHandler, and getMarathonData falls
 * back to the JSON stored in preferences while the field is null. getMarathonActivity joins that
 * data with the marathon config from ConfigManager to find the activity in progress. The splash
 * helpers read and shift the homepage ad timer, in seconds, of the SplashRet last set.
 */
package com.calvitia.sports.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetMyMarathonDataRet;
import com.calvitia.sports.api.response.MarathonConfigRet;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.data.PersonMarathonData;
import com.calvitia.sports.entity.ActivityItemEntity;
import com.calvitia.sports.entity.MarathonConfigEntity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.PrefUtils;

import java.util.Iterator;

public enum UserManager {
	INSTACNE;
	
	private SplashRet               splashRet = null;
	/**
	 * Package-private, unlike splashRet, so other classes in this package can write it directly.
	 */
	GetMyMarathonDataRet    marathonData = null;
	
	private PaopaoResponseHandler responseHandler = new MyMarathonDataHandler(this);
	
	public  void requestMyMarathonData() {
		ApiRequests.getMyMarathonData(responseHandler);
	}
	public  GetMyMarathonDataRet getMarathonData() {
	    if(marathonData == null) {
	        // Lazy load from preferences; the field is still null if nothing is stored or the text
	        // does not parse.
	        loadMarathonData();
	    }
	    return marathonData;
	}
	
	final void loadMarathonData () {
        String str = PrefUtils.getMyMarathonDataResponse(App.Instance());
        if(!TextUtils.isEmpty(str)) {
            try {
                // A parse error is swallowed and leaves the field null, so callers see the same
                // result as for no stored data.
                marathonData = JSON.parseObject(str, GetMyMarathonDataRet.class);
            } catch (Exception e) {
                marathonData = null;
            }
        }
	}
    
    /**
     * 获取用户当前进行中的马拉松活动，没有则返回 null
     * @return PersonMarathonData 
     */
    public  PersonMarathonData getMarathonActivity() {
        try {
            PersonMarathonData target = new PersonMarathonData();
            // A null from getMarathonData throws here; the catch at the end turns that, and any
            // other failure, into null.
            GetMyMarathonDataRet.MarathonDataVec myMarathon = UserManager.INSTACNE.getMarathonData().getResponse();
            MarathonConfigRet marathonConfigRet = ConfigManager.getInstance().getMarathonConfig();
            if(myMarathon == null || marathonConfigRet == null || marathonConfigRet.getResponse() == null)
                return null;
            MarathonConfigRet.ActivityConfig activityConfig = marathonConfigRet.getResponse();
            
            Iterator<GetMyMarathonDataRet.UserMarathonItem> items = myMarathon.getMarathonData().iterator();
            if(!items.hasNext())
                return null;
            // 只检查第一条马拉松数据
            GetMyMarathonDataRet.UserMarathonItem item = items.next();
            for(MarathonConfigEntity entity : activityConfig.getActivityConfig()) {
                // Seconds, to match the start and end times below; start is inclusive and end
                // exclusive, so with start 1000 and end 2000 a time of 2000 no longer matches.
                long time = System.currentTimeMillis() / 1000;
                // An item with status 3 never matches, whatever its dates.
                if(item.getStatus() != 3 &&
                        item.getActivityId() == entity.getActivityId() &&
                        time >= entity.getActivityStartTime() &&
                        time < entity.getActivityEndTime()) {
                    target.setConfigEntity(entity);
                    target.setUserItem(item);
                    
                    // When no sub id matches, the sub item stays unset and the target is still
                    // returned.
                    for(ActivityItemEntity ite : entity.getDatas()) {
                        if(ite.getActivitySubId() == item.getSubActivityId()) {
                            target.setSubItem(ite);
                            break;
                        }
                    }
                    return target;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    
	
	
	
	/**
	 * Seconds left on the ad timer, never below zero: an end of 1 000 100 at now 1 000 000 gives
	 * 100, and an end already past gives 0.
	 */
	public  long getMapFragmentUrlTime() {
	    if(splashRet == null)
	        return 0;
        final SplashRet ret = splashRet;
        return Math.max(
	            ret.getResponse().getSplashEntity().getHomepageAdsTimerEndTime() 
	            - System.currentTimeMillis()/1000
	            , 0);
	}
	/**
	 * Sets the seconds left, as getMapFragmentUrlTime reads them: the ad timer's end moves to now
	 * plus that many seconds, so 0 ends it. Does nothing when no splash is set.
	 */
	public  void setMapFragmentUrlTime(long seconds) {
	    if(splashRet == null || splashRet.getResponse() == null
	            || splashRet.getResponse().getSplashEntity() == null)
	        return;
	    splashRet.getResponse().getSplashEntity().setHomepageAdsTimerEndTime(
	            System.currentTimeMillis()/1000 + Math.max(seconds, 0));
	}

	/**
	 * Returns an empty string when no splash is set; otherwise the ad jump url of the stored
	 * splash.
	 */
	public  String getMapFragmentUri() {
	    if(splashRet == null)
	        return "";
	    final SplashRet ret = splashRet;
	    return 
	            ret.getResponse().getSplashEntity().getHomepageAdsJmpUrl();
	}

	public interface SplashChangeListener{
	    void onSplashChanged();
	}
    
    /**
     * Replaces the held reference; the timer and url getters read the new splash from then on.
     */
    public  void setSplashRet(SplashRet splashRet) {
        this.splashRet = splashRet;
    }
    public  SplashRet getSplashRet() {
        return splashRet;
    }
    
}

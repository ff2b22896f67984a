/*
 * Keeps one in-memory BannerVec mirrored in the "banner_vec" preference as fastjson text, loading
 * it lazily and writing both copies together. Other methods derive values from it, and
 * getSplashIndex rotates through the banners using a second preference, "splash_index".
 */
package com.calvitia.sports.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.utils.PrefUtils;

public class BannerCache {
	private static BannerCache sInstance = null;
	private SplashRet.BannerVec bannerVec;
	
	private BannerCache () {
	}
	
	public static BannerCache instance() {
		if (sInstance == null) {
			sInstance = new BannerCache();
		}
		
		return sInstance;
	}

	/**
	 * Reads preferences only while the field is null; a missing or empty string leaves it null, so
	 * the next call reads preferences again.
	 */
	public SplashRet.BannerVec getBannerVec() {
		if (bannerVec == null) {
			String json = PrefUtils.getSharedStringData(App.Instance(), "banner_vec");
			if (!TextUtils.isEmpty(json)) {
				bannerVec = JSON.parseObject(json, SplashRet.BannerVec.class);
			}
		}
		
		return bannerVec;
	}

	public BannerCache setBannerVec(SplashRet.BannerVec bannerVec) {
		this.bannerVec = bannerVec;
		if (this.bannerVec != null) {
			PrefUtils.setSharedStringData(App.Instance(), "banner_vec",
					JSON.toJSONString(bannerVec));
		} else {
			// An empty string is what getBannerVec reads as nothing cached, so clearing here also
			// clears after a restart.
			PrefUtils.setSharedStringData(App.Instance(), "banner_vec", "");
		}
		
		return this;
	}
	
	/**
	 * Returns the stored index, reset to 0 once it reaches the list size, and stores the next one:
	 * with three banners and 3 stored it returns 0 and stores 1.
	 */
	public int getSplashIndex() {
		int ret = 0;
		SplashRet.BannerVec banner = getBannerVec();
		if (banner != null && banner.getBannerVec().size() > 0) {
			ret = PrefUtils.getSharedIntData(App.Instance(), "splash_index");
			ret = ret < banner.getBannerVec().size() ? ret : 0;
			PrefUtils.setSharedIntData(App.Instance(), "splash_index", ret + 1);
		}
		
		return ret;
	}

	/**
	 * Takes a time in seconds and returns the seconds left: now plus 30 gives 30, and a time
	 * already past gives 0.
	 */
	public long getBannerTime(long time) {
		long ret = time - System.currentTimeMillis() / 1000;
		
		return Math.max(ret, 0);
	}

	public String getHotAreaImageUrlByID(long id) {
		String ret = "";
		SplashRet.BannerVec banner = getBannerVec();
		if (banner != null && banner.getHotAreas() != null && banner.getHotAreas().size() > 0) {
			for (int i = 0; i < banner.getHotAreas().size(); i++) {
				if (banner.getHotAreas().get(i).id == id) {
					ret = banner.getHotAreas().get(i).iconImageUrl;
					break;
				}
			}
		}
		
		return ret;
	}
}

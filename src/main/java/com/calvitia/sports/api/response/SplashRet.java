/*
 * Models a splash and banner reply together with a tree of hot-area data. BannerVec holds a banner
 * list, one SplashEntity and a list of HotAreas. Each HotAreas nests regions, which are named
 * lists of latitude and longitude points, and screens, which are named points with an id. The
 * hot-area classes expose public fields and are Serializable, while SplashEntity and BannerVec use
 * getters and setters.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;

public class SplashRet extends BaseResponseInfo {
    private BannerVec response;

    public BannerVec getResponse() {
        return response;
    }

    public void setResponse(BannerVec response) {
        this.response = response;
    }

    /**
     * Only setSplashEntity and setBannerVec return this for chaining; setHotAreas returns void.
     */
    public static class BannerVec {

        private List<SplashEntity> bannerVec;
        private List<HotAreas> hotAreas;

        public List<HotAreas> getHotAreas() {
            return hotAreas;
        }

        public void setHotAreas(List<HotAreas> hotAreas) {
            this.hotAreas = hotAreas;
        }
        private SplashEntity splashEntity;

        public SplashEntity getSplashEntity() {
            return splashEntity;
        }

        public BannerVec setSplashEntity(SplashEntity splashEntity) {
            this.splashEntity = splashEntity;
            return this;
        }
        public List<SplashEntity> getBannerVec() {
            return bannerVec;
        }

        public BannerVec setBannerVec(List<SplashEntity> bannerVec) {
            this.bannerVec = bannerVec;
            return this;
        }
    }

    public static class SplashEntity {
        /**
         * bannerurl starts as an empty string, unlike the other String fields, which start as
         * null.
         */
        private String bannerurl = "";
        /**
         * starttime and endtime are boxed Long, so they can be null when absent, while the two
         * timer fields below are primitive long and default to 0.
         */
        private Long starttime;
        private Long endtime;
        private String coverImageUrl;
        private String bannerJumpUrl;
        private String homepageAdsText;
        private String homepageAdsJmpUrl;
        private long homepageAdsTimerSeconds;
        private long homepageAdsTimerEndTime;

        public String getBannerurl() {
            return bannerurl;
        }

        public void setBannerurl(String bannerurl) {
            this.bannerurl = bannerurl;
        }

        public Long getStarttime() {
            return starttime;
        }

        public void setStarttime(Long starttime) {
            this.starttime = starttime;
        }

        public Long getEndtime() {
            return endtime;
        }

        public void setEndtime(Long endtime) {
            this.endtime = endtime;
        }

        public String getBannerJumpUrl() {
            return bannerJumpUrl;
        }

        public void setBannerJumpUrl(String bannerJumpUrl) {
            this.bannerJumpUrl = bannerJumpUrl;
        }

        public String getHomepageAdsText() {
            return homepageAdsText;
        }

        public void setHomepageAdsText(String homepageAdsText) {
            this.homepageAdsText = homepageAdsText;
        }

        public String getHomepageAdsJmpUrl() {
            return homepageAdsJmpUrl;
        }

        public void setHomepageAdsJmpUrl(String homepageAdsJmpUrl) {
            this.homepageAdsJmpUrl = homepageAdsJmpUrl;
        }

        public long getHomepageAdsTimerSeconds() {
            return homepageAdsTimerSeconds;
        }

        public void setHomepageAdsTimerSeconds(long homepageAdsTimerSeconds) {
            this.homepageAdsTimerSeconds = homepageAdsTimerSeconds;
        }

        public long getHomepageAdsTimerEndTime() {
            return homepageAdsTimerEndTime;
        }

        public void setHomepageAdsTimerEndTime(long homepageAdsTimerEndTime) {
            this.homepageAdsTimerEndTime = homepageAdsTimerEndTime;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        /**
         * This is the only setter in the class that returns the entity for chaining.
         */
        public SplashEntity setCoverImageUrl(String coverImageUrl) {
            this.coverImageUrl = coverImageUrl;
            return this;
        }
    }

    /**
     * 热点地域
     */
    public static class HotAreasEntity implements Serializable {
        /**
         * The same HotAreas type as BannerVec.hotAreas, here held in a public field of its own
         * Serializable wrapper.
         */
        public List<HotAreas> hotAreas;
    }

    public static class HotAreas implements Serializable{
        /**
         * id is a long here, while HotAreaScreen declares its id as an int.
         */
        public long id;
        public String name;
        public int type;
        public String screenIntroduction;
        public String introduceUrl;
        public String iconImageUrl;
        public String localPushText;
        public List<HotAreasItem> regions;         //地域
        public List<HotAreaScreen> screens; //赛区
    }

    public static class HotAreaScreen implements Serializable {
        public int id;
        public String name;
        /**
         * Declared longitude before latitude, the reverse order of HotAreasPoints; both are plain
         * doubles with no range check.
         */
        public double longitude;
        public double latitude;
    }

    public static class HotAreasItem implements Serializable {
        public String regionName;
        /**
         * Holds whatever list was assigned, so a region can have no points or a null list.
         */
        public List<HotAreasPoints> hotRegionPoints;
    }

    public static class HotAreasPoints implements Serializable {
        public double latitude;
        public double longitude;
    }
}

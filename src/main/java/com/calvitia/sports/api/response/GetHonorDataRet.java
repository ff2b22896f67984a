/*
 * Returns a collection of honor records: the response is a HonorDatasVec wrapping a list of
 * SimpleHonorEntity. Each entity pairs identifiers and an activity reference with a status, image
 * and icon URLs for two display states, and optional button text with a jump link. Only
 * SimpleHonorEntity implements Serializable, so a single entity can be serialized apart from its
 * wrappers. All accessors are plain field reads and writes with no checks.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;

public class GetHonorDataRet extends BaseResponseInfo {
    private HonorDatasVec response;

    public HonorDatasVec getResponse() {
        return response;
    }

    public void setResponse(HonorDatasVec response) {
        this.response = response;
    }

    public static class HonorDatasVec {
        /**
         * The list is stored by reference and is null until setHonorDatas is called.
         */
        private List<SimpleHonorEntity> honorDatas;

        public List<SimpleHonorEntity> getHonorDatas() {
            return honorDatas;
        }

        public void setHonorDatas(List<SimpleHonorEntity> honorDatas) {
            this.honorDatas = honorDatas;
        }
    }

    public static class SimpleHonorEntity implements Serializable {
        /**
         * With a fixed serialVersionUID, older serialized entities still load after fields are
         * added, and the new fields get their defaults. Changing a field's type still breaks that
         * compatibility.
         */
        private static final long serialVersionUID = 7177146696680056330L;

        /**
         * There are two URL pairs, the plain ones and the ...New ones further down. Nothing here
         * chooses between them: each getter returns only its own field, so the caller picks the
         * pair.
         */
        private String achievementSelectedURL;
        private String achievementUnSelectedURL;

        /**
         * sid and runningSid are longs, while activityId and subActivityId are ints, so values
         * above Integer.MAX_VALUE fit only in the first two.
         */
        private long sid;
        private int activityId;
        private int activityType;
        private String imageDescript;

        /**
         * status is an int whose values are not interpreted here. It defaults to 0 when never set.
         */
        private int status;
        private long runningSid;

        private int subActivityId;

        /**
         * is_show_button is an int flag, not a boolean. title, btnContent and jumpUrl next to it
         * are held whatever its value.
         */
        private int is_show_button;
        private String title;
        private String btnContent;
        private String jumpUrl;

        /**
         * not_get_icon and get_icon use snake_case, unlike the camelCase fields around them, and
         * their accessors keep those names as they stand.
         */
        private String not_get_icon;
        private String get_icon;

        private String achievementSelectedURLNew;
        private String achievementUnSelectedURLNew;

        public String getAchievementSelectedURL() {
            return achievementSelectedURL;
        }

        public void setAchievementSelectedURL(String achievementSelectedURL) {
            this.achievementSelectedURL = achievementSelectedURL;
        }

        public String getAchievementUnSelectedURL() {
            return achievementUnSelectedURL;
        }

        public void setAchievementUnSelectedURL(String achievementUnSelectedURL) {
            this.achievementUnSelectedURL = achievementUnSelectedURL;
        }

        public long getSid() {
            return sid;
        }

        public void setSid(long sid) {
            this.sid = sid;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public String getImageDescript() {
            return imageDescript;
        }

        public void setImageDescript(String imageDescript) {
            this.imageDescript = imageDescript;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getRunningSid() {
            return runningSid;
        }

        public void setRunningSid(long runningSid) {
            this.runningSid = runningSid;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public int getSubActivityId() {
            return subActivityId;
        }

        public void setSubActivityId(int subActivityId) {
            this.subActivityId = subActivityId;
        }

        public int getIs_show_button() {
            return is_show_button;
        }

        public void setIs_show_button(int is_show_button) {
            this.is_show_button = is_show_button;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBtnContent() {
            return btnContent;
        }

        public void setBtnContent(String btnContent) {
            this.btnContent = btnContent;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getNot_get_icon() {
            return not_get_icon;
        }

        public void setNot_get_icon(String not_get_icon) {
            this.not_get_icon = not_get_icon;
        }

        public String getGet_icon() {
            return get_icon;
        }

        public void setGet_icon(String get_icon) {
            this.get_icon = get_icon;
        }

        public String getAchievementSelectedURLNew() {
            return achievementSelectedURLNew;
        }

        public void setAchievementSelectedURLNew(String achievementSelectedURLNew) {
            this.achievementSelectedURLNew = achievementSelectedURLNew;
        }

        public String getAchievementUnSelectedURLNew() {
            return achievementUnSelectedURLNew;
        }

        public void setAchievementUnSelectedURLNew(String achievementUnSelectedURLNew) {
            this.achievementUnSelectedURLNew = achievementUnSelectedURLNew;
        }
    }
}

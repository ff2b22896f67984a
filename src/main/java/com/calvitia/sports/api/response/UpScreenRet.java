/*
 * Holds one HotAreaScreenItem as the response payload. The item is a Serializable record of a
 * user's uid, head_url, nickname, hot_area_id and screen_name.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.io.Serializable;

public class UpScreenRet extends BaseResponseInfo {
    private HotAreaScreenItem response;

    public HotAreaScreenItem getResponse() {
        return response;
    }

    public void setResponse(HotAreaScreenItem response) {
        this.response = response;
    }

    public static class HotAreaScreenItem implements Serializable {
        public HotAreaScreenItem(){}
        /**
         * Copies all five fields; the String fields share references with the source, and a null
         * copy throws NullPointerException.
         */
        public HotAreaScreenItem(HotAreaScreenItem copy){
            uid = copy.uid;
            head_url = copy.head_url;
            nickname = copy.nickname;
            hot_area_id = copy.hot_area_id;
            screen_name = copy.screen_name;
        }
        /**
         * Leaves screen_name null, so callers set it afterwards if they need it.
         */
        public HotAreaScreenItem(long uid,String head_url,String nickname,long hot_area_id){
            this.uid = uid;
            this.head_url = head_url;
            this.nickname = nickname;
            this.hot_area_id = hot_area_id;
        }
        public long uid;
        public String head_url;
        public String nickname;
        public long hot_area_id;
        public String screen_name;
    }

}

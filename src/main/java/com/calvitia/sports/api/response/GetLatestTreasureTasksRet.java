/*
 * Carries a list of TreasureTaskEntity records, each describing a task through ids, names, image
 * URLs, string datetimes, a status, sign-up flags and description links. Every entity setter
 * returns the entity, and the outer setResponse returns the response object, so both can be built
 * with chained calls.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;

public class GetLatestTreasureTasksRet extends BaseResponseInfo {

    /**
     * Implements Serializable without declaring a serialVersionUID, so the runtime derives one
     * from the class shape. Any change to the class makes earlier serialized instances unreadable.
     */
    public static class TreasureTaskEntity implements Serializable {
        private long id;
        private String issuer_name;
        private String name;
        private String banner_url;
        private String area_image_url;
        /**
         * start_datetime and end_datetime are plain Strings. No parsing or ordering check happens
         * here, so an end earlier than the start is kept as given.
         */
        private String start_datetime;
        private String end_datetime;
        private int status;
        /**
         * is_need_sign_in is an int flag while is_me_signed_up is a boolean, so they are read
         * differently: getIs_need_sign_in() versus is_me_signed_up().
         */
        private int is_need_sign_in;
        private boolean is_me_signed_up;
        private String agree_url;
        private String activity_desc;
        private String activity_desc_url;

        public String getAgree_url() {
            return agree_url;
        }

        public TreasureTaskEntity setAgree_url(String agree_url) {
            this.agree_url = agree_url;
            return this;
        }

        public long getId() {
            return id;
        }

        public TreasureTaskEntity setId(long id) {
            this.id = id;
            return this;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public TreasureTaskEntity setBanner_url(String banner_url) {
            this.banner_url = banner_url;
            return this;
        }

        public String getEnd_datetime() {
            return end_datetime;
        }

        public TreasureTaskEntity setEnd_datetime(String end_datetime) {
            this.end_datetime = end_datetime;
            return this;
        }

        /**
         * Returns false when the flag was never set, which is the boolean default.
         */
        public boolean is_me_signed_up() {
            return is_me_signed_up;
        }

        public TreasureTaskEntity setIs_me_signed_up(boolean is_me_signed_up) {
            this.is_me_signed_up = is_me_signed_up;
            return this;
        }

        public String getIssuer_name() {
            return issuer_name;
        }

        public TreasureTaskEntity setIssuer_name(String issuer_name) {
            this.issuer_name = issuer_name;
            return this;
        }

        public int getIs_need_sign_in() {
            return is_need_sign_in;
        }

        public TreasureTaskEntity setIs_need_sign_in(int is_need_sign_in) {
            this.is_need_sign_in = is_need_sign_in;
            return this;
        }

        public String getName() {
            return name;
        }

        public TreasureTaskEntity setName(String name) {
            this.name = name;
            return this;
        }

        public String getArea_image_url() {
            return area_image_url;
        }

        public TreasureTaskEntity setArea_image_url(String area_image_url) {
            this.area_image_url = area_image_url;
            return this;
        }

        public String getStart_datetime() {
            return start_datetime;
        }

        public TreasureTaskEntity setStart_datetime(String start_datetime) {
            this.start_datetime = start_datetime;
            return this;
        }

        public int getStatus() {
            return status;
        }

        public TreasureTaskEntity setStatus(int status) {
            this.status = status;
            return this;
        }

        /**
         * setActivity_desc sits apart from getActivity_desc further down, but both read and write
         * the same activity_desc field.
         */
        public TreasureTaskEntity setActivity_desc(String activity_desc) {
            this.activity_desc = activity_desc;
            return this;
        }

        public String getActivity_desc_url() {
            return activity_desc_url;
        }

        public TreasureTaskEntity setActivity_desc_url(String activity_desc_url) {
            this.activity_desc_url = activity_desc_url;
            return this;
        }

        public String getActivity_desc() {
            return activity_desc;
        }
    }
    /**
     * Declared after the nested class; it is null until setResponse is called and is stored by
     * reference.
     */
    private List<TreasureTaskEntity> response;

    public List<TreasureTaskEntity> getResponse() {
        return response;
    }

    /**
     * Returns this, so a response can be created and filled in one chained expression.
     */
    public GetLatestTreasureTasksRet setResponse(List<TreasureTaskEntity> response) {
        this.response = response;
        return this;
    }
}

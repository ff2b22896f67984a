/*
 * Carries the detail of a treasure task activity. The response field holds a
 * GetTreasureTaskListVec, which pairs a list of TreasureTaskItemEntity items with one
 * TreasureTaskActivityEntity, and a separate timestamp field sits beside it on the outer class.
 * Item entries expose public fields directly, while the activity entity uses private fields with
 * setters that return this for chaining. setResponse on the outer class also returns this, unlike
 * most sibling reply classes.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;

public class GetTreasureTaskDetailRet extends BaseResponseInfo{

    /**
     * Null until setResponse runs, so a call like getResponse().getItems() needs a null check at
     * both levels.
     */
    private GetTreasureTaskListVec response;

    /** The server's time when it replied, in seconds. */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
	public GetTreasureTaskListVec getResponse() {
		return response;
	}

	/**
	 * Returns this so a caller can chain setResponse with further calls on the same reply object.
	 * setTimestamp returns void and cannot be followed in a chain.
	 */
	public GetTreasureTaskDetailRet setResponse(GetTreasureTaskListVec response) {
		this.response = response;
		return this;
	}

	public static class GetTreasureTaskListVec {
		
		private List<TreasureTaskItemEntity> items;
		private TreasureTaskActivityEntity activity;
		public List<TreasureTaskItemEntity> getItems() {
			return items;
		}
		public void setItems(List<TreasureTaskItemEntity> items) {
			this.items = items;
		}
		public TreasureTaskActivityEntity getActivity() {
			return activity;
		}
		/**
		 * Stores one TreasureTaskActivityEntity, replacing any earlier one; this holder keeps no
		 * list of activities.
		 */
		public void setActivity(TreasureTaskActivityEntity activities) {
			this.activity = activities;
		}
	}
	
	/**
	 * Implements Serializable, with public mutable fields and no accessors. When never set,
	 * longitude and latitude default to 0.0 and is_me_finished defaults to false.
	 */
	public static class TreasureTaskItemEntity implements Serializable {
		public long id;
		public String name;
		public String code;
		public String desc;
		public String target_pic_url;
		public String ticket_desc;
		public String tips_pic_url;
		public String exchangeUrl;
		public double longitude;
		public double latitude;
		public boolean is_me_finished;
		public String effect_url;
		public int prize_type;

	}
	
	public static class TreasureTaskActivityEntity {
		private int id;//活动ID
		private String name;//活动名称
		private String activity_desc;//活动规则说明
		private String activity_desc_url;//活动规则说明URL
		/**
		 * Start and end times are kept as strings with no parsing here, so comparing or ordering
		 * them is left to the caller.
		 */
		private String start_datetime;//开始时间
		private String end_datetime;//结束时间
		private String area_imag_url;//区域图片地址
		private String banner_url;//Banner图片
		private String accomplish_desc;//完成寻宝任务说明
		private String accomplish_img_url;//完成寻宝任务图片
		public int getId() {
			return id;
		}
		public TreasureTaskActivityEntity setId(int id) {
			this.id = id;
			return this;
		}
		public String getBanner_url() {
			return banner_url;
		}
		public TreasureTaskActivityEntity setBanner_url(String banner_url) {
			this.banner_url = banner_url;
			return this;
		}
		public String getEnd_datetime() {
			return end_datetime;
		}
		public TreasureTaskActivityEntity setEnd_datetime(String end_datetime) {
			this.end_datetime = end_datetime;
			return this;
		}
		public String getAccomplish_desc() {
			return accomplish_desc;
		}
		public TreasureTaskActivityEntity setAccomplish_desc(String accomplish_desc) {
			this.accomplish_desc = accomplish_desc;
			return this;
		}
		public String getName() {
			return name;
		}
		public TreasureTaskActivityEntity setName(String name) {
			this.name = name;
			return this;
		}
		public String getAccomplish_img_url() {
			return accomplish_img_url;
		}
		public TreasureTaskActivityEntity setAccomplish_img_url(String accomplish_img_url) {
			this.accomplish_img_url = accomplish_img_url;
			return this;
		}
		public String getArea_imag_url() {
			return area_imag_url;
		}
		public TreasureTaskActivityEntity setArea_imag_url(String area_imag_url) {
			this.area_imag_url = area_imag_url;
			return this;
		}
		public String getStart_datetime() {
			return start_datetime;
		}
		public TreasureTaskActivityEntity setStart_datetime(String start_datetime) {
			this.start_datetime = start_datetime;
			return this;
		}
		public String getActivity_desc() {
			return activity_desc;
		}
		public TreasureTaskActivityEntity setActivity_desc(String activity_desc) {
			this.activity_desc = activity_desc;
			return this;
		}
		public String getActivity_desc_url() {
			return activity_desc_url;
		}
		public TreasureTaskActivityEntity setActivity_desc_url(String activity_desc_url) {
			this.activity_desc_url = activity_desc_url;
			return this;
		}

		
	}
	

}

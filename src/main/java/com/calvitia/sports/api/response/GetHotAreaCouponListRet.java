package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

/**
 * The coupons (tickets) the user won in a hot area. Times are "yyyy-MM-dd" dates; is_used 0 means
 * not used yet.
 */
public class GetHotAreaCouponListRet extends BaseResponseInfo {

	private List<CouponInfo> response;

	public List<CouponInfo> getResponse() {
		return response;
	}

	public void setResponse(List<CouponInfo> response) {
		this.response = response;
	}

	public static class CouponInfo {
		private String name;
		private String code;
		private String img_url;
		private String exchage_url;
		private String start_time;
		private String expired_time;
		private int is_used;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}

		public String getExchage_url() {
			return exchage_url;
		}

		public void setExchage_url(String exchage_url) {
			this.exchage_url = exchage_url;
		}

		public String getStart_time() {
			return start_time;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public String getExpired_time() {
			return expired_time;
		}

		public void setExpired_time(String expired_time) {
			this.expired_time = expired_time;
		}

		public int getIs_used() {
			return is_used;
		}

		public void setIs_used(int is_used) {
			this.is_used = is_used;
		}

	}
}

package com.calvitia.sports.entity;

import java.util.List;

/**
 * This month's running distance ranking: each entry's total and last month's distance (metres) and its place.
 */
public class RanksCurrentMonth {
	private List<MonthRankEntity> currentmonth;

	public List<MonthRankEntity> getCurrentmonth() {
		return currentmonth;
	}

	public void setCurrentmonth(List<MonthRankEntity> currentmonth) {
		this.currentmonth = currentmonth;
	}

	public static class MonthRankEntity {
		private long userId;
		private String screenName;
		private String avatarUrl;
		private String total;
		private int order;
		private double upMonth;

		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public String getScreenName() {
			return screenName;
		}

		public void setScreenName(String screenName) {
			this.screenName = screenName;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public int getOrder() {
			return order;
		}

		public void setOrder(int order) {
			this.order = order;
		}

		public double getUpMonth() {
			return upMonth;
		}

		public void setUpMonth(double upMonth) {
			this.upMonth = upMonth;
		}

	}
}

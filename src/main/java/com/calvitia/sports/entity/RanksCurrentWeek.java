package com.calvitia.sports.entity;

import java.util.List;

/**
 * This week's running distance ranking: each entry's total and last week's distance (metres) and its place.
 */
public class RanksCurrentWeek {
	private List<WeekRankEntity> currentweek;

	public List<WeekRankEntity> getCurrentweek() {
		return currentweek;
	}

	public void setCurrentweek(List<WeekRankEntity> currentweek) {
		this.currentweek = currentweek;
	}

	public static class WeekRankEntity {
		private long userId;
		private String userName;
		private String imageUrl;
		private double total;
		private int order;
		private double upWeek;

		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public double getTotal() {
			return total;
		}

		public void setTotal(double total) {
			this.total = total;
		}

		public int getOrder() {
			return order;
		}

		public void setOrder(int order) {
			this.order = order;
		}

		public double getUpWeek() {
			return upWeek;
		}

		public void setUpWeek(double upWeek) {
			this.upWeek = upWeek;
		}

	}
}

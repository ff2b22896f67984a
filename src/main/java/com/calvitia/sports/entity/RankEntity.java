/*
 * Ranking row that adds four String values to BaseUserEntity: Order, total, lastDistance and
 * lastDistanceDesc, each with a plain getter and setter. Because they are strings, comparing them
 * compares text, so "10" orders before "9" unless the values are parsed first.
 */
package com.calvitia.sports.entity;

public class RankEntity extends BaseUserEntity {


	public String getOrder() {
		return Order;
	}

	public void setOrder(String order) {
		Order = order;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	private String Order;
	private String total;
	
	
	public String getLastDistance() {
		return lastDistance;
	}

	public void setLastDistance(String lastDistance) {
		this.lastDistance = lastDistance;
	}

	public String getLastDistanceDesc() {
		return lastDistanceDesc;
	}

	public void setLastDistanceDesc(String lastDistanceDesc) {
		this.lastDistanceDesc = lastDistanceDesc;
	}

	private String lastDistance;
	private String lastDistanceDesc;

	
}

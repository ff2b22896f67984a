/*
 * Holds a user's head image URL, name and area id.
 */
package com.calvitia.sports.entity;

public class HotAreaProfileUserEntity {
	public String headUrl;
	public long areaId;//当areaId为0时，是挑战热榜用户
	public String name;
}

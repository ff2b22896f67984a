/*
 * Holds one record for the table served by PedometerForHotAreaDao. Its fourteen nullable fields
 * cover ids, step counts, area details, start and end timestamps, sync state, an image URL and a
 * fence id. Records sort by starttimeStamp through compareTo, which reads only that field.
 */
package com.calvitia.sports;

public class GeoFenceRecord implements Comparable<GeoFenceRecord> {

    /**
     * Every field is a boxed type, so any of them can be null and any getter may return null.
     * Unboxing a value without checking it first throws NullPointerException.
     */
    private Long id;
    private String uuid;
    private Long userId;
    private Integer status;
    private Long pedometerCount;
    private Long areaCode;
    private String areaName;
    /**
     * This is the only field that compareTo reads; the other thirteen play no part in ordering.
     */
    private Long starttimeStamp;
    private Long endtimeStamp;
    private Long syncSteps;
    private Long syncStatus;
    private Long currentSteps;
    private String imageUrl;
    private String fenceID;

    public GeoFenceRecord() {
    }

    public GeoFenceRecord(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional, in field order. Many neighbours share a type: pedometerCount and
     * areaCode are both Long, and starttimeStamp through currentSteps are five Longs in a row. A
     * swapped pair therefore compiles and silently stores the wrong values.
     */
    public GeoFenceRecord(Long id, String uuid, Long userId, Integer status, Long pedometerCount, Long areaCode, String areaName, Long starttimeStamp, Long endtimeStamp, Long syncSteps, Long syncStatus, Long currentSteps, String imageUrl, String fenceID) {
        this.id = id;
        this.uuid = uuid;
        this.userId = userId;
        this.status = status;
        this.pedometerCount = pedometerCount;
        this.areaCode = areaCode;
        this.areaName = areaName;
        this.starttimeStamp = starttimeStamp;
        this.endtimeStamp = endtimeStamp;
        this.syncSteps = syncSteps;
        this.syncStatus = syncStatus;
        this.currentSteps = currentSteps;
        this.imageUrl = imageUrl;
        this.fenceID = fenceID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getPedometerCount() {
        return pedometerCount;
    }

    public void setPedometerCount(Long pedometerCount) {
        this.pedometerCount = pedometerCount;
    }

    public Long getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Long areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Long getStarttimeStamp() {
        return starttimeStamp;
    }

    public void setStarttimeStamp(Long starttimeStamp) {
        this.starttimeStamp = starttimeStamp;
    }

    public Long getEndtimeStamp() {
        return endtimeStamp;
    }

    public void setEndtimeStamp(Long endtimeStamp) {
        this.endtimeStamp = endtimeStamp;
    }

    public Long getSyncSteps() {
        return syncSteps;
    }

    public void setSyncSteps(Long syncSteps) {
        this.syncSteps = syncSteps;
    }

    public Long getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Long syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Long getCurrentSteps() {
        return currentSteps;
    }

    public void setCurrentSteps(Long currentSteps) {
        this.currentSteps = currentSteps;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFenceID() {
        return fenceID;
    }

    public void setFenceID(String fenceID) {
        this.fenceID = fenceID;
    }

	/**
	 * Both records need a non-null starttimeStamp, because unboxing null throws
	 * NullPointerException. The sign of the comparison decides the order: starts of 1000 and 1500
	 * give a negative result, so the first record sorts before the second.
	 */
	@Override
	public int compareTo(GeoFenceRecord another) {
		// Long.compare is used rather than subtraction, because subtracting Long.MIN_VALUE from 1
		// overflows and flips the sign. Equal start times compare as 0 and equals is not
		// overridden, so a TreeSet or TreeMap keyed on these records keeps only one of two records
		// that start at the same time.
		return Long.compare(this.getStarttimeStamp(), another.getStarttimeStamp());
	}

}

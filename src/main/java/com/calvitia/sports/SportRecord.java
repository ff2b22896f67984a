/*
 * Holds one record for the table served by RunningTopRecordDao: user, type, sync, sId and track
 * values, a date-time string and an extra data string, all nullable.
 */
package com.calvitia.sports;

public class SportRecord {

    private Long id;
    private Long userId;
    /**
     * Starts as an empty string, so records made with either short constructor return "" rather
     * than null from getDateTime. The full constructor overwrites it with whatever is passed, null
     * included.
     */
    private String dateTime = "";
    private String extraData;
    private Long pbType;
    private Long syncStatus;
    /**
     * Read and written through getSId and setSId.
     */
    private Long sId;
    private Long trackId;

    public SportRecord() {
    }

    public SportRecord(Long id) {
        this.id = id;
    }

    /**
     * Six of the eight arguments are Long, and four of them sit side by side from pbType to
     * trackId, so arguments must follow the declaration order exactly.
     */
    public SportRecord(Long id, Long userId, String dateTime, String extraData,
            Long pbType, Long syncStatus, Long sId, Long trackId) {
        this.id = id;
        this.userId = userId;
        this.dateTime = dateTime;
        this.extraData = extraData;
        this.pbType = pbType;
        this.syncStatus = syncStatus;
        this.sId = sId;
        this.trackId = trackId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public Long getPbType() {
        return pbType;
    }

    public void setPbType(Long pbType) {
        this.pbType = pbType;
    }

    public Long getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Long syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Long getSId() {
        return sId;
    }

    public void setSId(Long sId) {
        this.sId = sId;
    }

    public Long getTrackId() {
        return this.trackId;
    }

    public void setTrackId(Long trackId) {
        this.trackId = trackId;
    }


}

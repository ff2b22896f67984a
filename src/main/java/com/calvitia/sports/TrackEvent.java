/*
 * Holds one event linked to a track by trackId, with a timestamp, a pedometer count, a type, a
 * totalSeconds value, extra text, an extend value and a status. DaoSession registers it as the
 * entity for RunningPedometerDao.
 */
package com.calvitia.sports;

public class TrackEvent {

    private Long id;
    /**
     * Links the event to a track by id only; nothing here loads or checks the Track itself.
     */
    private Long trackId;
    private Long timeStamp;
    private Long pedometerCount;
    private Integer type;
    private Long totalSeconds;
    private String extra;
    private Long extend;
    private Integer status;
    
    public TrackEvent(){}
    public TrackEvent(Long id){
    	this.id = id;
    }
    
    /**
     * Arguments are positional. trackId, timeStamp and pedometerCount are three adjacent Longs, so
     * a swap compiles unnoticed. type is an Integer here but a Long in TrackPoint, so one cannot
     * be assigned to the other directly.
     */
    public TrackEvent(Long id, Long trackId, Long timeStamp, Long pedometerCount,
            Integer type, Long totalSeconds, String extra, Long extend,
            Integer status) {
        this.id = id;
        this.trackId = trackId;
        this.timeStamp = timeStamp;
        this.pedometerCount = pedometerCount;
        this.type = type;
        this.totalSeconds = totalSeconds;
        this.extra = extra;
        this.extend = extend;
        this.status = status;
    }
    
    
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getTrackId() {
		return trackId;
	}
	public void setTrackId(Long trackId) {
		this.trackId = trackId;
	}
	public Long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}
	public Long getPedometerCount() {
		return pedometerCount;
	}
	public void setPedometerCount(Long pedometerCount) {
		this.pedometerCount = pedometerCount;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Long getTotalSeconds() {
		return totalSeconds;
	}
	public void setTotalSeconds(Long totalSeconds) {
		this.totalSeconds = totalSeconds;
	}
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public Long getExtend() {
		return extend;
	}
	public void setExtend(Long extend) {
		this.extend = extend;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
}

package com.calvitia.sports;

/**
 * One day of step counting, stored through PedometerRecordDao. The uuid is "userId_yyyy-MM-dd";
 * the running counter row has userId -1 and uuid "-1".
 */
public class PedometerRecord implements java.io.Serializable {

    private Long id;
    private Long userId;
    private String uuid;
    private Long step_count;
    private Long running_step_counter;
    private Long syncSteps;
    private Float avg_speed;
    private Float avg_step_rate;
    private Float distance;
    private Long start_time;
    private Long end_time;
    private Long total_time;
    private Float calories;
    private String mission_code;
    private String temp;
    private String temp1;
    private String temp2;
    private String extra;
    private Long syncServerTime;
    private String weather;
    private String location;
    private Long sync_status_server;
    private Integer recordVersion;
    private Long uploadClientTime;
    private Long uploadSuccessClientTime;

    public PedometerRecord() {
    }

    public PedometerRecord(Long id) {
        this.id = id;
    }

    /** Parameters follow field order, as the Dao reads the columns. */
    public PedometerRecord(Long id, Long userId, String uuid, Long step_count, Long running_step_counter, Long syncSteps, Float avg_speed, Float avg_step_rate, Float distance, Long start_time, Long end_time, Long total_time, Float calories, String mission_code, String temp, String temp1, String temp2, String extra, Long syncServerTime, String weather, String location, Long sync_status_server, Integer recordVersion, Long uploadClientTime, Long uploadSuccessClientTime) {
        this.id = id;
        this.userId = userId;
        this.uuid = uuid;
        this.step_count = step_count;
        this.running_step_counter = running_step_counter;
        this.syncSteps = syncSteps;
        this.avg_speed = avg_speed;
        this.avg_step_rate = avg_step_rate;
        this.distance = distance;
        this.start_time = start_time;
        this.end_time = end_time;
        this.total_time = total_time;
        this.calories = calories;
        this.mission_code = mission_code;
        this.temp = temp;
        this.temp1 = temp1;
        this.temp2 = temp2;
        this.extra = extra;
        this.syncServerTime = syncServerTime;
        this.weather = weather;
        this.location = location;
        this.sync_status_server = sync_status_server;
        this.recordVersion = recordVersion;
        this.uploadClientTime = uploadClientTime;
        this.uploadSuccessClientTime = uploadSuccessClientTime;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getStep_count() {
        return step_count;
    }

    public void setStep_count(Long step_count) {
        this.step_count = step_count;
    }

    public Long getRunning_step_counter() {
        return running_step_counter;
    }

    public void setRunning_step_counter(Long running_step_counter) {
        this.running_step_counter = running_step_counter;
    }

    public Long getSyncSteps() {
        return syncSteps;
    }

    public void setSyncSteps(Long syncSteps) {
        this.syncSteps = syncSteps;
    }

    public Float getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(Float avg_speed) {
        this.avg_speed = avg_speed;
    }

    public Float getAvg_step_rate() {
        return avg_step_rate;
    }

    public void setAvg_step_rate(Float avg_step_rate) {
        this.avg_step_rate = avg_step_rate;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Long getStart_time() {
        return start_time;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public Long getTotal_time() {
        return total_time;
    }

    public void setTotal_time(Long total_time) {
        this.total_time = total_time;
    }

    public Float getCalories() {
        return calories;
    }

    public void setCalories(Float calories) {
        this.calories = calories;
    }

    public String getMission_code() {
        return mission_code;
    }

    public void setMission_code(String mission_code) {
        this.mission_code = mission_code;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTemp1() {
        return temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public String getTemp2() {
        return temp2;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Long getSyncServerTime() {
        return syncServerTime;
    }

    public void setSyncServerTime(Long syncServerTime) {
        this.syncServerTime = syncServerTime;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Long getSync_status_server() {
        return sync_status_server;
    }

    public void setSync_status_server(Long sync_status_server) {
        this.sync_status_server = sync_status_server;
    }

    public Integer getRecordVersion() {
        return recordVersion;
    }

    public void setRecordVersion(Integer recordVersion) {
        this.recordVersion = recordVersion;
    }

    public Long getUploadClientTime() {
        return uploadClientTime;
    }

    public void setUploadClientTime(Long uploadClientTime) {
        this.uploadClientTime = uploadClientTime;
    }

    public Long getUploadSuccessClientTime() {
        return uploadSuccessClientTime;
    }

    public void setUploadSuccessClientTime(Long uploadSuccessClientTime) {
        this.uploadSuccessClientTime = uploadSuccessClientTime;
    }


}

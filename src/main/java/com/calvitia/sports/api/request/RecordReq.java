/*
 * Builds the running-data upload request from one Track, copying each recorded metric and turning
 * null or unparsable values into 0 so that every numeric field holds a number. The constructor
 * does this in one pass, using the private isNull and isLongNull overloads to unbox Float, Double,
 * Long and String inputs. It also remaps some track fields: the type comes from Temp2, the
 * activity id from the weather string, and the marathon result from the temp string. Path,
 * watermark, weather, temp, comments, version and step rate are not filled from the track and wait
 * for their setters.
 */
package com.calvitia.sports.api.request;

import android.text.TextUtils;

import com.calvitia.sports.Track;
import com.calvitia.sports.api.base.BaseRequestInfo;
import com.calvitia.sports.enums.RunningModes;
import com.calvitia.sports.utils.TrackCalculator;

import java.util.List;

public class RecordReq extends BaseRequestInfo
{
	
	
	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getComments() {
		return Comments;
	}

	public void setComments(String comments) {
		Comments = comments;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getRunningMode() {
		return RunningMode;
	}

	public void setRunningMode(int runningMode) {
		RunningMode = runningMode;
	}

	public double getRunningModeSetting() {
		return RunningModeSetting;
	}

	public void setRunningModeSetting(double runningModeSetting) {
		RunningModeSetting = runningModeSetting;
	}

	/**
	 * Raw List with no element type; the constructor never sets it, so it stays null until setPath
	 * is called.
	 */
	public List Path; // 运动的地理路径点数组
	
	public double StartTime; // double 开始时间
	
	public double EndTime;// double 结束时间
	
	public double Distance; // double 运动距离
	
	public double AvgSpeed; // double 平均速度
	
	public double MaxAvgSpeed; // double 最大平均速度
	
	public double MinAvgSpeed; // double 最小平均速度
	
	public double HighAltitude; // double 最大海拔
	
	public double LowAltitude; // double 最小海拔
	
	public double TotalUp; // double 总爬升
	
	public double TotalDown; // double 总下降
	
	public double TotalTime; // double 运动总时间
	
	public double Calories; // double 消耗热量
	
	/**
	 * Like Weather, Temp and AvgStepRate below, this is not filled from the Track and keeps its
	 * default (null or 0) until its setter runs.
	 */
	public String WatermarkLocalPath; // String 地图水印本地存放路径
	
	public String WatermarkServerUrl; // String 水印在服务器上的存放路径
	
	public String Weather; // String 天气情况
	
	public String Temp; // String 气温
	
	public String Id; // 本次运动记录的ID
	
	public double AvgStepRate;
	
	/**
	 * Filled by parsing the track's weather string as an int, not from an activity field on the
	 * track.
	 */
	public int activityId;
	
	public String Comments;
	
	public long version;
	
	/**
	 * Read from the track's Temp2 value and narrowed to int.
	 */
	public int Type;
	
	public int RunningMode;

	/**
	 * A null on the track becomes 0 here.
	 */
	public double RunningModeSetting; // 跑步模式的设置
	
	

	public RecordReq(Track mTrack)
	{
		// Id and start time are copied as they are, without the null-to-zero step used for the
		// other values.
		setId(mTrack.getId());
		setStartTime(mTrack.getStartTime());
		setEndTime(isNull(mTrack.getEndTime()));
		setDistance(isNull(mTrack.getDistance()));
		setAvgSpeed(isNull(mTrack.getAvgSpeed()));
		setMaxAvgSpeed(isNull(mTrack.getMaxAvgSpeed()));
		setMinAvgSpeed(isNull(mTrack.getMinAvgSpeed()));
		setHighAltitude(isNull(mTrack.getHighAltitude()));
		setLowAltitude(isNull(mTrack.getLowAltitude()));
		setTotalUp(isNull(mTrack.getTotalUp()));
		setTotalDown(isNull(mTrack.getTotalDown()));
		setTotalTime(isNull(mTrack.getTotalTime()));
		setCalories(isNull(mTrack.getCalories()));
		// Temp2 is a Long narrowed to int, so a value above Integer.MAX_VALUE wraps; for example,
		// 2147483648 becomes -2147483648.
		setType(isLongNull(mTrack.getTemp2()));// 类型存放在Temp2字段
		// The weather string is parsed as an int, so "12" gives 12, while null, "" or "sunny" give
		// 0.
		setActivityId(isNull(mTrack.getWeather()));
		// The temp string goes through the same int parse before it is widened to long, so "42"
		// gives 42 but a number past the int range gives 0.
		setMarathon_result(isNull(mTrack.getTemp()));
		// The explicit null checks avoid the NullPointerException that unboxing a null would
		// throw.
		setRunningMode(mTrack.getRunningMode()==null?0:mTrack.getRunningMode());//防止出错
		setRunningModeSetting(mTrack.getRunningModeSetting()==null?0:mTrack.getRunningModeSetting());//防止出错
		
		// 真实步数；没有记录时，非户外模式按距离和步长估算
		try {
			// A recorded count above 0 is used as it is. Otherwise, outdoor modes send 0 and other
			// modes estimate distance divided by step length, truncated; for example, distance
			// 1000 and step length 0.8 give 1250.
			setStepCount(mTrack.getStepCount()!=null && mTrack.getStepCount()>0? mTrack.getStepCount() :(RunningModes.isOutDoor(mTrack.getRunningMode())? 0 :(long)(mTrack.getDistance()/TrackCalculator.getStepLenth())));
		} catch (Throwable e) {
			 setStepCount(0);
		}
	}
	// 把空值改成0
	private double isNull(Float tem)
	{
		// Widening keeps the float's binary value, so 0.1f arrives as about 0.10000000149, not
		// 0.1.
		return tem==null?0:tem.floatValue();
	}
	
	// 把空值改成0
	private double isNull(Double tem)
	{
		return tem==null?0:tem.doubleValue();
	}
	
	// 把空值改成0
	private double isNull(Long tem)
	{
		// Longs above 2^53 lose precision when stored as a double.
		return tem==null?0:tem.longValue();
	}
	
	// 把空值改成0
	private int isLongNull(Long tem)
	{
		// Only the low 32 bits of the long survive the cast.
		return (int)(tem==null?0:tem.longValue());
	}
	// 把空值或无法解析的值改成0
	private int  isNull(String tem)
	{
		// isEmpty is true for both null and "", so neither one reaches the parser.
		if(!TextUtils.isEmpty(tem)){
			try {
				// Integer.valueOf accepts only an optional sign and digits, so "3.5" or " 7" throw
				// and end up as 0.
				return Integer.valueOf(tem);
			} catch (Exception e) {
			}
		}
		
		return 0;
	}
	
	
	
	public List getPath() {
		return Path;
	}

	public void setPath(List path) {
		Path = path;
	}

	public double getStartTime() {
		return StartTime;
	}

	public void setStartTime(double startTime) {
		StartTime = startTime;
	}

	public double getEndTime() {
		return EndTime;
	}

	public void setEndTime(double endTime) {
		EndTime = endTime;
	}

	public double getDistance() {
		return Distance;
	}

	public void setDistance(double distance) {
		Distance = distance;
	}

	public double getAvgSpeed() {
		return AvgSpeed;
	}

	public void setAvgSpeed(double avgSpeed) {
		AvgSpeed = avgSpeed;
	}

	public double getMaxAvgSpeed() {
		return MaxAvgSpeed;
	}

	public void setMaxAvgSpeed(double maxAvgSpeed) {
		MaxAvgSpeed = maxAvgSpeed;
	}

	public double getMinAvgSpeed() {
		return MinAvgSpeed;
	}

	public void setMinAvgSpeed(double minAvgSpeed) {
		MinAvgSpeed = minAvgSpeed;
	}

	public double getHighAltitude() {
		return HighAltitude;
	}

	public void setHighAltitude(double highAltitude) {
		HighAltitude = highAltitude;
	}

	public double getLowAltitude() {
		return LowAltitude;
	}

	public void setLowAltitude(double lowAltitude) {
		LowAltitude = lowAltitude;
	}

	public double getTotalUp() {
		return TotalUp;
	}

	public void setTotalUp(double totalUp) {
		TotalUp = totalUp;
	}

	public double getTotalDown() {
		return TotalDown;
	}

	public void setTotalDown(double totalDown) {
		TotalDown = totalDown;
	}

	public double getTotalTime() {
		return TotalTime;
	}

	public void setTotalTime(double totalTime) {
		TotalTime = totalTime;
	}

	public double getCalories() {
		return Calories;
	}

	public void setCalories(double calories) {
		Calories = calories;
	}

	public String getWatermarkLocalPath() {
		return WatermarkLocalPath;
	}

	public void setWatermarkLocalPath(String watermarkLocalPath) {
		WatermarkLocalPath = watermarkLocalPath;
	}

	public String getWatermarkServerUrl() {
		return WatermarkServerUrl;
	}

	public void setWatermarkServerUrl(String watermarkServerUrl) {
		WatermarkServerUrl = watermarkServerUrl;
	}

	public String getWeather() {
		return Weather;
	}

	public void setWeather(String weather) {
		Weather = weather;
	}

	public String getTemp() {
		return Temp;
	}

	public void setTemp(String temp) {
		Temp = temp;
	}

	public double getAvgStepRate() {
		return AvgStepRate;
	}

	public void setAvgStepRate(double avgStepRate) {
		AvgStepRate = avgStepRate;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	@Override
	public String resourceName()
	{
		return "runningdata";
	}
	
	/**
	 * Set from the track's temp string parsed as an int, so when the constructor builds it, it
	 * never leaves the int range.
	 */
	public long marathon_result;

	public long getMarathon_result() {
		return marathon_result;
	}

	public void setMarathon_result(long marathon_result) {
		this.marathon_result = marathon_result;
	}
	
	/**
	 * 真实步数
	 */
	public long StepCount;

	public long getStepCount() {
		return StepCount;
	}

	public void setStepCount(long stepCount) {
		this.StepCount = stepCount;
	}
	
}

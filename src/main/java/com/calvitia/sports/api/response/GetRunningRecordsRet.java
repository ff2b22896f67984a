/*
 * Carries a list of running records. Each record is an ExtraTrack holding public fields for
 * distance, time, speeds, type, timestamps, step data, mission and activity links, and altitude
 * totals. Both the outer class and ExtraTrack implement Serializable.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;

public class GetRunningRecordsRet extends BaseResponseInfo implements Serializable {

	private List<ExtraTrack> response;

	public List<ExtraTrack> getResponse() {
		return response;
	}

	public void setResponse(List<ExtraTrack> response) {
		this.response = response;
	}
	
	/**
	 * ExtraTrack is a non-static inner class, so creating one needs an enclosing
	 * GetRunningRecordsRet instance. Java serialization of an ExtraTrack therefore also writes
	 * that enclosing object. Its fields are public and read directly, with no accessors.
	 */
	public class ExtraTrack implements Serializable {
        public String Id;
        public String UserId;
        public String Name;
        public double Distance;
        public long TotalTime;
        public double MaxAvgSpeed;
        public double MinAvgSpeed;
        public double AvgSpeed;
        public int Type;
        public double StartTime;
        public double EndTime;
        public String Comments;
        public double RegTime;
        public int IsDel;
        public String WatermarkServerUrl;
        public double Calories;
        public double PaceSpeed;
        public int Temp;
        public String Weather;
        public int RecordVersion;
        public long SId;
        public int StepCount;
        public double AvgStepRate;
        public String uuid;
        public double RunningModeSetting;
        public int RunningMode;
        public String MissionCode;
        public int ActivityId;
        public String MissionResultUuid;
        public long MissionResultId;
        public long Marathon_result;
        public double HighAltitude;
        public double LowAltitude;
        public double TotalUp;
        public double TotalDown;
	}

}

package com.calvitia.sports.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvitia.sports.Waypoint;

/**
 * 每公里标志符
 * 
 */
public class KilometerMarker implements Parcelable{

	/**
	 * 位置
	 */
	private Waypoint location;
	/**
	 * 运动时间
	 */
	private long movingTime;
	
	/**
	 * disNum is never written to the parcel, so it reads back as 0.
	 */
	private long disNum;
	
	private double realDistance;

	/**
	 * Reads in exactly the order writeToParcel writes: location, moving time, real distance. Any
	 * change has to be made on both sides.
	 */
	public KilometerMarker(Parcel in) {
		location = in.readParcelable(Waypoint.class.getClassLoader());
		movingTime = in.readLong();
		realDistance = in.readDouble();
	}

	public KilometerMarker() {
	}

	public void setLocation(Waypoint waypoint) {
		location = waypoint;
	}

	public Waypoint getLocation() {
		return location;
	}

	public void setMoveingTime(long time) {
		movingTime = time;
	}

	public long getMoveingTime() {
		return movingTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// 位置为空时也要写入，保证与读取顺序一致
		out.writeParcelable(location, flags);
		out.writeLong(movingTime);
		// realDistance goes last, matching the read in the Parcel constructor.
		out.writeDouble(realDistance);
	}
	
	public static final Parcelable.Creator<KilometerMarker> CREATOR = new KilometerMarkerCreator();

	public long getmDisNum() {
		return disNum;
	}

	public void setmDisNum(long disNum) {
		this.disNum = disNum;
	}

	public double getRealDistance() {
		return realDistance;
	}

	public void setRealDistance(double realDistance) {
		this.realDistance = realDistance;
	}
	
}

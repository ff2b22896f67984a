package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * Reports where the user is and whether a run is going on (status 1, with its record id) or the app was just opened (status 0).
 */
public class LocationStateReq extends BaseRequestInfo {
	public String Status;
	public String Longitude;
	public String Latitude;
	public String RecordId;

	public void setStatus(String value) {
		Status = value;
	}

	public void setLongitude(String value) {
		Longitude = value;
	}

	public void setLatitude(String value) {
		Latitude = value;
	}

	public void setRecordId(String value) {
		RecordId = value;
	}

	@Override
	public String resourceName() {
		return "locationstate";
	}
}

/*
 * Companion service that names PedometerService as the service it protects, using
 * PedometerServiceHelper's close-service filter.
 */
package com.calvitia.sports.pedometer;

import android.content.IntentFilter;

import com.calvitia.sports.helper.ProtectedService;

public class PedometerHelperService extends ProtectedService {

	@Override
	public IntentFilter getCloseServiceFilter() {
		return PedometerServiceHelper.getCloseServiceFilter();
	}

	@Override
	public String getProtectedServiceName() {
		return "com.calvitia.sports.pedometer.PedometerService";
	}
}

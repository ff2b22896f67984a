/*
 * A ProtectedService that names RecordTrackService as the service it protects and takes its
 * close-service filter from ServiceCloseFilters.
 */
package com.calvitia.sports.record;

import android.content.IntentFilter;

import com.calvitia.sports.helper.ProtectedService;

public class LocationHelperService extends ProtectedService {

    @Override
    public IntentFilter getCloseServiceFilter() {
        return ServiceCloseFilters.getCloseServiceFilter();
    }

    @Override
    public String getProtectedServiceName() {
        return "com.calvitia.sports.record.RecordTrackService";
    }
}

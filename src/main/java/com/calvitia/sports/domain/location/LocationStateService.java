/*
 * Reports the user's position and state to the server as a POST. Both methods fill a
 * LocationStateReq and pass null as the response class and handler, so callers get no result back.
 */
package com.calvitia.sports.domain.location;

import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.request.LocationStateReq;

/**
 * 位置状态服务
 */
public class LocationStateService {

    /**
     * Sends status "0" with record id "0", since this method takes no run id; changeStateRunStart
     * sends status "1" with the caller's runId instead.
     */
    public static void changeStateOpenSoft(String latitude, String longitude) {
        LocationStateReq req = new LocationStateReq();
        req.setStatus("0");
        req.setLongitude(longitude);
        req.setLatitude(latitude);
        req.setRecordId("0");
        PaopaoAPI.getInstance().post(req, null, null, 2);
    }

    public static void changeStateRunStart(String latitude, String longitude, String runId) {
        LocationStateReq req = new LocationStateReq();
        req.setStatus("1");
        req.setLongitude(longitude);
        req.setLatitude(latitude);
        req.setRecordId(runId);
        PaopaoAPI.getInstance().post(req, null, null, 2);
    }

}

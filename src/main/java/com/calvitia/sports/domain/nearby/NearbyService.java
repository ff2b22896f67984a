/*
 * Queries nearby users around a coordinate with a GET. The numeric arguments are turned into
 * strings and the session user's id is added, and the parsed GetNearbyRet goes to the handler.
 */
package com.calvitia.sports.domain.nearby;

import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.GetNearbyReq;
import com.calvitia.sports.api.response.GetNearbyRet;
import com.calvitia.sports.session.PaopaoSession;

public class NearbyService {
    public static void getNearby(double dLat, double dLng,
                                 int Distance, String gender, String status, String followed, int zoomlevel, PaopaoResponseHandler handler) {
        //初始化GetNearbyReq数据
        GetNearbyReq getNearbyReq = new GetNearbyReq();

        // A zoom level of 0 is sent as "-1", and any other value goes out as written, e.g. 12
        // becomes "12". The public field is set first and then copied through the setter below.
        if (zoomlevel != 0)
            getNearbyReq.zoomlevel = String.valueOf(zoomlevel);
        else {
            getNearbyReq.zoomlevel = "-1";
        }
        getNearbyReq.setLatitude(String.valueOf(dLat));
        getNearbyReq.setLongitude(String.valueOf(dLng));
        getNearbyReq.setDistance(String.valueOf(Distance));

        getNearbyReq.setGender(gender);
        getNearbyReq.setStatus(status);
        getNearbyReq.setFollowed(followed);
        getNearbyReq.setZoomlevel(getNearbyReq.zoomlevel);
        // Appending "" turns the session user id into a string.
        getNearbyReq.setUid(PaopaoSession.getUserId() + "");
        PaopaoAPI.getInstance().get(getNearbyReq, GetNearbyRet.class, handler, 2);
    }
}

/*
 * Nearby part of the stand-in API server (PaopaoServer): the run teams that
 * locationServer/nearbyinfo lists beside the nearby users, in the JSON of
 * NearByInfoRet.NearbyRunteamEntity. Computed from the run teams the app created (RunGroupEndpoints:
 * their place, members and applications) and the runs and walk data their members uploaded.
 */
package com.calvitia.sports.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class NearbyEndpoints {

    private NearbyEndpoints() {
    }

    /** The visible run teams within 20 km of (lat, lng), with the caller's standing in each. */
    static List<Object> runTeams(PaopaoServer s, PaopaoServer.Call c, double lat, double lng) {
        List<Object> out = new ArrayList<Object>();
        RunGroupEndpoints groups = RunGroupEndpoints.of(s);
        if (groups == null)
            return out;
        Calendar week = Calendar.getInstance();
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        week.set(Calendar.HOUR_OF_DAY, 0);
        week.set(Calendar.MINUTE, 0);
        week.set(Calendar.SECOND, 0);
        week.set(Calendar.MILLISECOND, 0);
        long from = week.getTimeInMillis();
        for (JSONObject t : groups.teams.values()) {
            double tLat = t.getDoubleValue("latitude"), tLng = t.getDoubleValue("longtitude");
            if (t.getIntValue("isHide") != 0 || distanceKm(lat, lng, tLat, tLng) > 20)
                continue;
            JSONArray members = t.getJSONArray("members");
            double distance = 0;
            long steps = 0;
            int status = 0;
            for (Object o : members) {
                long uid = ((JSONObject) o).getLongValue("uid");
                if (uid == c.user())
                    status = 2;
                for (JSONObject run : s.runsOf(uid))
                    if (PaopaoServer.runStartMillis(run) >= from)
                        distance += run.getDoubleValue("Distance");
                Map<String, JSONObject> walks = s.walkData.get(uid);
                if (walks != null)
                    for (JSONObject w : walks.values())
                        if (w.getLongValue("startTime") * 1000 >= from)
                            steps += w.getLongValue("stepCount");
            }
            JSONArray applyers = t.getJSONArray("applyers");
            if (status == 0 && applyers != null)
                for (Object o : applyers)
                    if (((JSONObject) o).getLongValue("uid") == c.user() && ((JSONObject) o).getIntValue("status") == 0)
                        status = 1;
            JSONObject v = new JSONObject(true);
            v.put("id", t.get("teamId"));
            v.put("runTeamId", t.get("teamId"));
            v.put("userId", t.get("creatorUid"));
            v.put("name", t.get("name"));
            v.put("avataUrl", t.get("headImageUrl"));
            v.put("latitude", tLat);
            v.put("longitude", tLng);
            v.put("status", status);
            v.put("memberNum", members.size());
            v.put("weekRunDistance", distance);
            v.put("weekWalSteps", steps);
            out.add(v);
        }
        return out;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

/*
 * Social part of the stand-in API server (PaopaoServer): "statistics", which RankSportActivity asks
 * (GET, Miles in metres and SpeedTime in seconds per km of one run) how that run ranks among all
 * runs uploaded to the server, answered in the JSON of RankSportRet: MilePercent, the share of the
 * uploaded runs that are shorter, and SpeedPercent, the share of the uploaded runs (with a distance)
 * whose pace is slower; both fractions from 0 to 1, 0 when there is no run.
 */
package com.calvitia.sports.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class SocialEndpoints {

    private SocialEndpoints() {
    }

    static void register(PaopaoServer s, Map<String, PaopaoServer.Endpoint> endpoints) {
        endpoints.put("statistics", c -> statistics(s, Double.parseDouble(c.need("Miles")),
                Double.parseDouble(c.need("SpeedTime"))));
    }

    private static JSONObject statistics(PaopaoServer s, double metres, double pace) {
        int runs = 0, shorter = 0, paced = 0, slower = 0;
        for (Long uid : s.runs.keySet())
            for (JSONObject run : s.runsOf(uid)) {
                double d = run.getDoubleValue("Distance");
                runs++;
                if (d < metres)
                    shorter++;
                if (d > 0) {
                    paced++;
                    // TotalTime is sent in .NET ticks (10^7 a second)
                    if (run.getDoubleValue("TotalTime") / 1e7 / (d / 1000) > pace)
                        slower++;
                }
            }
        JSONObject r = new JSONObject(true);
        r.put("MilePercent", runs == 0 ? 0 : (double) shorter / runs);
        r.put("SpeedPercent", paced == 0 ? 0 : (double) slower / paced);
        return r;
    }
}

/*
 * Red-point part of the stand-in API server (PaopaoServer): the "redPoint" endpoint that
 * ApiRequests.requestRedHot posts, answered in the JSON of RedPointRet / RedPointEntity. The app
 * keeps what the user has seen (RedPointManager) and compares it with what this answer reports, so
 * the answer is the current state, computed from what the server stores:
 * - redZanNum, redRemarkNum: the likes and comments others made on the user's moments, counted from
 *   the user's messages (PaopaoServer keeps one per like and comment; the message lists show them);
 * - curTotalFansCount: the users following the user;
 * - curDynamicUpdateTime: the newest public moment of another user (seconds);
 * - runTeamNoticeRed, runTeamActivityRedInfo: per run team the user is in, the newest notice and
 *   activity; runTeamApplyerRed: per run team the user runs, the newest waiting application;
 *   runTeamLastInfo: the run team the user joined last (not one the user created);
 * - lastOrgNoticeRed, orgActivityRedInfo: per organisation one of the user's run teams is in, its
 *   newest notice and activity (organisation content, see RunGroupEndpoints.putOrg);
 * - version: the newest version the "androidversion" content names; curServerTime: now (seconds).
 * Times are seconds since 1970. activitiesUpdateTime (the discovery tab's events) and lastHonorRed
 * are left out: no store says what they count.
 */
package com.calvitia.sports.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RedPointEndpoints {

    private RedPointEndpoints() {
    }

    static void register(PaopaoServer s, Map<String, PaopaoServer.Endpoint> endpoints) {
        endpoints.put("redPoint", c -> answer(s, c.user()));
    }

    private static JSONObject answer(PaopaoServer s, long uid) {
        JSONObject r = new JSONObject(true);
        long zans = 0, remarks = 0;
        List<JSONObject> mine = s.messages.get(uid);
        if (mine != null)
            for (JSONObject m : mine) {
                if ("3".equals(m.getString("MessageType")))
                    zans++;
                else if ("2".equals(m.getString("MessageType")))
                    remarks++;
            }
        r.put("redZanNum", zans);
        r.put("redRemarkNum", remarks);
        int fans = 0;
        for (List<Long> l : s.follows.values())
            if (l.contains(uid))
                fans++;
        r.put("curTotalFansCount", fans);
        long dynamic = 0;
        for (JSONObject m : s.moments)
            if (m.getLongValue("DigitalId") != uid && !m.getBooleanValue("IsPrivate"))
                dynamic = Math.max(dynamic, m.getLongValue("CreateDateTime"));
        r.put("curDynamicUpdateTime", dynamic);
        Object version = s.content.get("androidversion");
        if (version != null)
            r.put("version", ((JSONObject) JSON.toJSON(version)).getString("version"));
        r.put("curServerTime", System.currentTimeMillis() / 1000);
        RunGroupEndpoints groups = RunGroupEndpoints.of(s);
        if (groups != null)
            runTeams(groups, uid, r);
        return r;
    }

    private static void runTeams(RunGroupEndpoints groups, long uid, JSONObject r) {
        JSONArray notices = new JSONArray(), applyers = new JSONArray();
        JSONObject activities = new JSONObject(true), orgNotices = new JSONObject(true), orgActivities = new JSONObject(true);
        JSONObject lastJoin = null;
        for (JSONObject t : groups.teams.values()) {
            JSONObject me = null;
            for (Object o : t.getJSONArray("members"))
                if (((JSONObject) o).getLongValue("uid") == uid)
                    me = (JSONObject) o;
            if (me == null)
                continue;
            long teamId = t.getLongValue("teamId");
            add(notices, teamId, newest(t.getJSONArray("notices"), null));
            if (me.getBooleanValue("admin"))
                add(applyers, teamId, newest(t.getJSONArray("applyers"), "time"));
            long activity = newest(t.getJSONArray("activities"), null);
            if (activity > 0)
                activities.put(String.valueOf(teamId), activity);
            long joined = seconds(me.getString("joinTime"));
            if (t.getLongValue("creatorUid") != uid && (lastJoin == null || joined >= lastJoin.getLongValue("lastJoinTime"))) {
                lastJoin = new JSONObject(true);
                lastJoin.put("teamId", teamId);
                lastJoin.put("lastJoinTime", joined);
                lastJoin.put("lastJoinName", t.getString("name"));
            }
            JSONObject org = t.getString("orgCode") == null ? null : groups.orgs.get(t.getString("orgCode"));
            if (org != null) {
                long notice = newest(org.getJSONArray("notices"), null);
                if (notice > 0)
                    orgNotices.put(org.getString("code"), notice);
                long orgActivity = newest(org.getJSONArray("activities"), null);
                if (orgActivity > 0)
                    orgActivities.put(org.getString("code"), orgActivity);
            }
        }
        JSONArray orgNoticeRed = new JSONArray();
        for (Map.Entry<String, Object> e : orgNotices.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("org", e.getKey());
            o.put("lastTime", e.getValue());
            orgNoticeRed.add(o);
        }
        r.put("runTeamNoticeRed", notices);
        r.put("runTeamApplyerRed", applyers);
        r.put("runTeamActivityRedInfo", activities);
        r.put("runTeamLastInfo", lastJoin);
        r.put("lastOrgNoticeRed", orgNoticeRed);
        r.put("orgActivityRedInfo", orgActivities);
    }

    private static void add(JSONArray reds, long teamId, long lastTime) {
        if (lastTime <= 0)
            return;
        JSONObject red = new JSONObject(true);
        red.put("teamId", teamId);
        red.put("lastTime", lastTime);
        reds.add(red);
    }

    /**
     * The newest createTime (or, for applications, time) in the list, skipping applications that
     * were accepted (status 1); 0 for none.
     */
    private static long newest(JSONArray items, String field) {
        long newest = 0;
        if (items != null)
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                if (field != null && item.getIntValue("status") == 1)
                    continue;
                newest = Math.max(newest, seconds(item.getString(field == null ? "createTime" : field)));
            }
        return newest;
    }

    /** Seconds of a "yyyy-MM-dd HH:mm:ss" time as RunGroupEndpoints stores them; 0 when absent. */
    private static long seconds(String time) {
        if (time == null)
            return 0;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time.trim()).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}

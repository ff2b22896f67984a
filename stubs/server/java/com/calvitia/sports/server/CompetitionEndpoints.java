/*
 * Competition part of the stand-in API server (PaopaoServer): the ActivityServer/* endpoints and
 * location/foundtreasure that the app's competition (orienteering) screens call, answered in the
 * JSON of GetLocationActivityListRet, GetMyLocationActivityDetailRet,
 * GetLocationActivityMissionNowInfoRet, GetLocationActivitySortTeamRet, UpdateExtraMissionRet,
 * CheckLocMissionCodeRet, GetResourceListRet, FoundTreasureRet, ... Kept from what the app posts:
 * each team's task results (per item and sub-task), completed items, treasure finds, and the GPS
 * points uploaded during a competition; the rankings and detail pages are computed from them.
 *
 * Operator content (PaopaoServer --content / putContent):
 *   "ActivityServer/activities": [{activityId, activityName, serialNumber, sort, bannerUrl, signupUrl,
 *       status, minAppVersion, honorUrl, activityStartTime, activityEndTime (s), bgUrl, coverImgUrl,
 *       mission_type, isChoice, resourceVersion, resources: [{url, fileBytes, type}],
 *       extraMission: {extraMissionName, extraMissionDes, extraMissionImagUrl, extraMissionTotalNum},
 *       tickets: {ticketId: {ticketDesc, exchangeUrl, codes: [..]}},
 *       paths: [{pathId, pathName, pathOrder, resourceUrl, items: [{itemId, itemName, itemNumber, type,
 *           itemInfoUrl, code (what the item's QR code reads), subCompletedId, topAdsBannerUrl,
 *           topAdsBannerJumpUrl}]}],
 *       teams: [{teamId, teamName, leaderName, teamInfoUrl, pathId, members: [digital id or phone]}]}]
 *   "ActivityServer/news": [{newId, name, bannerUrl, jumpUrl, publishTime (s)}]
 */
package com.calvitia.sports.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CompetitionEndpoints {

    private final PaopaoServer s;
    /** "activityId/teamKey" -> itemId -> {completeTime, isTreasureFound, dataRecords: {subId: record}} */
    final Map<String, Map<Long, JSONObject>> results = new HashMap<String, Map<Long, JSONObject>>();
    /** "activityId/teamKey" -> uploaded GPS points */
    final Map<String, JSONArray> gps = new HashMap<String, JSONArray>();
    /** ticket codes handed out: code -> "activityId/teamKey" */
    final Map<String, String> ticketsGiven = new LinkedHashMap<String, String>();

    private CompetitionEndpoints(PaopaoServer s) {
        this.s = s;
    }

    static CompetitionEndpoints register(PaopaoServer s, Map<String, PaopaoServer.Endpoint> e) {
        CompetitionEndpoints r = new CompetitionEndpoints(s);
        r.put(e);
        return r;
    }

    private void put(Map<String, PaopaoServer.Endpoint> e) {
        e.put("ActivityServer/getLocationActivityList", c -> {
            JSONObject r = new JSONObject(true);
            r.put("myActivityVec", mine(c));
            JSONArray last = new JSONArray();
            for (JSONObject a : activities())
                last.add(brief(a));
            r.put("lastActivityVec", last);
            r.put("newsVec", news());
            return r;
        });
        e.put("ActivityServer/getLastLocationActivityList", c -> {
            JSONArray all = new JSONArray();
            for (JSONObject a : activities())
                all.add(brief(a));
            return page(c, all, "activityStartTime", "lastActivityVec");
        });
        e.put("ActivityServer/getMyLocationActivityList", c -> page(c, mine(c), "activityStartTime", "myActivityVec"));
        e.put("ActivityServer/getLocationActivityNews", c -> page(c, news(), "publishTime", "newsVec"));
        e.put("ActivityServer/getMyLocationActivityDetail", c -> {
            JSONObject a = activity(c.num("activityId", 0));
            JSONObject team = team(a, c.user());
            JSONObject path = path(a, team);
            JSONObject v = new JSONObject(true);
            for (String k : new String[]{"bgUrl", "coverImgUrl", "mission_type", "activityName", "activityStartTime",
                    "activityEndTime", "honorUrl", "serialNumber", "status", "redImagUrl", "yellowImagUrl", "isShowCoverText"})
                v.put(k, a.get(k));
            if (team != null) {
                v.put("teamId", team.get("teamId"));
                v.put("teamName", team.get("teamName"));
                v.put("teamInfoUrl", team.get("teamInfoUrl"));
            }
            if (path != null) {
                v.put("pathId", path.get("pathId"));
                v.put("pathName", path.get("pathName"));
                v.put("pathOrder", path.get("pathOrder"));
            }
            Map<Long, JSONObject> done = results(a, c.user());
            JSONArray complete = new JSONArray();
            for (JSONObject item : items(path)) {
                JSONObject r = done.get(item.getLongValue("itemId"));
                if (r == null || r.getLongValue("completeTime") == 0)
                    continue;
                JSONObject t = new JSONObject(true);
                for (String k : new String[]{"itemName", "itemId", "itemInfoUrl", "type", "itemNumber"})
                    t.put(k, item.get(k));
                t.put("completeTime", r.getLongValue("completeTime"));
                t.put("isTreasureFound", r.getIntValue("isTreasureFound"));
                t.put("redYellowInfoVec", new JSONArray());
                complete.add(t);
            }
            v.put("completeItemVec", complete);
            v.put("finishStatus", path != null && complete.size() == items(path).size() && !complete.isEmpty() ? 1 : 0);
            v.put("redYellowInfoVec", new JSONArray());
            v.put("extraMissionInfo", extra(a, done));
            return v;
        });
        e.put("ActivityServer/getLocationActivitySortTeam", c -> {
            JSONObject a = activity(c.num("activityId", 0));
            JSONArray teams = a.getJSONArray("teams");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (int i = 0; teams != null && i < teams.size(); i++) {
                JSONObject t = teams.getJSONObject(i);
                String key = a.getLongValue("activityId") + "/t" + t.getLongValue("teamId");
                Map<Long, JSONObject> done = results.getOrDefault(key, new HashMap<Long, JSONObject>());
                long last = 0;
                int count = 0;
                for (JSONObject r : done.values())
                    if (r.getLongValue("completeTime") > 0) {
                        count++;
                        last = Math.max(last, r.getLongValue("completeTime"));
                    }
                JSONObject row = new JSONObject(true);
                row.put("teamId", t.getLongValue("teamId"));
                row.put("teamName", t.getString("teamName"));
                row.put("leaderName", t.getString("leaderName"));
                int total = items(path(a, t)).size();
                row.put("status", total > 0 && count == total ? 1 : 0);
                row.put("count", count);
                row.put("wasteTime", count == 0 ? 0 : last - a.getLongValue("activityStartTime"));
                // the app shows it as the progress: "任务" + steps
                row.put("steps", count);
                rows.add(row);
            }
            // finished teams first, fastest first; then the most items done, the earliest first
            rows.sort((x, y) -> x.getIntValue("status") != y.getIntValue("status")
                    ? y.getIntValue("status") - x.getIntValue("status")
                    : x.getIntValue("count") != y.getIntValue("count") ? y.getIntValue("count") - x.getIntValue("count")
                    : Long.compare(x.getLongValue("wasteTime"), y.getLongValue("wasteTime")));
            JSONObject r = new JSONObject(true);
            JSONArray list = new JSONArray();
            int size = (int) c.num("pageSize", 20), index = (int) Math.max(0, c.num("pageIndex", 0));
            long myTeam = c.num("teamId", 0);
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.get(i);
                row.put("sort", i + 1);
                if (row.getLongValue("teamId") == myTeam) {
                    r.put("myTeamName", row.getString("teamName"));
                    r.put("mySort", i + 1);
                }
                if (i >= index * size && i < (index + 1) * size) {
                    row.remove("count");
                    list.add(row);
                }
            }
            r.put("memberList", list);
            return r;
        });
        e.put("ActivityServer/getLocActMissionItemNowInfo", c -> nowInfo(c, activity(c.num("missionId", 0)), c.num("itemId", 0)));
        e.put("ActivityServer/updateLoctionMissionRecord", c -> {
            JSONObject a = activity(c.num("missionId", 0));
            long itemId = c.num("iteamId", 0);
            item(a, team(a, c.user()), itemId);
            JSONObject r = result(a, c.user(), itemId);
            if (r.getLongValue("completeTime") == 0)
                r.put("completeTime", System.currentTimeMillis() / 1000);
            return nowInfo(c, a, itemId);
        });
        e.put("ActivityServer/autoUpdateMissionInfo", c -> {
            JSONObject a = activity(c.num("missionId", 0));
            long itemId = c.num("iteamId", 0);
            JSONObject r = result(a, c.user(), itemId);
            JSONObject rec = new JSONObject(true);
            rec.put("missiontype", c.num("missionType", 0));
            rec.put("isSuccess", c.num("isSuccess", 0));
            rec.put("rewardTime", c.num("rewardTime", 0));
            rec.put("isExtra", c.num("isExtra", 0));
            JSONObject prize = null;
            long ticketId = c.num("ticketId", 0);
            if (rec.getIntValue("isSuccess") == 1 && ticketId > 0)
                prize = ticket(a, c.user(), ticketId);
            rec.put("prizeTicketInfo", prize);
            r.getJSONObject("dataRecords").put(String.valueOf(c.num("subCompletedId", 0)), rec);
            return prize;
        });
        e.put("ActivityServer/getResourceList", c -> {
            JSONObject a = activity(c.num("mission_id", 0));
            JSONObject r = new JSONObject(true);
            JSONArray res = a.getJSONArray("resources");
            r.put("resources", a.getLongValue("resourceVersion") > c.num("resource_version", 0) && res != null
                    ? res : new JSONArray());
            return r;
        });
        e.put("ActivityServer/checkLocMissionCode", c -> {
            JSONObject a = activity(c.num("missionId", 0));
            JSONObject team = team(a, c.user());
            JSONObject path = path(a, team);
            String code = c.need("code").trim();
            for (JSONObject item : items(path))
                if (code.equals(item.getString("code"))) {
                    JSONObject r = new JSONObject(true);
                    r.put("missionId", a.getLongValue("activityId"));
                    r.put("subCompletedId", item.getLongValue("subCompletedId"));
                    r.put("iteamId", item.getLongValue("itemId"));
                    r.put("pathId", path.getLongValue("pathId"));
                    r.put("type", item.getIntValue("type"));
                    return r;
                }
            throw new PaopaoServer.ApiError(2, "wrong code");
        });
        e.put("ActivityServer/uploadLocationInfo", c -> {
            JSONObject a = activity(c.num("missionId", 0));
            Object points = c.params.get("gpsInfo");
            JSONArray list = gps.computeIfAbsent(teamKey(a, c.user()), k -> new JSONArray());
            if (points instanceof List)
                list.addAll((List<?>) points);
            return null;
        });
        e.put("location/foundtreasure", c -> {
            JSONObject a = activity(c.num("missionId", 0));
            JSONObject team = team(a, c.user());
            long itemId = c.num("iteamId", 0);
            item(a, team, itemId);
            JSONObject r = result(a, c.user(), itemId);
            r.put("isTreasureFound", 1);
            if (r.getLongValue("completeTime") == 0)
                r.put("completeTime", System.currentTimeMillis() / 1000);
            int found = 0;
            Map<Long, JSONObject> done = results(a, c.user());
            List<JSONObject> items = items(path(a, team));
            for (JSONObject item : items) {
                JSONObject d = done.get(item.getLongValue("itemId"));
                if (d != null && d.getIntValue("isTreasureFound") == 1)
                    found++;
            }
            JSONObject out = new JSONObject(true);
            out.put("is_finish", found == items.size() ? 1 : 0);
            out.put("usetime", System.currentTimeMillis() / 1000 - a.getLongValue("activityStartTime"));
            return out;
        });
    }

    private JSONObject nowInfo(PaopaoServer.Call c, JSONObject a, long itemId) {
        JSONObject team = team(a, c.user());
        JSONObject path = path(a, team);
        JSONObject item = item(a, team, itemId);
        JSONObject v = new JSONObject(true);
        v.put("teamId", team == null ? 0 : team.getLongValue("teamId"));
        Map<Long, JSONObject> done = results(a, c.user());
        int count = 0;
        for (JSONObject i : items(path))
            if (done.containsKey(i.getLongValue("itemId")) && done.get(i.getLongValue("itemId")).getLongValue("completeTime") > 0)
                count++;
        // the certificate only once every item of the team's path is done
        v.put("honorUrl", count > 0 && count == items(path).size() ? a.getString("honorUrl") : null);
        JSONObject tip = new JSONObject(true);
        tip.put("desc", "");
        tip.put("value", 0);
        v.put("redYellowTip", tip);
        v.put("topAdsBannerUrl", item.getString("topAdsBannerUrl"));
        v.put("topAdsBannerJumpUrl", item.getString("topAdsBannerJumpUrl"));
        v.put("resourceUrl", item.getString("resourceUrl") != null ? item.getString("resourceUrl") : path.getString("resourceUrl"));
        v.put("status", a.getIntValue("status"));
        JSONObject r = done.get(itemId);
        v.put("dataRecords", r == null ? new JSONObject() : r.getJSONObject("dataRecords"));
        v.put("dataMap", new JSONObject());
        v.put("extraMissionInfo", extra(a, done));
        return v;
    }

    private JSONObject extra(JSONObject a, Map<Long, JSONObject> done) {
        JSONObject def = a.getJSONObject("extraMission");
        if (def == null)
            return null;
        JSONObject x = new JSONObject(true);
        x.putAll(def);
        int success = 0;
        for (JSONObject r : done.values())
            for (Object rec : r.getJSONObject("dataRecords").values())
                if (((JSONObject) rec).getIntValue("isExtra") == 1 && ((JSONObject) rec).getIntValue("isSuccess") == 1)
                    success++;
        x.put("extraMissionSuccessNum", success);
        return x;
    }

    /** The next unused code of the activity's ticket, once per team and ticket. */
    private JSONObject ticket(JSONObject a, long uid, long ticketId) {
        JSONObject tickets = a.getJSONObject("tickets");
        JSONObject t = tickets == null ? null : tickets.getJSONObject(String.valueOf(ticketId));
        if (t == null)
            return null;
        String owner = teamKey(a, uid) + "#" + ticketId;
        String code = null;
        for (Map.Entry<String, String> g : ticketsGiven.entrySet())
            if (g.getValue().equals(owner))
                code = g.getKey();
        JSONArray codes = t.getJSONArray("codes");
        for (int i = 0; code == null && codes != null && i < codes.size(); i++)
            if (!ticketsGiven.containsKey(codes.getString(i))) {
                code = codes.getString(i);
                ticketsGiven.put(code, owner);
            }
        if (code == null)
            return null;
        JSONObject p = new JSONObject(true);
        JSONArray list = new JSONArray();
        list.add(code);
        p.put("ticketCode", list);
        p.put("ticketDesc", t.getString("ticketDesc"));
        p.put("exchangeUrl", t.getString("exchangeUrl"));
        return p;
    }

    /** The activities the caller's team takes part in, in CompetitionActivityEntity's shape. */
    private JSONArray mine(PaopaoServer.Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject a : activities()) {
            JSONObject team = team(a, c.user());
            if (team == null)
                continue;
            JSONObject path = path(a, team);
            JSONObject v = brief(a);
            for (String k : new String[]{"serialNumber", "sort", "resourceVersion", "minAppVersion", "honorUrl"})
                v.put(k, a.get(k));
            v.put("teamId", team.get("teamId"));
            v.put("teamName", team.get("teamName"));
            v.put("teamInfoUrl", team.get("teamInfoUrl"));
            if (path != null) {
                v.put("pathId", path.get("pathId"));
                v.put("pathName", path.get("pathName"));
                v.put("pathOrder", path.get("pathOrder"));
            }
            Map<Long, JSONObject> done = results(a, c.user());
            long last = 0;
            int count = 0;
            for (JSONObject r : done.values())
                if (r.getLongValue("completeTime") > 0) {
                    count++;
                    last = Math.max(last, r.getLongValue("completeTime"));
                }
            boolean finished = path != null && count > 0 && count == items(path).size();
            v.put("finishStatus", finished ? 1 : 0);
            v.put("completeTime", finished ? last - a.getLongValue("activityStartTime") : 0);
            out.add(v);
        }
        return out;
    }

    private static JSONObject brief(JSONObject a) {
        JSONObject v = new JSONObject(true);
        for (String k : new String[]{"activityId", "bannerUrl", "signupUrl", "status", "activityName",
                "activityStartTime", "isChoice"})
            v.put(k, a.get(k));
        return v;
    }

    /** Items newest first (by timeKey) older than lastTime, one page, with the next lastTime. */
    private static JSONObject page(PaopaoServer.Call c, JSONArray all, String timeKey, String listName) {
        long lastTime = c.num("lastTime", 0);
        int size = (int) c.num("pageSize", 20);
        List<JSONObject> sorted = new ArrayList<JSONObject>();
        for (Object o : all)
            if (lastTime == 0 || ((JSONObject) o).getLongValue(timeKey) < lastTime)
                sorted.add((JSONObject) o);
        sorted.sort((x, y) -> Long.compare(y.getLongValue(timeKey), x.getLongValue(timeKey)));
        JSONArray out = new JSONArray();
        out.addAll(sorted.subList(0, Math.min(size, sorted.size())));
        JSONObject r = new JSONObject(true);
        r.put("lastTime", out.isEmpty() ? lastTime : out.getJSONObject(out.size() - 1).getLongValue(timeKey));
        r.put(listName, out);
        return r;
    }

    private List<JSONObject> activities() {
        return objects(s.content.get("ActivityServer/activities"));
    }

    private JSONArray news() {
        JSONArray out = new JSONArray();
        out.addAll(objects(s.content.get("ActivityServer/news")));
        return out;
    }

    private JSONObject activity(long id) {
        for (JSONObject a : activities())
            if (a.getLongValue("activityId") == id)
                return a;
        throw new PaopaoServer.ApiError(2, "no such activity");
    }

    /** The caller's team in an activity: members hold his digital id or his phone. */
    private JSONObject team(JSONObject a, long uid) {
        JSONObject p = s.profiles.get(uid);
        String phone = p == null ? null : p.getString("phone");
        for (JSONObject t : objects(a.get("teams")))
            for (Object m : objects2(t.get("members")))
                if (String.valueOf(uid).equals(String.valueOf(m)) || (phone != null && phone.equals(String.valueOf(m))))
                    return t;
        return null;
    }

    private static JSONObject path(JSONObject a, JSONObject team) {
        List<JSONObject> paths = objects(a.get("paths"));
        for (JSONObject p : paths)
            if (team != null && p.getLongValue("pathId") == team.getLongValue("pathId"))
                return p;
        return paths.size() == 1 ? paths.get(0) : null;
    }

    private static List<JSONObject> items(JSONObject path) {
        return path == null ? new ArrayList<JSONObject>() : objects(path.get("items"));
    }

    private static JSONObject item(JSONObject a, JSONObject team, long itemId) {
        for (JSONObject item : items(path(a, team)))
            if (item.getLongValue("itemId") == itemId)
                return item;
        throw new PaopaoServer.ApiError(2, "no such task");
    }

    private String teamKey(JSONObject a, long uid) {
        JSONObject team = team(a, uid);
        return a.getLongValue("activityId") + (team != null ? "/t" + team.getLongValue("teamId") : "/u" + uid);
    }

    private Map<Long, JSONObject> results(JSONObject a, long uid) {
        return results.computeIfAbsent(teamKey(a, uid), k -> new LinkedHashMap<Long, JSONObject>());
    }

    private JSONObject result(JSONObject a, long uid, long itemId) {
        return results(a, uid).computeIfAbsent(itemId, k -> {
            JSONObject r = new JSONObject(true);
            r.put("completeTime", 0);
            r.put("isTreasureFound", 0);
            r.put("dataRecords", new JSONObject(true));
            return r;
        });
    }

    private static List<JSONObject> objects(Object o) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object x : objects2(o))
            out.add((JSONObject) JSON.toJSON(x));
        return out;
    }

    private static List<?> objects2(Object o) {
        Object j = o == null ? null : JSON.toJSON(o);
        return j instanceof List ? (List<?>) j : new ArrayList<Object>();
    }
}

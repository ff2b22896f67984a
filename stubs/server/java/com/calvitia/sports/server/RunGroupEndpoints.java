/*
 * Run-group part of the stand-in API server (PaopaoServer): the RunTeamServer/* endpoints the app's
 * run-group screens call, answered in the JSON shape of the app's response classes
 * (CreateRunTeamRet, GetMyRunTeamListRet, GetRunTeamMemberRet, GetRunTeamApplyerRet, ...).
 * Everything is computed from what the app posted before: groups, members, applications, notices,
 * settings, group activities with their sign-ups and sign-ins, organisations and their check-ins.
 * Organisations themselves (name, departments, join password) are content the server's operator
 * sets with putOrg; runs and steps for the rankings are the ones the app uploaded (PaopaoServer).
 *
 * Paging cursors (lastTime, lastId) are the offset of the next item; an empty page answers code 202,
 * which the app reads as "no more".
 */
package com.calvitia.sports.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class RunGroupEndpoints {

    private final PaopaoServer s;
    private final AtomicLong ids = new AtomicLong(500000);
    final Map<Long, JSONObject> teams = new LinkedHashMap<Long, JSONObject>();
    final Map<String, JSONObject> orgs = new LinkedHashMap<String, JSONObject>();

    private RunGroupEndpoints(PaopaoServer s) {
        this.s = s;
    }

    private static final Map<PaopaoServer, RunGroupEndpoints> INSTANCES = new WeakHashMap<PaopaoServer, RunGroupEndpoints>();

    /** Adds the run-group endpoints to the server's table (replacing any of the same name). */
    static synchronized RunGroupEndpoints register(PaopaoServer s, Map<String, PaopaoServer.Endpoint> endpoints) {
        RunGroupEndpoints r = new RunGroupEndpoints(s);
        r.put(endpoints);
        INSTANCES.put(s, r);
        return r;
    }

    /** The run-group part of a server, e.g. to put an organisation into it. */
    public static synchronized RunGroupEndpoints of(PaopaoServer s) {
        return INSTANCES.get(s);
    }

    /**
     * An organisation the app can find: code (what users type), name, description, its departments
     * as a list of {orgNumber, name, pid} (pid "-1" for the top one), and, when password is set,
     * the account name and password its members join with.
     */
    public synchronized void putOrg(String code, JSONObject org) {
        JSONObject o = new JSONObject(true);
        o.putAll(org);
        o.put("code", code.toUpperCase(Locale.ROOT));
        if (!o.containsKey("departments"))
            o.put("departments", new JSONArray());
        if (!o.containsKey("notices"))
            o.put("notices", new JSONArray());
        if (!o.containsKey("checkins"))
            o.put("checkins", new JSONArray());
        orgs.put(code.toUpperCase(Locale.ROOT), o);
    }

    // ---- endpoints ----

    private void put(Map<String, PaopaoServer.Endpoint> e) {
        putActivities(e);
        putActivities2(e);
        putActivities3(e);
        putActivities4(e);
        putRest(e);
    }

    private void putRest(Map<String, PaopaoServer.Endpoint> e) {
        // groups
        e.put("RunTeamServer/createRunTeam", c -> {
            long uid = c.user();
            String name = c.need("name").trim();
            for (JSONObject t : teams.values())
                if (name.equals(t.getString("name")))
                    throw new PaopaoServer.ApiError(7, "run team name taken");
            checkCode(c.need("checkNumber"));
            JSONObject t = new JSONObject(true);
            long id = ids.incrementAndGet();
            t.put("teamId", id);
            t.put("name", name);
            t.put("headImageUrl", c.str("imageUrl"));
            t.put("desc", c.str("introduction"));
            t.put("creatorUid", uid);
            t.put("phone", c.str("creatorPhoneNumber"));
            JSONObject loc = location(c.params.get("location"));
            t.put("city", loc.getString("city"));
            t.put("address", loc.getString("location"));
            t.put("latitude", loc.getDoubleValue("latitude"));
            t.put("longtitude", loc.getDoubleValue("longtitude"));
            t.put("allowJoinType", 0);
            t.put("isAllowInvite", 1);
            t.put("isHide", 0);
            t.put("createTime", now());
            t.put("members", new JSONArray());
            t.put("applyers", new JSONArray());
            t.put("notices", new JSONArray());
            t.put("activities", new JSONArray());
            addMember(t, uid, true);
            teams.put(id, t);
            return orgAnswer(t, c.str("org"));
        });
        e.put("RunTeamServer/editRunTeamIntroduction", c -> {
            JSONObject t = team(c);
            admin(c, t);
            String name = c.str("name");
            if (name != null && !name.trim().isEmpty())
                t.put("name", name.trim());
            copy(c, t, "introduction", "desc");
            copy(c, t, "headerUrl", "headImageUrl");
            copy(c, t, "backgroudUrl", "backgroundImageUrl");
            copy(c, t, "location", "address");
            copy(c, t, "city", "city");
            if (c.params.containsKey("latitude"))
                t.put("latitude", Double.parseDouble(c.str("latitude")));
            if (c.params.containsKey("longtitude"))
                t.put("longtitude", Double.parseDouble(c.str("longtitude")));
            return orgAnswer(t, c.str("org"));
        });
        e.put("RunTeamServer/RunTeamSet", c -> {
            JSONObject t = team(c);
            admin(c, t);
            t.put("allowJoinType", c.num("allowJoinType", t.getLongValue("allowJoinType")));
            t.put("isAllowInvite", c.num("isAllowInvite", t.getLongValue("isAllowInvite")));
            t.put("isHide", c.num("isVisible", t.getLongValue("isHide")));
            return null;
        });
        e.put("RunTeamServer/destroyRunTeam", c -> {
            JSONObject t = team(c);
            if (t.getLongValue("creatorUid") != c.user())
                throw new PaopaoServer.ApiError(3, "only the run team's creator may do this");
            if (!String.valueOf(t.getString("phone")).equals(c.str("phone_number")))
                throw new PaopaoServer.ApiError(8, "not the creator's phone");
            checkCode(c.need("check_number"));
            teams.remove(t.getLongValue("teamId"));
            return null;
        });
        e.put("RunTeamServer/getMyRunTeamList", c -> {
            JSONArray mine = new JSONArray();
            for (JSONObject t : teams.values())
                if (member(t, c.user()) != null) {
                    JSONObject v = new JSONObject(true);
                    v.put("teamId", t.get("teamId"));
                    v.put("name", t.get("name"));
                    v.put("city", t.get("city"));
                    v.put("memberNum", t.getJSONArray("members").size());
                    v.put("header_url", t.get("headImageUrl"));
                    mine.add(v);
                }
            JSONObject r = new JSONObject(true);
            r.put("runTeamInfoVec", mine);
            return r;
        });
        e.put("RunTeamServer/getRunTeamDesInfo", c -> detail(team(c), c.user()));
        e.put("RunTeamServer/getRunTeamIntroduction", c -> {
            JSONObject t = team(c);
            JSONObject v = new JSONObject(true);
            v.put("teamId", t.get("teamId"));
            v.put("name", t.get("name"));
            v.put("memberNum", t.getJSONArray("members").size());
            v.put("introduction", t.get("desc"));
            v.put("location", t.get("address"));
            v.put("latitude", t.get("latitude"));
            v.put("longtitude", t.get("longtitude"));
            double[] total = totals(t, 4);
            v.put("totalRunDistance", total[0]);
            v.put("totalDistance", (long) total[0]);
            v.put("totalWalkSteps", (long) total[1]);
            v.put("weekDistance", (long) totals(t, 1)[0]);
            v.put("orgName", orgName(t));
            v.put("allowJoinType", t.get("allowJoinType"));
            v.put("backgroudUrl", t.get("backgroundImageUrl"));
            v.put("status", appliedStatus(t, c.user()));
            return v;
        });
        e.put("RunTeamServer/getRecommendRunTeam", c -> {
            double lng = Double.parseDouble(String.valueOf(c.params.getOrDefault("longtitude", "0")));
            double lat = Double.parseDouble(String.valueOf(c.params.getOrDefault("latitude", "0")));
            List<JSONObject> open = new ArrayList<JSONObject>();
            for (JSONObject t : teams.values())
                if (t.getIntValue("isHide") == 0)
                    open.add(t);
            // nearest first (plain degrees are enough to order groups by distance)
            open.sort((a, b) -> Double.compare(dist(a, lng, lat), dist(b, lng, lat)));
            JSONArray out = new JSONArray();
            for (JSONObject t : open)
                out.add(listEntry(t, c.user()));
            JSONObject r = new JSONObject(true);
            r.put("RecommendRunTeamVec", out);
            r.put("lastId", out.size());
            return r;
        });
        e.put("RunTeamServer/searchRunTeam", c -> {
            String text = decode(c.need("searchText")).trim().toLowerCase(Locale.ROOT);
            JSONArray found = new JSONArray();
            for (JSONObject t : teams.values())
                if (t.getIntValue("isHide") == 0 && (String.valueOf(t.get("name")).toLowerCase(Locale.ROOT).contains(text)
                        || String.valueOf(t.get("teamId")).equals(text)))
                    found.add(listEntry(t, c.user()));
            int from = (int) c.num("lastId", 0);
            List<Object> page = page(found, from, (int) c.num("pageSize", 20));
            if (page.isEmpty())
                throw new PaopaoServer.ApiError(202, "no more");
            JSONObject r = new JSONObject(true);
            r.put("searchRunTeamVec", page);
            r.put("lastId", from + page.size());
            return r;
        });

        // joining
        e.put("RunTeamServer/joinRunTeam", c -> {
            JSONObject t = team(c);
            long uid = c.user();
            if (member(t, uid) != null)
                throw new PaopaoServer.ApiError(5, "already a member");
            if ("1".equals(c.str("type"))) {
                // joining through the organisation: its account and password let the user straight in
                JSONObject org = orgs.get(String.valueOf(c.str("org")).toUpperCase(Locale.ROOT));
                if (org == null)
                    throw new PaopaoServer.ApiError(9, "no such organisation");
                checkOrgAccount(org, c.str("name"), c.str("passwd"));
                addMember(t, uid, false);
                return null;
            }
            if (t.getIntValue("allowJoinType") == 2)
                throw new PaopaoServer.ApiError(10, "this run team takes no new members");
            if (t.getIntValue("allowJoinType") == 1) {
                addMember(t, uid, false);
                return null;
            }
            JSONObject a = applyer(t, uid);
            if (a == null) {
                a = new JSONObject(true);
                a.put("uid", uid);
                t.getJSONArray("applyers").add(0, a);
            }
            a.put("applyReason", c.str("reason"));
            a.put("time", now());
            a.put("status", 0);
            return null;
        });
        e.put("RunTeamServer/getRunTeamApplyer", c -> {
            JSONObject t = team(c);
            admin(c, t);
            JSONArray out = new JSONArray();
            for (Object o : t.getJSONArray("applyers")) {
                JSONObject a = (JSONObject) o;
                JSONObject v = new JSONObject(true);
                v.putAll(a);
                JSONObject p = s.profiles.get(a.getLongValue("uid"));
                v.put("name", p == null ? null : p.getString("ScreenName"));
                v.put("headerUrl", p == null ? null : p.getString("AvatarUrl"));
                out.add(v);
            }
            return cursorPage(c, out, "applyerListVec");
        });
        e.put("RunTeamServer/handleRunTeamApplyer", c -> {
            JSONObject t = team(c);
            admin(c, t);
            long uid = c.num("uid", 0);
            JSONObject a = applyer(t, uid);
            if (a == null || a.getIntValue("status") == 1)
                throw new PaopaoServer.ApiError(2, "no such application");
            if (c.num("handleType", 0) == 1) {
                a.put("status", 1);
                a.put("time", now());
                addMember(t, uid, false);
            } else {
                t.getJSONArray("applyers").remove(a);
            }
            return null;
        });
        e.put("RunTeamServer/getRunTeamMember", c -> {
            JSONObject t = team(c);
            if (member(t, c.user()) == null)
                throw new PaopaoServer.ApiError(3, "not a member");
            JSONArray out = new JSONArray();
            for (Object o : t.getJSONArray("members")) {
                JSONObject m = (JSONObject) o;
                long uid = m.getLongValue("uid");
                JSONObject p = s.profiles.get(uid);
                JSONObject v = new JSONObject(true);
                v.put("uid", uid);
                v.put("name", memberName(m, p));
                v.put("headerUrl", p == null ? null : p.getString("AvatarUrl"));
                v.put("distance", runDistance(uid, 0));
                v.put("adminType", m.getBooleanValue("admin"));
                v.put("joinTime", m.get("joinTime"));
                out.add(v);
            }
            return cursorPage(c, out, "RunTeamMemberVec");
        });
        e.put("RunTeamServer/quitRunTeam", c -> {
            JSONObject t = team(c);
            long uid = c.idOrUser("uid");
            JSONObject m = member(t, uid);
            if (m == null)
                throw new PaopaoServer.ApiError(2, "not a member");
            if (uid != c.user())
                admin(c, t);
            if (t.getLongValue("creatorUid") == uid)
                throw new PaopaoServer.ApiError(11, "the creator disbands the run team instead");
            t.getJSONArray("members").remove(m);
            JSONObject a = applyer(t, uid);
            if (a != null)
                t.getJSONArray("applyers").remove(a);
            return null;
        });
        e.put("RunTeamServer/editNicknameInRunTeam", c -> {
            JSONObject t = team(c);
            long uid = c.num("uid", 0);
            if (uid != c.user())
                admin(c, t);
            JSONObject m = member(t, uid);
            if (m == null)
                throw new PaopaoServer.ApiError(2, "not a member");
            m.put("nickname", c.need("nickname"));
            return null;
        });

        // notices
        e.put("RunTeamServer/addRunTeamNotice", c -> {
            JSONObject t = team(c);
            admin(c, t);
            String text = c.need("notice").trim();
            if (text.isEmpty())
                throw new PaopaoServer.ApiError(1, "notice missing");
            JSONObject n = new JSONObject(true);
            n.put("noticeId", (int) ids.incrementAndGet());
            n.put("teamId", t.get("teamId"));
            n.put("notice", text);
            n.put("createTime", now());
            t.getJSONArray("notices").add(0, n);
            return null;
        });
        e.put("RunTeamServer/getRunTeamNotice", c -> {
            JSONObject r = new JSONObject(true);
            r.put("runTeamNoticeVec", team(c).getJSONArray("notices"));
            return r;
        });
        e.put("RunTeamServer/delRunTeamNotice", c -> {
            JSONObject t = team(c);
            admin(c, t);
            long noticeId = c.num("noticeId", 0);
            if (!t.getJSONArray("notices").removeIf(n -> ((JSONObject) n).getLongValue("noticeId") == noticeId))
                throw new PaopaoServer.ApiError(2, "no such notice");
            return null;
        });

        // achievements and ranking
        e.put("RunTeamServer/getRunTeamOrder", c -> {
            JSONObject t = team(c);
            int type = (int) c.num("type", 1);
            boolean steps = type > 4;
            int period = steps ? type - 4 : type;
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Object o : t.getJSONArray("members")) {
                long uid = ((JSONObject) o).getLongValue("uid");
                JSONObject p = s.profiles.get(uid);
                JSONObject row = new JSONObject(true);
                row.put("userId", uid);
                row.put("userName", p == null ? null : p.getString("ScreenName"));
                row.put("total", steps ? walkSteps(uid, since(period)) : runDistance(uid, since(period)));
                rows.add(row);
            }
            rows.sort((a, b) -> Double.compare(b.getDoubleValue("total"), a.getDoubleValue("total")));
            int size = (int) c.num("pageSize", 20);
            List<Object> page = page(new ArrayList<Object>(rows), (int) c.num("pageIndex", 0) * size, size);
            if (page.isEmpty())
                throw new PaopaoServer.ApiError(202, "no more");
            return page;
        });

        // group activities
        e.put("RunTeamServer/getActivitySignupALLConfInfo", c -> {
            Object conf = s.content.get(c.api);
            if (conf != null)
                return conf;
            JSONObject r = new JSONObject(true);
            r.put("signupCommInfoVec", new JSONArray());
            return r;
        });
        e.put("RunTeamServer/createRunTeamActivity", c -> {
            JSONObject t = teams.get(c.num("team_id", 0));
            if (t == null)
                throw new PaopaoServer.ApiError(2, "no such run team");
            admin(c, t);
            JSONObject a = new JSONObject(true);
            a.put("activityId", (int) ids.incrementAndGet());
            a.put("createTime", now());
            a.put("name", c.need("name"));
            for (String k : new String[]{"start_datetime", "end_datetime", "signup_start_datetime",
                    "signup_end_datetime", "address", "content", "map_image_url", "fields_required",
                    "fields_optional"})
                a.put(k, c.str(k));
            a.put("latitude", c.params.get("latitude"));
            a.put("longtitude", c.params.get("longtitude"));
            a.put("imag_url", c.params.get("imag_url"));
            a.put("signups", new JSONArray());
            a.put("signins", new JSONArray());
            t.getJSONArray("activities").add(0, a);
            return null;
        });
        e.put("RunTeamServer/getRunTeamActivityList", c -> activityList(c, team(c)));
        e.put("RunTeamServer/getOrgActivityList", c -> activityList(c, org(c.need("orgCode"))));
    }

    private JSONObject activityList(PaopaoServer.Call c, JSONObject t) {
            JSONArray out = new JSONArray();
            for (Object o : t.getJSONArray("activities")) {
                JSONObject a = (JSONObject) o;
                JSONObject v = new JSONObject(true);
                v.put("activity_id", a.get("activityId"));
                v.put("name", a.get("name"));
                for (String k : new String[]{"start_datetime", "end_datetime", "signup_start_datetime",
                        "signup_end_datetime", "address"})
                    v.put(k, a.get(k));
                v.put("status", activityStatus(a));
                out.add(v);
            }
            return cursorPage(c, out, "ActivityInfoVec");
    }

    private void putActivities(Map<String, PaopaoServer.Endpoint> e) {
        e.put("RunTeamServer/getRunTeamActivityDetail", c -> activityDetail(c, team(c)));
        e.put("RunTeamServer/getOrgActivityDetail", c -> activityDetail(c, org(c.need("orgCode"))));
    }

    private JSONObject activityDetail(PaopaoServer.Call c, JSONObject t) {
            JSONObject a = activity(t, c.num("activityId", 0));
            JSONObject v = new JSONObject(true);
            v.put("activityId", a.get("activityId"));
            v.put("name", a.get("name"));
            v.put("startDatetime", a.get("start_datetime"));
            v.put("endDatetime", a.get("end_datetime"));
            v.put("signupStartDatetime", a.get("signup_start_datetime"));
            v.put("signupEndDatetime", a.get("signup_end_datetime"));
            v.put("address", a.get("address"));
            v.put("latitude", a.get("latitude"));
            v.put("longtitude", a.get("longtitude"));
            // an activity added without photos has an empty list: the detail screen lists it as it is
            v.put("imagUrl", a.get("imag_url") != null ? a.get("imag_url") : new JSONArray());
            v.put("mapImageUrl", a.get("map_image_url"));
            v.put("content", a.get("content"));
            v.put("fieldsRequired", a.get("fields_required"));
            v.put("fieldsOptional", a.get("fields_optional"));
            JSONObject mine = signup(a, c.user());
            v.put("isSignup", mine != null ? 1 : 0);
            v.put("doSignup", activityStatus(a) == 1 && mine == null ? 1 : 0);
            JSONObject p = s.profiles.get(c.user());
            v.put("nickName", mine != null ? mine.get("nickName") : p == null ? null : p.get("ScreenName"));
            v.put("requiredMap", mine != null ? mine.get("requiredMap") : new JSONObject());
            v.put("optionalMap", mine != null ? mine.get("optionalMap") : new JSONObject());
            return v;
    }

    private void putActivities2(Map<String, PaopaoServer.Endpoint> e) {
        e.put("RunTeamServer/signupRunTeamActivity", c -> {
            JSONObject t = team(c);
            if (member(t, c.user()) == null)
                throw new PaopaoServer.ApiError(3, "not a member");
            return signupActivity(c, t);
        });
        e.put("RunTeamServer/signupOrgActivity", c -> {
            JSONObject org = org(c.need("org"));
            if (!memberOf(org, c.user()))
                throw new PaopaoServer.ApiError(3, "not in this organisation");
            return signupActivity(c, org);
        });
    }

    private Object signupActivity(PaopaoServer.Call c, JSONObject t) {
            long uid = c.user();
            JSONObject a = activity(t, c.num("activityId", 0));
            if (activityStatus(a) != 1)
                throw new PaopaoServer.ApiError(12, "sign-up is closed");
            if (signup(a, uid) != null)
                throw new PaopaoServer.ApiError(13, "already signed up");
            // the form sends values by column name; the activity names its fields by index in the
            // sign-up field configuration
            JSONObject req = values(c.params.get("requiredMap"));
            JSONObject opt = values(c.params.get("optionalMap"));
            JSONObject p = s.profiles.get(uid);
            JSONObject m = new JSONObject(true);
            m.put("uid", uid);
            m.put("nickName", p == null ? null : p.get("ScreenName"));
            m.put("signupTime", now());
            m.put("requiredMap", byIndex(a.getString("fields_required"), req, true));
            m.put("optionalMap", byIndex(a.getString("fields_optional"), opt, false));
            // kept to fill the user's next sign-up form
            JSONObject history = history(uid);
            history.putAll(req);
            history.putAll(opt);
            a.getJSONArray("signups").add(m);
            return null;
    }

    private void putActivities3(Map<String, PaopaoServer.Endpoint> e) {
        e.put("RunTeamServer/getRunTeamActivityMember", c -> {
            JSONObject t = team(c);
            JSONObject a = activity(t, c.num("activityId", 0));
            return cursorPage(c, new JSONArray(new ArrayList<Object>(a.getJSONArray("signups"))), "members");
        });
        e.put("RunTeamServer/getUserSignupHistoryInfo", c -> {
            JSONObject r = new JSONObject(true);
            r.put("dataMap", history(c.user()));
            return r;
        });
        e.put("RunTeamServer/delRunTeamActivity", c -> {
            JSONObject t = team(c);
            admin(c, t);
            JSONObject a = activity(t, c.num("activityId", 0));
            t.getJSONArray("activities").remove(a);
            return null;
        });
        e.put("RunTeamServer/delRunTeamActivityUid", c -> {
            JSONObject t = team(c);
            admin(c, t);
            JSONObject a = activity(t, c.num("activityId", 0));
            JSONObject m = signup(a, c.num("delUid", 0));
            if (m == null)
                throw new PaopaoServer.ApiError(2, "not signed up");
            a.getJSONArray("signups").remove(m);
            return null;
        });
        e.put("RunTeamServer/runTeamActivitySignin", c -> activitySignin(c, team(c)));
        e.put("RunTeamServer/orgActivitySignin", c -> activitySignin(c, org(c.need("orgCode"))));
    }

    private JSONObject activitySignin(PaopaoServer.Call c, JSONObject t) {
            JSONObject a = activity(t, c.num("activityId", 0));
            long uid = c.user();
            if (signup(a, uid) == null)
                throw new PaopaoServer.ApiError(15, "not signed up for this activity");
            int status = activityStatus(a);
            if (status == 4)
                throw new PaopaoServer.ApiError(16, "the activity has ended");
            boolean done = false;
            for (Object o : a.getJSONArray("signins"))
                done |= ((JSONObject) o).getLongValue("uid") == uid;
            if (!done) {
                JSONObject p = s.profiles.get(uid);
                JSONObject in = new JSONObject(true);
                in.put("uid", uid);
                in.put("name", p == null ? null : p.get("ScreenName"));
                in.put("headUrl", p == null ? null : p.get("AvatarUrl"));
                in.put("phone", p == null ? null : p.get("phone"));
                in.put("signinTime", System.currentTimeMillis() / 1000);
                a.getJSONArray("signins").add(in);
            }
            JSONObject r = new JSONObject(true);
            r.put("activityName", a.get("name"));
            return r;
    }

    private void putActivities4(Map<String, PaopaoServer.Endpoint> e) {
        e.put("RunTeamServer/getRunTeamActivitySigninMember", c -> {
            JSONObject t = team(c);
            JSONObject a = activity(t, c.num("activityId", 0));
            JSONObject r = cursorPage(c, new JSONArray(new ArrayList<Object>(a.getJSONArray("signins"))), "memberVec");
            r.put("pageSize", ((List<?>) r.get("memberVec")).size());
            return r;
        });

        // organisations
        e.put("runTeamServer/getOrgStructure", c -> structure(org(c.need("org"))));
        e.put("runTeamServer/getOrgStructureExt", c -> {
            JSONObject org = org(c.need("org"));
            JSONObject r = new JSONObject(true);
            r.put("apartmentInfo", structure(org));
            JSONArray runTeams = new JSONArray();
            for (JSONObject t : teams.values())
                if (t.getString("orgNumber") != null && org.getString("code").equals(t.getString("orgCode"))
                        && t.getIntValue("orgStatus") == 2)
                    runTeams.add(orgTeam(t));
            r.put("runTeamInfo", runTeams);
            r.put("is_open_password_check", org.getString("password") != null ? 1 : 0);
            return r;
        });
        e.put("runTeamServer/joinOrg", c -> {
            JSONObject t = team(c);
            admin(c, t);
            String dept = c.need("orgStructureNumber");
            for (JSONObject org : orgs.values())
                for (Object o : org.getJSONArray("departments"))
                    if (dept.equals(((JSONObject) o).getString("orgNumber"))) {
                        t.put("orgCode", org.getString("code"));
                        t.put("orgNumber", dept);
                        t.put("orgStatus", 2);
                        t.put("orgRemark", c.str("remark"));
                        return null;
                    }
            throw new PaopaoServer.ApiError(2, "no such department");
        });
        e.put("runTeamServer/quitOrg", c -> {
            JSONObject t = team(c);
            admin(c, t);
            if (t.getString("orgCode") == null)
                throw new PaopaoServer.ApiError(2, "not in an organisation");
            t.remove("orgCode");
            t.remove("orgNumber");
            t.remove("orgStatus");
            return null;
        });
        e.put("runTeamServer/getOrgRank", c -> {
            // groups: 1 this week's total steps, 4 this month's, 5 and 6 the same per member;
            // people: 2 this week, 3 this month
            JSONObject org = org(c.need("org"));
            int type = (int) c.num("type", 1);
            long from = since(type == 3 || type == 4 || type == 6 ? 2 : 1);
            boolean perHead = type == 5 || type == 6;
            List<JSONObject> teamRows = new ArrayList<JSONObject>();
            List<JSONObject> memberRows = new ArrayList<JSONObject>();
            for (JSONObject t : teams.values()) {
                if (!org.getString("code").equals(t.getString("orgCode")))
                    continue;
                long sum = 0;
                for (Object o : t.getJSONArray("members")) {
                    long uid = ((JSONObject) o).getLongValue("uid");
                    long steps = walkSteps(uid, from);
                    sum += steps;
                    JSONObject p = s.profiles.get(uid);
                    JSONObject m = new JSONObject(true);
                    m.put("uid", uid);
                    m.put("name", p == null ? null : p.get("ScreenName"));
                    m.put("affiliatedRunTeamName", t.get("name"));
                    m.put("teamId", t.get("teamId"));
                    m.put("weekWalkSteps", steps);
                    memberRows.add(m);
                }
                JSONObject row = new JSONObject(true);
                row.put("runTeamId", t.get("teamId"));
                row.put("runTeamName", t.get("name"));
                row.put("affiliatedOrgName", orgName(t));
                int n = t.getJSONArray("members").size();
                row.put("weekWalkSteps", perHead ? (n == 0 ? 0 : sum / n) : sum);
                teamRows.add(row);
            }
            teamRows.sort((a, b) -> Long.compare(b.getLongValue("weekWalkSteps"), a.getLongValue("weekWalkSteps")));
            memberRows.sort((a, b) -> Long.compare(b.getLongValue("weekWalkSteps"), a.getLongValue("weekWalkSteps")));
            for (int k = 0; k < teamRows.size(); k++)
                teamRows.get(k).put("order", k + 1);
            for (int k = 0; k < memberRows.size(); k++)
                memberRows.get(k).put("order", k + 1);
            // the caller's own place: their group's in the group ranking, their own in the other
            JSONObject r = new JSONObject(true);
            long teamId = c.num("runTeamId", 0);
            for (JSONObject t : teams.values())
                if (teamId == 0 && org.getString("code").equals(t.getString("orgCode")) && member(t, c.user()) != null)
                    teamId = t.getLongValue("teamId");
            if (type == 2 || type == 3) {
                for (JSONObject row : memberRows)
                    if (row.getLongValue("uid") == c.user()) {
                        r.put("myOrder", row.get("order"));
                        r.put("myTeamName", row.get("affiliatedRunTeamName"));
                        r.put("mySteps", row.get("weekWalkSteps"));
                        JSONObject p = s.profiles.get(c.user());
                        r.put("teamHead", p == null ? null : p.get("AvatarUrl"));
                    }
            } else {
                for (JSONObject row : teamRows)
                    if (row.getLongValue("runTeamId") == teamId) {
                        r.put("myOrder", row.get("order"));
                        r.put("myTeamName", row.get("runTeamName"));
                        r.put("mySteps", row.get("weekWalkSteps"));
                        r.put("teamHead", teams.get(teamId).get("headImageUrl"));
                    }
            }
            for (JSONObject row : memberRows)
                row.remove("teamId");
            int size = (int) c.num("pageSize", 15);
            int at = (int) c.num("pageIndex", 0) * size;
            r.put("runTeamSortVec", page(new ArrayList<Object>(teamRows), at, size));
            r.put("memberSortVec", page(new ArrayList<Object>(memberRows), at, size));
            return r;
        });
        e.put("RunTeamServer/getOrgDesInfo", c -> {
            JSONObject org = org(c.need("org"));
            JSONObject r = new JSONObject(true);
            r.put("orgName", org.get("name"));
            r.put("topOrgName", org.get("name"));
            r.put("headUrl", org.get("headUrl"));
            r.put("orgActivityBanner", org.containsKey("banners") ? org.get("banners") : new JSONArray());
            r.put("checkNeedSteps", org.getIntValue("checkTarget"));
            r.put("is_check_today", checkin(org, c.user(), today()) != null ? 1 : 0);
            return r;
        });
        e.put("RunTeamServer/verifyNamePasswd", c -> {
            JSONObject org = org(c.need("org"));
            checkOrgAccount(org, c.str("name"), c.str("passwd"));
            JSONObject r = new JSONObject(true);
            r.put("apartmentInfo", structure(org));
            JSONArray runTeams = new JSONArray();
            for (JSONObject t : teams.values())
                if (org.getString("code").equals(t.getString("orgCode")) && t.getIntValue("orgStatus") == 2)
                    runTeams.add(orgTeam(t));
            r.put("runTeamInfo", runTeams);
            r.put("is_open_password_check", org.getString("password") != null ? 1 : 0);
            return r;
        });
        e.put("RunTeamServer/getOrgCheckStepsTarget", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject org : orgs.values())
                if (memberOf(org, c.user())) {
                    JSONObject v = new JSONObject(true);
                    v.put("name", org.get("name"));
                    v.put("org", org.get("code"));
                    v.put("orgCheckTarget", org.getIntValue("checkTarget"));
                    out.add(v);
                }
            return out;
        });
        e.put("RunTeamServer/doOrgCheck", c -> {
            // a daily check-in: allowed once a day, to members of the organisation's groups who
            // walked its target
            JSONObject org = org(c.need("org"));
            long uid = c.user();
            if (!memberOf(org, uid))
                throw new PaopaoServer.ApiError(3, "not in this organisation");
            if (c.num("curSteps", 0) < org.getIntValue("checkTarget"))
                throw new PaopaoServer.ApiError(18, "not enough steps yet");
            String day = today();
            if (checkin(org, uid, day) != null)
                throw new PaopaoServer.ApiError(19, "already checked in today");
            JSONObject in = new JSONObject(true);
            in.put("uid", uid);
            in.put("datetime", day);
            in.put("steps", c.num("curSteps", 0));
            org.getJSONArray("checkins").add(in);
            return null;
        });
        e.put("RunTeamServer/getOrgCheckDatas", c -> {
            // the caller's check-ins as a flat list, oldest first: OrgDakaRecordActivity reverses it
            // and groups the days by month itself, filling each month entry's "record" list with
            // the days (so the server sends no "record" of its own, which would be listed twice)
            JSONObject org = org(c.need("org"));
            List<Object> mine = new ArrayList<Object>();
            for (Object o : org.getJSONArray("checkins"))
                if (((JSONObject) o).getLongValue("uid") == c.user()) {
                    JSONObject v = new JSONObject(true);
                    v.put("datetime", ((JSONObject) o).get("datetime"));
                    mine.add(v);
                }
            return mine;
        });
        e.put("RunTeamServer/getOrgNotice", c -> {
            JSONObject r = new JSONObject(true);
            r.put("runTeamNoticeVec", org(c.need("org")).getJSONArray("notices"));
            return r;
        });
        e.put("RunTeamServer/getRunTeamAndOrgInfo", c -> {
            JSONArray out = new JSONArray();
            JSONArray orgsIn = new JSONArray();
            Set<String> seen = new HashSet<String>();
            for (JSONObject t : teams.values())
                if (member(t, c.user()) != null) {
                    JSONObject v = orgTeam(t);
                    v.put("city", t.get("city"));
                    v.put("location", t.get("address"));
                    out.add(v);
                    JSONObject org = t.getString("orgCode") == null ? null : orgs.get(t.getString("orgCode"));
                    if (org != null && seen.add(org.getString("code"))) {
                        JSONObject o = new JSONObject(true);
                        o.put("orgCode", org.get("code"));
                        o.put("orgName", org.get("name"));
                        o.put("headUrl", org.get("headUrl"));
                        orgsIn.add(o);
                    }
                }
            JSONObject r = new JSONObject(true);
            r.put("RunTeamInfoVec", out);
            r.put("OrgInfoVec", orgsIn);
            return r;
        });
    }

    // ---- helpers ----

    private JSONObject team(PaopaoServer.Call c) {
        long id = c.num("runTeamId", c.num("teamId", 0));
        JSONObject t = teams.get(id);
        if (t == null)
            throw new PaopaoServer.ApiError(2, "no such run team");
        return t;
    }

    private static JSONObject member(JSONObject t, long uid) {
        for (Object o : t.getJSONArray("members"))
            if (((JSONObject) o).getLongValue("uid") == uid)
                return (JSONObject) o;
        return null;
    }

    /** A member's name in the group: the group nickname, else the profile's screen name. */
    private static String memberName(JSONObject m, JSONObject profile) {
        return m.getString("nickname") != null ? m.getString("nickname")
                : profile == null ? null : profile.getString("ScreenName");
    }

    private static JSONObject applyer(JSONObject t, long uid) {
        for (Object o : t.getJSONArray("applyers"))
            if (((JSONObject) o).getLongValue("uid") == uid)
                return (JSONObject) o;
        return null;
    }

    private static void addMember(JSONObject t, long uid, boolean admin) {
        JSONObject m = new JSONObject(true);
        m.put("uid", uid);
        m.put("admin", admin);
        m.put("joinTime", now());
        t.getJSONArray("members").add(m);
    }

    private static void admin(PaopaoServer.Call c, JSONObject t) {
        JSONObject m = member(t, c.user());
        if (m == null || !m.getBooleanValue("admin"))
            throw new PaopaoServer.ApiError(3, "only the run team's admin may do this");
    }

    /** 0: may apply, 1: applied and waiting, 2: member. */
    private static int appliedStatus(JSONObject t, long uid) {
        if (member(t, uid) != null)
            return 2;
        JSONObject a = applyer(t, uid);
        return a != null && a.getIntValue("status") == 0 ? 1 : 0;
    }

    private JSONObject listEntry(JSONObject t, long uid) {
        JSONObject v = new JSONObject(true);
        v.put("teamId", t.get("teamId"));
        v.put("name", t.get("name"));
        v.put("headUrl", t.get("headImageUrl"));
        v.put("headerUrl", t.get("headImageUrl"));
        v.put("locationCity", t.get("city"));
        v.put("memberNum", t.getJSONArray("members").size());
        double[] total = totals(t, 4);
        v.put("totalRunDistance", (long) total[0]);
        v.put("totalWalkSteps", (long) total[1]);
        v.put("appliedStatus", appliedStatus(t, uid));
        return v;
    }

    private JSONObject detail(JSONObject t, long uid) {
        JSONObject me = member(t, uid);
        JSONObject v = new JSONObject(true);
        v.put("teamId", t.get("teamId"));
        v.put("name", t.get("name"));
        v.put("headImageUrl", t.get("headImageUrl"));
        v.put("backgroundImageUrl", t.get("backgroundImageUrl"));
        v.put("memberNum", t.getJSONArray("members").size());
        v.put("city", t.get("city"));
        v.put("address", t.get("address"));
        v.put("desc", t.get("desc"));
        v.put("longtitude", t.get("longtitude"));
        v.put("latitude", t.get("latitude"));
        v.put("isAllowInvite", t.get("isAllowInvite"));
        v.put("allowJoinType", t.get("allowJoinType"));
        v.put("isHide", t.get("isHide"));
        v.put("adminType", me != null && me.getBooleanValue("admin") ? 1 : 0);
        double[] total = totals(t, 4);
        v.put("totalRunDistance", (long) total[0]);
        v.put("totalWalkSteps", (long) total[1]);
        double[] week = totals(t, 1);
        v.put("weekRunDistance", (long) week[0]);
        v.put("weekWalkDistance", (long) week[1]);
        // the caller's place among the members this week (the home's contribution ranks), 0 for a non-member
        long from = since(1);
        int runOrder = 0, walkOrder = 0;
        if (me != null) {
            runOrder = walkOrder = 1;
            for (Object o : t.getJSONArray("members")) {
                long other = ((JSONObject) o).getLongValue("uid");
                if (runDistance(other, from) > runDistance(uid, from))
                    runOrder++;
                if (walkSteps(other, from) > walkSteps(uid, from))
                    walkOrder++;
            }
        }
        v.put("weekRunOrder", runOrder);
        v.put("weekWalkOrder", walkOrder);
        v.put("org", t.get("orgCode"));
        v.put("orgName", orgName(t));
        JSONObject org = t.getString("orgCode") == null ? null : orgs.get(t.getString("orgCode"));
        v.put("topOrgName", org == null ? null : org.get("name"));
        v.put("orgActivityBanner", org == null ? new JSONArray() : org.getJSONArray("banners"));
        v.put("runTeamRecords", records(t));
        return v;
    }

    /** Most records the home's activity feed lists (it shows all it gets, without paging). */
    private static final int FEED_SIZE = 20;

    /**
     * The home's activity feed (RunGroupHomeActivity, item_rungroup_dynamic): the members' uploaded
     * runs, newest first, as RunTeamRecord (_uid, _name, _header_url, _distance in metres,
     * _total_time in seconds, _record_time "yyyy-MM-dd HH:mm:ss").
     */
    private JSONArray records(JSONObject t) {
        List<Object[]> all = new ArrayList<Object[]>();
        for (Object o : t.getJSONArray("members")) {
            JSONObject m = (JSONObject) o;
            for (JSONObject run : s.runsOf(m.getLongValue("uid")))
                all.add(new Object[]{runTime(run), m, run});
        }
        all.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        JSONArray out = new JSONArray();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        for (Object[] r : all.subList(0, Math.min(all.size(), FEED_SIZE))) {
            JSONObject m = (JSONObject) r[1], run = (JSONObject) r[2];
            long uid = m.getLongValue("uid");
            JSONObject p = s.profiles.get(uid);
            JSONObject v = new JSONObject(true);
            v.put("_uid", uid);
            v.put("_name", memberName(m, p));
            v.put("_header_url", p == null ? null : p.getString("AvatarUrl"));
            v.put("_distance", run.getDoubleValue("Distance"));
            // TotalTime is sent in .NET ticks (10^7 a second)
            v.put("_total_time", (long) (run.getDoubleValue("TotalTime") / 1e7));
            v.put("_record_time", f.format(new Date((Long) r[0])));
            out.add(v);
        }
        return out;
    }

    /** When a run was made (ms): its start, or its upload when it has no start time. */
    private static long runTime(JSONObject run) {
        return run.getDoubleValue("StartTime") > 0 ? PaopaoServer.runStartMillis(run)
                : run.getLongValue("LastUpdateDateTime") * 1000;
    }

    private JSONObject orgTeam(JSONObject t) {
        JSONObject v = new JSONObject(true);
        v.put("teamId", t.get("teamId"));
        v.put("name", t.get("name"));
        v.put("header_url", t.get("headImageUrl"));
        v.put("header_image_url", t.get("headImageUrl"));
        v.put("org", t.get("orgNumber"));
        v.put("orgCode", t.get("orgCode"));
        v.put("memberNum", t.getJSONArray("members").size());
        return v;
    }

    private String orgName(JSONObject t) {
        String dept = t.getString("orgNumber");
        JSONObject org = t.getString("orgCode") == null ? null : orgs.get(t.getString("orgCode"));
        if (org == null)
            return null;
        for (Object o : org.getJSONArray("departments"))
            if (String.valueOf(dept).equals(((JSONObject) o).getString("orgNumber")))
                return ((JSONObject) o).getString("name");
        return org.getString("name");
    }

    /** The create/edit answer: whether the typed organisation exists and the team is in it yet. */
    private JSONObject orgAnswer(JSONObject t, String orgCode) {
        JSONObject r = new JSONObject(true);
        r.put("teamId", t.get("teamId"));
        r.put("runTeamName", t.get("name"));
        JSONObject org = orgCode == null || orgCode.trim().isEmpty() ? null : orgs.get(orgCode.trim().toUpperCase(Locale.ROOT));
        if (org != null) {
            r.put("orgCode", org.get("code"));
            r.put("orgName", org.get("name"));
            r.put("checkOrgStatus", 1);
            r.put("joinOrgstatus", org.getString("code").equals(t.getString("orgCode")) ? t.getIntValue("orgStatus") : 0);
        } else {
            r.put("checkOrgStatus", 0);
            r.put("joinOrgstatus", 0);
        }
        return r;
    }

    private JSONObject org(String code) {
        JSONObject org = orgs.get(code.trim().toUpperCase(Locale.ROOT));
        if (org == null)
            throw new PaopaoServer.ApiError(9, "no such organisation");
        return org;
    }

    /** Departments grouped by their parent's org number ("-1" holds the top one). */
    private static JSONObject structure(JSONObject org) {
        JSONObject byParent = new JSONObject(true);
        for (Object o : org.getJSONArray("departments")) {
            JSONObject d = (JSONObject) o;
            String pid = d.getString("pid") == null ? "-1" : d.getString("pid");
            JSONArray l = byParent.getJSONArray(pid);
            if (l == null)
                byParent.put(pid, l = new JSONArray());
            JSONObject v = new JSONObject(true);
            v.put("name", d.get("name"));
            v.put("orgNumber", d.get("orgNumber"));
            v.put("pid", pid);
            l.add(v);
        }
        return byParent;
    }

    private static void checkOrgAccount(JSONObject org, String name, String password) {
        if (org.getString("password") == null)
            return;
        if (!org.getString("password").equals(password) || !String.valueOf(org.getString("account")).equals(name))
            throw new PaopaoServer.ApiError(17, "wrong organisation account or password");
    }

    private void checkCode(String code) {
        // the app sends the code the SMS stand-in gave out; each one is good once
        if (!s.checkCodes.values().remove(code))
            throw new PaopaoServer.ApiError(6, "wrong check code");
    }

    private boolean memberOf(JSONObject org, long uid) {
        for (JSONObject t : teams.values())
            if (org.getString("code").equals(t.getString("orgCode")) && member(t, uid) != null)
                return true;
        return false;
    }

    private static JSONObject checkin(JSONObject org, long uid, String day) {
        for (Object o : org.getJSONArray("checkins"))
            if (((JSONObject) o).getLongValue("uid") == uid && day.equals(((JSONObject) o).getString("datetime")))
                return (JSONObject) o;
        return null;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    private static JSONObject activity(JSONObject t, long activityId) {
        for (Object o : t.getJSONArray("activities"))
            if (((JSONObject) o).getLongValue("activityId") == activityId)
                return (JSONObject) o;
        throw new PaopaoServer.ApiError(2, "no such activity");
    }

    private static JSONObject signup(JSONObject a, long uid) {
        for (Object o : a.getJSONArray("signups"))
            if (((JSONObject) o).getLongValue("uid") == uid)
                return (JSONObject) o;
        return null;
    }

    /** 0 not open yet, 1 sign-up open, 2 sign-up closed, 3 under way, 4 over. */
    static int activityStatus(JSONObject a) {
        long now = System.currentTimeMillis();
        if (now >= time(a.getString("end_datetime"), Long.MAX_VALUE))
            return 4;
        if (now >= time(a.getString("start_datetime"), Long.MAX_VALUE))
            return 3;
        if (now >= time(a.getString("signup_end_datetime"), Long.MAX_VALUE))
            return 2;
        if (now >= time(a.getString("signup_start_datetime"), 0))
            return 1;
        return 0;
    }

    private static long time(String text, long dflt) {
        if (text == null || text.trim().isEmpty())
            return dflt;
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"})
            try {
                return new SimpleDateFormat(f, Locale.ROOT).parse(text.trim()).getTime();
            } catch (ParseException ignored) {
            }
        try {
            long v = Long.parseLong(text.trim());
            return v < 100000000000L ? v * 1000 : v;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static JSONObject values(Object o) {
        return o == null ? new JSONObject() : JSON.parseObject(JSON.toJSONString(o));
    }

    /** The sign-up field configuration entry with this index, or null. */
    private JSONObject field(int index) {
        Object conf = s.content.get("RunTeamServer/getActivitySignupALLConfInfo");
        JSONArray items = conf == null ? null : JSON.parseObject(JSON.toJSONString(conf)).getJSONArray("signupCommInfoVec");
        if (items != null)
            for (Object o : items)
                if (((JSONObject) o).getIntValue("index") == index)
                    return (JSONObject) o;
        return null;
    }

    /** The values of the activity's fields keyed by field index; a required one must be filled. */
    private JSONObject byIndex(String spec, JSONObject values, boolean required) {
        JSONObject out = new JSONObject(true);
        for (String f : fields(spec)) {
            JSONObject conf = field(Integer.parseInt(f));
            String column = conf == null ? f : conf.getString("columnName");
            String v = values.getString(column);
            if (v == null || v.trim().isEmpty()) {
                if (required)
                    throw new PaopaoServer.ApiError(14, "required field missing: " + (conf == null ? f : conf.getString("name")));
                continue;
            }
            out.put(f, v.trim());
        }
        return out;
    }

    private static List<String> fields(String spec) {
        List<String> out = new ArrayList<String>();
        if (spec != null)
            for (String f : spec.split(","))
                if (!f.trim().isEmpty())
                    out.add(f.trim());
        return out;
    }

    private final Map<Long, JSONObject> histories = new HashMap<Long, JSONObject>();

    private JSONObject history(long uid) {
        JSONObject h = histories.get(uid);
        if (h == null)
            histories.put(uid, h = new JSONObject(true));
        return h;
    }

    /** Start (ms) of period 1 this week, 2 this month, 3 this year; anything else: all time. */
    private static long since(int period) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        switch (period) {
            case 1:
                cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
                return cal.getTimeInMillis();
            case 2:
                cal.set(Calendar.DAY_OF_MONTH, 1);
                return cal.getTimeInMillis();
            case 3:
                cal.set(Calendar.DAY_OF_YEAR, 1);
                return cal.getTimeInMillis();
            default:
                return 0;
        }
    }

    private double runDistance(long uid, long sinceMs) {
        double d = 0;
        for (JSONObject run : s.runsOf(uid))
            if (run.getLongValue("LastUpdateDateTime") * 1000 >= sinceMs)
                d += run.getDoubleValue("Distance");
        return d;
    }

    private long walkSteps(long uid, long sinceMs) {
        long n = 0;
        Map<String, JSONObject> items = s.walkData.get(uid);
        if (items != null)
            for (JSONObject item : items.values())
                if (item.getLongValue("startTime") * 1000 >= sinceMs)
                    n += item.getLongValue("stepCount");
        return n;
    }

    /** The group's run distance and step total since the start of the period. */
    private double[] totals(JSONObject t, int period) {
        double d = 0, steps = 0;
        long from = since(period);
        for (Object o : t.getJSONArray("members")) {
            long uid = ((JSONObject) o).getLongValue("uid");
            d += runDistance(uid, from);
            steps += walkSteps(uid, from);
        }
        return new double[]{d, steps};
    }

    private static double dist(JSONObject t, double lng, double lat) {
        double dx = t.getDoubleValue("longtitude") - lng, dy = t.getDoubleValue("latitude") - lat;
        return dx * dx + dy * dy;
    }

    /** One page from the offset in lastTime; an empty page is code 202 ("no more"). */
    private static JSONObject cursorPage(PaopaoServer.Call c, JSONArray all, String listName) {
        String last = c.str("lastTime");
        int from = 0;
        if (last != null && !last.trim().isEmpty() && !"null".equals(last))
            try {
                from = Integer.parseInt(last.trim());
            } catch (NumberFormatException e) {
                throw new PaopaoServer.ApiError(1, "bad lastTime: " + last);
            }
        List<Object> page = page(all, from, (int) c.num("pageSize", 20));
        if (page.isEmpty())
            throw new PaopaoServer.ApiError(202, "no more");
        JSONObject r = new JSONObject(true);
        r.put(listName, page);
        r.put("lastTime", String.valueOf(from + page.size()));
        return r;
    }

    private static List<Object> page(List<Object> all, int from, int size) {
        if (from >= all.size() || size <= 0)
            return new ArrayList<Object>();
        return new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static JSONObject location(Object o) {
        if (o == null)
            return new JSONObject();
        return o instanceof JSONObject ? (JSONObject) o : JSON.parseObject(String.valueOf(o));
    }

    private static void copy(PaopaoServer.Call c, JSONObject t, String param, String field) {
        if (c.params.containsKey(param))
            t.put(field, c.params.get(param));
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}

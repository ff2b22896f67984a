/*
 * Hot-area part of the stand-in API server (PaopaoServer): the RunningHandler/*HotArea* and
 * hotarea/* endpoints the app's hot-area screens and pedometer sync call, answered in the JSON of
 * HotAreaDataRet, GetHotAreaOrderRet, UpScreenRet, GetHotAreaCouponListRet and
 * GetHotAreaUnusedTicketsRet. Kept from what the app posts: the steps walked in each hot area
 * (per pedometer record uuid), the name and head image a user shows in an area, and the screens a
 * user put himself on. Rankings and coupons are computed from the stored steps.
 *
 * Operator content (PaopaoServer --content / putContent):
 *   "Bannermark": the app's SplashRet payload; its hotAreas[].screens[] are the screens one can go on.
 *   "hotarea/coupons": [{hot_area_id, name, img_url, exchage_url, start_time, expired_time,
 *                        steps (walked in the area to earn it), codes: [code, ...]}]
 */
package com.calvitia.sports.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HotAreaEndpoints {

    private final PaopaoServer s;
    /** user -> "uuid/areaId" -> {uuid, name, startTime (s), areaId, steps} */
    final Map<Long, Map<String, JSONObject>> walks = new HashMap<Long, Map<String, JSONObject>>();
    /** "uid/areaId" -> {name, headUrl} */
    final Map<String, JSONObject> userInfo = new HashMap<String, JSONObject>();
    /** screen posts, newest last */
    final List<JSONObject> screenPosts = new ArrayList<JSONObject>();
    /** "uid/couponIndex" -> code given */
    final Map<String, String> couponsGiven = new LinkedHashMap<String, String>();

    private HotAreaEndpoints(PaopaoServer s) {
        this.s = s;
    }

    static HotAreaEndpoints register(PaopaoServer s, Map<String, PaopaoServer.Endpoint> e) {
        HotAreaEndpoints h = new HotAreaEndpoints(s);
        h.put(e);
        return h;
    }

    private void put(Map<String, PaopaoServer.Endpoint> e) {
        e.put("RunningHandler/postHotAreaWalkData", c -> {
            Map<String, JSONObject> mine = walks(c.user());
            for (Object o : array(c.params.get("hotAreaData"))) {
                JSONObject in = (JSONObject) JSON.toJSON(o);
                JSONObject item = new JSONObject(true);
                item.put("uuid", in.getString("uuid"));
                item.put("name", in.getString("name"));
                item.put("startTime", in.getLongValue("startTime"));
                item.put("areaId", in.getLongValue("areaId"));
                item.put("steps", in.getLongValue("steps"));
                mine.put(item.getString("uuid") + "/" + item.getLongValue("areaId"), item);
            }
            return null;
        });
        e.put("RunningHandler/getHotAreaWalkData", c -> {
            // year -> month -> area id -> item, for the caller's record with this uuid
            String uuid = c.str("uuid");
            JSONObject years = new JSONObject(true);
            for (JSONObject item : walks(c.user()).values()) {
                if (uuid == null || !uuid.equals(item.getString("uuid")))
                    continue;
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(item.getLongValue("startTime") * 1000);
                String year = String.valueOf(cal.get(Calendar.YEAR));
                String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
                JSONObject months = years.getJSONObject(year);
                if (months == null)
                    years.put(year, months = new JSONObject(true));
                JSONObject areas = months.getJSONObject(month);
                if (areas == null)
                    months.put(month, areas = new JSONObject(true));
                areas.put(String.valueOf(item.getLongValue("areaId")), item);
            }
            return years;
        });
        e.put("RunningHandler/setHotAreaUserInfo", c -> {
            JSONObject info = new JSONObject(true);
            info.put("name", c.str("name"));
            info.put("headUrl", c.str("headUrl"));
            userInfo.put(c.user() + "/" + c.num("areaId", 0), info);
            return null;
        });
        e.put("RunningHandler/getHotAreaRank", c -> {
            long area = c.num("areaId", 0);
            long from = since((int) c.num("sortType", 1));
            Map<Long, Long> steps = new HashMap<Long, Long>();
            for (Map.Entry<Long, Map<String, JSONObject>> u : walks.entrySet())
                for (JSONObject item : u.getValue().values())
                    if (item.getLongValue("areaId") == area && item.getLongValue("startTime") * 1000 >= from)
                        steps.merge(u.getKey(), item.getLongValue("steps"), Long::sum);
            List<Map.Entry<Long, Long>> order = new ArrayList<Map.Entry<Long, Long>>(steps.entrySet());
            order.removeIf(x -> x.getValue() <= 0);
            order.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            int size = (int) c.num("pageSize", 20), index = (int) Math.max(0, c.num("pageIndex", 0));
            JSONArray members = new JSONArray();
            JSONObject r = new JSONObject(true);
            JSONObject me = shown(c.user(), area);
            r.put("myHead", me.getString("headUrl"));
            r.put("myName", me.getString("name"));
            r.put("myOrder", 0);
            r.put("steps", 0);
            for (int i = 0; i < order.size(); i++) {
                long uid = order.get(i).getKey();
                if (uid == c.user()) {
                    r.put("myOrder", i + 1);
                    r.put("steps", order.get(i).getValue());
                }
                if (i >= index * size && i < (index + 1) * size) {
                    JSONObject shown = shown(uid, area);
                    JSONObject m = new JSONObject(true);
                    m.put("headUrl", shown.getString("headUrl"));
                    m.put("name", shown.getString("name"));
                    m.put("order", i + 1);
                    m.put("steps", order.get(i).getValue());
                    m.put("uid", uid);
                    members.add(m);
                }
            }
            r.put("memberInfoVec", members);
            return r;
        });
        e.put("hotarea/upscreen", c -> {
            long area = c.num("hot_area_id", 0);
            JSONObject screen = screen(area, c.num("screen_id", 0));
            if (screen == null)
                throw new PaopaoServer.ApiError(1000009, "no such screen");
            JSONObject shown = shown(c.user(), area);
            String head = c.str("head_url"), name = c.str("nickname");
            if (c.num("get_hot_area_info", 0) == 1 || head == null || head.isEmpty() || name == null || name.isEmpty()) {
                head = shown.getString("headUrl");
                name = shown.getString("name");
            }
            JSONObject post = new JSONObject(true);
            post.put("uid", c.user());
            post.put("head_url", head);
            post.put("nickname", name);
            post.put("hot_area_id", area);
            post.put("screen_name", screen.getString("name"));
            post.put("screen_id", screen.get("id"));
            post.put("type", c.num("type", 0));
            post.put("distance", c.str("distance"));
            post.put("today_walk_steps", c.num("today_walk_steps", 0));
            post.put("time", c.num("time", 0));
            screenPosts.add(post);
            return post;
        });
        e.put("hotarea/mytickets", c -> {
            long area = c.num("hot_area_id", 0);
            JSONArray out = new JSONArray();
            JSONArray coupons = coupons();
            for (int i = 0; i < coupons.size(); i++) {
                JSONObject cp = coupons.getJSONObject(i);
                if (cp.getLongValue("hot_area_id") != area)
                    continue;
                String code = award(c.user(), i, cp);
                if (code == null)
                    continue;
                JSONObject t = new JSONObject(true);
                for (String k : new String[]{"name", "img_url", "exchage_url", "start_time", "expired_time"})
                    t.put(k, cp.get(k));
                t.put("code", code);
                t.put("is_used", 0);
                out.add(t);
            }
            return out;
        });
        e.put("hotarea/unusedtickets", c -> {
            JSONArray out = new JSONArray();
            JSONArray coupons = coupons();
            List<Long> areas = new ArrayList<Long>();
            for (int i = 0; i < coupons.size(); i++) {
                JSONObject cp = coupons.getJSONObject(i);
                long area = cp.getLongValue("hot_area_id");
                if (!areas.contains(area) && award(c.user(), i, cp) != null) {
                    areas.add(area);
                    JSONObject t = new JSONObject(true);
                    t.put("hot_area_id", area);
                    t.put("userId", c.user());
                    out.add(t);
                }
            }
            return out;
        });
    }

    /** The coupon's code for this user once he walked its steps in its area; null before. */
    private String award(long uid, int index, JSONObject coupon) {
        String key = uid + "/" + index;
        String given = couponsGiven.get(key);
        if (given != null)
            return given;
        long walked = 0;
        for (JSONObject item : walks(uid).values())
            if (item.getLongValue("areaId") == coupon.getLongValue("hot_area_id"))
                walked += item.getLongValue("steps");
        if (walked < coupon.getLongValue("steps"))
            return null;
        JSONArray codes = coupon.getJSONArray("codes");
        if (codes != null)
            for (Object code : codes)
                if (!couponsGiven.containsValue(String.valueOf(code))) {
                    couponsGiven.put(key, String.valueOf(code));
                    return String.valueOf(code);
                }
        return null;
    }

    private JSONArray coupons() {
        Object o = s.content.get("hotarea/coupons");
        return o == null ? new JSONArray() : (JSONArray) JSON.toJSON(o);
    }

    /** A screen of a hot area from the operator's Bannermark content, or null. */
    private JSONObject screen(long area, long screenId) {
        Object banner = s.content.get("Bannermark");
        if (banner == null)
            return null;
        JSONArray areas = ((JSONObject) JSON.toJSON(banner)).getJSONArray("hotAreas");
        for (int i = 0; areas != null && i < areas.size(); i++)
            if (areas.getJSONObject(i).getLongValue("id") == area) {
                JSONArray screens = areas.getJSONObject(i).getJSONArray("screens");
                for (int j = 0; screens != null && j < screens.size(); j++)
                    if (screens.getJSONObject(j).getLongValue("id") == screenId)
                        return screens.getJSONObject(j);
            }
        return null;
    }

    /** The name and head image a user shows in an area: what he set there, else his profile's. */
    private JSONObject shown(long uid, long area) {
        JSONObject set = userInfo.get(uid + "/" + area);
        JSONObject p = s.profiles.get(uid);
        JSONObject r = new JSONObject(true);
        r.put("name", set != null && set.getString("name") != null ? set.getString("name")
                : p == null ? null : p.getString("ScreenName"));
        r.put("headUrl", set != null && set.getString("headUrl") != null ? set.getString("headUrl")
                : p == null ? null : p.getString("AvatarUrl"));
        return r;
    }

    /** Start of the ranking's period: 1 (and 5) today, 2 (and 6) this week, 3 (and 7) this month. */
    private static long since(int sortType) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int period = sortType > 4 ? sortType - 4 : sortType;
        if (period == 2)
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        else if (period == 3)
            cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    private Map<String, JSONObject> walks(long uid) {
        Map<String, JSONObject> m = walks.get(uid);
        if (m == null)
            walks.put(uid, m = new LinkedHashMap<String, JSONObject>());
        return m;
    }

    private static List<?> array(Object o) {
        if (o instanceof List)
            return (List<?>) o;
        if (o instanceof String && ((String) o).trim().startsWith("["))
            return JSON.parseArray((String) o);
        return new ArrayList<Object>();
    }
}

/*
 * Treasure-hunt part of the stand-in API server (PaopaoServer): the treasure/* endpoints the app's
 * treasure screens call, answered in the JSON of GetLatestTreasureTasksRet, GetTreasureTaskDetailRet,
 * UpdateExtraMissionRet (a prize ticket) and TreasureStoreAdminRet. Kept from what the app posts:
 * sign-ups, the treasures each user found (with the prize code handed to him) and the treasures a
 * store's admin placed in his hot area. Before a hunt's start_datetime its detail answers code 4
 * with the server time (top-level "timestamp", seconds), which the app counts down from.
 *
 * Operator content (PaopaoServer --content / putContent):
 *   "treasure/activities": [{id, code (city code), issuer_name, name, banner_url, area_image_url,
 *       start_datetime, end_datetime, status, is_need_sign_in, agree_url, activity_desc,
 *       activity_desc_url, accomplish_desc, accomplish_img_url,
 *       items: [{id, name, code, desc, target_pic_url, ticket_desc, tips_pic_url, exchangeUrl,
 *                longitude, latitude, effect_url, prize_type, codes: [prize code, ...]}]}]
 *   "treasure/admins": [{uid (digital id or phone), name (the store), hot_area_id}]
 */
package com.calvitia.sports.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class TreasureEndpoints {

    private final PaopaoServer s;
    /** "activityId/uid" signed up */
    final Set<String> signups = new HashSet<String>();
    /** "activityId/itemId/uid" -> prize code given ("" when the item has none left) */
    final Map<String, String> finds = new HashMap<String, String>();
    /** treasures the stores' admins placed */
    final List<JSONObject> storeItems = new ArrayList<JSONObject>();

    private TreasureEndpoints(PaopaoServer s) {
        this.s = s;
    }

    static TreasureEndpoints register(PaopaoServer s, Map<String, PaopaoServer.Endpoint> e) {
        TreasureEndpoints t = new TreasureEndpoints(s);
        t.put(e);
        return t;
    }

    private void put(Map<String, PaopaoServer.Endpoint> e) {
        e.put("treasure/getactivities", c -> {
            String city = c.str("code");
            JSONArray out = new JSONArray();
            for (JSONObject a : activities())
                if (city == null || city.isEmpty() || "0".equals(city) || a.getString("code") == null
                        || city.equals(a.getString("code"))) {
                    JSONObject v = new JSONObject(true);
                    v.putAll(a);
                    v.remove("items");
                    v.remove("code");
                    v.put("is_me_signed_up", signups.contains(a.getLongValue("id") + "/" + c.user()));
                    out.add(v);
                }
            return out;
        });
        e.put("treasure/signupact", c -> {
            JSONObject a = activity(c.num("activityId", 0));
            signups.add(a.getLongValue("id") + "/" + c.user());
            return null;
        });
        e.put("treasure/treasureactdetail", c -> {
            JSONObject a = activity(c.num("activityId", 0));
            long now = System.currentTimeMillis();
            if (now < startMillis(a)) {
                // before the hunt starts: no treasures yet, but the server time (s) at the top level;
                // TaskDetailResponseHandler takes any non-zero code with it as "count down to the start"
                JSONObject wait = new JSONObject(true);
                wait.put("code", 4);
                wait.put("msg", "the hunt has not started");
                wait.put("timestamp", now / 1000);
                return new PaopaoServer.TopLevel(wait);
            }
            JSONObject act = new JSONObject(true);
            for (String k : new String[]{"id", "name", "activity_desc", "activity_desc_url", "start_datetime",
                    "end_datetime", "banner_url", "accomplish_desc", "accomplish_img_url"})
                act.put(k, a.get(k));
            act.put("area_imag_url", a.get("area_image_url"));
            JSONArray items = new JSONArray();
            for (JSONObject item : items(a)) {
                JSONObject v = new JSONObject(true);
                v.putAll(item);
                v.remove("codes");
                String given = finds.get(a.getLongValue("id") + "/" + item.getLongValue("id") + "/" + c.user());
                v.put("is_me_finished", given != null);
                // a found treasure shows the prize code handed to this user (the app reads it as "code")
                if (given != null && !given.isEmpty())
                    v.put("code", given);
                items.add(v);
            }
            JSONObject r = new JSONObject(true);
            r.put("activity", act);
            r.put("items", items);
            return r;
        });
        e.put("treasure/synctreasurefind", c -> {
            JSONObject a = activity(c.num("activityId", 0));
            long aid = a.getLongValue("id");
            if (a.getIntValue("is_need_sign_in") == 1 && !signups.contains(aid + "/" + c.user()))
                throw new PaopaoServer.ApiError(3, "not signed up");
            JSONObject item = null;
            for (JSONObject i : items(a))
                if (i.getLongValue("id") == c.num("itemId", 0))
                    item = i;
            if (item == null)
                throw new PaopaoServer.ApiError(2, "no such treasure");
            String key = aid + "/" + item.getLongValue("id") + "/" + c.user();
            String code = finds.get(key);
            if (code == null) {
                code = "";
                JSONArray codes = item.getJSONArray("codes");
                for (int i = 0; codes != null && i < codes.size(); i++)
                    if (!finds.containsValue(codes.getString(i))) {
                        code = codes.getString(i);
                        break;
                    }
                finds.put(key, code);
            }
            JSONObject prize = new JSONObject(true);
            JSONArray list = new JSONArray();
            if (!code.isEmpty())
                list.add(code);
            prize.put("ticketCode", list);
            prize.put("ticketDesc", item.getString("ticket_desc"));
            prize.put("exchangeUrl", item.getString("exchangeUrl"));
            return prize;
        });
        e.put("treasure/getadmininfo", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject admin : admins(c.user())) {
                JSONObject v = new JSONObject(true);
                v.put("name", admin.getString("name"));
                v.put("hot_area_id", admin.getLongValue("hot_area_id"));
                out.add(v);
            }
            return out;
        });
        e.put("treasure/uploaditem", c -> {
            long area = c.num("hot_area_id", 0);
            boolean allowed = false;
            for (JSONObject admin : admins(c.user()))
                allowed |= admin.getLongValue("hot_area_id") == area;
            if (!allowed)
                throw new PaopaoServer.ApiError(3, "not this store's admin");
            JSONObject item = new JSONObject(true);
            item.put("uid", c.user());
            item.put("hot_area_id", area);
            for (String k : new String[]{"name", "des", "target_pic_url"})
                item.put(k, c.str(k));
            item.put("longitude", Double.parseDouble(c.need("longitude")));
            item.put("latitude", Double.parseDouble(c.need("latitude")));
            storeItems.add(item);
            return null;
        });
    }

    private List<JSONObject> admins(long uid) {
        JSONObject p = s.profiles.get(uid);
        String phone = p == null ? null : p.getString("phone");
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject admin : objects(s.content.get("treasure/admins"))) {
            String who = admin.getString("uid");
            if (String.valueOf(uid).equals(who) || (phone != null && phone.equals(who)))
                out.add(admin);
        }
        return out;
    }

    private List<JSONObject> activities() {
        return objects(s.content.get("treasure/activities"));
    }

    private JSONObject activity(long id) {
        for (JSONObject a : activities())
            if (a.getLongValue("id") == id)
                return a;
        throw new PaopaoServer.ApiError(2, "no such activity");
    }

    /** The hunt's start_datetime ("yyyy-MM-dd HH:mm:ss", as the app reads it) in ms; 0 if unset. */
    private static long startMillis(JSONObject a) {
        String start = a.getString("start_datetime");
        if (start == null || start.trim().isEmpty())
            return 0;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(start.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static List<JSONObject> items(JSONObject a) {
        return objects(a.get("items"));
    }

    private static List<JSONObject> objects(Object o) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        Object j = o == null ? null : JSON.toJSON(o);
        if (j instanceof List)
            for (Object x : (List<?>) j)
                out.add((JSONObject) JSON.toJSON(x));
        return out;
    }
}

/*
 * Stand-in for the app's own API server, which can't be had. A small working replacement written
 * from the app's callers (the request classes, ApiRequests and the Call classes): it answers the
 * endpoints they name in the JSON of their response classes ({"code":0,"msg":"ok","response":...}),
 * keeps in memory what the app posts (users, sessions, profiles, follows, runs, walk data, moments,
 * comments, likes, messages; run teams in RunGroupEndpoints) and answers later reads from it.
 *
 * URLs are <base>/<version>/<api name>; the version segment is ignored. A request is made by the
 * user whose u_token (sent as a cookie) the server issued at login; an unknown or missing token on
 * an endpoint that needs a user gets code 100 ("login expired"). Content the app only reads
 * (configuration, version, banners, recommended articles) is whatever was put with
 * putContent(name, json) or loaded from the file given with --content; without it those
 * endpoints answer with an empty response.
 *
 * Start: java -cp <test-classes>:<fastjson.jar> com.calvitia.sports.server.PaopaoServer [port] [--content file.json]
 */
package com.calvitia.sports.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PaopaoServer {

    /** An answer with a non-zero code. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: its parameters (names matched ignoring case) and the calling user, if any. */
    class Call {
        final String api;
        final boolean post;
        final Map<String, Object> params = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
        final Long userId;
        String newToken;

        Call(String api, boolean post, Long userId) {
            this.api = api;
            this.post = post;
            this.userId = userId;
        }

        long user() {
            if (userId == null)
                throw new ApiError(100, "login expired");
            return userId;
        }

        String str(String name) {
            Object v = params.get(name);
            return v == null ? null : String.valueOf(v);
        }

        /** The id named by the parameter, or the calling user's own when it is not given. */
        long idOrUser(String name) {
            return params.containsKey(name) ? num(name, 0) : user();
        }

        long num(String name, long dflt) {
            String v = str(name);
            if (v == null || v.trim().isEmpty())
                return dflt;
            try {
                return (long) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(1, "bad " + name + ": " + v);
            }
        }

        String need(String name) {
            String v = str(name);
            if (v == null || v.trim().isEmpty())
                throw new ApiError(1, name + " missing");
            return v;
        }
    }

    /** An answer whose keys go to the top level of the reply instead of under "response". */
    static class TopLevel {
        final JSONObject fields;

        TopLevel(JSONObject fields) {
            this.fields = fields;
        }
    }

    interface Endpoint {
        Object answer(Call c);
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    /** Endpoints answered without a login; every other one needs a valid u_token. */
    private final Set<String> openApis = new HashSet<String>(Arrays.asList(
            "TokenHandler/getCheckCode", "TokenHandler/phoneRegistery", "token", "GetLandVersion",
            "Config/getConfigInfo", "Config/getMarathonConfig", "androidversion", "Bannermark", "welcome",
            "welcomeIndex/androidIndex"));
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(100000);

    // What the app stored.
    final Map<String, Long> sessions = new HashMap<String, Long>();
    final Map<String, String> checkCodes = new HashMap<String, String>();
    private final Map<String, Long> checkCodeTimes = new HashMap<String, Long>();
    /** A check code is valid for a minute; no second one is sent to the number meanwhile. */
    private static final long CHECK_CODE_VALID_MS = 60000;
    final Map<String, Long> usersByLogin = new HashMap<String, Long>();
    final Map<Long, JSONObject> profiles = new LinkedHashMap<Long, JSONObject>();
    final Map<Long, List<Long>> follows = new HashMap<Long, List<Long>>();
    final Map<Long, List<JSONObject>> runs = new HashMap<Long, List<JSONObject>>();
    final Map<Long, Map<String, JSONObject>> walkData = new HashMap<Long, Map<String, JSONObject>>();
    final List<JSONObject> moments = new ArrayList<JSONObject>();
    final Map<Long, List<JSONObject>> messages = new HashMap<Long, List<JSONObject>>();
    final Map<String, Object> content = new HashMap<String, Object>();

    public PaopaoServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        register();
    }

    public static PaopaoServer start(int port) throws IOException {
        PaopaoServer s = new PaopaoServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address to give the app as its base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Sets what a read-only endpoint (e.g. "Config/getConfigInfo") answers. */
    public synchronized void putContent(String api, Object response) {
        content.put(api, response);
    }

    /** The check code last sent to a phone number (the stand-in for the SMS). */
    public synchronized String checkCodeFor(String phone) {
        return checkCodes.get(phone);
    }

    /** Ends every login, as if the server's sessions had expired. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    public static void main(String[] args) throws IOException {
        int port = 8086;
        String contentFile = null;
        for (int i = 0; i < args.length; i++) {
            if ("--content".equals(args[i]) && i + 1 < args.length)
                contentFile = args[++i];
            else
                port = Integer.parseInt(args[i]);
        }
        PaopaoServer s = new PaopaoServer(port);
        if (contentFile != null) {
            JSONObject all = JSON.parseObject(new String(Files.readAllBytes(Paths.get(contentFile)), StandardCharsets.UTF_8));
            for (String k : all.keySet())
                s.putContent(k, all.get(k));
        }
        s.http.start();
        System.out.println("Paopao server at " + s.baseUrl() + " (run the app with -Dsports.server.url=" + s.baseUrl() + ")");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        JSONObject out = new JSONObject(true);
        Call call = null;
        try {
            String path = ex.getRequestURI().getPath();
            String[] seg = path.replaceAll("^/+|/+$", "").split("/", 2);
            String api = seg.length > 1 ? seg[1] : "";
            synchronized (this) {
                call = new Call(api, "POST".equalsIgnoreCase(ex.getRequestMethod()), sessions.get(token(ex)));
                readParams(ex, call);
                Endpoint e = endpoints.get(call.post ? "POST " + api : "GET " + api);
                if (e == null)
                    e = endpoints.get(api);
                if (e == null)
                    throw new ApiError(404, "unknown api " + api);
                if (!openApis.contains(api))
                    call.user();
                Object response = e.answer(call);
                out.put("code", 0);
                out.put("msg", "ok");
                if (response instanceof TopLevel)
                    out.putAll(((TopLevel) response).fields);
                else
                    out.put("response", response);
            }
        } catch (ApiError err) {
            out.put("code", err.code);
            out.put("msg", err.getMessage());
        } catch (RuntimeException err) {
            out.put("code", 500);
            out.put("msg", String.valueOf(err));
        }
        if (call != null && call.newToken != null)
            ex.getResponseHeaders().add("Set-Cookie", "u_token=" + call.newToken + "; Path=/");
        byte[] body = JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** The u_token the app sends, from its cookie store or from the header it adds itself. */
    private static String token(HttpExchange ex) {
        String found = null;
        for (String name : new String[]{"Set-Cookie", "Cookie"}) {
            List<String> values = ex.getRequestHeaders().get(name);
            if (values == null)
                continue;
            for (String v : values)
                for (String part : v.split("[;,]")) {
                    String p = part.trim();
                    if (p.startsWith("u_token=") && p.length() > "u_token=".length())
                        found = p.substring("u_token=".length());
                }
        }
        return found;
    }

    private static void readParams(HttpExchange ex, Call call) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), call.params);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0)
            buf.write(b, 0, n);
        String body = buf.toString("UTF-8").trim();
        if (body.startsWith("{")) {
            call.params.putAll(JSON.parseObject(body));
        } else if (!body.isEmpty() && !"null".equals(body)) {
            parseForm(body, call.params);
        }
    }

    private static void parseForm(String query, Map<String, Object> into) throws IOException {
        if (query == null || query.isEmpty())
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    // ---- endpoints ----

    private void register() {
        // login
        endpoints.put("TokenHandler/getCheckCode", c -> {
            String phone = c.need("PhoneNumber");
            Long sent = checkCodeTimes.get(phone);
            if (checkCodes.containsKey(phone) && sent != null && System.currentTimeMillis() - sent < CHECK_CODE_VALID_MS)
                throw new ApiError(1, "the check code sent before is still valid");
            String code = String.valueOf(100000 + random.nextInt(900000));
            checkCodes.put(phone, code);
            checkCodeTimes.put(phone, System.currentTimeMillis());
            System.out.println("check code for " + c.str("PhoneNumber") + ": " + code);
            // The app's handlers of this request take 200 as "sent" (SendCodeResponseHandler,
            // PhoneNumBindCodeHandler, VerifyCodeResponseHandler).
            JSONObject sentAnswer = new JSONObject();
            sentAnswer.put("code", 200);
            return new TopLevel(sentAnswer);
        });
        endpoints.put("TokenHandler/phoneRegistery", c -> {
            // PhoneLoginRegisterBaseActivity: 409 already registered, 403 wrong code, 405 expired code
            String phone = c.need("phoneNumber");
            if (usersByLogin.containsKey("phone:" + phone))
                throw new ApiError(409, "phone number already registered");
            checkCode(phone, c.str("checkCode"), 403, 405);
            return login(c, "phone:" + phone, null);
        });
        endpoints.put("token", c -> c.str("phoneNumber") != null && c.str("checkCode") != null
                ? phoneLogin(c) : passportLogin(c));
        endpoints.put("TokenHandler/quit", c -> {
            c.user();
            sessions.values().removeIf(u -> u.equals(c.userId));
            return null;
        });
        endpoints.put("TokenHandler/bindPhone", c -> {
            String phone = c.need("phone");
            checkCode(phone, c.str("checkCode"), 6, 6);
            profile(c.user()).put("phone", phone);
            usersByLogin.put("phone:" + phone, c.user());
            return null;
        });
        endpoints.put("TokenHandler/unBindPhone", c -> {
            profile(c.user()).remove("phone");
            usersByLogin.remove("phone:" + c.need("phone"));
            return null;
        });

        // profiles and follows
        endpoints.put("GET profile", c -> {
            JSONObject v = userView(c, c.idOrUser("DigitalId"));
            // the place (1 = first) in this week's distance ranking, as sportWeekOrder lists it; 0: no run this week
            int place = 0;
            List<Map.Entry<Long, Double>> week = ranking(weekStart(), Long.MAX_VALUE);
            for (int i = 0; i < week.size() && place == 0; i++)
                if (week.get(i).getKey() == v.getLongValue("DigitalId"))
                    place = i + 1;
            v.put("WeekOrder", place);
            v.put("pb", bests(v.getLongValue("DigitalId")));
            return v;
        });
        endpoints.put("POST profile", c -> {
            JSONObject p = profile(c.user());
            for (String k : new String[]{"Weight", "Height", "Description", "Gender", "ScreenName",
                    "BackgroundImageUrl", "Birthday"})
                if (c.params.containsKey(k))
                    p.put(k, String.valueOf(c.params.get(k)));
            if (c.params.containsKey("ProfileImageUrl"))
                p.put("AvatarUrl", c.str("ProfileImageUrl"));
            return null;
        });
        endpoints.put("uploadhead", c -> {
            profile(c.user()).put("AvatarUrl", c.need("HeadPath"));
            return null;
        });
        endpoints.put("uploadbgimage", c -> {
            profile(c.user()).put("BackgroundImageUrl", c.need("HeadPath"));
            return null;
        });
        endpoints.put("QueryUserByEasemobId/getUserByEasemobIdV4", c -> {
            // chat ids, comma separated: the lowercase MD5 of a user's digital id
            List<Object> found = new ArrayList<Object>();
            for (String easemobId : c.need("easemobId").split(","))
                for (JSONObject p : profiles.values())
                    if (easemobId.trim().equals(md5(p.getString("DigitalId")))) {
                        JSONObject u = new JSONObject(true);
                        u.put("did", p.getString("DigitalId"));
                        u.put("easemobId", easemobId.trim());
                        u.put("screenName", p.getString("ScreenName"));
                        u.put("avatarUrl", p.getString("AvatarUrl"));
                        found.add(u);
                    }
            return found;
        });
        endpoints.put("follow", c -> {
            long me = c.user();
            long other = c.num("DigitalId", 0);
            if (!profiles.containsKey(other) || other == me)
                throw new ApiError(2, "no such user");
            List<Long> mine = list(follows, me);
            mine.remove(other);
            if (Boolean.parseBoolean(c.str("IsAdd")) || "1".equals(c.str("IsAdd"))) {
                mine.add(other);
                message(other, 1, me, "关注了你", null);
            }
            return null;
        });
        endpoints.put("follows", c -> users(c, list(follows, c.idOrUser("DigitalId")), c));
        endpoints.put("fans", c -> {
            long of = c.idOrUser("DigitalId");
            List<Long> fans = new ArrayList<Long>();
            for (Map.Entry<Long, List<Long>> e : follows.entrySet())
                if (e.getValue().contains(of))
                    fans.add(e.getKey());
            return users(c, fans, c);
        });
        endpoints.put("popular", c -> {
            // every user but the caller, the farthest run in total first (PopularUserAdapter)
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Long uid : profiles.keySet())
                if (uid != c.user()) {
                    JSONObject v = userView(c, uid);
                    JSONObject row = new JSONObject(true);
                    row.put("DigitalId", uid);
                    row.put("ScreenName", v.getString("ScreenName"));
                    row.put("AvatarUrl", v.getString("AvatarUrl"));
                    row.put("TotalDistance", v.getDoubleValue("TotalDistance"));
                    row.put("IsFollowed", v.getBooleanValue("IsFollowed") ? 1 : 0);
                    rows.add(row);
                }
            rows.sort((a, b) -> Double.compare(b.getDoubleValue("TotalDistance"), a.getDoubleValue("TotalDistance")));
            return rows;
        });
        endpoints.put("follows/check", c -> list(follows, c.user()).contains(c.num("DigitalId", 0)));
        endpoints.put("search", c -> {
            // the app sends the search text Base64-encoded (UserSearchResultActivity)
            String text = new String(Base64.getDecoder().decode(c.need("SearchText").trim()),
                    StandardCharsets.UTF_8).toLowerCase();
            long lastId = c.num("LastId", 0);
            List<Long> found = new ArrayList<Long>();
            for (JSONObject p : profiles.values()) {
                long id = p.getLongValue("DigitalId");
                if ((lastId == 0 || id > lastId) && (String.valueOf(id).equals(text)
                        || String.valueOf(p.getString("ScreenName")).toLowerCase().contains(text)))
                    found.add(id);
            }
            List<Object> page = page(users(c, found, c), 0, (int) c.num("PageSize", 20));
            JSONObject r = new JSONObject(true);
            r.put("datas", page);
            r.put("lastId", page.isEmpty() ? lastId : ((JSONObject) page.get(page.size() - 1)).getLongValue("DigitalId"));
            return r;
        });

        // runs
        endpoints.put("POST runningdata", c -> {
            // a run's fields are read by name ignoring case, as the call's are: RecordReq sends each
            // twice, as its field and its getter name it (Distance, distance), and the call keeps one
            JSONObject run = new JSONObject(new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER));
            run.putAll(c.params);
            run.remove("Path");
            long sid = ids.incrementAndGet();
            run.put("SId", sid);
            run.put("UserId", String.valueOf(c.user()));
            run.put("Path", c.params.get("Path"));
            run.put("LastUpdateDateTime", System.currentTimeMillis() / 1000);
            list(runs, c.user()).add(0, run);
            JSONObject r = new JSONObject(true);
            r.put("SId", sid);
            r.put("LastUpdateDateTime", run.get("LastUpdateDateTime"));
            return r;
        });
        endpoints.put("runningdatas", c -> {
            long lastSid = c.num("LastSId", 0);
            List<Object> out = new ArrayList<Object>();
            // type 1: the one run of that SId (a best's run, as PersonalBestAdapter asks for it)
            boolean one = "1".equals(c.str("type"));
            for (JSONObject run : runsOf(c.user()))
                if (one ? run.getLongValue("SId") == lastSid : lastSid == 0 || run.getLongValue("SId") < lastSid) {
                    JSONObject copy = new JSONObject(true);
                    copy.putAll(run);
                    copy.remove("Path");
                    // the phone's run id as uploaded (RecordReq.Id); SyncHelper keeps it as the track's id
                    copy.put("uuid", run.get("Id"));
                    out.add(copy);
                }
            return out;
        });
        endpoints.put("pathwatermark", c -> {
            // RunnningDataUploadTaskItem.uploadWaterMark, once a run is uploaded: the run by the
            // phone's run id (RecordReq.Id) and the path of its watermark picture, kept with the run
            String id = c.need("runningId");
            for (JSONObject run : list(runs, c.user()))
                if (id.equals(run.getString("Id"))) {
                    run.put("WatermarkLocalPath", c.str("waterPath"));
                    return null;
                }
            throw new ApiError(2, "no such run");
        });
        endpoints.put("runningpath", c -> {
            long sid = c.num("RunningSId", 0);
            for (List<JSONObject> l : runs.values())
                for (JSONObject run : l)
                    if (run.getLongValue("SId") == sid && run.getIntValue("IsDel") == 0)
                        return run.get("Path");
            throw new ApiError(2, "no such run");
        });
        endpoints.put("updaterunningdata", c -> {
            // UpdateRunningDataReq names the run by its server id in Id; IsDel 1 deletes it, which
            // leaves it out of the sync list, the rankings and every count made from runs (runsOf)
            long sid = c.num("Id", 0);
            for (JSONObject run : list(runs, c.user()))
                if (run.getLongValue("SId") == sid) {
                    run.put("IsDel", (int) c.num("IsDel", run.getIntValue("IsDel")));
                    return null;
                }
            throw new ApiError(2, "no such run");
        });

        // rankings, computed from the uploaded runs
        endpoints.put("sportWeekOrder", c -> {
            long from = weekStart();
            Calendar week = Calendar.getInstance();
            week.setTimeInMillis(from);
            week.add(Calendar.WEEK_OF_YEAR, -1);
            long lastFrom = week.getTimeInMillis();
            List<Object> rows = new ArrayList<Object>();
            int order = 0;
            for (Map.Entry<Long, Double> e : ranking(from, Long.MAX_VALUE)) {
                JSONObject p = profile(e.getKey());
                JSONObject row = new JSONObject(true);
                row.put("userId", e.getKey());
                row.put("userName", p.getString("ScreenName"));
                row.put("imageUrl", p.getString("AvatarUrl"));
                row.put("total", e.getValue());
                row.put("order", order++);
                row.put("upWeek", distance(e.getKey(), lastFrom, from));
                rows.add(row);
            }
            JSONObject r = new JSONObject(true);
            r.put("currentweek", page(rows, (int) c.num("Page", 0) * 20, 20));
            return r;
        });
        endpoints.put("sportMonthOrder", c -> {
            Calendar month = Calendar.getInstance();
            month.set(Calendar.YEAR, (int) c.num("Year", month.get(Calendar.YEAR)));
            month.set(Calendar.MONTH, (int) c.num("Month", month.get(Calendar.MONTH) + 1) - 1);
            month.set(Calendar.DAY_OF_MONTH, 1);
            startOfDay(month);
            long from = month.getTimeInMillis();
            month.add(Calendar.MONTH, 1);
            long to = month.getTimeInMillis();
            month.add(Calendar.MONTH, -2);
            long lastFrom = month.getTimeInMillis();
            List<Object> rows = new ArrayList<Object>();
            int order = 0;
            for (Map.Entry<Long, Double> e : ranking(from, to)) {
                JSONObject p = profile(e.getKey());
                JSONObject row = new JSONObject(true);
                row.put("userId", e.getKey());
                row.put("screenName", p.getString("ScreenName"));
                row.put("avatarUrl", p.getString("AvatarUrl"));
                row.put("total", String.valueOf(e.getValue()));
                row.put("order", order++);
                row.put("upMonth", distance(e.getKey(), lastFrom, from));
                rows.add(row);
            }
            JSONObject r = new JSONObject(true);
            r.put("currentmonth", page(rows, (int) Math.max(0, c.num("PageIndex", 0)) * 20, 20));
            return r;
        });
        endpoints.put("totalmile", c -> {
            JSONObject r = new JSONObject(true);
            r.put("TotalMile", distance(c.user(), 0, Long.MAX_VALUE));
            return r;
        });

        // pedometer
        endpoints.put("RunningHandler/postWalkData", c -> {
            long now = System.currentTimeMillis() / 1000;
            JSONObject item = new JSONObject(true);
            item.put("userId", c.user());
            item.put("uuid", c.need("Uuid"));
            item.put("startTime", c.num("StartTime", 0));
            item.put("endTime", c.num("EndTime", 0));
            item.put("stepCount", c.num("StepCount", 0));
            item.put("distance", Double.parseDouble(String.valueOf(c.params.getOrDefault("Distance", "0"))));
            item.put("calories", Double.parseDouble(String.valueOf(c.params.getOrDefault("Calories", "0"))));
            item.put("location", c.str("Location"));
            item.put("weather", c.str("Weather"));
            boolean future = item.getLongValue("startTime") > now;
            JSONObject old = walkData(c.user()).get(item.getString("uuid"));
            item.put("recordVersion", old == null ? 1 : old.getLongValue("recordVersion") + 1);
            if (!future)
                walkData(c.user()).put(item.getString("uuid"), item);
            JSONObject r = new JSONObject(true);
            r.put("isFutureData", future ? 0 : 1);
            r.put("serverTime", now);
            r.put("uuid", item.getString("uuid"));
            return r;
        });
        endpoints.put("RunningHandler/getWalkDatas", c -> {
            long lastTime = c.num("LastTime", 0);
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject item : walkData(c.user()).values())
                if (item.getLongValue("startTime") >= lastTime)
                    items.add(item);
            items.sort((a, b) -> Long.compare(a.getLongValue("startTime"), b.getLongValue("startTime")));
            JSONObject r = new JSONObject(true);
            r.put("serverTime", System.currentTimeMillis() / 1000);
            r.put("walkDataVec", items);
            return r;
        });

        // moments
        endpoints.put("POST daily", c -> {
            JSONObject p = profile(c.user());
            JSONObject m = new JSONObject(true);
            long sid = ids.incrementAndGet();
            m.put("SId", sid);
            m.put("Id", String.valueOf(sid));
            m.put("DigitalId", c.user());
            m.put("ScreenName", p.getString("ScreenName"));
            m.put("AvatarUrl", p.getString("AvatarUrl"));
            for (String k : new String[]{"DailyText", "Location", "FriendIds", "ImageSizeString", "RunningId",
                    "DiaryType", "Encode"})
                m.put(k, c.params.get(k));
            // ApiRequests.sendDaily_V3 sends the text Base64-encoded with Encode 1; the lists show it plain
            if ("1".equals(c.str("Encode")) && c.str("DailyText") != null)
                m.put("DailyText", new String(Base64.getMimeDecoder().decode(c.str("DailyText")), StandardCharsets.UTF_8));
            m.put("IsPrivate", Boolean.parseBoolean(c.str("IsPrivate")));
            JSONArray images = new JSONArray();
            Object posted = c.params.get("Images");
            if (posted instanceof List)
                for (Object url : (List<?>) posted) {
                    JSONObject img = new JSONObject(true);
                    if (url instanceof Map) // ComposeActivity.publishDaily: Id, ImageUrl, ImageSizeString, Sort, IsCover
                        img.putAll((Map<String, Object>) url);
                    else
                        img.put("ImageUrl", String.valueOf(url));
                    images.add(img);
                }
            m.put("Images", images);
            m.put("CreateDateTime", System.currentTimeMillis() / 1000);
            m.put("Zan", 0);
            m.put("CommentsCount", 0);
            m.put("Comments", new JSONArray());
            m.put("Zans", new JSONArray());
            moments.add(0, m);
            JSONObject r = new JSONObject(true);
            r.put("SId", sid);
            r.put("ShareURL", baseUrl() + "3.0/runnerdaily?did=" + sid);
            return r;
        });
        endpoints.put("GET daily", c -> {
            // its readers (MessageListMomentHandler, DailySingleActivity) take CreateDateTime as .NET ticks
            JSONObject v = momentView(c, moment(c.num("DailyId", 0)));
            v.put("CreateDateTime", ticks(v.getLongValue("CreateDateTime") * 1000));
            return v;
        });
        endpoints.put("deldaily", c -> {
            JSONObject m = moment(c.num("DailyId", 0));
            if (m.getLongValue("DigitalId") != c.user())
                throw new ApiError(3, "not your moment");
            moments.remove(m);
            return null;
        });
        endpoints.put("DailyServer/getDiaries", c -> momentPage(c, null));
        // recommended articles (RecommendArticleFragment; its tabs send type 4 "all", 5, 6, 7): operator
        // content "DailyServer/getDynamicDiaries": [{type (5..7, the tab), title, imageUrl, Summary,
        // labels, addTime (s), pageUrl}], listed in that order; a page is the page-th (from 0) of pageSize
        endpoints.put("DailyServer/getDynamicDiaries", c -> {
            long type = c.num("type", 4);
            List<Object> all = new ArrayList<Object>();
            Object articles = JSON.toJSON(content.get(c.api));
            if (articles instanceof List)
                for (Object a : (List<?>) articles)
                    if (type == 4 || ((JSONObject) a).getLongValue("type") == type)
                        all.add(a);
            int size = (int) c.num("pageSize", 15);
            JSONObject r = new JSONObject(true);
            r.put("datas", page(all, (int) Math.max(0, c.num("page", 0)) * size, size));
            return r;
        });
        endpoints.put("DailyServer/getUserDiaries", c -> momentPage(c, c.idOrUser("DigitalId")));
        endpoints.put("mydiaries", c -> momentPage(c, c.user()));
        endpoints.put("moment/fetch", c -> {
            long cursorId = c.num("cursor_id", 0);
            int size = (int) c.num("page_size", 20);
            List<Object> data = new ArrayList<Object>();
            // type 1 (MomentsFragment: "我关注的"): the moments of the users the caller follows and its own
            boolean followed = c.num("type", 0) == 1;
            for (JSONObject m : moments)
                if ((!m.getBooleanValue("IsPrivate") || m.getLongValue("DigitalId") == c.user())
                        && (!followed || m.getLongValue("DigitalId") == c.user()
                                || list(follows, c.user()).contains(m.getLongValue("DigitalId")))
                        && (cursorId == 0 || m.getLongValue("SId") < cursorId) && data.size() < size)
                    data.add(momentView(c, m));
            JSONObject last = data.isEmpty() ? null : (JSONObject) data.get(data.size() - 1);
            JSONObject attachment = new JSONObject(true);
            attachment.put("cursor_id", last == null ? cursorId : last.getLongValue("SId"));
            attachment.put("cursor_time", last == null ? 0 : last.getLongValue("CreateDateTime"));
            JSONObject meta = new JSONObject(true);
            meta.put("attachment", attachment);
            JSONObject top = new JSONObject(true);
            top.put("meta", meta);
            top.put("data", data);
            return new TopLevel(top);
        });
        endpoints.put("remark", c -> {
            JSONObject m = moment(c.num("TargetId", 0));
            JSONObject p = profile(c.user());
            JSONObject comment = new JSONObject(true);
            comment.put("Id", ids.incrementAndGet());
            comment.put("DigitalId", c.user());
            comment.put("ScreenName", p.getString("ScreenName"));
            comment.put("AvatarUrl", p.getString("AvatarUrl"));
            comment.put("Comments", c.need("Comments"));
            comment.put("ToDigitalId", c.num("ToUserId", 0));
            comment.put("RemarkDate", System.currentTimeMillis() / 1000);
            m.getJSONArray("Comments").add(0, comment);
            m.put("CommentsCount", m.getJSONArray("Comments").size());
            message(m.getLongValue("DigitalId"), 2, c.user(), c.need("Comments"), m.get("SId"));
            return comment;
        });
        endpoints.put("remarks", c -> {
            JSONArray all = moment(c.num("TargetId", 0)).getJSONArray("Comments");
            long lastTime = c.num("LastTime", 0);
            List<Object> older = new ArrayList<Object>();
            for (Object o : all)
                if (lastTime == 0 || ((JSONObject) o).getLongValue("RemarkDate") < lastTime)
                    older.add(o);
            List<Object> page = page(older, 0, (int) c.num("PageSize", 20));
            JSONObject r = new JSONObject(true);
            r.put("datas", page);
            r.put("lastTime", page.isEmpty() ? String.valueOf(lastTime)
                    : ((JSONObject) page.get(page.size() - 1)).getString("RemarkDate"));
            return r;
        });
        endpoints.put("POST zan", c -> {
            JSONObject m = moment(c.num("TargetId", 0));
            JSONArray zans = m.getJSONArray("Zans");
            for (Object o : zans)
                if (((JSONObject) o).getLongValue("DigitalId") == c.user())
                    throw new ApiError(4, "already liked");
            JSONObject p = profile(c.user());
            JSONObject z = new JSONObject(true);
            z.put("DigitalId", c.user());
            z.put("ScreenName", p.getString("ScreenName"));
            z.put("AvatarUrl", p.getString("AvatarUrl"));
            zans.add(z);
            m.put("Zan", zans.size());
            message(m.getLongValue("DigitalId"), 3, c.user(), "赞了你", m.get("SId"));
            return null;
        });
        endpoints.put("GET zan", c -> moment(c.num("TargetId", 0)).getJSONArray("Zans"));
        endpoints.put("messages", c -> {
            String type = c.str("MessageType");
            long lastId = c.num("LastId", 0);
            List<Object> out = new ArrayList<Object>();
            for (JSONObject msg : list(messages, c.user()))
                if ((type == null || type.equals(msg.getString("MessageType")))
                        && (lastId == 0 || msg.getLongValue("Id") < lastId))
                    out.add(msg);
            // MessageListActivity pages with LastId, the top-level lastId of the page before; 202: no more
            List<Object> page = page(out, 0, (int) c.num("PageSize", 20));
            if (page.isEmpty())
                throw new ApiError(202, "no more messages");
            JSONObject top = new JSONObject(true);
            top.put("response", page);
            top.put("lastId", ((JSONObject) page.get(page.size() - 1)).getLongValue("Id"));
            return new TopLevel(top);
        });

        // run teams: RunGroupEndpoints

        // read-only content
        for (String api : new String[]{"Config/getConfigInfo", "Config/getMarathonConfig", "Config/getMyWaterMark",
                "androidversion", "Bannermark", "welcome", "welcomeIndex/androidIndex", "activity",
                "UserServer/getUserMarathon", "Honor/getHonorData", "Honor/getParticularHonor", "welcomeIndexActive",
                "getAndroidVersion", "watermarkAndroid", "watermarkAndroids", "weibo"})
            endpoints.put(api, c -> content.get(c.api));
        // with no operator content these two answer an empty object (no cheat config, no newer
        // version): ConfigResponseHandler and VersionCheckResponseHandler read its fields unchecked
        for (String api : new String[]{"Config/getConfigInfo", "androidversion"})
            endpoints.put(api, c -> content.containsKey(c.api) ? content.get(c.api) : new JSONObject());
        endpoints.put("GetLandVersion", c -> null);
        endpoints.put("locationstate", c -> {
            JSONObject p = profile(c.user());
            p.put("status", c.str("Status"));
            p.put("recordId", c.str("RecordId"));
            p.put("latitude", c.str("Latitude"));
            p.put("longitude", c.str("Longitude"));
            return null;
        });
        endpoints.put("nearby", c -> {
            double lat = Double.parseDouble(c.need("Latitude")), lng = Double.parseDouble(c.need("Longitude"));
            double km = c.num("Distance", 5);
            String gender = c.str("Gender");
            List<Object> out = new ArrayList<Object>();
            for (JSONObject p : profiles.values()) {
                long id = p.getLongValue("DigitalId");
                if (id == c.user() || p.getString("latitude") == null)
                    continue;
                double d = distanceKm(lat, lng, p.getDoubleValue("latitude"), p.getDoubleValue("longitude"));
                if (d > km || (gender != null && !"0".equals(gender) && !gender.equals(p.getString("Gender"))))
                    continue;
                if ("1".equals(c.str("Followed")) && !list(follows, c.user()).contains(id))
                    continue;
                JSONObject e = new JSONObject(true);
                e.put("userId", id);
                e.put("avataUrl", p.getString("AvatarUrl"));
                e.put("screenName", p.getString("ScreenName"));
                e.put("gender", p.getIntValue("Gender"));
                e.put("status", p.getIntValue("status"));
                e.put("recordId", p.getString("recordId"));
                e.put("latitude", p.getDoubleValue("latitude"));
                e.put("longitude", p.getDoubleValue("longitude"));
                out.add(e);
            }
            return out;
        });
        endpoints.put("TokenHandler/pushRegistration", c -> {
            JSONObject push = new JSONObject(true);
            for (String k : new String[]{"deviceId", "deviceType", "romType", "jpushID", "miPushID", "huaweiPushID", "getuiPushID"})
                push.put(k, c.params.get(k));
            profile(c.user()).put("push", push);
            return null;
        });
        endpoints.put("locationServer/nearbyinfo", c -> {
            double lat = Double.parseDouble(c.need("myLatitude")), lng = Double.parseDouble(c.need("myLongitude"));
            List<Object> users = new ArrayList<Object>();
            for (JSONObject p : profiles.values()) {
                long id = p.getLongValue("DigitalId");
                if (id == c.user() || p.getString("latitude") == null
                        || distanceKm(lat, lng, p.getDoubleValue("latitude"), p.getDoubleValue("longitude")) > 20)
                    continue;
                Calendar week = Calendar.getInstance();
                week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
                startOfDay(week);
                long steps = 0;
                for (JSONObject w : walkData(id).values())
                    if (w.getLongValue("startTime") * 1000 >= week.getTimeInMillis())
                        steps += w.getLongValue("stepCount");
                JSONObject u = new JSONObject(true);
                u.put("id", id);
                u.put("userId", id);
                u.put("name", p.getString("ScreenName"));
                u.put("avataUrl", p.getString("AvatarUrl"));
                u.put("gender", p.getIntValue("Gender"));
                u.put("latitude", p.getDoubleValue("latitude"));
                u.put("longitude", p.getDoubleValue("longitude"));
                u.put("status", list(follows, c.user()).contains(id) ? 1 : 0);
                u.put("weekRunDistance", distance(id, week.getTimeInMillis(), Long.MAX_VALUE));
                u.put("weekWalSteps", steps);
                users.add(u);
            }
            JSONObject r = new JSONObject(true);
            r.put("nearbyUser", users);
            r.put("nearbyRunTeam", NearbyEndpoints.runTeams(this, c, lat, lng));
            r.put("nearbyActivity", new ArrayList<Object>());
            return r;
        });
        endpoints.put("userstatus", c -> {
            JSONObject p = profile(c.idOrUser("UserId"));
            JSONObject r = new JSONObject(true);
            r.put("status", p.get("status"));
            r.put("recordId", p.get("recordId"));
            r.put("isFollowed", list(follows, c.user()).contains(p.getLongValue("DigitalId")));
            return r;
        });
        RunGroupEndpoints.register(this, endpoints);
        CompetitionEndpoints.register(this, endpoints);
        HotAreaEndpoints.register(this, endpoints);
        TreasureEndpoints.register(this, endpoints);
        RedPointEndpoints.register(this, endpoints);
        SocialEndpoints.register(this, endpoints);
    }

    // ---- helpers ----

    /** PhoneLoginRegisterBaseActivity: 404 number not registered, 400 wrong (or expired) code. */
    private Object phoneLogin(Call c) {
        String phone = c.need("phoneNumber");
        if (!usersByLogin.containsKey("phone:" + phone))
            throw new ApiError(404, "phone number not registered");
        checkCode(phone, c.str("checkCode"), 400, 400);
        return login(c, "phone:" + phone, null);
    }

    private Object passportLogin(Call c) {
        return login(c, c.need("PassportType") + ":" + c.need("UserSN"), c.str("ScreenName"));
    }

    /**
     * The app asks for the code with the number DES-encoded (ApiRequests.getCheckCode) and sends
     * it plain with the login, registration or binding, so the code is looked up under the
     * number's encoded form.
     */
    private void checkCode(String phone, String code, int wrongCode, int expiredCode) {
        String sentTo = phoneAsSent(phone);
        String sent = checkCodes.get(sentTo);
        if (sent == null || !sent.equals(code))
            throw new ApiError(wrongCode, "wrong check code");
        checkCodes.remove(sentTo);
        if (System.currentTimeMillis() - checkCodeTimes.get(sentTo) >= CHECK_CODE_VALID_MS)
            throw new ApiError(expiredCode, "check code expired");
    }

    /** A phone number as ApiRequests.getCheckCode sends it: DES (ECB, PKCS5) with the app's key, in Base64. */
    public static String phoneAsSent(String phone) {
        try {
            Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_KEY".getBytes(), "DES"));
            return Base64.getEncoder().encodeToString(des.doFinal(phone.getBytes()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object login(Call c, String loginKey, String screenName) {
        Long uid = usersByLogin.get(loginKey);
        boolean first = uid == null;
        if (first) {
            uid = ids.incrementAndGet();
            usersByLogin.put(loginKey, uid);
            JSONObject p = profile(uid);
            if (screenName != null)
                p.put("ScreenName", screenName);
            if (loginKey.startsWith("phone:"))
                p.put("phone", loginKey.substring("phone:".length()));
        }
        byte[] t = new byte[16];
        random.nextBytes(t);
        StringBuilder token = new StringBuilder();
        for (byte b : t)
            token.append(String.format("%02x", b));
        sessions.put(token.toString(), uid);
        c.newToken = token.toString();
        JSONObject r = new JSONObject(true);
        r.put("DigitalId", uid);
        r.put("LoginStatusRet", first ? 1 : 3);
        r.put("Token", c.newToken);
        r.put("loginTime", System.currentTimeMillis() / 1000);
        return r;
    }

    private JSONObject profile(long uid) {
        JSONObject p = profiles.get(uid);
        if (p == null) {
            p = new JSONObject(true);
            p.put("DigitalId", String.valueOf(uid));
            p.put("Gender", "0");
            // no picture yet; the app reads the URL as a string (UserFragment compares it)
            p.put("AvatarUrl", "");
            p.put("Description", "");   // no signature yet; the 签名 row's input reads its length
            profiles.put(uid, p);
        }
        return p;
    }

    /** A user's profile as another user (the caller) sees it, with the counts computed now. */
    private JSONObject userView(Call c, long uid) {
        if (!profiles.containsKey(uid))
            throw new ApiError(2, "no such user");
        JSONObject v = new JSONObject(true);
        v.putAll(profile(uid));
        int fans = 0;
        for (List<Long> l : follows.values())
            if (l.contains(uid))
                fans++;
        double distance = 0;
        for (JSONObject run : runsOf(uid))
            distance += run.getDoubleValue("Distance");
        v.put("TotalFollows", list(follows, uid).size());
        v.put("TotalFans", fans);
        v.put("TotalCount", runsOf(uid).size());
        v.put("TotalDistance", distance);
        v.put("IsFollowed", c.userId != null && list(follows, c.userId).contains(uid));
        v.put("avatarUrl", v.get("AvatarUrl"));
        return v;
    }

    private List<Object> users(Call c, List<Long> ids, Call caller) {
        List<Object> out = new ArrayList<Object>();
        for (Long id : ids)
            if (profiles.containsKey(id))
                out.add(userView(caller, id));
        int from = (int) Math.max(0, c.num("PageIndex", 0)) * (int) c.num("PageSize", 1000);
        return page(out, from, (int) c.num("PageSize", 1000));
    }

    private JSONObject moment(long sid) {
        for (JSONObject m : moments)
            if (m.getLongValue("SId") == sid)
                return m;
        throw new ApiError(2, "no such moment");
    }

    private JSONObject momentView(Call c, JSONObject m) {
        JSONObject v = new JSONObject(true);
        v.putAll(m);
        boolean zaned = false;
        if (c.userId != null)
            for (Object o : m.getJSONArray("Zans"))
                zaned |= ((JSONObject) o).getLongValue("DigitalId") == c.userId;
        v.put("IsZaned", zaned);
        return v;
    }

    private JSONObject momentPage(Call c, Long ofUser) {
        long lastSid = c.num("LastSid", 0);
        int size = (int) c.num("PageSize", 20);
        List<Object> datas = new ArrayList<Object>();
        for (JSONObject m : moments) {
            boolean mine = c.userId != null && m.getLongValue("DigitalId") == c.userId;
            if ((ofUser == null || m.getLongValue("DigitalId") == ofUser)
                    && (!m.getBooleanValue("IsPrivate") || mine)
                    && (lastSid == 0 || m.getLongValue("SId") < lastSid)
                    && datas.size() < size)
                datas.add(momentView(c, m));
        }
        JSONObject r = new JSONObject(true);
        r.put("datas", datas);
        JSONObject last = datas.isEmpty() ? null : (JSONObject) datas.get(datas.size() - 1);
        r.put("lastSid", last == null ? 0 : last.getLongValue("SId"));
        r.put("lastTime", last == null ? 0 : last.getLongValue("CreateDateTime"));
        return r;
    }

    private void message(long to, int type, long from, String text, Object dailyId) {
        if (to == from)
            return;
        JSONObject p = profile(from);
        JSONObject m = new JSONObject(true);
        m.put("Id", ids.incrementAndGet());
        m.put("MessageType", String.valueOf(type));
        m.put("From", from);
        m.put("To", to);
        m.put("DailyId", dailyId == null ? null : String.valueOf(dailyId));
        m.put("ScreenName", p.getString("ScreenName"));
        m.put("AvatarUrl", p.getString("AvatarUrl"));
        m.put("Content", text);
        m.put("CreateDateTime", ticks(System.currentTimeMillis())); // the message lists read .NET ticks
        list(messages, to).add(0, m);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, JSONObject> walkData(long uid) {
        Map<String, JSONObject> m = walkData.get(uid);
        if (m == null)
            walkData.put(uid, m = new LinkedHashMap<String, JSONObject>());
        return m;
    }

    /** .NET ticks (UTC) of milliseconds since 1970. */
    static long ticks(long millis) {
        return millis * 10000 + 621355968000000000L;
    }

    /** Milliseconds since 1970 of a run's StartTime, which the app sends as .NET ticks of UTC+8. */
    static long runStartMillis(JSONObject run) {
        return runMillis(run, "StartTime");
    }

    /** Milliseconds since 1970 of a run's time (StartTime, EndTime): .NET ticks of UTC+8. */
    private static long runMillis(JSONObject run, String time) {
        double ticks = run.getDoubleValue(time);
        return (long) ((ticks - 621355968000000000d) / 10000) - 8 * 3600 * 1000L;
    }

    /**
     * A user's personal bests from the stored runs, as the profile's pb (ServerPbEntity): the
     * longest run (s), the furthest (m), the fastest pace (s a km), the 5 km, 10 km, half and full
     * marathon times (the time of the run's first path point at that distance), each with its
     * run's end ("yyyy-MM-dd HH:mm:ss") and SId, then the totals. A best no run gives stays 0,
     * dated as the app dates an empty one.
     */
    private JSONObject bests(long uid) {
        String[] kinds = {"_longest_run", "_furthest_run", "_furthest_pace", "_5km_pb", "_10km_pb",
                "_half_marathon", "_malaysia"};
        String[] units = {"_seconds", "_distance", "", "_seconds", "_seconds", "_seconds", "_seconds"};
        double[] best = new double[kinds.length];
        JSONObject[] of = new JSONObject[kinds.length];
        double seconds = 0, calories = 0, metres = 0;
        for (JSONObject run : runsOf(uid)) {
            double s = run.getDoubleValue("TotalTime") / 1e7, d = run.getDoubleValue("Distance");
            seconds += s;
            calories += run.getDoubleValue("Calories");
            metres += d;
            double[] v = {s, d, s > 0 && d > 0 ? s * 1000 / d : 0, splitSeconds(run, 5000),
                    splitSeconds(run, 10000), splitSeconds(run, 21097), splitSeconds(run, 42195)};
            for (int i = 0; i < kinds.length; i++)
                if (v[i] > 0 && (of[i] == null || (i < 2 ? v[i] > best[i] : v[i] < best[i]))) {
                    best[i] = v[i];
                    of[i] = run;
                }
        }
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        JSONObject pb = new JSONObject(true);
        pb.put("_uid", uid);
        for (int i = 0; i < kinds.length; i++) {
            pb.put(kinds[i] + units[i], i == 1 || i == 2 ? best[i] : Math.round(best[i]));
            pb.put(kinds[i] + "_datetime", of[i] == null ? "0000-00-00 00:00:00"
                    : date.format(new Date(runMillis(of[i], "EndTime"))));
            pb.put(kinds[i] + "_sid", of[i] == null ? 0 : of[i].getLongValue("SId"));
        }
        pb.put("_total_seconds", Math.round(seconds));
        pb.put("_total_calories", Math.round(calories));
        pb.put("_total_distance", metres);
        return pb;
    }

    /** Seconds into the run of its first path point (RecordPathReq) at the given metres; 0: none. */
    private static double splitSeconds(JSONObject run, double metres) {
        Object path = run.get("Path");
        if (path instanceof List)
            for (Object point : (List<?>) path)
                if (point instanceof JSONObject && ((JSONObject) point).getDoubleValue("CurrDistance") >= metres)
                    return ((JSONObject) point).getDoubleValue("TotalSeconds");
        return 0;
    }

    /** A user's runs, the newest first, without the ones deleted (IsDel 1). */
    List<JSONObject> runsOf(long uid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        List<JSONObject> all = runs.get(uid);
        if (all != null)
            for (JSONObject run : all)
                if (run.getIntValue("IsDel") == 0)
                    out.add(run);
        return out;
    }

    /** Metres a user ran in [from, to). */
    private double distance(long uid, long from, long to) {
        double sum = 0;
        for (JSONObject run : runsOf(uid)) {
            long t = runStartMillis(run);
            if (t >= from && t < to)
                sum += run.getDoubleValue("Distance");
        }
        return sum;
    }

    /** Users who ran in [from, to), the farthest first. */
    private List<Map.Entry<Long, Double>> ranking(long from, long to) {
        List<Map.Entry<Long, Double>> out = new ArrayList<Map.Entry<Long, Double>>();
        for (Long uid : runs.keySet()) {
            double d = distance(uid, from, to);
            if (d > 0)
                out.add(new AbstractMap.SimpleEntry<Long, Double>(uid, d));
        }
        out.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        return out;
    }

    /** Midnight at the start of this week. */
    private static long weekStart() {
        Calendar week = Calendar.getInstance();
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        startOfDay(week);
        return week.getTimeInMillis();
    }

    private static void startOfDay(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static <T> List<T> list(Map<Long, List<T>> map, long key) {
        List<T> l = map.get(key);
        if (l == null)
            map.put(key, l = new ArrayList<T>());
        return l;
    }

    private static List<Object> page(List<Object> all, int from, int size) {
        if (from >= all.size())
            return new ArrayList<Object>();
        return new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + Math.max(size, 0))));
    }
}

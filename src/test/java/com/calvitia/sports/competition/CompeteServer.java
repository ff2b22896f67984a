package com.calvitia.sports.competition;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitia.sports.Screens;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.server.PaopaoServer;
import com.calvitia.sports.user.UserManager2;



/**
 * For the competition and treasure tests: the stand-in API server on a free loopback port (the
 * app pointed at it through its server setting) and one user logged in on it and in the app.
 */
public final class CompeteServer {
    public final PaopaoServer server;
    public final long userId;
    private final String token;

    public CompeteServer() throws Exception {
        server = PaopaoServer.start(0);
        Screens.oneRequestAtATime();
        System.setProperty(ServerConfig.BASE_URL_PROPERTY, server.baseUrl());
        JSONObject r = call("token", "{\"PassportType\":\"test\",\"UserSN\":\"runner-1\",\"ScreenName\":\"Ann\"}", null)
                .getJSONObject("response");
        userId = r.getLongValue("DigitalId");
        token = r.getString("Token");
        PassportInfoEntity passport = new PassportInfoEntity();
        passport.setServerToken(token);
        passport.setDigitalId(userId);
        ProfileUserEntity profile = new ProfileUserEntity();
        profile.setDigitalId(String.valueOf(userId));
        profile.setScreenName("Ann");
        UserManager2.getInstance().setCurrentUser(profile);
        UserManager2.getInstance().setPassportInfo(passport);
    }

    public void stop() {
        System.clearProperty(ServerConfig.BASE_URL_PROPERTY);
        server.stop();
    }

    /** Sets operator content (a JSON text) of the server. */
    public void content(String name, String json) {
        server.putContent(name, JSON.parse(json));
    }

    /** One call to the server as the logged-in user: a POST of the JSON body, or a GET without one. */
    public JSONObject call(String api, String body, String query) throws Exception {
        return Screens.call(server.baseUrl() + "4.0/" + api + (query == null ? "" : "?" + query), token, body);
    }

    static final long START = System.currentTimeMillis() / 1000 - 3600;

    /**
     * An orienteering event (id 1) whose path 5 holds the check-in (item 10, code "100010"), a task
     * (item 11, its task book at bookUrl) and the finish (item 19, type 6); the user runs in team 3
     * ("飞兔队"), team 4 ("慢龟队") runs the same path. Another event (id 2) he is not in, and a news item.
     */
    public void putOrienteering(String bookUrl) {
        content("ActivityServer/activities", "[{activityId:1,activityName:'城市定向赛',serialNumber:'12',sort:1,status:1,"
                + "activityStartTime:" + START + ",mission_type:0,resourceVersion:0,honorUrl:'http://127.0.0.1/honor/1',"
                + "tickets:{'5':{ticketDesc:'饮料一瓶',exchangeUrl:'http://127.0.0.1/exchange',codes:['T-001','T-002']}},"
                + "paths:[{pathId:5,pathName:'西湖线',pathOrder:3,items:["
                + "{itemId:10,itemName:'检录点',itemNumber:0,type:3,code:'100010',subCompletedId:1},"
                + "{itemId:11,itemName:'断桥',itemNumber:1,type:3,code:'100011',subCompletedId:2,resourceUrl:'" + bookUrl + "'},"
                + "{itemId:19,itemName:'终点',itemNumber:2,type:6,code:'100019',subCompletedId:3}]}],"
                + "teams:[{teamId:3,teamName:'飞兔队',leaderName:'Ann',pathId:5,members:[" + userId + "]},"
                + "{teamId:4,teamName:'慢龟队',leaderName:'Bob',pathId:5,members:[]}]},"
                + "{activityId:2,activityName:'夜跑赛',status:1,activityStartTime:" + (START + 86400) + ",paths:[],teams:[]}]");
        content("ActivityServer/news", "[{newId:1,name:'赛事快讯',publishTime:" + START + "}]");
    }

    /** Checks the user's team in at an item straight on the server (as a scan before the test would). */
    public void checkIn(long itemId) throws Exception {
        call("ActivityServer/updateLoctionMissionRecord", "{missionId:1,iteamId:" + itemId + ",pathId:5}", null);
    }

    /** Lays the activity's window out on a phone-sized screen, so lists bind their rows. */
    public static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Every text under root, for a failure message. */
    public static String texts(View root) {
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView)
            b.append('[').append(((TextView) root).getText()).append(']');
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                b.append(texts(((ViewGroup) root).getChildAt(i)));
        return b.toString();
    }
}

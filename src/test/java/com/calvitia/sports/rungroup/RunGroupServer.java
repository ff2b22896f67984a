package com.calvitia.sports.rungroup;


import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.Screens;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.server.PaopaoServer;
import com.calvitia.sports.user.UserManager2;


import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * The stand-in API server on loopback for the run-group tests, with users signed in through its
 * own login calls.
 */
final class RunGroupServer {

    final PaopaoServer server;

    static final class User {
        final long id;
        final String token;
        final String phone;

        User(long id, String token, String phone) {
            this.id = id;
            this.token = token;
            this.phone = phone;
        }
    }

    RunGroupServer() throws IOException {
        server = PaopaoServer.start(0);
        Screens.oneRequestAtATime();
        System.setProperty(ServerConfig.BASE_URL_PROPERTY, server.baseUrl());
    }

    void stop() {
        server.stop();
        System.clearProperty(ServerConfig.BASE_URL_PROPERTY);
    }

    /** Signs a user in with a phone number and the code the server sent to it. */
    User login(String phone, String name) throws IOException {
        call(null, "TokenHandler/getCheckCode", "PhoneNumber=" + URLEncoder.encode(PaopaoServer.phoneAsSent(phone), "UTF-8"), null);
        JSONObject body = new JSONObject();
        body.put("phoneNumber", phone);
        body.put("checkCode", server.checkCodeFor(PaopaoServer.phoneAsSent(phone)));
        JSONObject r = call(null, "TokenHandler/phoneRegistery", null, body);
        User u = new User(r.getJSONObject("response").getLongValue("DigitalId"),
                r.getJSONObject("response").getString("Token"), phone);
        JSONObject profile = new JSONObject();
        profile.put("ScreenName", name);
        call(u, "profile", null, profile);
        return u;
    }

    /** A fresh check code for the phone, as the SMS would bring it. */
    String checkCode(String phone) throws IOException {
        call(null, "TokenHandler/getCheckCode", "PhoneNumber=" + phone, null);
        return server.checkCodeFor(phone);
    }

    /** Makes the app act as this user. */
    static void actAs(User u) {
        ProfileUserEntity profile = new ProfileUserEntity();
        profile.setDigitalId(String.valueOf(u.id));
        UserManager2.getInstance().setCurrentUser(profile);
        PassportInfoEntity passport = new PassportInfoEntity();
        passport.setServerToken(u.token);
        passport.setDigitalId(u.id);
        UserManager2.getInstance().setPassportInfo(passport);
    }

    /** Calls the server directly (not through the app): a GET with the query, or a POST of body. */
    JSONObject call(User u, String api, String query, JSONObject body) throws IOException {
        return Screens.call(server.baseUrl() + "4.0/" + api + (query == null ? "" : "?" + query),
                u == null ? null : u.token, body == null ? null : body.toJSONString());
    }

    static String q(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates a group as this user, straight on the server. */
    long createGroup(User u, String name, String city) throws IOException {
        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("introduction", name + " runs every morning");
        body.put("creatorPhoneNumber", u.phone);
        body.put("checkNumber", checkCode(u.phone));
        JSONObject loc = new JSONObject();
        loc.put("city", city);
        loc.put("location", city + " park");
        loc.put("latitude", 30.25);
        loc.put("longtitude", 120.15);
        body.put("location", loc);
        JSONObject r = call(u, "RunTeamServer/createRunTeam", null, body);
        return r.getJSONObject("response").getLongValue("teamId");
    }

    /** The group's home screen as the group list opens it, once its detail has arrived. */
    static RunGroupHomeActivity openHome(long teamId) {
        Intent i = new Intent().putExtra("run_group_team_id", teamId);
        final RunGroupHomeActivity home = Robolectric.buildActivity(RunGroupHomeActivity.class, i).setup().get();
        Screens.await(() -> home.teamDetailInfo != null);
        return home;
    }

    /** The screen the home's view with this id starts (e.g. the admin's manager page). */
    static <T extends Activity> T next(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return started(from, expected);
    }

    /** Builds the screen that the activity started last, checking it is the expected one. */
    static <T extends Activity> T started(Activity from, Class<T> expected) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps the row of a settings-style menu (rows of item_rungroup_setting_content) showing this text. */
    static void tapRow(Activity screen, String text) {
        View row = row(screen.getWindow().getDecorView(), text);
        if (row == null)
            throw new AssertionError("no row " + text);
        row.performClick();
    }

    private static View row(View v, String text) {
        if (!(v instanceof ViewGroup))
            return null;
        ViewGroup g = (ViewGroup) v;
        for (int k = 0; k < g.getChildCount(); k++) {
            View c = g.getChildAt(k);
            if (c.getId() == R.id.item_rungroup_setting_content
                    && text.contentEquals(((TextView) c).getText()))
                return g;
            View found = row(c, text);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Confirms the app's latest DialogUtils dialog: its buttons get their click listeners through
     * a subscription posted to the main looper, which runs before the user can tap.
     */
    static void confirmDialog() {
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
    }
}

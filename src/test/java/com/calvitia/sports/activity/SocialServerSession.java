package com.calvitia.sports.activity;

import android.content.Context;

import com.calvitia.sports.Screens;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.server.PaopaoServer;
import com.calvitia.sports.enums.PassportType;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.user.UserManager2;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * For the social screens' tests: the stand-in API server on a free loopback port (the app is
 * pointed at it through its server setting), users logged in on it, and calls made as another
 * user (another phone).
 */
final class SocialServerSession {
    final PaopaoServer server;

    SocialServerSession() throws Exception {
        server = PaopaoServer.start(0);
        Screens.oneRequestAtATime();
        System.setProperty(ServerConfig.BASE_URL_PROPERTY, server.baseUrl());
    }

    void stop() {
        System.clearProperty(ServerConfig.BASE_URL_PROPERTY);
        server.stop();
    }

    /** A user logged in on the server (not in the app): its id and token. */
    static final class User {
        final long id;
        final String token;
        final String name;

        User(long id, String token, String name) {
            this.id = id;
            this.token = token;
            this.name = name;
        }
    }

    User register(String name) throws Exception {
        JSONObject r = call("POST", "token", null, "PassportType", "test", "UserSN", name, "ScreenName", name);
        JSONObject response = r.getJSONObject("response");
        return new User(response.getLongValue("DigitalId"), response.getString("Token"), name);
    }

    /** Makes the user the app's logged-in user, as the login screen leaves it. */
    static void logInApp(User user) {
        PassportInfoEntity passport = new PassportInfoEntity();
        passport.setServerToken(user.token);
        passport.setDigitalId(user.id);
        ProfileUserEntity profile = new ProfileUserEntity();
        profile.setDigitalId(String.valueOf(user.id));
        profile.setScreenName(user.name);
        UserManager2.getInstance().setCurrentUser(profile);
        UserManager2.getInstance().setPassportInfo(passport);
    }

    /**
     * Registers a user and leaves the app logged in as the phone login does: a phone passport, and
     * the passport and profile kept on the device.
     */
    User logInByPhone(String name) throws Exception {
        User user = register(name);
        logInApp(user);
        UserManager2.getInstance().getPassportInfo().setPassportType(PassportType.PPPassportTypePhone.name());
        Context app = RuntimeEnvironment.getApplication();
        SyncHelper.savePassport(app, UserManager2.getInstance().getPassportInfo());
        SyncHelper.saveUserProfile(app, UserManager2.getInstance().getCurrentUser());
        return user;
    }

    /** One call to the server as the given user (null: none); params are name, value pairs. */
    JSONObject call(String method, String api, User user, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (form.length() > 0)
                form.append('&');
            form.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        String url = server.baseUrl() + "2/" + api;
        if ("GET".equals(method) && form.length() > 0)
            url += "?" + form;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (user != null)
            c.setRequestProperty("Cookie", "u_token=" + user.token);
        if ("POST".equals(method)) {
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        return Screens.answer(c);
    }

    /** Runs the main looper for a while (on its clock and the wall's), so delayed and posted work done in that time runs. */
    static void idleFor(long millis) throws Exception {
        for (long t = 0; t < millis; t += 20) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }}

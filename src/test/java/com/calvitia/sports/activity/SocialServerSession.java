package com.calvitia.sports.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.server.PaopaoServer;
import com.calvitia.sports.user.UserManager2;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * For the social screens' tests: the stand-in API server on a free loopback port (the app is
 * pointed at it through its server setting), users logged in on it, calls made as another user
 * (another phone), and waiting for the app's replies while the main looper runs.
 */
final class SocialServerSession {
    final PaopaoServer server;

    SocialServerSession() throws Exception {
        server = PaopaoServer.start(0);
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
        InputStream in = c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0)
            buf.write(b, 0, n);
        in.close();
        return JSON.parseObject(buf.toString("UTF-8"));
    }

    /**
     * Runs the main looper until the condition holds, letting its clock move on as real time
     * passes (so work posted with a delay runs too); fails after thirty seconds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (Boolean.TRUE.equals(condition.call()))
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, so delayed and posted work done in that time runs. */
    static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
    /**
     * The text of the latest toast: the app's bottom toast (App.showToast) is a custom view whose
     * text sits in R.id.text, so the text is read from there once the main looper has shown it.
     */
    static String latestToastText() {
        ShadowLooper.idleMainLooper();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null)
            return null;
        if (toast.getView() == null)
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        android.widget.TextView text = toast.getView().findViewById(com.calvitia.sports.R.id.text);
        return text == null ? null : text.getText().toString();
    }

    /** Whether a TextView under root shows exactly this text. */
    static boolean showsText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) root).getText().toString()))
            return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++)
                if (showsText(group.getChildAt(i), text))
                    return true;
        }
        return false;
    }
}

package com.calvitia.sports.moment;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.R;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.server.PaopaoServer;
import com.calvitia.sports.user.UserManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * One user's moments feed against the stand-in server, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMomentsActivityTest {
    private PaopaoServer server;

    @Before
    public void setUp() throws Exception {
        server = PaopaoServer.start(0);
        Screens.oneRequestAtATime();
        System.setProperty(ServerConfig.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerConfig.BASE_URL_PROPERTY);
        server.stop();
    }

    private JSONObject post(String api, String token, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2)
            form.append(form.length() > 0 ? "&" : "").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "2/" + api).openConnection();
        c.setRequestMethod("POST");
        if (token != null)
            c.setRequestProperty("Cookie", "u_token=" + token);
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        return Screens.answer(c).getJSONObject("response");
    }

    /** Registers a user on the server and, when asked, makes it the app's user; returns the id. */
    private long user(String name, boolean inApp, String[] token) throws Exception {
        JSONObject r = post("token", null, "PassportType", "test", "UserSN", name, "ScreenName", name);
        token[0] = r.getString("Token");
        if (inApp) {
            PassportInfoEntity passport = new PassportInfoEntity();
            passport.setServerToken(token[0]);
            passport.setDigitalId(r.getLong("DigitalId"));
            ProfileUserEntity profile = new ProfileUserEntity();
            profile.setDigitalId(String.valueOf(r.getLongValue("DigitalId")));
            profile.setScreenName(name);
            UserManager2.getInstance().setCurrentUser(profile);
            UserManager2.getInstance().setPassportInfo(passport);
        }
        return r.getLongValue("DigitalId");
    }

    private MyMomentsActivity open(long userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMomentsActivity.class)
                .putExtra("UserId", userId);
        MyMomentsActivity activity = Robolectric.buildActivity(MyMomentsActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 30000;
        while (activity.moments.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void showsTheUsersMomentsNewestFirst() throws Exception {
        String[] token = new String[1];
        long author = user("author", false, token);
        post("daily", token[0], "DailyText", "morning run", "DiaryType", "1");
        post("daily", token[0], "DailyText", "evening run", "DiaryType", "1");
        user("reader", true, new String[1]);

        MyMomentsActivity activity = open(author);

        assertEquals(2, activity.moments.size());
        assertEquals("evening run", activity.moments.get(0).getDailyText());
        assertEquals("morning run", activity.moments.get(1).getDailyText());
    }

    /** A row is as wide as the list, so the author's name and the like count have room. */
    @Test
    public void rowsShowTheAuthorAndTheCounts() throws Exception {
        String[] token = new String[1];
        long author = user("author", true, token);
        post("daily", token[0], "DailyText", "tempo run", "DiaryType", "1");

        final MyMomentsActivity activity = open(author);
        Screens.await(() -> activity.recyclerView.findViewById(R.id.tv_nickname) != null);

        TextView name = activity.recyclerView.findViewById(R.id.tv_nickname);
        assertEquals("author", name.getText().toString());
        assertTrue(name.getWidth() > 0);
        assertTrue(activity.recyclerView.findViewById(R.id.tv_like).getWidth() > 0);
    }

    /** A moment of a type the list has no row for leaves the list working. */
    @Test
    public void aMomentOfAnUnknownTypeDoesNotStopTheList() throws Exception {
        String[] token = new String[1];
        long author = user("author", true, token);
        post("daily", token[0], "DailyText", "tempo run", "DiaryType", "1");
        post("daily", token[0], "DailyText", "later kind", "DiaryType", "9");

        final MyMomentsActivity activity = open(author);
        Screens.await(() -> activity.recyclerView.findViewById(R.id.tv_nickname) != null);
        assertEquals(2, activity.moments.size());
    }
}

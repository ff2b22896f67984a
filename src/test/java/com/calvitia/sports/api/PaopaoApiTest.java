package com.calvitia.sports.api;

import com.calvitia.sports.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.calvitia.sports.App;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.activity.LoginSherlockActivity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.base.SimpleResponseHandler;
import com.calvitia.sports.api.request.LoginReq;
import com.calvitia.sports.api.response.GetCommentRet;
import com.calvitia.sports.api.response.GetDetailUserInfoRet;
import com.calvitia.sports.api.response.GetFansRet;
import com.calvitia.sports.api.response.GetWalkDatasRet;
import com.calvitia.sports.api.response.LoginRet;
import com.calvitia.sports.api.response.MomentListRet;
import com.calvitia.sports.api.response.PostWalkDataRet;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.net.CustomHeader;
import com.calvitia.sports.net.WrappedJsonHttpResponseHandler;
import com.calvitia.sports.net.api.ApiService;
import com.calvitia.sports.net.response.MomentListResponse;
import com.calvitia.sports.server.PaopaoServer;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.util.concurrent.atomic.AtomicReference;

import java.util.ArrayList;
import java.util.List;

/**
 * The API layer against the stand-in server on this machine's loopback: requests go through
 * ApiRequests / PaopaoAPI, replies come back parsed into the response classes.
 */
@RunWith(RobolectricTestRunner.class)
public class PaopaoApiTest {

    private PaopaoServer server;

    /** Records what PaopaoAPI hands to a response handler. */
    static class Reply extends PaopaoResponseHandler {
        BaseResponseInfo success;
        BaseResponseInfo error;
        boolean errored;
        boolean finished;

        @Override
        public void onSuccess(BaseResponseInfo info) {
            success = info;
        }

        @Override
        public void onError(BaseResponseInfo info) {
            error = info;
            errored = true;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = PaopaoServer.start(0);
        Screens.oneRequestAtATime();
        System.setProperty(ServerConfig.BASE_URL_PROPERTY, server.baseUrl());
        // The client is a process-wide singleton: start every test logged out.
        PaopaoAPI.getInstance().clearCookie();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ServerConfig.BASE_URL_PROPERTY);
    }

    private static Reply await(Reply reply) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!reply.finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no reply", reply.finished);
        return reply;
    }

    /** Logs in through a QQ passport and returns the user's id. */
    private static long login(String userSn, String screenName) throws InterruptedException {
        LoginReq req = new LoginReq();
        req.PassportType = "1";
        req.UserSN = userSn;
        req.OpenId = userSn;
        req.ScreenName = screenName;
        Reply r = new Reply();
        ApiRequests.loginReq(req, r);
        await(r);
        LoginRet ret = (LoginRet) r.success;
        assertEquals(0, ret.getCode());
        // The session cookie the server set is handed to the app with the parsed reply.
        assertEquals(ret.getResponse().getToken(), ret.severToken);
        return ret.getResponse().getDigitalId();
    }

    private static ProfileUserEntity profile(String screenName, String weight) {
        ProfileUserEntity p = new ProfileUserEntity();
        p.setScreenName(screenName);
        p.setWeight(weight);
        p.setHeight("180");
        p.setGender("1");
        return p;
    }

    @Test
    public void postThenGetComeBackParsedFromTheServer() throws Exception {
        long me = login("qq-1", "runner");

        Reply posted = new Reply();
        ApiRequests.postUserProfile(profile("Lin", "65"), posted);
        assertEquals(0, await(posted).success.getCode());

        Reply got = new Reply();
        ApiRequests.getUserInfo(me, got);
        GetDetailUserInfoRet ret = (GetDetailUserInfoRet) await(got).success;
        assertEquals(0, ret.getCode());
        assertEquals("Lin", ret.getResponse().getScreenName());
        assertEquals("65", ret.getResponse().getWeight());
    }

    /** Offline, the watermark list is answered once, from the cache, and not again by the network. */
    @Test
    public void offlineWatermarkListIsAnsweredOnce() throws Exception {
        login("qq-5", "runner");
        Reply online = new Reply();
        ApiRequests.getMyWaterMark("1.0", 2, online);
        await(online);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        final int[] answers = {0};
        Reply offline = new Reply() {
            @Override
            public void onSuccess(BaseResponseInfo info) {
                super.onSuccess(info);
                answers[0]++;
            }
        };
        ApiRequests.getMyWaterMark("1.0", 2, offline);
        assertEquals(0, await(offline).success.getCode());
        for (int i = 0; i < 100; i++) {   // time for a network answer to arrive, were one asked
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, answers[0]);
    }

    @Test
    public void offlineCacheAnswersACachedGetButNotOtherRequests() throws Exception {
        long me = login("qq-2", "runner");
        Reply posted = new Reply();
        ApiRequests.postUserProfile(profile("Mei", "52"), posted);
        await(posted);
        Reply online = new Reply();
        ApiRequests.getUserInfo(me, online);
        await(online);

        server.stop();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        Reply offline = new Reply();
        ApiRequests.getUserInfo(me, offline);
        GetDetailUserInfoRet ret = (GetDetailUserInfoRet) await(offline).success;
        assertEquals("Mei", ret.getResponse().getScreenName());

        // Another user's profile was never fetched, so there is nothing to answer it with.
        Reply uncached = new Reply();
        ApiRequests.getUserInfo(me + 1, uncached);
        await(uncached);
        assertNull(uncached.success);
        assertTrue(uncached.errored);
    }

    /** A request the network cannot carry ends in a simple handler's error(), with no message. */
    @Test
    public void networkFailureReachesASimpleHandlersError() throws Exception {
        server.stop();
        final List<String> errors = new ArrayList<String>();
        final Reply finished = new Reply();
        ApiRequests.getUserInfo(1, new SimpleResponseHandler() {
            @Override
            public void success() {
                errors.add("success");
            }

            @Override
            public void error(String msg) {
                errors.add(msg);
            }

            @Override
            public void onFinish() {
                finished.onFinish();
            }
        });
        await(finished);
        assertEquals(1, errors.size());
        assertNull(errors.get(0));
    }

    @Test
    public void expiredLoginSendsTheAppToTheLoginScreen() throws Exception {
        long me = login("qq-3", "runner");
        server.expireSessions();

        SecurityManager before = System.getSecurityManager();
        final int[] exitStatus = {0};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        Reply reply = new Reply();
        try {
            ApiRequests.getUserInfo(me, reply);
            await(reply);
        } finally {
            System.setSecurityManager(before);
        }

        assertNull(reply.success);
        assertEquals(100, reply.error.getCode());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginSherlockActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(PrefUtils.getPassportInfoEntity(App.Instance()));
        assertEquals(-1, exitStatus[0]);
    }

    @Test
    public void readsAnswerFromWhatWasPostedBefore() throws Exception {
        long author = login("qq-4", "author");
        Reply named = new Reply();
        ApiRequests.postUserProfile(profile("Author", "70"), named);
        await(named);
        Reply sent = new Reply();
        ApiRequests.sendDaily_V3(null, "", "", author, "morning 10k", new ArrayList(), sent);
        assertEquals(0, await(sent).success.getCode());

        long reader = login("qq-5", "reader");
        Reply feed = new Reply();
        ApiRequests.getMomentList(1, 0, 10, 0, 0, feed);
        MomentListRet moments = (MomentListRet) await(feed).success;
        assertEquals(1, moments.getResponse().getDatas().size());
        long sid = moments.getResponse().getDatas().get(0).SId;
        assertEquals("morning 10k", moments.getResponse().getDatas().get(0).DailyText);

        Reply commented = new Reply();
        ApiRequests.postComment(String.valueOf(sid), reader, author, "nice", commented);
        assertEquals(0, await(commented).success.getCode());
        Reply comments = new Reply();
        ApiRequests.getComments(0, 10, "0", sid, comments);
        GetCommentRet c = (GetCommentRet) await(comments).success;
        assertEquals("nice", c.getResponse().getDatas().get(0).Comments);
        assertEquals(reader, c.getResponse().getDatas().get(0).DigitalId);

        Reply followed = new Reply();
        ApiRequests.postFollowOrUnfollowWithReturnObservable(String.valueOf(author), true)
                .subscribe(info -> followed.onSuccess(info), e -> followed.onError(null), () -> followed.onFinish());
        await(followed);
        Reply fans = new Reply();
        ApiRequests.getFans(author, 0, 10, fans);
        GetFansRet f = (GetFansRet) await(fans).success;
        assertEquals(1, f.getResponse().size());
        assertEquals(reader, f.getResponse().get(0).DigitalId);
    }

    private static PedometerRecord day(String uuid, long steps) {
        PedometerRecord r = new PedometerRecord();
        r.setUuid(uuid);
        r.setStart_time(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        r.setEnd_time(r.getStart_time() + 3600 * 1000L);
        r.setStep_count(steps);
        r.setDistance(steps * 0.7f);
        r.setCalories(steps * 0.04f);
        return r;
    }

    @Test
    public void uploadedWalkDataIsRestoredAndARecordWithoutUuidIsNotSent() throws Exception {
        login("qq-6", "walker");
        Reply up = new Reply();
        ApiRequests.postWalkdata(day("day-1", 8000), up);
        PostWalkDataRet posted = (PostWalkDataRet) await(up).success;
        assertEquals("day-1", posted.getResponse().getUuid());
        assertEquals(1, posted.getResponse().getIsFutureData());

        Reply unsent = new Reply();
        ApiRequests.postWalkdata(day(null, 500), unsent);

        Reply restored = new Reply();
        ApiRequests.getWalkDatas(0, 0, 10).subscribe(
                ret -> restored.onSuccess(ret), e -> restored.onError(null), () -> restored.onFinish());
        GetWalkDatasRet ret = (GetWalkDatasRet) await(restored).success;
        assertEquals(1, ret.getResponse().getWalkDataVec().size());
        assertEquals(8000, ret.getResponse().getWalkDataVec().get(0).getStepCount());
        assertTrue(!unsent.finished);
    }

    private static void becomeCurrentUser(long id) {
        ProfileUserEntity user = new ProfileUserEntity();
        user.setDigitalId(String.valueOf(id));
        UserManager2.getInstance().setCurrentUser(user);
    }

    @Test
    public void offlineCacheNeverAnswersOneUserWithAnothersReply() throws Exception {
        long first = login("qq-7", "first");
        becomeCurrentUser(first);
        Reply online = new Reply();
        ApiRequests.getFollows(0, 0, 10, online);
        assertEquals(0, await(online).success.getCode());

        long second = login("qq-8", "second");
        becomeCurrentUser(second);
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        Reply offline = new Reply();
        ApiRequests.getFollows(0, 0, 10, offline);
        await(offline);
        assertNull(offline.success);
        assertTrue(offline.errored);
    }

    private static MomentListResponse feedPage(long cursorId, long cursorTime) throws InterruptedException {
        final AtomicReference<Object> got = new AtomicReference<Object>();
        ApiService.getMomentList(1, 0, 1, cursorId, cursorTime, new WrappedJsonHttpResponseHandler<MomentListResponse>() {
            @Override
            protected void onSuccess(int statusCode, CustomHeader header, MomentListResponse response) {
                got.set(response);
            }

            @Override
            public void onFailure(int statusCode, CustomHeader headers, String content, Throwable error) {
                got.set(error);
            }
        });
        long end = System.currentTimeMillis() + 30000;
        while (got.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return (MomentListResponse) got.get();
    }

    @Test
    public void momentFeedPagesOnWithTheCursorOfTheLastPage() throws Exception {
        long me = login("qq-9", "poster");
        for (String text : new String[]{"older", "newer"}) {
            Reply sent = new Reply();
            ApiRequests.sendDaily_V3(null, "", "", me, text, new ArrayList(), sent);
            await(sent);
        }
        MomentListResponse first = feedPage(0, 0);
        assertEquals(1, first.getData().size());
        assertEquals("newer", first.getData().get(0).DailyText);

        MomentListResponse second = feedPage(first.getMeta().getAttachment().getCursor_id(),
                first.getMeta().getAttachment().getCursor_time());
        assertEquals("older", second.getData().get(0).DailyText);
    }
}

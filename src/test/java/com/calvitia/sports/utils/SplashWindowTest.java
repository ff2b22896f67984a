package com.calvitia.sports.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.calvitia.sports.activity.SplashActivity;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The splash ad shows only inside the show period the splash request stored (seconds, both ends
 * left out) and only to a logged-in user; SplashActivity reads that period through AppPrefs.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashWindowTest {

    private Context context;

    @Before
    public void loggedIn() {
        context = RuntimeEnvironment.getApplication();
        PrefUtils.setProfileUserEntity(context, new ProfileUserEntity());
        PrefUtils.setPassportInfoEntity(context, new PassportInfoEntity());
    }

    /** Hands the period to the app's own answer handler of the splash request. */
    private void serverSendsSplash(long startSeconds, long endSeconds) throws Exception {
        SplashRet.SplashEntity entity = new SplashRet.SplashEntity();
        entity.setBannerurl("http://127.0.0.1/splash/ad.png");
        entity.setStarttime(startSeconds);
        entity.setEndtime(endSeconds);
        SplashRet.BannerVec vec = new SplashRet.BannerVec();
        vec.setSplashEntity(entity);
        SplashRet ret = new SplashRet();
        ret.setCode(0);
        ret.setResponse(vec);

        Class<?> handler = Class.forName("com.calvitia.sports.activity.SplashPictureCallback");
        Constructor<?> c = handler.getDeclaredConstructor(UserManager.SplashChangeListener.class);
        c.setAccessible(true);
        ((PaopaoResponseHandler) c.newInstance(new Object[] {null})).onSuccess(ret);
    }

    @Test
    public void showsInsideThePeriodAndNotAfterIt() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        serverSendsSplash(now - 60, now + 60);
        assertTrue(SplashActivity.isSplashShow());

        serverSendsSplash(now - 120, now - 1);
        assertFalse(SplashActivity.isSplashShow());

        serverSendsSplash(now + 60, now + 120);
        assertFalse(SplashActivity.isSplashShow());
    }

    @Test
    public void notShownToALoggedOutUser() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        serverSendsSplash(now - 60, now + 60);
        PrefUtils.setPassportInfoEntity(context, null);
        assertFalse(SplashActivity.isSplashShow());
    }

    @Test
    public void updateDownloadShowsItsProgressFromTheMainThread() throws Exception {
        File apk = new File(context.getCacheDir(), "update.apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write(new byte[3000]);
        out.close();
        final List<Boolean> onMain = new ArrayList<Boolean>();
        VersionUpdateUtils task = new VersionUpdateUtils(Robolectric.buildActivity(Activity.class).setup().get()) {
            @Override
            protected void onProgressUpdate(Long... values) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                super.onProgressUpdate(values);
            }
        };
        task.execute(Uri.fromFile(apk).toString(), "2");
        task.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, true, true), onMain);
    }
}

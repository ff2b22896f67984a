package com.calvitia.sports.session;

import static org.junit.Assert.assertEquals;

import com.calvitia.sports.App;
import com.calvitia.sports.PassportInfo;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.UserProfileEntityDao;
import com.calvitia.sports.domain.user.UserServices;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.EasySharedPreference;
import com.calvitia.sports.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user's passport and profile, kept in the database and read back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileStoreTest {

    @After
    public void closeDatabase() {
        PaopaoSession.getInstance().setCurrentUser(null);
        PaopaoSession.getInstance().setPassportInfo(null);
        DatabaseManager.close();
    }

    /** Signs a user in as the login screens do: passport and profile saved, the flag set. */
    private static void signIn(App app, String deviceId) {
        UserServices.savePassport(new PassportInfo(null, "open-9", deviceId, "phone", "token", null,
                "server-token", 99L, null));
        UserProfileEntity user = new UserProfileEntity();
        user.setOpenId("open-9");
        user.setDigitalId(99L);
        user.setScreenName("walker");
        UserServices.saveUserProfile(user);
        EasySharedPreference.getEditorInstance(app).putBoolean("alreadyLogin", true).commit();
    }

    @Test
    public void theSessionIsRestoredFromTheDatabaseAfterRestart() {
        App app = (App) RuntimeEnvironment.getApplication();
        signIn(app, Utils.getDeviceId(app));
        // Restart: the database is reopened and the in-memory session is empty.
        DatabaseManager.close();
        PaopaoSession.getInstance().setCurrentUser(null);

        assertEquals(99L, PaopaoSession.getUserId());
        assertEquals("walker", PaopaoSession.getInstance().getCurrentUser().getScreenName());
        assertEquals("server-token", PaopaoSession.getInstance().getPassportInfo().getServerToken());
    }

    @Test
    public void aPassportSavedOnAnotherDeviceCountsAsLoggedOut() {
        App app = (App) RuntimeEnvironment.getApplication();
        signIn(app, "another-device");
        DatabaseManager.close();
        PaopaoSession.getInstance().setCurrentUser(null);

        assertEquals(false, UserServices.checkLogin(app));
        assertEquals(0L, PaopaoSession.getUserId());
    }

    @Test
    public void updatedProfileReplacesTheStoredRow() {
        App app = (App) RuntimeEnvironment.getApplication();
        UserProfileEntity user = new UserProfileEntity();
        user.setOpenId("open-8");
        user.setScreenName("before");
        UserServices.saveUserProfile(user);
        user.setScreenName("after");
        user.setAge(30);
        PaopaoSession.getInstance().updateUserProfile(app, user);
        assertEquals("after", PaopaoSession.getInstance().currentUser.getScreenName());

        DatabaseManager.close();
        UserProfileEntityDao dao = DatabaseManager.getDaoSessionInstance(app).getUserProfileEntityDao();
        assertEquals(1, dao.count());
        UserProfileEntity read = dao.loadAll().get(0);
        assertEquals("after", read.getScreenName());
        assertEquals(Integer.valueOf(30), read.getAge());
    }
}

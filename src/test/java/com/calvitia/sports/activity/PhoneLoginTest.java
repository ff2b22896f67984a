package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.DesCipher;
import com.calvitia.sports.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Phone accounts: from the login screen a number is registered and later logged in with the code
 * the server sent to it (the code is asked for with the number encoded, the login sends it
 * plain); wrong numbers and codes are refused with the screen's own words; logging out ends the
 * session on the server and on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private SocialServerSession srv;
    private App app;

    @Before
    public void setUp() throws Exception {
        srv = new SocialServerSession();
        app = (App) RuntimeEnvironment.getApplication();
        PrefUtils.logout(app);
    }

    @After
    public void tearDown() {
        srv.stop();
    }

    @Test
    public void registersThenLogsInByPhoneWithTheCodeSent() throws Exception {
        LoginSherlockActivity login = Robolectric.buildActivity(LoginSherlockActivity.class).setup().get();
        login.findViewById(R.id.btn_phone).performClick();
        PhoneLoginActivity phoneLogin = (PhoneLoginActivity) open(login, PhoneLoginActivity.class);
        phoneLogin.findViewById(R.id.btn_register).performClick();
        PhoneRegisterActivity register = (PhoneRegisterActivity) open(phoneLogin, PhoneRegisterActivity.class);

        submit(register, "13912345678", null);
        assertEquals(CompleteUserProfileActivity.class.getName(), awaitNextScreen(register));
        assertTrue(register.isFinishing());
        assertTrue(SyncHelper.checkLogin(app));
        long registered = UserManager2.getInstance().getPassportInfo().getDigitalId();

        PrefUtils.logout(app);
        submit(phoneLogin, "13912345678", null);
        assertEquals(DataSycActivity.class.getName(), awaitNextScreen(phoneLogin));
        assertTrue(SyncHelper.checkLogin(app));
        PassportInfoEntity passport = UserManager2.getInstance().getPassportInfo();
        assertEquals(registered, (long) passport.getDigitalId());
        SocialServerSession.User me = new SocialServerSession.User(registered, passport.getServerToken(), "me");
        assertEquals(0, srv.call("GET", "profile", me).getIntValue("code"));
    }

    @Test
    public void wrongNumbersAndCodesAreRefused() throws Exception {
        registerOnServer("13900000001");
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();

        login.findViewById(R.id.sendsms_btn).performClick();
        assertEquals("请输入正确的手机号!", shownError(login));
        ((EditText) login.findViewById(R.id.bind_phone_et)).setText("12345678901");
        login.findViewById(R.id.sendsms_btn).performClick();
        assertEquals("请输入正确的手机号!", shownError(login));
        assertNull(srv.server.checkCodeFor(DesCipher.encode("YOUR_KEY", "12345678901")));

        submit(login, "13900000002", null);
        awaitError(login, "手机号未注册");
        submit(login, "13900000001", "000000");
        awaitError(login, "验证码错误");
        assertFalse(SyncHelper.checkLogin(app));

        PhoneRegisterActivity register = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        submit(register, "13900000001", null);
        awaitError(register, "该手机号已经注册过");
        submit(register, "13900000003", "000000");
        awaitError(register, "验证码错误");
        assertFalse(SyncHelper.checkLogin(app));
    }

    /** Registers a number on the server as another phone would. */
    private void registerOnServer(String phone) throws Exception {
        String sentTo = DesCipher.encode("YOUR_KEY", phone);
        srv.call("POST", "TokenHandler/getCheckCode", null, "PhoneNumber", sentTo, "Type", "1");
        JSONObject r = srv.call("POST", "TokenHandler/phoneRegistery", null, "phoneNumber", phone,
                "checkCode", srv.server.checkCodeFor(sentTo), "PassportType", "4");
        assertEquals(0, r.getIntValue("code"));
    }

    /**
     * Types the number, asks for a code and types the one the server sent (or the given one,
     * without asking), then commits.
     */
    private void submit(PhoneLoginRegisterBaseActivity screen, String phone, String code) throws Exception {
        ((EditText) screen.findViewById(R.id.bind_phone_et)).setText(phone);
        if (code == null) {
            final String sentTo = DesCipher.encode("YOUR_KEY", phone);
            screen.findViewById(R.id.sendsms_btn).performClick();
            Screens.await(() -> srv.server.checkCodeFor(sentTo) != null);
            code = srv.server.checkCodeFor(sentTo);
        }
        ((EditText) screen.findViewById(R.id.bind_code_et)).setText(code);
        screen.showError(null);
        screen.findViewById(R.id.commit_btn).performClick();
    }

    private static Activity open(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String awaitNextScreen(final Activity screen) throws Exception {
        Screens.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static String shownError(Activity screen) {
        if (screen.findViewById(R.id.cheat_layout).getVisibility() != View.VISIBLE)
            return null;
        return ((TextView) screen.findViewById(R.id.textView1)).getText().toString();
    }

    private static void awaitError(final Activity screen, String error) throws Exception {
        Screens.await(() -> shownError(screen) != null);
        assertEquals(error, shownError(screen));
    }
}

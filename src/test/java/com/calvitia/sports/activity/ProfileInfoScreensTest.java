package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.utils.PhoneDataDetector;
import com.calvitia.sports.utils.PrefUtils;
import com.umeng.fb.FeedbackAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Job 3 of the profile part: the about screen, the FAQ list and its pages, feedback, the version
 * check against the version the server publishes, and the app's web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileInfoScreensTest {

    private SocialServerSession session;
    private SocialServerSession.User user;
    private App app;

    @Before
    public void logIn() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        session = new SocialServerSession();
        user = session.logInByPhone("reader-" + System.nanoTime());
    }

    @After
    public void stop() {
        session.stop();
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void aboutFaqAndWebPages() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.rl_guide).performClick();
        AboutActivity about = opened(settings, AboutActivity.class);
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.rl_function_introduction).performClick();
        assertEquals(GuideActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.rl_guide).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
        // Quick taps on the logo: the one opening the window, then five counted ones.
        for (int i = 0; i < 6; i++)
            about.findViewById(R.id.ll_logo).performClick();
        TextView debug = about.findViewById(R.id.tv_debug_info);
        assertEquals(View.VISIBLE, debug.getVisibility());
        assertTrue(debug.getText().toString().contains(session.server.baseUrl()));

        // The FAQ: the pages of the phone's system, then of a brand picked from the list.
        settings.findViewById(R.id.rl_question).performClick();
        FaqActivity faq = opened(settings, FaqActivity.class);
        LinearLayout rows = faq.findViewById(R.id.faq_dynamic_layout);
        assertTrue(rows.getChildCount() > 0);
        faq.findViewById(R.id.btn_run_group).performClick();
        Dialog brands = ShadowDialog.getLatestDialog();
        String xiaomi = "小米";
        Screens.find(brands.getWindow().getDecorView(), xiaomi).performClick();
        // The choice is taken once its tick has shown for a moment.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(xiaomi, ((TextView) faq.findViewById(R.id.tv_phone)).getText().toString());
        List<PhoneDataDetector.PhonePermissionData> pages = new ArrayList<>();
        PhoneDataDetector.detectPhonePermission(PhoneDataDetector.PhoneCode.xiaomi, pages);
        assertEquals(pages.size(), rows.getChildCount());
        int autoStart = -1;
        for (int i = 0; i < pages.size(); i++) {
            assertEquals(pages.get(i).titleName,
                    ((TextView) rows.getChildAt(i).findViewById(R.id.item_rungroup_setting_content)).getText().toString());
            if (pages.get(i).permissionCode == PhoneDataDetector.PermissionCode.noAutoStart)
                autoStart = i;
        }
        rows.getChildAt(autoStart).performClick();
        FaqDetailActivity page = opened(faq, FaqDetailActivity.class);
        assertEquals(pages.get(autoStart).titleName,
                ((TextView) page.findViewById(R.id.headbar_title)).getText().toString());
        View openSettings = page.findViewById(R.id.btn_set);
        assertEquals(View.VISIBLE, openSettings.getVisibility());
        // Without MIUI's security centre the page says to follow its steps by hand; with it, it opens.
        openSettings.performClick();
        assertEquals("无法直接跳转，请按上方步骤手动设置。", Screens.toast());
        ComponentName miui = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(miui);
        openSettings.performClick();
        assertEquals(miui, shadowOf(page).getNextStartedActivity().getComponent());

        // A web page opened the way the screens open them: the page's address, with the app's
        // version and language, loaded in the WebView, and a share button.
        String url = session.server.baseUrl() + "h5/marathon.html";
        settings.startWebViewActivity(url, ModeCodes.MODE_TWO);
        WebViewActivity web = opened(settings, WebViewActivity.class);
        String loaded = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(url + "?version=1.0&lang="));
        assertEquals(View.VISIBLE, web.findViewById(R.id.headbar_rightbtn).getVisibility());
        assertEquals(url, web.shareUrl.toString());
    }

    private static void send(FeedBackActivity feedback) throws Exception {
        // The head bar's send button ignores a second tap within half a second.
        SocialServerSession.idleFor(600);
        ((View) feedback.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
    }

    @Test
    public void feedbackIsSentWithTheContactsOnlyWhenComplete() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_feedback).performClick();
        FeedBackActivity feedback = opened(settings, FeedBackActivity.class);
        EditText text = feedback.findViewById(R.id.et_input);
        EditText qq = feedback.findViewById(R.id.editText_qq);
        EditText tel = feedback.findViewById(R.id.editText_tel);

        send(feedback);
        assertEquals("请输入您要反馈的问题", Screens.toast());
        text.setText("  the map stays grey  ");
        send(feedback);
        assertEquals("请至少输入一种联系方式，方便我们与您沟通", Screens.toast());
        qq.setText("12345");
        tel.setText("13800000000");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        send(feedback);
        assertEquals("请检查网络是否连接", Screens.toast());
        assertFalse(feedback.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(network);
        send(feedback);
        Screens.await(feedback::isFinishing);
        assertEquals("已发送成功，我们会尽快跟进此反馈", Screens.toast());
        Map<String, String> contact = new FeedbackAgent(app).getUserInfo().getContact();
        assertEquals("12345", contact.get("QQ"));
        assertEquals("13800000000", contact.get("Tel"));
        assertEquals(String.valueOf(user.id), contact.get("User_Id"));
        assertFalse(contact.containsKey("WeChat"));
    }

    private static JSONObject version(String v) {
        JSONObject version = new JSONObject();
        version.put("version", v);
        version.put("versionDes", "faster sync " + v);
        version.put("downloadUrl", "http://127.0.0.1/apk/sports-" + v + ".apk");
        return version;
    }

    /**
     * The version check from the settings: a newer version on the server is offered, the same
     * one is not. "Later" on the offer keeps the silent check from offering that version again,
     * while the check asked for in the settings still offers it.
     */
    @Test
    public void theUpdateIsOfferedOnlyForANewerVersion() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        session.server.putContent("androidversion", version("1.0"));
        settings.findViewById(R.id.version_updata).performClick();
        Screens.await(() -> app.getString(R.string.already_newest_toast).equals(Screens.toast()));

        session.server.putContent("androidversion", version("1.2"));
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.version_updata).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_version) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("V1.2", ((TextView) offer.findViewById(R.id.dialog_version)).getText().toString());
        assertEquals("faster sync 1.2", ((TextView) offer.findViewById(R.id.dialog_content)).getText().toString());
        offer.findViewById(R.id.dialog_btn_cancel).performClick();
        assertTrue(PrefUtils.getSharedBooleanData(app, "cancel_update1.2"));

        settings.checkVersionUpdate();
        SocialServerSession.idleFor(1000);
        assertTrue(offer == ShadowDialog.getLatestDialog());

        settings.findViewById(R.id.version_updata).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() != offer
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_version) != null);
    }
}

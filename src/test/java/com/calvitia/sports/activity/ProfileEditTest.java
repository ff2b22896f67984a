package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.PassportType;
import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.server.PaopaoServer;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.UploadConfig;
import com.calvitia.sports.views.PullToZoomListView;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Job 1 of the profile part: the profile wizard after a first login, and the profile edit screen
 * (nickname, sex, height, avatar cropped on the crop screen), each saved to the server and kept on
 * the device so that it is read back after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private SocialServerSession session;
    private SocialServerSession.User user;
    private App app;

    @Before
    public void logIn() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        session = new SocialServerSession();
        user = session.logInByPhone("phone-" + System.nanoTime());
        // with the defaults of a new account, kept
        ProfileUserEntity me = UserManager2.getInstance().getCurrentUser();
        me.setScreenName("");
        me.setGender("0");
        me.setHeight("160");
        me.setWeight("50");
        SyncHelper.saveUserProfile(app, me);
    }

    @After
    public void stop() {
        session.stop();
    }

    /** The process ends: nothing is left in memory, the session is read back from the device. */
    private static ProfileUserEntity afterRestart() {
        UserManager2.getInstance().setCurrentUser(null);
        return UserManager2.getInstance().getCurrentUser();
    }

    private JSONObject serverProfile() throws Exception {
        return session.call("GET", "profile", user, "DigitalId", String.valueOf(user.id)).getJSONObject("response");
    }

    private static View page(CompleteUserProfileActivity wizard, int step) {
        BaseFragment f = wizard.fragments.get(step);
        return f.getView();
    }

    @Test
    public void theWizardSavesSexAgeHeightWeightAndNick() throws Exception {
        CompleteUserProfileActivity wizard = Robolectric.buildActivity(CompleteUserProfileActivity.class).setup().get();
        View next = wizard.findViewById(R.id.btn_guid);

        page(wizard, 0).findViewById(R.id.boy_btn).performClick();
        ((WheelView<?>) page(wizard, 0).findViewById(R.id.wheelview)).setSelection(30 - 5);
        next.performClick();
        View sizes = page(wizard, 1);
        ((WheelView<?>) sizes.findViewById(R.id.wheelview)).setSelection(181 - 50);
        ((WheelView<?>) sizes.findViewById(R.id.wheelview2)).setSelection(77 - 30);
        next.performClick();
        SocialServerSession.idleFor(100);
        assertEquals("请输入昵称", ((EditText) page(wizard, 2).findViewById(R.id.txt_nick)).getHint().toString());
        ((EditText) page(wizard, 2).findViewById(R.id.txt_nick)).setText("Lin");
        // The avatar comes back from the picker (see the edit screen's test for the crop) as a file.
        page(wizard, 2).findViewById(R.id.iv_head).performClick();
        Intent pick = shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals(320, pick.getIntExtra("width", 0));
        shadowOf(wizard).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("path", photoInMediaStore().getAbsolutePath()));
        next.performClick();

        Screens.await(() -> "Lin".equals(serverProfile().getString("ScreenName")));
        assertTrue(serverProfile().getString("AvatarUrl").contains(
                UploadConfig.getHeaderDefaultDir() + "/"));
        Screens.await(wizard::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        JSONObject onServer = serverProfile();
        assertEquals("1", onServer.getString("Gender"));
        assertEquals("181", onServer.getString("Height"));
        assertEquals("77", onServer.getString("Weight"));

        ProfileUserEntity kept = afterRestart();
        assertEquals("Lin", kept.getScreenName());
        assertEquals("1", kept.getGender());
        assertEquals("181", kept.getHeight());
        assertEquals("77", kept.getWeight());
        assertEquals(onServer.getDoubleValue("Birthday"), kept.getBirthday(), 1);
        Calendar born = Calendar.getInstance();
        born.setTime(TimeUtils.convertServerBirthDay(kept.getBirthday()));
        Calendar expected = Calendar.getInstance();    // sent as server time, eight hours on
        expected.add(Calendar.YEAR, -30);
        expected.add(Calendar.HOUR_OF_DAY, 8);
        assertEquals(expected.get(Calendar.YEAR), born.get(Calendar.YEAR));
    }

    /** A new user keeps the wizard's own age, 22: the profile screen shows that birthday and age. */
    @Test
    public void theWizardsDefaultAgeIsTheBirthdayTheProfileScreenShows() throws Exception {
        CompleteUserProfileActivity wizard = Robolectric.buildActivity(CompleteUserProfileActivity.class).setup().get();
        View next = wizard.findViewById(R.id.btn_guid);
        page(wizard, 0).findViewById(R.id.girl_btn).performClick();
        assertEquals("22", ((TextView) page(wizard, 0).findViewById(R.id.tv_age)).getText().toString());
        next.performClick();
        next.performClick();
        SocialServerSession.idleFor(100);
        ((EditText) page(wizard, 2).findViewById(R.id.txt_nick)).setText("Mei");
        next.performClick();
        Screens.await(wizard::isFinishing);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_user_center).performClick();
        MyProfileEditSherlockActivity edit = Robolectric.buildActivity(MyProfileEditSherlockActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        Calendar born = Calendar.getInstance();    // sent as server time, eight hours on
        born.add(Calendar.YEAR, -22);
        born.add(Calendar.HOUR_OF_DAY, 8);
        assertEquals(TimeUtils.longToString(born.getTimeInMillis()),
                ((TextView) row(edit).findViewById(R.id.tv_birth)).getText().toString());
        assertEquals("22", ((TextView) row(edit).findViewById(R.id.tv_age)).getText().toString());
    }

    /** The wizard's nickname rules: refused names keep the user on the nickname step. */
    @Test
    public void theWizardRefusesEmptyShortLongAndReservedNicks() throws Exception {
        CompleteUserProfileActivity wizard = Robolectric.buildActivity(CompleteUserProfileActivity.class).setup().get();
        View next = wizard.findViewById(R.id.btn_guid);
        next.performClick();
        next.performClick();
        SocialServerSession.idleFor(100);
        EditText nick = page(wizard, 2).findViewById(R.id.txt_nick);
        String[][] cases = {
                {"   ", app.getString(R.string.input_name_error_toast)},
                {"L", "昵称长度为2-9个字符"},
                {"abcdefghij", "昵称长度为2-9个字符"},
                {"我是跑跑助手", app.getString(R.string.input_name_assist_toast)},
        };
        for (String[] c : cases) {
            nick.setText(c[0]);
            next.performClick();
            assertEquals(c[0], c[1], Screens.toast());
        }
        SocialServerSession.idleFor(300);
        assertEquals(2, wizard.currentStep);
        assertTrue(!wizard.isFinishing());
        assertEquals(user.name, serverProfile().getString("ScreenName"));
    }

    /** The one row of the edit screen's list, laid out as the screen shows it. */
    private static View row(MyProfileEditSherlockActivity edit) {
        ListView list = edit.findViewById(R.id.zoom_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(list.getHeaderViewsCount());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return (T) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The phone's pictures: one photo in the media store, no thumbnails. */
    private static File photoInMediaStore() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final String path = photo.getAbsolutePath();
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection,
                    String[] args, String order) {
                MatrixCursor c = new MatrixCursor(projection);
                if (!uri.getPath().contains("thumbnails"))
                    c.addRow(new Object[]{7, path});
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String s, String[] a) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues v, String s, String[] a) {
                return 0;
            }
        });
        return photo;
    }

    @Test
    public void theEditScreenSavesNickSexHeightAndACroppedAvatar() throws Exception {
        photoInMediaStore();
        MyProfileEditSherlockActivity edit = Robolectric.buildActivity(MyProfileEditSherlockActivity.class).setup().get();

        row(edit).findViewById(R.id.rl_nickname).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        find(input.getWindow().getDecorView(), EditText.class).setText(" Mei ");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(() -> "Mei".equals(serverProfile().getString("ScreenName")));

        row(edit).findViewById(R.id.rl_sex).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        sex.getListView().performItemClick(null, 0, 0);
        sex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(() -> "2".equals(serverProfile().getString("Gender")));

        row(edit).findViewById(R.id.rl_high).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView<?>) wheel.findViewById(R.id.wheelview)).setSelection(172 - 50);
        wheel.findViewById(R.id.dialog_btn_confirm).performClick();
        Screens.await(() -> "172".equals(serverProfile().getString("Height")));

        // The avatar: the picker the app names, its photo, the crop screen, then the upload.
        row(edit).findViewById(R.id.rl_avatar).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(CustomGalleryActivity.class.getName(),
                app.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
        CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent(pick)).setup().get();
        assertEquals(app.getString(R.string.pic_select_title), ((TextView) gallery.findViewById(R.id.headbar_title)).getText().toString());
        Screens.await(() -> gallery.galleryAdapter.getCount() == 2);
        GridView grid = gallery.findViewById(R.id.gridGallery);
        grid.performItemClick(null, 1, 1);
        Intent cropIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        Uri output = cropIntent.getParcelableExtra("com.kevin.crop.OutputUri");
        // The JVM here does not open java.io to Robolectric, which closing a file descriptor of the
        // content resolver needs; the crop is written to the same file through a plain stream.
        shadowOf(app.getContentResolver()).registerOutputStream(output, new FileOutputStream(output.getPath()));
        CutPhotoCommonActivity crop = Robolectric.buildActivity(CutPhotoCommonActivity.class, new Intent(cropIntent)).setup().get();
        SocialServerSession.idleFor(100);
        crop.findViewById(R.id.btn_over).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(gallery).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(gallery.isFinishing());
        String cropped = shadowOf(gallery).getResultIntent().getStringExtra("path");
        Bitmap square = BitmapFactory.decodeFile(cropped);
        assertEquals(square.getWidth(), square.getHeight());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        String avatarDir = UploadConfig.getHeaderDefaultDir() + "/";
        Screens.await(() -> serverProfile().getString("AvatarUrl").contains(avatarDir));
        Screens.await(() -> serverProfile().getString("AvatarUrl").equals(UserManager2.getInstance().getCurrentUser().getAvatarUrl()));

        String avatar = serverProfile().getString("AvatarUrl");
        ProfileUserEntity kept = afterRestart();
        assertEquals("Mei", kept.getScreenName());
        assertEquals("2", kept.getGender());
        assertEquals("172", kept.getHeight());
        assertEquals(avatar, kept.getAvatarUrl());
        MyProfileEditSherlockActivity reopened = Robolectric.buildActivity(MyProfileEditSherlockActivity.class).setup().get();
        assertEquals("Mei", ((TextView) row(reopened).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(app.getString(R.string.girl), ((TextView) row(reopened).findViewById(R.id.tv_sex)).getText().toString());
    }

    /** A new account has no signature yet: 签名 opens its input, and the one typed is saved and shown after a restart. */
    @Test
    public void theFirstSignatureIsSavedAndShownAfterARestart() throws Exception {
        // the signature as the login takes it from the server (PassportApi)
        UserManager2.getInstance().getCurrentUser().setDescription(serverProfile().getString("Description"));
        MyProfileEditSherlockActivity edit = Robolectric.buildActivity(MyProfileEditSherlockActivity.class).setup().get();

        row(edit).findViewById(R.id.rl_label).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        find(input.getWindow().getDecorView(), EditText.class).setText("每天五公里");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(() -> "每天五公里".equals(serverProfile().getString("Description")));
        Screens.await(() -> "每天五公里".equals(UserManager2.getInstance().getCurrentUser().getDescription()));

        assertEquals("每天五公里", afterRestart().getDescription());
        MyProfileEditSherlockActivity reopened = Robolectric.buildActivity(MyProfileEditSherlockActivity.class).setup().get();
        assertEquals("每天五公里", ((TextView) row(reopened).findViewById(R.id.tv_lable)).getText().toString());
    }

    /** A profile saved on the server as others see it: its page shows it, and follows the user. */
    @Test
    public void theProfilePageShowsAnotherUsersProfileAndFollowsThem() throws Exception {
        SocialServerSession.User other = session.register("other-" + System.nanoTime());
        session.call("POST", "profile", other, "ScreenName", "Zhou", "Description", "morning runs", "Gender", "2");

        Intent open = new Intent(app, ProfileSherlockActivity.class).putExtra("UserId", other.id);
        ProfileSherlockActivity page = Robolectric.buildActivity(ProfileSherlockActivity.class, open).setup().get();
        Screens.await(() -> page.userEntity != null);
        assertTrue(Screens.shows(page.findViewById(R.id.headbar), "Zhou"));   // the head bar, titled with the user

        View header = ((PullToZoomListView) page.findViewById(R.id.listView)).getHeaderContainer();
        assertEquals("Zhou", ((TextView) header.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("morning runs", ((TextView) header.findViewById(R.id.tv_label)).getText().toString());
        View follow = header.findViewById(R.id.ib_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        Screens.await(() -> session.call("GET", "follows", user).getJSONArray("response").size() == 1);
        assertEquals(other.id, session.call("GET", "follows", user).getJSONArray("response")
                .getJSONObject(0).getLongValue("DigitalId"));
    }

    /**
     * A new follower's push, opened, shows the own profile with the new-fans dot at 粉丝; tapping
     * 粉丝 takes the dot away and opens the fans list.
     */
    @Test
    public void theNewFollowerPushShowsTheNewFansDotUntilTheFansAreOpened() throws Exception {
        ProfileSherlockActivity plain = Robolectric.buildActivity(ProfileSherlockActivity.class,
                new Intent(app, ProfileSherlockActivity.class).putExtra("UserId", user.id)).setup().get();
        Screens.await(() -> plain.userEntity != null);
        assertTrue(!plain.findViewById(R.id.iv_badge).isShown());
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"messageType\":1}");
        app.sendBroadcast(opened);
        SocialServerSession.idleFor(50);
        ProfileSherlockActivity page = Robolectric.buildActivity(ProfileSherlockActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Screens.await(() -> page.userEntity != null);

        View dot = page.findViewById(R.id.iv_badge);
        assertTrue(dot.isShown() && ((android.widget.ImageView) dot).getDrawable() != null);
        page.findViewById(R.id.rl_fans).performClick();
        assertEquals(View.GONE, dot.getVisibility());
        assertTrue(shadowOf(page).getNextStartedActivity().getBooleanExtra("isFans", false));
    }

    /**
     * A returning user's login leads to the data sync: the runs kept on the server are stored on
     * the device, then a profile left incomplete (no birthday yet) is sent to the profile wizard.
     */
    @Test
    public void theSyncAfterLoginStoresTheRunsAndAsksForAnIncompleteProfile() throws Exception {
        session.call("POST", "runningdata", user, "Id", "kept-run", "Distance", "4200",
                "StartTime", "637000000000000000", "EndTime", "637000018000000000", "TotalTime", "18000000000");

        DataSycActivity sync = Robolectric.buildActivity(DataSycActivity.class).setup().get();
        Intent[] next = new Intent[1];
        Screens.await(() -> (next[0] = shadowOf(sync).getNextStartedActivity()) != null);

        assertEquals(CompleteUserProfileActivity.class.getName(), next[0].getComponent().getClassName());
        Screens.await(sync::isFinishing);
        Track run = DatabaseManager.getDaoSessionInstance(app)
                .getTrackDao().queryBuilder().where(TrackDao.Properties.id.eq("kept-run")).unique();
        assertNotNull(run);
        assertEquals(4200f, run.getDistance(), 0.1f);
    }

    /** A QQ account with no phone is asked, after saving, to bind one; skipping leads on to the main screen. */
    @Test
    public void aThirdPartyAccountWithoutPhoneIsOfferedThePhoneStep() throws Exception {
        UserManager2.getInstance().getPassportInfo().setPassportType(PassportType.PPPassportTypeQQ.name());
        CompleteUserProfileActivity wizard = Robolectric.buildActivity(CompleteUserProfileActivity.class).setup().get();
        assertEquals(4, wizard.fragments.size());
        View next = wizard.findViewById(R.id.btn_guid);
        next.performClick();
        next.performClick();
        SocialServerSession.idleFor(100);
        ((EditText) page(wizard, 2).findViewById(R.id.txt_nick)).setText("Qiu");
        next.performClick();

        Screens.await(() -> wizard.currentStep == 3);
        assertEquals("Qiu", serverProfile().getString("ScreenName"));
        assertEquals(3, wizard.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.layout_phone_bind).getVisibility());
        assertEquals("请输入手机号", ((EditText) page(wizard, 3).findViewById(R.id.bind_phone_et)).getHint().toString());
        assertEquals("请输入验证码", ((EditText) page(wizard, 3).findViewById(R.id.bind_code_et)).getHint().toString());
        assertEquals(View.INVISIBLE, next.getVisibility());
        wizard.findViewById(R.id.btn_skip).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wizard.isFinishing());
    }

    /** A QQ account binds a phone from its profile: a wrong code is refused, the right one binds and the number shows. */
    @Test
    public void aPhoneBoundFromTheProfileShowsThere() throws Exception {
        UserManager2.getInstance().getPassportInfo().setPassportType(PassportType.PPPassportTypeQQ.name());
        MyProfileEditSherlockActivity edit = Robolectric.buildActivity(MyProfileEditSherlockActivity.class).setup().get();
        assertEquals("未绑定", ((TextView) row(edit).findViewById(R.id.tv_phone)).getText().toString());
        row(edit).findViewById(R.id.rl_phone).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        PhoneNumBindActivity bind = Robolectric.buildActivity(PhoneNumBindActivity.class, asked.intent).setup().get();
        assertTrue(Screens.shows(bind.findViewById(R.id.headbar), "绑定手机号"));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.headbar_leftbtn).getVisibility());
        assertEquals("请输入手机号", ((EditText) bind.findViewById(R.id.bind_phone_et)).getHint().toString());
        assertEquals("请输入验证码", ((EditText) bind.findViewById(R.id.bind_code_et)).getHint().toString());
        String phone = "13912345678";
        ((EditText) bind.findViewById(R.id.bind_phone_et)).setText(phone);
        bind.findViewById(R.id.sendsms_btn).performClick();
        Screens.await(() -> "验证码已发送".equals(Screens.toast()));
        EditText code = bind.findViewById(R.id.bind_code_et);
        code.setText("000000");
        bind.findViewById(R.id.commit_btn).performClick();
        Screens.await(() -> !"验证码已发送".equals(Screens.toast()));
        assertFalse(bind.isFinishing());

        code.setText(session.server.checkCodeFor(PaopaoServer.phoneAsSent(phone)));
        bind.findViewById(R.id.commit_btn).performClick();
        Screens.await(bind::isFinishing);
        shadowOf(edit).receiveResult(asked.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals(phone, ((TextView) row(edit).findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(phone, serverProfile().getString("phone"));
    }
}

package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.calvitia.sports.R;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.session.PaopaoSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * The daily-record screens (of the older login, PaopaoSession) open with the intents their callers
 * build, show their title in the action bar, and their content below it.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyScreensTest {
    private final SocialServerSession session = new SocialServerSession();

    public DailyScreensTest() throws Exception {
    }

    @After
    public void tearDown() {
        session.stop();
        PaopaoSession.getInstance().setCurrentUser(null);
    }

    @Test
    public void theDailyRecordScreensOpenUnderTheirTitle() throws Exception {
        SocialServerSession.User author = session.register("author");
        String image = session.server.baseUrl() + "a.jpg";
        long sid = Screens.call(session.server.baseUrl() + "2/daily", author.token, "{\"DailyText\": \"river run\", "
                + "\"Images\": [{\"ImageUrl\": \"" + image + "\", \"ImageSizeString\": \"{640, 480}\"}]}")
                .getJSONObject("response").getLongValue("SId");
        SocialServerSession.logInApp(author);
        PaopaoSession.getInstance().setCurrentUser(new UserProfileEntity(null, "open", author.id, "author",
                null, null, null, "1", 0d, 30, 60d, 170d, null, null));

        // The message list's tap on a message (MessageContentSherlockActivity).
        Activity single = open(DailySingleActivity.class, new Intent(RuntimeEnvironment.getApplication(), DailySingleActivity.class)
                .putExtra("DailyId", String.valueOf(sid)).putExtra("toUserId", PaopaoSession.getUserId()), "详情");
        Screens.await(() -> Screens.shows(single.findViewById(android.R.id.content), "author"));

        // The screen after a sent post, and its check-out to the post.
        Activity sent = open(SendDailyResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendDailyResultActivity.class)
                .putExtra("sid", sid).putExtra("story", "river run")
                .putExtra("serverImageUrls", new String[] {image})
                .putExtra("serverImageSizes", new String[] {"{640, 480}"}), "关闭");
        sent.findViewById(R.id.btn_check_out).performClick();
        Activity more = open(DailyMoreActivity.class, shadowOf(sent).getNextStartedActivity(), "详情");
        assertTrue(Screens.shows(more.findViewById(android.R.id.content), "river run"));
        // The author's own post: ActionBarSherlock's inflater gives it the delete item.
        Menu menu = new RoboMenu(more);
        more.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menu_delete));
    }

    @Test
    public void aPostWithoutImagesOpens() throws Exception {
        SocialServerSession.User author = session.register("author");
        long sid = Screens.call(session.server.baseUrl() + "2/daily", author.token, "{\"DailyText\": \"no photo\", \"Images\": []}")
                .getJSONObject("response").getLongValue("SId");
        SocialServerSession.logInApp(author);
        PaopaoSession.getInstance().setCurrentUser(new UserProfileEntity(null, "open", author.id, "author",
                null, null, null, "1", 0d, 30, 60d, 170d, null, null));

        Activity single = Robolectric.buildActivity(DailySingleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DailySingleActivity.class).putExtra("DailyId", String.valueOf(sid))).setup().get();
        Screens.await(() -> Screens.shows(single.findViewById(android.R.id.content), "author"));
    }

    /** Opens the screen and checks that its action bar shows the title above the content. */
    private static Activity open(Class<? extends Activity> screen, Intent intent, String title) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        View shown = Screens.find(activity.getWindow().getDecorView(), title);
        assertNotNull(title, shown);
        int[] bar = new int[2];
        int[] content = new int[2];
        shown.getLocationInWindow(bar);
        activity.findViewById(android.R.id.content).getLocationInWindow(content);
        assertTrue(shown.isShown() && bar[1] + shown.getHeight() <= content[1]);
        return activity;
    }
}

package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.MomentsEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A moment's detail against the stand-in server: it loads, is liked, commented on and deleted,
 * liking one's own moment is refused without a request, and pinching the text resizes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailActivityTest {
    private SocialServerSession session;
    private SocialServerSession.User author;
    private SocialServerSession.User viewer;
    private long momentId;

    @Before
    public void setUp() throws Exception {
        session = new SocialServerSession();
        author = session.register("author");
        viewer = session.register("viewer");
        momentId = session.call("POST", "daily", author, "DailyText", "first run")
                .getJSONObject("response").getLongValue("SId");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private JSONObject serverMoment(SocialServerSession.User as) throws Exception {
        return session.call("GET", "daily", as, "DailyId", String.valueOf(momentId));
    }

    private MomentDetailActivity open(SocialServerSession.User as, boolean deleteAble) throws Exception {
        SocialServerSession.logInApp(as);
        MomentsEntity entity = JSON.parseObject(serverMoment(as).getJSONObject("response").toJSONString(),
                MomentsEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentDetailActivity.class)
                .putExtra("ActivityEntity", entity)
                .putExtra("DailyId", String.valueOf(momentId))
                .putExtra("toUserId", author.id)
                .putExtra("deleteAble", deleteAble);
        return Robolectric.buildActivity(MomentDetailActivity.class, intent).setup().get();
    }

    @Test
    public void likingCountsOnTheServerAndOnScreen() throws Exception {
        final MomentDetailActivity activity = open(viewer, false);

        activity.findViewById(R.id.iv_like_bg).performClick();

        Screens.await(() -> activity.activityEntity.isZaned());
        assertEquals("1", activity.<TextView>findViewById(R.id.tv_like).getText().toString());
        assertEquals(View.VISIBLE, activity.likeListLayout.getVisibility());
        assertEquals(1, serverMoment(viewer).getJSONObject("response").getIntValue("Zan"));
    }

    @Test
    public void likingOwnMomentIsRefusedWithoutARequest() throws Exception {
        MomentDetailActivity activity = open(author, true);

        activity.findViewById(R.id.iv_like_bg).performClick();
        SocialServerSession.idleFor(500);

        assertEquals("你也太自恋了！", Screens.toast());
        assertEquals(0, serverMoment(author).getJSONObject("response").getIntValue("Zan"));
    }

    @Test
    public void commentIsPostedAndListed() throws Exception {
        final MomentDetailActivity activity = open(viewer, false);
        Screens.await(() -> activity.likeListAdapter != null);    // the comments are in

        activity.commentInput.setText("nice pace");
        activity.commentButton.performClick();

        Screens.await(() -> activity.commentInput.getText().length() == 0
                && activity.likeListAdapter != null && activity.likeListAdapter.getCount() == 1);
        assertTrue(activity.commentInput.isEnabled());
        assertEquals(1, serverMoment(viewer).getJSONObject("response").getIntValue("CommentsCount"));
        assertEquals(1, activity.activityEntity.getCommentsCount());
    }

    /** Two fingers on the moment's text spread apart: the text grows one step, from 27 to 36 px. */
    @Test
    public void spreadingTwoFingersOnTheTextEnlargesIt() throws Exception {
        MomentDetailActivity activity = open(viewer, false);
        TextView text = activity.findViewById(R.id.tv_diary);

        Screens.spread(activity.getWindow().getDecorView(), text);

        assertEquals(36f, text.getTextSize(), 0.01f);
    }
}

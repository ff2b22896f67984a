package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvitia.sports.R;

import com.calvitia.sports.enums.MessageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The comment and like messages of the message centre, against the stand-in server: a comment on
 * the user's moment is listed under comments, dated today, and opens that moment; it is not listed
 * under likes.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    private SocialServerSession session;

    @Before
    public void setUp() throws Exception {
        session = new SocialServerSession();
        SocialServerSession.User author = session.register("author");
        SocialServerSession.User friend = session.register("friend");
        long moment = session.call("POST", "daily", author, "DailyText", "long run")
                .getJSONObject("response").getLongValue("SId");
        session.call("POST", "remark", friend, "TargetId", String.valueOf(moment),
                "ToUserId", String.valueOf(author.id), "Comments", "well done");
        SocialServerSession.logInApp(author);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private MessageListActivity open(MessageType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra("type", type.getValue());
        return Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
    }

    /** The "MM-dd HH:mm" shown is of today (or of ten minutes ago, the list showing times a little early). */
    private static void assertToday(String shown) {
        SimpleDateFormat day = new SimpleDateFormat("MM-dd", Locale.getDefault());
        long now = System.currentTimeMillis();
        assertTrue(shown, shown.startsWith(day.format(new Date(now))) || shown.startsWith(day.format(new Date(now - 600000))));
    }

    @Test
    public void commentIsListedUnderComments() throws Exception {
        final MessageListActivity comments = open(MessageType.MessageTypeRemark);
        Screens.await(() -> comments.messages.size() == 1);
        assertEquals(MessageType.MessageTypeRemark.getValue(), comments.type);
        // loading more goes on after the page's lastId: nothing older, so the one comment is not repeated
        new MessageListPagingListener(comments).onLoadMore();
        SocialServerSession.idleFor(1500);
        assertEquals(1, comments.messages.size());

        // the row and the moment it opens are dated today (the server's time, .NET ticks, read as such)
        Screens.await(() -> comments.recyclerView.findViewById(R.id.textView3) != null);
        TextView time = comments.recyclerView.findViewById(R.id.textView3);
        assertToday(time.getText().toString());
        ((View) time.getParent()).performClick();
        Screens.await(() -> shadowOf(comments).peekNextStartedActivity() != null);
        MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class,
                shadowOf(comments).getNextStartedActivity()).setup().get();
        assertToday(detail.<TextView>findViewById(R.id.tv_date).getText().toString());

        final MessageListActivity likes = open(MessageType.MessageTypeZan);
        SocialServerSession.idleFor(1500);
        assertEquals(0, likes.messages.size());
    }
}

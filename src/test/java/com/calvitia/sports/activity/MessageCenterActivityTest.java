package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calvitia.sports.R;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.ChatUserManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The message centre lists a chat that arrived while the user was away, with its sender's name
 * from the server and an unread mark, and opens the chat with that sender.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    private static final EMCallBack IGNORE = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    private SocialServerSession session;
    private SocialServerSession.User me;
    private SocialServerSession.User sender;

    /** The chat name the app gives a user: the lowercase MD5 of its id. */
    private static String chatName(SocialServerSession.User user) {
        return AppUtils.getMD5Str(String.valueOf(user.id)).toLowerCase();
    }

    @Before
    public void setUp() throws Exception {
        session = new SocialServerSession();
        me = session.register("reader");
        sender = session.register("writer");
        SocialServerSession.logInApp(me);
        chatFrom(sender, "hello");
    }

    /** The sender's phone logs in to chat and writes to me; then this phone logs in to chat again. */
    private void chatFrom(SocialServerSession.User from, String text) {
        EMClient.getInstance().login(chatName(from), chatName(from), IGNORE);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, chatName(me)));
        EMClient.getInstance().login(chatName(me), chatName(me), IGNORE);
    }

    @After
    public void tearDown() {
        session.stop();
        // The chat stand-in outlives a test: the next one starts with no chats.
        for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet())
            EMClient.getInstance().chatManager().deleteConversation(id, true);
    }

    @Test
    public void unreadChatIsListedAndOpensTheChat() throws Exception {
        final MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Two fixed rows (comments, likes), then the chats.
        Screens.await(() -> activity.adapter.getCount() == 3);
        final ListView list = activity.findViewById(R.id.listView);
        Screens.await(() -> Screens.shows(list, "writer"));
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(chatName(sender)).getUnreadMsgCount());

        list.performItemClick(list.getChildAt(2), 2, 2);

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(chatName(sender), chat.getStringExtra("oppositeUid"));
        assertEquals("writer", chat.getStringExtra("oppositeUserName"));
    }

    /** Chats from two senders, both unread: each is listed (the discovery badge counts both). */
    @Test
    public void eachSendersUnreadChatIsListed() throws Exception {
        chatFrom(session.register("runner"), "hi");

        final MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listView);
        Screens.await(() -> Screens.shows(list, "writer") && Screens.shows(list, "runner"));
        assertEquals(4, activity.adapter.getCount());
    }

    /** A chat from a known sender arrives on the chat thread: the list changes only on the main thread. */
    @Test
    public void chatArrivingOffTheMainThreadIsListedOnTheMainThread() throws Exception {
        final MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listView);
        Screens.await(() -> Screens.shows(list, "writer"));
        final SocialServerSession.User runner = session.register("runner");
        ChatUserManager.getInstance().insertOrUpdateUser("", "runner", chatName(runner), runner.id);

        Thread chatThread = new Thread(() -> chatFrom(runner, "hi"));
        chatThread.start();
        chatThread.join();

        assertEquals(3, activity.adapter.getCount());
        Screens.await(() -> Screens.shows(list, "runner"));
        assertEquals(4, activity.adapter.getCount());
    }

    /** A chat from a sender not known yet, arriving on the chat thread, is taken and its sender looked up. */
    @Test
    public void chatFromAnUnknownSenderOffTheMainThreadIsTaken() throws Exception {
        Robolectric.buildActivity(MessageCenterActivity.class).setup();
        final SocialServerSession.User runner = session.register("runner");
        final Throwable[] failure = {null};
        Thread chatThread = new Thread(() -> {
            try {
                chatFrom(runner, "hi");
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        chatThread.start();
        chatThread.join();

        assertNull(failure[0]);
        Screens.await(() -> ChatUserManager.getInstance().getUserFromMessage(chatName(runner)) != null);
    }
}

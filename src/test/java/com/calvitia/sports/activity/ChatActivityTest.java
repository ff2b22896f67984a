package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvitia.sports.R;

import com.calvitia.sports.utils.ChatUserManager;
import com.calvitia.sports.utils.UrlUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Chat with another user: the main screen's chat login and its badge for a new message, sending,
 * receiving (before and while the chat is open), the unread count, and deleting a message. Each test uses its own chat names, as
 * the chat store lives for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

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

    private static void chatLogin(String name) {
        EMClient.getInstance().login(name, name, IGNORE);
    }

    /** What another user's phone does: log in there and send. */
    private static void sendFrom(String from, String to, String text) {
        chatLogin(from);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
    }

    private static ChatActivity openChat(String with) throws Exception {
        // The app reaches the chat only with a user logged in (its own rows show that user's avatar).
        SocialServerSession.logInApp(new SocialServerSession.User(1L, "token", "Me"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("oppositeUid", with)
                .putExtra("oppositeDid", 7L)
                .putExtra("oppositeUserName", "Peer")
                .putExtra("oppositeUserAvatar", "");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The conversation is loaded one second after the screen opens.
        SocialServerSession.idleFor(1300);
        return activity;
    }

    private static String text(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    @Test
    public void sendingKeepsTheMessageShowsItAndClearsTheInput() throws Exception {
        chatLogin("alice1");
        final ChatActivity activity = openChat("bob1");

        activity.messageInput.setText("hi bob");
        activity.sendButton.performClick();

        Screens.await(() -> activity.messageInput.getText().length() == 0);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("bob1");
        assertEquals(1, conversation.getAllMsgCount());
        EMMessage sent = conversation.getLastMessage();
        assertEquals("hi bob", text(sent));
        assertEquals(EMMessage.Direct.SEND, sent.direct());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        Screens.await(() -> activity.messageAdapter.getCount() == 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyInputSendsNothing() throws Exception {
        chatLogin("alice2");
        ChatActivity activity = openChat("bob2");

        activity.messageInput.setText("");
        activity.sendButton.performClick();
        SocialServerSession.idleFor(300);

        assertNull(EMClient.getInstance().chatManager().getConversation("bob2"));
    }

    /** The main screen logs the app's user into the chat, so what was sent to that user while away arrives. */
    @Test
    public void mainScreenLogsTheAppsUserIntoTheChat() throws Exception {
        SocialServerSession session = new SocialServerSession();
        try {
            SocialServerSession.User me = session.register("chatter");
            sendFrom("bob6", UrlUtils.getMD5Str(String.valueOf(me.id)).toLowerCase(), "at 7?");
            SocialServerSession.logInApp(me);

            Robolectric.buildActivity(MainFragmentActivity.class).setup();

            assertEquals(1, EMClient.getInstance().chatManager().getConversation("bob6").getUnreadMsgCount());
        } finally {
            session.stop();
        }
    }

    /** A message arriving while the main screen is open shows at once on the discovery tab's badge. */
    @Test
    public void messageArrivingWhileTheMainScreenIsOpenShowsOnItsBadge() throws Exception {
        SocialServerSession session = new SocialServerSession();
        try {
            SocialServerSession.User me = session.register("reader");
            String myChatName = UrlUtils.getMD5Str(String.valueOf(me.id)).toLowerCase();
            SocialServerSession.logInApp(me);
            MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
            View badge = main.findViewById(R.id.badge_discoverRb);
            assertEquals(View.INVISIBLE, badge.getVisibility());

            sendFrom("bob7", myChatName, "coffee?");
            chatLogin(myChatName);
            announceNewMessage(main, "bob7");
            SocialServerSession.idleFor(100);

            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals("1", ((TextView) badge).getText().toString());
        } finally {
            session.stop();
        }
    }

    /** The sender of a message arriving while the main screen is open is looked up and kept by name. */
    @Test
    public void unknownSenderOfAMessageArrivingWhileTheMainScreenIsOpenIsKept() throws Exception {
        SocialServerSession session = new SocialServerSession();
        try {
            SocialServerSession.User me = session.register("listener");
            SocialServerSession.User sender = session.register("Dora");
            String myChatName = UrlUtils.getMD5Str(String.valueOf(me.id)).toLowerCase();
            final String senderChatName = UrlUtils.getMD5Str(String.valueOf(sender.id)).toLowerCase();
            SocialServerSession.logInApp(me);
            MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();

            sendFrom(senderChatName, myChatName, "lunch?");
            chatLogin(myChatName);
            announceNewMessage(main, senderChatName);

            Screens.await(() -> ChatUserManager.getInstance().getUserFromMessage(senderChatName) != null);
            assertEquals("Dora", ChatUserManager.getInstance().getUserFromMessage(senderChatName).getOppositeNickname());
        } finally {
            session.stop();
        }
    }

    @Test
    public void messageReceivedBeforeOpeningIsUnreadUntilTheChatShowsIt() throws Exception {
        sendFrom("bob3", "alice3", "are you there");
        chatLogin("alice3");
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("bob3");
        assertEquals(1, conversation.getUnreadMsgCount());

        final ChatActivity activity = openChat("bob3");

        Screens.await(() -> activity.messageAdapter.getCount() == 1);
        assertEquals("are you there", text(activity.messageAdapter.getItem(0)));
        assertEquals(EMMessage.Direct.RECEIVE, activity.messageAdapter.getItem(0).direct());
        assertEquals(0, conversation.getUnreadMsgCount());
    }

    /** One batch brings a message from someone else first, then one from the open chat's peer. */
    @Test
    public void batchWithTheOpenChatsMessageAfterAnothersIsShown() throws Exception {
        chatLogin("alice8");
        ChatActivity activity = openChat("bob8");
        sendFrom("carol8", "alice8", "hello");
        sendFrom("bob8", "alice8", "ping");

        chatLogin("alice8");
        SocialServerSession.idleFor(300);

        assertEquals(1, activity.messageAdapter.getCount());
        assertEquals("ping", text(activity.messageAdapter.getItem(0)));
    }

    /** A batch from someone else, arriving on the chat thread while a chat is open, is taken. */
    @Test
    public void anothersMessageArrivingOnTheChatThreadIsTaken() throws Exception {
        chatLogin("alice9");
        openChat("bob9");
        sendFrom("carol9", "alice9", "hello");
        final Throwable[] failure = {null};
        Thread chatThread = new Thread(() -> {
            try {
                chatLogin("alice9");
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        chatThread.start();
        chatThread.join();

        assertNull(failure[0]);
    }

    @Test
    public void messageArrivingWhileTheChatIsOpenIsShown() throws Exception {
        chatLogin("alice4");
        final ChatActivity activity = openChat("bob4");
        assertEquals(0, activity.messageAdapter.getCount());

        sendFrom("bob4", "alice4", "ping");
        chatLogin("alice4");

        Screens.await(() -> activity.messageAdapter.getCount() == 1);
        assertEquals("ping", text(activity.messageAdapter.getItem(0)));
    }

    @Test
    public void deletingFromTheContextMenuRemovesTheMessage() throws Exception {
        sendFrom("bob5", "alice5", "oops");
        chatLogin("alice5");
        final ChatActivity activity = openChat("bob5");
        Screens.await(() -> activity.messageAdapter.getCount() == 1);

        activity.onActivityResult(ChatActivity.REQUEST_CONTEXT_MENU, ChatActivity.RESULT_DELETE,
                new Intent().putExtra("position", 0));

        assertEquals(0, EMClient.getInstance().chatManager().getConversation("bob5").getAllMsgCount());
        Screens.await(() -> activity.messageAdapter.getCount() == 0);
    }

    /** Sends the older chat SDK's ordered broadcast for the last message from that peer, as the SDK does on its arrival. */
    private static void announceNewMessage(MainFragmentActivity main, String peer) {
        String msgId = EMClient.getInstance().chatManager().getConversation(peer).getLastMessage().getMsgId();
        main.sendOrderedBroadcast(new Intent(com.easemob.chat.EMChatManager.getInstance()
                .getNewMessageBroadcastAction()).putExtra("msgid", msgId), null);
    }
}

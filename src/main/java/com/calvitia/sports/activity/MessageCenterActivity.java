/*
 * Shows the message center list: two fixed rows for comments and likes, followed by the current
 * user's recent chats from the local database. loadMessages rebuilds the shared conversations list
 * on create and on every resume, and a 400 ms timer then runs a refresh action on the main thread.
 * onCreate also collects the senders of unread chat conversations and asks the server for all
 * their short profiles in one request. The chat message listener added in onCreate is removed in
 * onDestroy.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.calvitia.sports.ChatMessageDao;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.RecentChatItem;
import com.calvitia.sports.adapter.ChatHistoryAdapter;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.FileLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import de.greenrobot.dao.query.QueryBuilder;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MessageCenterActivity extends BaseActivity {
    private static final String TAG = "MessageCenterActivity";
	ChatHistoryAdapter adapter;
    private DaoSession daoSession;
    /**
     * The adapter is given this same list object, so it is cleared and refilled in place and never
     * reassigned.
     */
    private final List<UserContact> conversations = new ArrayList<UserContact>();
    EMMessageListener messageListener = new MessageCenterMessageListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center);
		initHeadBarRes(View.VISIBLE, R.string.message, View.GONE);
        // Stays 0 when the intent has no extras; a bundle without the key also yields 0 from
        // getInt.
        int messageType = 0;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            messageType = bundle.getInt("messageType");
        }
        daoSession = DatabaseManager.getDaoSessionInstance(MessageCenterActivity.this);
        ListView listView = ((ListView) findViewById(R.id.listView));
        listView.setOnItemClickListener(new MessageCenterItemClickListener(this));
        adapter = new ChatHistoryAdapter(this, 1,conversations);
        adapter.setMessageType(messageType);
        listView.setAdapter(adapter);
        // Runs here and again in onResume, so the list is built twice when the screen first opens.
        loadMessages();
        registerListener();

        // 查询所有的chatMessage没有已经读过的消息，取第一条消息，得到对方的ID，向服务器查询对方的信息
        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
        List<EMConversation> values = new ArrayList<EMConversation>(conversationMap.values());
        StringBuffer sb = new StringBuffer();
        // Only conversations with unread messages contribute, each through the sender of its last
        // message; for example, unread chats from 101 and 205 build "101,205,".
        for (EMConversation emConversation : values) {
            final int unreadMsgCount = emConversation.getUnreadMsgCount();
            if (unreadMsgCount > 0) {
                EMMessage emMessage = emConversation.getLastMessage();
                FileLogger.d(MessageCenterActivity.this, TAG, "emMessage.getFrom()=" + emMessage.getFrom());
                sb.append(emMessage.getFrom());
                sb.append(",");
            }
        }

        String uids = sb.toString();
        // The trailing comma is cut before the request, turning "101,205," into "101,205"; with no
        // unread chats nothing is requested.
        if (!TextUtils.isEmpty(uids) && uids.length() > 2) {
            uids = uids.substring(0, uids.length() - 1);
            FileLogger.d(MessageCenterActivity.this, TAG, "uids=" + uids);
            ApiRequests.getSimpleUserProfile(uids, new MessageCenterProfileHandler(MessageCenterActivity.this));
        }
	}

	private void registerListener() {
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
        loadMessages();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
	}

    final void loadMessages() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        conversations.clear();
        QueryBuilder<RecentChatItem> queryBuilder = daoSession.getChatMessageDao().queryBuilder();
        // Only rows stored for the current user id are read, newest LastTime first.
        queryBuilder.where(ChatMessageDao.Properties.Uid.eq(String.valueOf(UserManager2.getUserId())));
        queryBuilder.orderDesc(ChatMessageDao.Properties.LastTime);
        List<RecentChatItem> list = queryBuilder.list();

        UserContact tempUser = new UserContact();
        tempUser.setNick("赞");
        tempUser.setUsername("赞");

        UserContact tempRemark = new UserContact();
        tempRemark.setNick("评论");
        tempRemark.setUsername("评论");

        // The comments row goes first and the likes row second, ahead of every chat row.
        conversations.add(tempRemark);
        conversations.add(tempUser);

        for(RecentChatItem item:list){
            UserContact contact = new UserContact();
            contact.setUsername(item.getOppositeUid());
            // A null opposite did becomes 0 and a null or empty nickname becomes an empty string.
            contact.setDid(item.getOppositeDid()==null ? 0l:item.getOppositeDid().longValue());
            contact.setNick(TextUtils.isEmpty(item.getOppositeNickname()) ? "" : item.getOppositeNickname());
            contact.setHeader(item.getOppositeAvatar());
            EMConversation convervation = EMClient.getInstance().chatManager().getConversation(contact.getUsername());
            // A chat row is kept only when the chat client returns a conversation for that user
            // name.
            if(convervation != null){
                conversations.add(contact);
            }
        }
        // The refresh waits 400 ms on a timer and then runs on the main thread.
        Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageCenterRefreshAction(this));
    }
}

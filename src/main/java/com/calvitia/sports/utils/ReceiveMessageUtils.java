/*
 * Stores and looks up recent-chat peers in a greenDAO table, scoped to the signed-in user id from
 * the session. The singleton is built eagerly at class load and fetches its DaoSession from the
 * application instance at that moment, so that instance must exist by then.
 */
package com.calvitia.sports.utils;

import com.calvitia.sports.manager.DatabaseManager;
import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.RecentChatItem;
import com.calvitia.sports.ChatMessageDao;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.session.PaopaoSession;

import de.greenrobot.dao.query.QueryBuilder;

public class ReceiveMessageUtils {
    private static ReceiveMessageUtils ourInstance = new ReceiveMessageUtils();

    public static ReceiveMessageUtils getInstance() {
        return ourInstance;
    }
    private DaoSession mDaoSession;
    private ReceiveMessageUtils() {
        mDaoSession = DatabaseManager.getDaoSessionInstance(App.Instance());
    }
    public void  insertOrUpdateUser(String oppositeAvatar,String oppositeNickname,String oppositeUid,long oppositeDid ){
        // Rows with no nickname or no uid are skipped silently.
        if ( TextUtils.isEmpty(oppositeNickname) || TextUtils.isEmpty(oppositeUid)){
            return;
        }
        RecentChatItem chatMessage = new RecentChatItem();
        chatMessage.setOppositeAvatar(oppositeAvatar);
        chatMessage.setOppositeNickname(oppositeNickname);
        chatMessage.setOppositeUid(oppositeUid);
        chatMessage.setOppositeDid(oppositeDid);
        chatMessage.setUid(String.valueOf(PaopaoSession.getUserId()));
        // Each call stamps the current time; insertOrReplace overwrites any row with the same
        // primary key.
        chatMessage.setLastTime(System.currentTimeMillis());
        mDaoSession.getChatMessageDao().insertOrReplace(chatMessage);
    }
    public RecentChatItem getUserFromMessage(String fromuid){
        QueryBuilder<RecentChatItem> queryBuilder = mDaoSession.getChatMessageDao().queryBuilder();
        // Matches the peer uid and the current user, and ignores rows with no avatar or nickname;
        // unique returns null when nothing matches.
        queryBuilder.where(ChatMessageDao.Properties.OppositeUid.eq(fromuid),ChatMessageDao.Properties.Uid.eq(PaopaoSession.getUserId()),ChatMessageDao.Properties.OppositeAvatar.isNotNull(),ChatMessageDao.Properties.OppositeNickname.isNotNull());
        return queryBuilder.unique();
    }

}

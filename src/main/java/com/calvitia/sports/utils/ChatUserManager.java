/*
 * Records and looks up recent-chat rows through a greenDAO session fetched once, when the eagerly
 * built singleton is created at class load. insertOrUpdateUser writes a row keyed to the signed-in
 * user's id and stamped with the current time. getUserFromMessage reads that row back by the other
 * party's uid.
 */
package com.calvitia.sports.utils;

import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.ChatMessageDao;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.RecentChatItem;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.user.UserManager2;

import de.greenrobot.dao.query.QueryBuilder;

public class ChatUserManager {

    private DaoSession daoSession;
    /**
     * Built when the class loads, so App.Instance() must already be available by the first
     * getInstance call.
     */
    private static ChatUserManager instance = new ChatUserManager();
    private ChatUserManager(){
        daoSession = DatabaseManager.getDaoSessionInstance(App.Instance());
    }
    public static ChatUserManager getInstance(){
        return instance;
    }
    public void insertOrUpdateUser(String oppositeProfile, String nickName,String uid,long did) {
        // A blank uid writes nothing, because the row is looked up later by this value.
        if(TextUtils.isEmpty(uid)){
            return;
        }
        RecentChatItem item = new RecentChatItem();
        item.setOppositeAvatar(oppositeProfile);
        // With no nickname the uid is stored as the display name, so the nickname column is never
        // empty for rows written here.
        if(TextUtils.isEmpty(nickName)){
            item.setOppositeNickname(uid);
        } else{

            item.setOppositeNickname(nickName);
        }
        item.setOppositeUid(uid);
        item.setOppositeDid(did);
        item.setUid(String.valueOf(UserManager2.getUserId()));
        item.setLastTime(System.currentTimeMillis());

        // insertOrReplace overwrites an existing row with the same primary key instead of failing.
        daoSession.getChatMessageDao().insertOrReplace(item);
    }
    public RecentChatItem getUserFromMessage(String oppositeUid){
        QueryBuilder<RecentChatItem> qb3 = daoSession.getChatMessageDao().queryBuilder();
        // Rows with a null avatar or nickname are excluded. greenDAO's unique() returns null when
        // nothing matches and throws when more than one row matches.
        qb3.where(ChatMessageDao.Properties.OppositeUid.eq(oppositeUid), ChatMessageDao.Properties.Uid.eq(UserManager2.getUserId()),ChatMessageDao.Properties.OppositeAvatar.isNotNull(),ChatMessageDao.Properties.OppositeNickname.isNotNull());
        return qb3.unique();
    }

}

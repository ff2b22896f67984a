package com.calvitia.sports;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CHAT_MESSAGE".
 * One row per other party: the key is oppositeUid, so insertOrReplace keeps one recent-chat
 * entry for each person talked to.
*/
public class ChatMessageDao extends AbstractDao<RecentChatItem, String> {

    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity RecentChatItem.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", false, "UID");
        public final static Property OppositeNickname = new Property(1, String.class, "oppositeNickname", false, "OPPOSITE_NICKNAME");
        public final static Property OppositeAvatar = new Property(2, String.class, "oppositeAvatar", false, "OPPOSITE_AVATAR");
        public final static Property LastTime = new Property(3, Long.class, "lastTime", false, "LAST_TIME");
        public final static Property OppositeDid = new Property(4, Long.class, "oppositeDid", false, "OPPOSITE_DID");
        public final static Property OppositeUid = new Property(5, String.class, "oppositeUid", true, "OPPOSITE_UID");
    };

    public ChatMessageDao(DaoConfig config) {
        super(config);
    }
    
    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" + //
                "\"UID\" TEXT," + // 0: uid
                "\"OPPOSITE_NICKNAME\" TEXT," + // 1: oppositeNickname
                "\"OPPOSITE_AVATAR\" TEXT," + // 2: oppositeAvatar
                "\"LAST_TIME\" INTEGER," + // 3: lastTime
                "\"OPPOSITE_DID\" INTEGER," + // 4: oppositeDid
                "\"OPPOSITE_UID\" TEXT PRIMARY KEY);"); // 5: oppositeUid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecentChatItem entity) {
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String oppositeNickname = entity.getOppositeNickname();
        if (oppositeNickname != null) {
            stmt.bindString(2, oppositeNickname);
        }
 
        String oppositeAvatar = entity.getOppositeAvatar();
        if (oppositeAvatar != null) {
            stmt.bindString(3, oppositeAvatar);
        }
 
        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindLong(4, lastTime);
        }
 
        Long oppositeDid = entity.getOppositeDid();
        if (oppositeDid != null) {
            stmt.bindLong(5, oppositeDid);
        }
 
        String oppositeUid = entity.getOppositeUid();
        if (oppositeUid != null) {
            stmt.bindString(6, oppositeUid);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }    

    /** @inheritdoc */
    @Override
    public RecentChatItem readEntity(Cursor cursor, int offset) {
        RecentChatItem entity = new RecentChatItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // oppositeNickname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // oppositeAvatar
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // lastTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // oppositeDid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // oppositeUid
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecentChatItem entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOppositeNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOppositeAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setOppositeDid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setOppositeUid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(RecentChatItem entity, long rowId) {
        return entity.getOppositeUid();
    }

    /** @inheritdoc */
    @Override
    public String getKey(RecentChatItem entity) {
        if(entity != null) {
            return entity.getOppositeUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * greenDAO mapper between SportRecord objects and the RUNNING_TOP_RECORD SQLite table, keyed by a
 * Long _id. Eight columns are handled in one fixed order. The Properties ordinals, the CREATE
 * TABLE column list, the 1-based bind indexes in bindValues and the 0-based cursor offsets in both
 * readEntity methods all follow that order, so adding or moving a column means changing all of
 * them together. A null field is left unbound on write and is read back as null. Inserting copies
 * the SQLite row id back into the entity.
 */
package com.calvitia.sports;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "RUNNING_TOP_RECORD".
 */
public class RunningTopRecordDao extends AbstractDao<SportRecord, Long> {

    public static final String TABLENAME = "RUNNING_TOP_RECORD";

    /**
     * Properties of entity SportRecord.
    */
    public static class Properties {
        /**
         * Ordinal 0 with true marks the primary key, mapped to column _id. Each ordinal must equal
         * the cursor offset that readEntity uses for that column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property DateTime = new Property(2, String.class, "dateTime", false, "DATE_TIME");
        public final static Property ExtraData = new Property(3, String.class, "extraData", false, "EXTRA_DATA");
        public final static Property PbType = new Property(4, Long.class, "pbType", false, "PB_TYPE");
        public final static Property SyncStatus = new Property(5, Long.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property SId = new Property(6, Long.class, "sId", false, "S_ID");
        public final static Property TrackId = new Property(7, Long.class, "trackId", false, "TRACK_ID");
    };


    public RunningTopRecordDao(DaoConfig config) {
        super(config);
    }
    
    public RunningTopRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, both statements become IF NOT EXISTS forms, so a second call does
        // not fail on the existing table or index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RUNNING_TOP_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"DATE_TIME\" TEXT," + // 2: dateTime
                "\"EXTRA_DATA\" TEXT," + // 3: extraData
                "\"PB_TYPE\" INTEGER," + // 4: pbType
                "\"SYNC_STATUS\" INTEGER," + // 5: syncStatus
                "\"S_ID\" INTEGER," + // 6: sId
                "\"TRACK_ID\" INTEGER);"); // 7: trackId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_RUNNING_TOP_RECORD__id ON RUNNING_TOP_RECORD" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUNNING_TOP_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SportRecord entity) {
        // Clearing first means a field skipped because it is null is sent as NULL, rather than
        // keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are the Properties ordinal plus one: id is 1, userId is 2, and so on up
            // to trackId at 8.
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(3, dateTime);
        }
 
        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(4, extraData);
        }
 
        Long pbType = entity.getPbType();
        if (pbType != null) {
            stmt.bindLong(5, pbType);
        }
 
        Long syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(6, syncStatus);
        }
 
        Long SId = entity.getSId();
        if (SId != null) {
            stmt.bindLong(7, SId);
        }
 
        Long trackId = entity.getTrackId();
        if (trackId != null) {
            stmt.bindLong(8, trackId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice starting at offset; a NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SportRecord readEntity(Cursor cursor, int offset) {
        // offset allows reading from a wider joined row. With offset 3, for example, userId comes
        // from cursor column 4 and trackId from column 10.
        SportRecord entity = new SportRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dateTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // extraData
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // pbType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // syncStatus
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // sId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // trackId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportRecord entity, int offset) {
        // Fills an existing entity in place, using the same column offsets as the
        // constructor-based read above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtraData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPbType(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSyncStatus(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTrackId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SportRecord entity, long rowId) {
        // Puts the generated row id into the entity, so a record inserted with a null id gets its
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SportRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets stored SportRecord rows be updated through this DAO.
        return true;
    }

}

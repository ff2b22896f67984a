/*
 * Maps PassportInfo objects to rows of the nine-column PASSPORT_INFO table by extending greenDAO's
 * AbstractDao, with a Long key held in the _id column. Each Property's ordinal gives its column
 * position, the cursor offset the two readEntity methods use, and one less than the bind index in
 * bindValues. So the Properties list, the CREATE TABLE column order and all three methods must
 * change together. A null field is left unbound and is stored as SQL NULL, and a NULL column reads
 * back as null. After an insert, the new row id becomes the entity's id.
 */
package com.calvitia.sports;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table PASSPORT_INFO.
 */
public class PassportInfoDao extends AbstractDao<PassportInfo, Long> {

    /**
     * The SQL in createTable and dropTable writes the table name out rather than using this
     * constant, so a rename needs both changed.
     */
    public static final String TABLENAME = "PASSPORT_INFO";

    /**
     * Properties of entity PassportInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key; each later ordinal is the column's
         * position in CREATE TABLE and the cursor offset used when reading.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property openId = new Property(1, String.class, "openId", false, "OPEN_ID");
        public final static Property sn = new Property(2, String.class, "sn", false, "SN");
        public final static Property passportType = new Property(3, String.class, "passportType", false, "PASSPORT_TYPE");
        public final static Property accessToken = new Property(4, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property expirationDate = new Property(5, Double.class, "expirationDate", false, "EXPIRATION_DATE");
        public final static Property serverToken = new Property(6, String.class, "serverToken", false, "SERVER_TOKEN");
        public final static Property digitalId = new Property(7, Long.class, "digitalId", false, "DIGITAL_ID");
        public final static Property recDateTime = new Property(8, Double.class, "recDateTime", false, "REC_DATE_TIME");
    };


    /**
     * Builds the DAO from the config alone, with no session attached.
     */
    public PassportInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is handed to AbstractDao, which ties this DAO to it.
     */
    public PassportInfoDao(DaoConfig config, DaoSession identityScope) {
        super(config, identityScope);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is used for the table and for its index, so with ifNotExists both
        // statements are skipped when the objects already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Property ordinals, because rows are read back by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "'PASSPORT_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'OPEN_ID' TEXT," + // 1: openId
                "'SN' TEXT," + // 2: sn
                "'PASSPORT_TYPE' TEXT," + // 3: passportType
                "'ACCESS_TOKEN' TEXT," + // 4: accessToken
                "'EXPIRATION_DATE' REAL," + // 5: expirationDate
                "'SERVER_TOKEN' TEXT," + // 6: serverToken
                "'DIGITAL_ID' INTEGER," + // 7: digitalId
                "'REC_DATE_TIME' REAL);"); // 8: recDateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PASSPORT_INFO__id" +
                " ON PASSPORT_INFO" +
                " (_id);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PASSPORT_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PassportInfo entity) {
        // The statement is reused between entities, so without clearing, a null field would keep
        // the previous entity's bound value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so on insert the INTEGER PRIMARY KEY column gets a row id
        // chosen by SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(3, sn);
        }
 
        String passportType = entity.getPassportType();
        if (passportType != null) {
            stmt.bindString(4, passportType);
        }
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(5, accessToken);
        }
 
        Double expirationDate = entity.getExpirationDate();
        if (expirationDate != null) {
            stmt.bindDouble(6, expirationDate);
        }
 
        String serverToken = entity.getServerToken();
        if (serverToken != null) {
            stmt.bindString(7, serverToken);
        }
 
        Long digitalId = entity.getDigitalId();
        if (digitalId != null) {
            stmt.bindLong(8, digitalId);
        }
 
        Double recDateTime = entity.getRecDateTime();
        if (recDateTime != null) {
            stmt.bindDouble(9, recDateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at offset; a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PassportInfo readEntity(Cursor cursor, int offset) {
        // Each column is tested for NULL first, because Cursor getters return 0 for a NULL numeric
        // column, which would turn a missing digitalId into 0.
        PassportInfo entity = new PassportInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sn
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // passportType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // accessToken
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // expirationDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // serverToken
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // digitalId
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8) // recDateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PassportInfo entity, int offset) {
        // Refreshes an existing object in place with the same offsets and null handling as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassportType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccessToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExpirationDate(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setServerToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDigitalId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setRecDateTime(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PassportInfo entity, long rowId) {
        // The row id returned by the insert is stored as the entity's id, so an object inserted
        // without an id holds, for example, 7 afterwards if SQLite assigned row 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PassportInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls on this entity type.
        return true;
    }
    
}

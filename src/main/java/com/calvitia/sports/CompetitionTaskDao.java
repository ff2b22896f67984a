package com.calvitia.sports;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "COMPETITION_TASK".
*/
public class CompetitionTaskDao extends AbstractDao<ResourceFile, String> {

    public static final String TABLENAME = "COMPETITION_TASK";

    /**
     * Properties of entity ResourceFile.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        public final static Property md5 = new Property(0, String.class, "md5", true, "MD5");
        public final static Property competionId = new Property(1, Long.class, "competionId", false, "COMPETITION_ID");
        public final static Property pathId = new Property(2, Long.class, "pathId", false, "PATH_ID");
        public final static Property resUrl = new Property(3, String.class, "resUrl", false, "RES_URL");
        public final static Property size = new Property(4, Long.class, "size", false, "SIZE");
        public final static Property status = new Property(5, Long.class, "status", false, "STATUS");
    };

    public CompetitionTaskDao(DaoConfig config) {
        super(config);
    }
    
    public CompetitionTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPETITION_TASK\" (" + //
                "\"MD5\" TEXT PRIMARY KEY," + // 0: md5
                "\"COMPETITION_ID\" INTEGER," + // 1: competionId
                "\"PATH_ID\" INTEGER," + // 2: pathId
                "\"RES_URL\" TEXT," + // 3: resUrl
                "\"SIZE\" INTEGER," + // 4: size
                "\"STATUS\" INTEGER);"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPETITION_TASK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ResourceFile entity) {
        stmt.clearBindings();
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(1, md5);
        }
 
        Long competionId = entity.getCompetionId();
        if (competionId != null) {
            stmt.bindLong(2, competionId);
        }
 
        Long pathId = entity.getPathId();
        if (pathId != null) {
            stmt.bindLong(3, pathId);
        }
 
        String resUrl = entity.getResUrl();
        if (resUrl != null) {
            stmt.bindString(4, resUrl);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(5, size);
        }
 
        Long status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ResourceFile readEntity(Cursor cursor, int offset) {
        ResourceFile entity = new ResourceFile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // md5
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // competionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // pathId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // resUrl
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // size
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // status
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ResourceFile entity, int offset) {
        entity.setMd5(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCompetionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPathId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setResUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ResourceFile entity, long rowId) {
        return entity.getMd5();
    }

    /** @inheritdoc */
    @Override
    public String getKey(ResourceFile entity) {
        if(entity != null) {
            return entity.getMd5();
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

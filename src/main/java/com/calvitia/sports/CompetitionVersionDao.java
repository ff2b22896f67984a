package com.calvitia.sports;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "COMPETITION_VERSION".
*/
public class CompetitionVersionDao extends AbstractDao<CompetitionPathVersion, Void> {

    public static final String TABLENAME = "COMPETITION_VERSION";

    /**
     * Properties of entity CompetitionPathVersion.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        public final static Property competitionId = new Property(0, Long.class, "competitionId", false, "COMPETITION_ID");
        public final static Property pathId = new Property(1, Long.class, "pathId", false, "PATH_ID");
        public final static Property version = new Property(2, Long.class, "version", false, "VERSION");
    };

    public CompetitionVersionDao(DaoConfig config) {
        super(config);
    }
    
    public CompetitionVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPETITION_VERSION\" (" + //
                "\"COMPETITION_ID\" INTEGER," + // 0: competitionId
                "\"PATH_ID\" INTEGER," + // 1: pathId
                "\"VERSION\" INTEGER);"); // 2: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPETITION_VERSION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CompetitionPathVersion entity) {
        stmt.clearBindings();
 
        Long competitionId = entity.getCompetitionId();
        if (competitionId != null) {
            stmt.bindLong(1, competitionId);
        }
 
        Long pathId = entity.getPathId();
        if (pathId != null) {
            stmt.bindLong(2, pathId);
        }
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(3, version);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public CompetitionPathVersion readEntity(Cursor cursor, int offset) {
        CompetitionPathVersion entity = new CompetitionPathVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // competitionId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pathId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // version
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CompetitionPathVersion entity, int offset) {
        entity.setCompetitionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPathId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(CompetitionPathVersion entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(CompetitionPathVersion entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

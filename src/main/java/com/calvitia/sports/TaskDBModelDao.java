package com.calvitia.sports;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TASK_DBMODEL".
*/
public class TaskDBModelDao extends AbstractDao<TaskDBModel, Long> {

    public static final String TABLENAME = "TASK_DBMODEL";

    /**
     * Properties of entity TaskDBModel.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties implements OtherNames {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecTime = new Property(1, Long.class, "recTime", false, "REC_TIME");
        public final static Property TaskType = new Property(2, String.class, "taskType", false, "TASK_TYPE");
        public final static Property BusinessId = new Property(3, String.class, "businessId", false, "BUSINESS_ID");
        public final static Property RetryTimes = new Property(4, Integer.class, "retryTimes", false, "RETRY_TIMES");
        public final static Property UserId = new Property(5, Long.class, "userId", false, "USER_ID");
    };

    /**
     * The same properties under the other spelling some callers use. They live outside
     * Properties, whose own fields DaoConfig reads by reflection, one per ordinal.
     */
    public interface OtherNames {
        Property taskType = Properties.TaskType;
        Property businessId = Properties.BusinessId;
        Property userId = Properties.UserId;
    }

    public TaskDBModelDao(DaoConfig config) {
        super(config);
    }
    
    public TaskDBModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_DBMODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"REC_TIME\" INTEGER," + // 1: recTime
                "\"TASK_TYPE\" TEXT," + // 2: taskType
                "\"BUSINESS_ID\" TEXT," + // 3: businessId
                "\"RETRY_TIMES\" INTEGER," + // 4: retryTimes
                "\"USER_ID\" INTEGER);"); // 5: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_DBMODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TaskDBModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long recTime = entity.getRecTime();
        if (recTime != null) {
            stmt.bindLong(2, recTime);
        }
 
        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(3, taskType);
        }
 
        String businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindString(4, businessId);
        }
 
        Integer retryTimes = entity.getRetryTimes();
        if (retryTimes != null) {
            stmt.bindLong(5, retryTimes);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskDBModel readEntity(Cursor cursor, int offset) {
        TaskDBModel entity = new TaskDBModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // recTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // businessId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // retryTimes
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // userId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TaskDBModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTaskType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBusinessId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRetryTimes(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TaskDBModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TaskDBModel entity) {
        if(entity != null) {
            return entity.getId();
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

package com.calvitia.sports;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table USER_PROFILE_ENTITY.
 */
public class UserProfileEntityDao extends AbstractDao<UserProfileEntity, Long> {

    public static final String TABLENAME = "USER_PROFILE_ENTITY";

    /**
     * Properties of entity UserProfileEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OpenId = new Property(1, String.class, "openId", false, "OPEN_ID");
        public final static Property DigitalId = new Property(2, Long.class, "digitalId", false, "DIGITAL_ID");
        public final static Property ScreenName = new Property(3, String.class, "screenName", false, "SCREEN_NAME");
        public final static Property AvatarUrl = new Property(4, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property ProfileImageUrl = new Property(5, String.class, "profileImageUrl", false, "PROFILE_IMAGE_URL");
        public final static Property BackgroundImageUrl = new Property(6, String.class, "backgroundImageUrl", false, "BACKGROUND_IMAGE_URL");
        public final static Property Sex = new Property(7, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(8, double.class, "birthday", false, "BIRTHDAY");
        public final static Property Age = new Property(9, Integer.class, "age", false, "AGE");
        public final static Property Weight = new Property(10, Double.class, "weight", false, "WEIGHT");
        public final static Property Height = new Property(11, Double.class, "height", false, "HEIGHT");
        public final static Property City = new Property(12, String.class, "city", false, "CITY");
        public final static Property Description = new Property(13, String.class, "description", false, "DESCRIPTION");
    };


    public UserProfileEntityDao(DaoConfig config) {
        super(config);
    }

    public UserProfileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_PROFILE_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'OPEN_ID' TEXT," + // 1: openId
                "'DIGITAL_ID' INTEGER," + // 2: digitalId
                "'SCREEN_NAME' TEXT," + // 3: screenName
                "'AVATAR_URL' TEXT," + // 4: avatarUrl
                "'PROFILE_IMAGE_URL' TEXT," + // 5: profileImageUrl
                "'BACKGROUND_IMAGE_URL' TEXT," + // 6: backgroundImageUrl
                "'SEX' TEXT," + // 7: sex
                "'BIRTHDAY' REAL NOT NULL," + // 8: birthday
                "'AGE' INTEGER," + // 9: age
                "'WEIGHT' REAL," + // 10: weight
                "'HEIGHT' REAL," + // 11: height
                "'CITY' TEXT," + // 12: city
                "'DESCRIPTION' TEXT);"); // 13: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_PROFILE_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserProfileEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
 
        Long digitalId = entity.getDigitalId();
        if (digitalId != null) {
            stmt.bindLong(3, digitalId);
        }
 
        String screenName = entity.getScreenName();
        if (screenName != null) {
            stmt.bindString(4, screenName);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(5, avatarUrl);
        }
 
        String profileImageUrl = entity.getProfileImageUrl();
        if (profileImageUrl != null) {
            stmt.bindString(6, profileImageUrl);
        }
 
        String backgroundImageUrl = entity.getBackgroundImageUrl();
        if (backgroundImageUrl != null) {
            stmt.bindString(7, backgroundImageUrl);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }
        stmt.bindDouble(9, entity.getBirthday());
 
        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(10, age);
        }
 
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(11, weight);
        }
 
        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(12, height);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(13, city);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(14, description);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserProfileEntity readEntity(Cursor cursor, int offset) {
        UserProfileEntity entity = new UserProfileEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // digitalId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // screenName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatarUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // profileImageUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // backgroundImageUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sex
            cursor.getDouble(offset + 8), // birthday
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // age
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // weight
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // height
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // city
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // description
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserProfileEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDigitalId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setScreenName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatarUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProfileImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBackgroundImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirthday(cursor.getDouble(offset + 8));
        entity.setAge(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setWeight(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setHeight(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserProfileEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override    
    public Long getKey(UserProfileEntity entity) {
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

/*
 * Maps LUCK_DRAW_RECORD_BEAN rows, each holding a long recordTime plus integer recordType,
 * rewardPos and rewardId, to LuckDrawRecordBean objects for greenDAO. Apart from the key, every
 * field is a primitive stored in a NOT NULL INTEGER column, so bindValues binds them all
 * unconditionally and readEntity reads them with no null checks. Positions line up: ordinal n is
 * bind index n + 1 and cursor offset + n, so rewardPos, ordinal 3, is bound at index 4 and read at
 * offset + 3. The key is assigned by SQLite and copied back after insert.
 */
package com.valvavo.android.answer.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.valvavo.android.answer.model.bean.LuckDrawRecordBean;

/**
 * DAO for table "LUCK_DRAW_RECORD_BEAN".
 */
public class LuckDrawRecordBeanDao extends AbstractDao<LuckDrawRecordBean, Long> {

    public static final String TABLENAME = "LUCK_DRAW_RECORD_BEAN";

    /**
     * Properties of entity LuckDrawRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The only long.class property among the primitives; it is bound and read with getLong, so
         * values beyond int range keep their full width, while the three int properties are read
         * with getInt.
         */
        public final static Property RecordTime = new Property(1, long.class, "recordTime", false, "RECORD_TIME");
        public final static Property RecordType = new Property(2, int.class, "recordType", false, "RECORD_TYPE");
        public final static Property RewardPos = new Property(3, int.class, "rewardPos", false, "REWARD_POS");
        public final static Property RewardId = new Property(4, int.class, "rewardId", false, "REWARD_ID");
    }


    public LuckDrawRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LuckDrawRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True turns the CREATE into a no-op on an existing table; false makes it fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The four non-key columns are NOT NULL and are always bound, so inserts never leave them
        // empty.
        db.execSQL("CREATE TABLE " + constraint + "\"LUCK_DRAW_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECORD_TIME\" INTEGER NOT NULL," + // 1: recordTime
                "\"RECORD_TYPE\" INTEGER NOT NULL," + // 2: recordType
                "\"REWARD_POS\" INTEGER NOT NULL," + // 3: rewardPos
                "\"REWARD_ID\" INTEGER NOT NULL);"); // 4: rewardId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LUCK_DRAW_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LuckDrawRecordBean entity) {
        // Here only the id can be skipped, so clearing mainly stops a reused statement from
        // keeping the previous entity's id at parameter 1 when this entity's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // All four values are bound every time; the int getters are widened to long, so a rewardId
        // of 7 is stored as 7.
        stmt.bindLong(2, entity.getRecordTime());
        stmt.bindLong(3, entity.getRecordType());
        stmt.bindLong(4, entity.getRewardPos());
        stmt.bindLong(5, entity.getRewardId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LuckDrawRecordBean entity) {
        // Same binding for Android's SQLiteStatement; both overloads must use the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRecordTime());
        stmt.bindLong(3, entity.getRecordType());
        stmt.bindLong(4, entity.getRewardPos());
        stmt.bindLong(5, entity.getRewardId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 from offset and returns null when the key cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LuckDrawRecordBean readEntity(Cursor cursor, int offset) {
        // Only the id gets an isNull check; the four primitive columns are read directly because
        // their NOT NULL constraint keeps them filled.
        LuckDrawRecordBean entity = new LuckDrawRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // recordTime
            cursor.getInt(offset + 2), // recordType
            cursor.getInt(offset + 3), // rewardPos
            cursor.getInt(offset + 4) // rewardId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LuckDrawRecordBean entity, int offset) {
        // Refreshes an existing entity in place using the same positions as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordTime(cursor.getLong(offset + 1));
        entity.setRecordType(cursor.getInt(offset + 2));
        entity.setRewardPos(cursor.getInt(offset + 3));
        entity.setRewardId(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LuckDrawRecordBean entity, long rowId) {
        // Stores the insert's rowid, which equals _id for an INTEGER PRIMARY KEY, so the entity
        // can be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LuckDrawRecordBean entity) {
        // Null-tolerant: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LuckDrawRecordBean entity) {
        // Expects a non-null entity; false means it has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

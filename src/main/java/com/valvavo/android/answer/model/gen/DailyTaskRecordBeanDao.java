/*
 * Maps rows of DAILY_TASK_RECORD_BEAN, each pairing a recordTime string with a todayAnswerNum
 * count, to DailyTaskRecordBean objects for greenDAO. Column positions line up across Properties,
 * the DDL, bind indexes (position + 1) and cursor offsets (offset + position). recordTime is
 * nullable text handled with null checks, while todayAnswerNum is a primitive int in a NOT NULL
 * column that is always bound and read directly. The id key is assigned by SQLite on insert and
 * written back by updateKeyAfterInsert.
 */
package com.valvavo.android.answer.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.valvavo.android.answer.model.bean.DailyTaskRecordBean;

/**
 * DAO for table "DAILY_TASK_RECORD_BEAN".
 */
public class DailyTaskRecordBeanDao extends AbstractDao<DailyTaskRecordBean, Long> {

    public static final String TABLENAME = "DAILY_TASK_RECORD_BEAN";

    /**
     * Properties of entity DailyTaskRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecordTime = new Property(1, String.class, "recordTime", false, "RECORD_TIME");
        /**
         * int.class means the entity field cannot hold null, which matches the NOT NULL column in
         * createTable.
         */
        public final static Property TodayAnswerNum = new Property(2, int.class, "todayAnswerNum", false, "TODAY_ANSWER_NUM");
    }


    public DailyTaskRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DailyTaskRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True makes the CREATE a no-op on an existing table; false makes it fail there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TODAY_ANSWER_NUM is NOT NULL, and that holds because bindValues always binds it; a count
        // of zero is stored as 0, not NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY_TASK_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECORD_TIME\" TEXT," + // 1: recordTime
                "\"TODAY_ANSWER_NUM\" INTEGER NOT NULL);"); // 2: todayAnswerNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY_TASK_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyTaskRecordBean entity) {
        // Resets every parameter to NULL so a reused statement does not keep the previous entity's
        // id or recordTime when this entity's are null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(2, recordTime);
        }
        // The int is widened to long for binding, so 12 is stored as 12; no null check is needed
        // because the value is a primitive.
        stmt.bindLong(3, entity.getTodayAnswerNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyTaskRecordBean entity) {
        // Mirror of the overload above for Android's SQLiteStatement; both must bind the same
        // indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(2, recordTime);
        }
        stmt.bindLong(3, entity.getTodayAnswerNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key cell at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DailyTaskRecordBean readEntity(Cursor cursor, int offset) {
        // The count is read with getInt and no isNull guard, which relies on the NOT NULL
        // constraint; recordTime keeps its null check.
        DailyTaskRecordBean entity = new DailyTaskRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // recordTime
            cursor.getInt(offset + 2) // todayAnswerNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DailyTaskRecordBean entity, int offset) {
        // Refreshes an existing object in place, field by field, from the same column positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTodayAnswerNum(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DailyTaskRecordBean entity, long rowId) {
        // Copies the rowid of the insert into the entity so later updates and deletes target that
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DailyTaskRecordBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DailyTaskRecordBean entity) {
        // Expects a non-null entity; false means it has not been given a key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

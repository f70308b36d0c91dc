/*
 * Maps QUIZ_RECORD_BEAN rows, a saveTime string plus four integer progress counters, to
 * QuizRecordBean objects for greenDAO. Only id and saveTime are nullable and bound conditionally;
 * the four int counters are always bound and read without null checks, matching their NOT NULL
 * columns. Positions line up, so ordinal n is bind index n + 1 and cursor offset + n;
 * currentRewardProgress, ordinal 5, is bound at index 6 and read at offset + 5. SQLite assigns the
 * key, which is copied back after insert.
 */
package com.valvavo.android.answer.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.valvavo.android.answer.model.bean.QuizRecordBean;

/**
 * DAO for table "QUIZ_RECORD_BEAN".
 */
public class QuizRecordBeanDao extends AbstractDao<QuizRecordBean, Long> {

    public static final String TABLENAME = "QUIZ_RECORD_BEAN";

    /**
     * Properties of entity QuizRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as TEXT, so ordering or comparing by saveTime in a query compares strings
         * character by character, not time values.
         */
        public final static Property SaveTime = new Property(1, String.class, "saveTime", false, "SAVE_TIME");
        /**
         * The four int.class properties hold primitives, so none of them can be null, matching
         * their NOT NULL columns.
         */
        public final static Property AnswerProgress = new Property(2, int.class, "answerProgress", false, "ANSWER_PROGRESS");
        public final static Property TotalTrueAnswer = new Property(3, int.class, "totalTrueAnswer", false, "TOTAL_TRUE_ANSWER");
        public final static Property NextRewardPos = new Property(4, int.class, "nextRewardPos", false, "NEXT_REWARD_POS");
        public final static Property CurrentRewardProgress = new Property(5, int.class, "currentRewardProgress", false, "CURRENT_REWARD_PROGRESS");
    }


    public QuizRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public QuizRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True makes the CREATE a no-op on an existing table; false makes it fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The four counter columns are NOT NULL, which holds because bindValues always binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"QUIZ_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SAVE_TIME\" TEXT," + // 1: saveTime
                "\"ANSWER_PROGRESS\" INTEGER NOT NULL," + // 2: answerProgress
                "\"TOTAL_TRUE_ANSWER\" INTEGER NOT NULL," + // 3: totalTrueAnswer
                "\"NEXT_REWARD_POS\" INTEGER NOT NULL," + // 4: nextRewardPos
                "\"CURRENT_REWARD_PROGRESS\" INTEGER NOT NULL);"); // 5: currentRewardProgress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUIZ_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuizRecordBean entity) {
        // Resets every parameter to NULL so a reused statement does not keep the previous entity's
        // id or saveTime when this entity's are null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String saveTime = entity.getSaveTime();
        if (saveTime != null) {
            // A null saveTime is skipped, leaving parameter 2 NULL.
            stmt.bindString(2, saveTime);
        }
        // The counters are bound unconditionally and widened to long, so an answerProgress of 0 is
        // stored as 0, not NULL.
        stmt.bindLong(3, entity.getAnswerProgress());
        stmt.bindLong(4, entity.getTotalTrueAnswer());
        stmt.bindLong(5, entity.getNextRewardPos());
        stmt.bindLong(6, entity.getCurrentRewardProgress());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuizRecordBean entity) {
        // Same binding for Android's SQLiteStatement; both overloads must bind the same six
        // indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindString(2, saveTime);
        }
        stmt.bindLong(3, entity.getAnswerProgress());
        stmt.bindLong(4, entity.getTotalTrueAnswer());
        stmt.bindLong(5, entity.getNextRewardPos());
        stmt.bindLong(6, entity.getCurrentRewardProgress());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key cell at offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QuizRecordBean readEntity(Cursor cursor, int offset) {
        // Only id and saveTime get isNull checks; the four counters are read with getInt, relying
        // on their NOT NULL columns.
        QuizRecordBean entity = new QuizRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // saveTime
            cursor.getInt(offset + 2), // answerProgress
            cursor.getInt(offset + 3), // totalTrueAnswer
            cursor.getInt(offset + 4), // nextRewardPos
            cursor.getInt(offset + 5) // currentRewardProgress
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuizRecordBean entity, int offset) {
        // Refreshes an existing entity in place, all six fields, from the same positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswerProgress(cursor.getInt(offset + 2));
        entity.setTotalTrueAnswer(cursor.getInt(offset + 3));
        entity.setNextRewardPos(cursor.getInt(offset + 4));
        entity.setCurrentRewardProgress(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QuizRecordBean entity, long rowId) {
        // Stores the insert's rowid, equal to _id, so later updates and deletes hit this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuizRecordBean entity) {
        if(entity != null) {
            // Null-tolerant: returns null for a null entity.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuizRecordBean entity) {
        // Expects a non-null entity; false means no key has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write keys and reloaded values back into existing entity
        // objects.
        return true;
    }
    
}

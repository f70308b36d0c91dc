/*
 * Maps StatisticalRecordBean objects to rows of a SQLite table through greenDAO; each row holds a
 * nullable auto-increment id, one integer position and five flags stored as 0 or 1. Every member
 * uses the same column order, with id first at index 0 and isSeeVideo last at 6. That order is
 * shared by the Properties ordinals, the CREATE TABLE column list, the 1-based statement slots in
 * bindValues (ordinal plus one) and the cursor offsets in readEntity (offset plus ordinal).
 * Inserting a bean without an id lets SQLite choose the row id, which updateKeyAfterInsert then
 * writes back into the bean.
 */
package com.valvavo.android.answer.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.valvavo.android.answer.model.bean.StatisticalRecordBean;

/**
 * DAO for table "STATISTICAL_RECORD_BEAN".
 */
public class StatisticalRecordBeanDao extends AbstractDao<StatisticalRecordBean, Long> {

    public static final String TABLENAME = "STATISTICAL_RECORD_BEAN";

    /**
     * Properties of entity StatisticalRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, whether it is the primary key,
         * and its column. Only Id is the key, stored in the column "_id". Changing any ordinal
         * would break the index arithmetic in the bind and read methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Backed by a UNIQUE column, so a plain insert of a second row with a position already
         * stored fails with a constraint error.
         */
        public final static Property RecordSubjectPos = new Property(1, int.class, "recordSubjectPos", false, "RECORD_SUBJECT_POS");
        public final static Property Show = new Property(2, boolean.class, "show", false, "SHOW");
        public final static Property IsTrue = new Property(3, boolean.class, "isTrue", false, "IS_TRUE");
        public final static Property IsFalse = new Property(4, boolean.class, "isFalse", false, "IS_FALSE");
        public final static Property IsDoubleVideo = new Property(5, boolean.class, "isDoubleVideo", false, "IS_DOUBLE_VIDEO");
        public final static Property IsSeeVideo = new Property(6, boolean.class, "isSeeVideo", false, "IS_SEE_VIDEO");
    }


    public StatisticalRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StatisticalRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeat call on an existing table does nothing; with false, the
        // statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STATISTICAL_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECORD_SUBJECT_POS\" INTEGER NOT NULL UNIQUE," + // 1: recordSubjectPos
                "\"SHOW\" INTEGER NOT NULL," + // 2: show
                "\"IS_TRUE\" INTEGER NOT NULL," + // 3: isTrue
                "\"IS_FALSE\" INTEGER NOT NULL," + // 4: isFalse
                "\"IS_DOUBLE_VIDEO\" INTEGER NOT NULL," + // 5: isDoubleVideo
                "\"IS_SEE_VIDEO\" INTEGER NOT NULL);"); // 6: isSeeVideo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATISTICAL_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Slot numbers are ordinals plus one, e.g. isTrue (ordinal 3) goes to slot 4, and each flag is
     * written as 1 for true and 0 for false.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StatisticalRecordBean entity) {
        // Clearing first matters because a reused statement could still hold an id from an earlier
        // bean; with the slot cleared, a null id is written as NULL and SQLite assigns a new row
        // id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRecordSubjectPos());
        stmt.bindLong(3, entity.isShow() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsTrue() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsFalse() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsDoubleVideo() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsSeeVideo() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload but for the platform statement type; the two
     * overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StatisticalRecordBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRecordSubjectPos());
        stmt.bindLong(3, entity.isShow() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsTrue() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsFalse() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsDoubleVideo() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsSeeVideo() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the row window at offset, returning null when
        // that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StatisticalRecordBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the bean constructor's parameter order; a stored flag of 1 reads as
        // true and 0 as false, and any nonzero value also counts as true.
        StatisticalRecordBean entity = new StatisticalRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // recordSubjectPos
            cursor.getShort(offset + 2) != 0, // show
            cursor.getShort(offset + 3) != 0, // isTrue
            cursor.getShort(offset + 4) != 0, // isFalse
            cursor.getShort(offset + 5) != 0, // isDoubleVideo
            cursor.getShort(offset + 6) != 0 // isSeeVideo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StatisticalRecordBean entity, int offset) {
        // Overwrites every field of an existing bean from the cursor, column for column as in the
        // creating overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordSubjectPos(cursor.getInt(offset + 1));
        entity.setShow(cursor.getShort(offset + 2) != 0);
        entity.setIsTrue(cursor.getShort(offset + 3) != 0);
        entity.setIsFalse(cursor.getShort(offset + 4) != 0);
        entity.setIsDoubleVideo(cursor.getShort(offset + 5) != 0);
        entity.setIsSeeVideo(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StatisticalRecordBean entity, long rowId) {
        // Stores the row id SQLite assigned, so later updates and deletes of this same object find
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StatisticalRecordBean entity) {
        // Returns null for a null bean instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatisticalRecordBean entity) {
        // Needs a non-null bean; a null id means the bean has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class call updateKeyAfterInsert after each insert.
        return true;
    }
    
}

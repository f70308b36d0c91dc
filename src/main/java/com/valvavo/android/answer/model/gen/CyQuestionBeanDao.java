/*
 * Maps rows of the CY_QUESTION_BEAN table to and from CyQuestionBean objects for greenDAO's
 * AbstractDao, which calls these methods when it inserts, loads, updates and deletes entities.
 * Each column keeps one position throughout the class: its Property ordinal, its place in the
 * CREATE TABLE text, its cursor offset from readEntity's base, and its bind index minus one. For
 * example, errorAnswer is ordinal 5, is bound at index 6 and is read at offset + 5. All nine
 * non-key columns are nullable TEXT, so each is bound only when set and comes back as null when
 * the cell is NULL, while the id key is assigned by SQLite on insert and copied back into the
 * entity.
 */
package com.valvavo.android.answer.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.valvavo.android.answer.model.bean.CyQuestionBean;

/**
 * DAO for table "CY_QUESTION_BEAN".
 */
public class CyQuestionBeanDao extends AbstractDao<CyQuestionBean, Long> {

    /**
     * Must match the quoted table name written into createTable and dropTable, since the base
     * class builds its own statements from this constant.
     */
    public static final String TABLENAME = "CY_QUESTION_BEAN";

    /**
     * Properties of entity CyQuestionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key and maps to "_id" rather than an
         * upper-cased field name; ordinals must stay contiguous and in column order because
         * bindValues and readEntity use fixed positions.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "QUESTION_ID");
        public final static Property QuestionType = new Property(2, String.class, "questionType", false, "QUESTION_TYPE");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Answer = new Property(4, String.class, "answer", false, "ANSWER");
        public final static Property ErrorAnswer = new Property(5, String.class, "errorAnswer", false, "ERROR_ANSWER");
        public final static Property AnswerList = new Property(6, String.class, "answerList", false, "ANSWER_LIST");
        public final static Property IdiomData = new Property(7, String.class, "idiomData", false, "IDIOM_DATA");
        public final static Property IdiomList = new Property(8, String.class, "idiomList", false, "IDIOM_LIST");
        public final static Property PositionList = new Property(9, String.class, "positionList", false, "POSITION_LIST");
    }


    public CyQuestionBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor but also hands the owning session to the base class.
     */
    public CyQuestionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE does nothing when the table already exists; with false
        // it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite pick a fresh key, never reused after deletes, whenever
        // a row is inserted with _id left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CY_QUESTION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" TEXT," + // 1: questionId
                "\"QUESTION_TYPE\" TEXT," + // 2: questionType
                "\"DESC\" TEXT," + // 3: desc
                "\"ANSWER\" TEXT," + // 4: answer
                "\"ERROR_ANSWER\" TEXT," + // 5: errorAnswer
                "\"ANSWER_LIST\" TEXT," + // 6: answerList
                "\"IDIOM_DATA\" TEXT," + // 7: idiomData
                "\"IDIOM_LIST\" TEXT," + // 8: idiomList
                "\"POSITION_LIST\" TEXT);"); // 9: positionList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails instead of being skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CY_QUESTION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CyQuestionBean entity) {
        // The statement can be reused for many entities, and null fields below are skipped rather
        // than bound, so clearing first resets every parameter to NULL and stops the previous
        // entity's values from landing in this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the insert writes NULL into _id and SQLite assigns the
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String questionId = entity.getQuestionId();
        // Each string is bound only when non-null; if desc is null, parameter 4 stays NULL after
        // clearBindings and the DESC cell is stored as NULL.
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }

        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(3, questionType);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }

        String errorAnswer = entity.getErrorAnswer();
        if (errorAnswer != null) {
            stmt.bindString(6, errorAnswer);
        }

        String answerList = entity.getAnswerList();
        if (answerList != null) {
            stmt.bindString(7, answerList);
        }

        String idiomData = entity.getIdiomData();
        if (idiomData != null) {
            stmt.bindString(8, idiomData);
        }

        String idiomList = entity.getIdiomList();
        if (idiomList != null) {
            stmt.bindString(9, idiomList);
        }

        String positionList = entity.getPositionList();
        if (positionList != null) {
            stmt.bindString(10, positionList);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CyQuestionBean entity) {
        // Binds the same values in the same order for Android's own SQLiteStatement; the two
        // overloads must stay identical or rows written through one path would differ from the
        // other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }

        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(3, questionType);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }

        String errorAnswer = entity.getErrorAnswer();
        if (errorAnswer != null) {
            stmt.bindString(6, errorAnswer);
        }

        String answerList = entity.getAnswerList();
        if (answerList != null) {
            stmt.bindString(7, answerList);
        }

        String idiomData = entity.getIdiomData();
        if (idiomData != null) {
            stmt.bindString(8, idiomData);
        }

        String idiomList = entity.getIdiomList();
        if (idiomList != null) {
            stmt.bindString(9, idiomList);
        }

        String positionList = entity.getPositionList();
        if (positionList != null) {
            stmt.bindString(10, positionList);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column 0 starting at offset and returns null for a NULL cell, so callers can
        // tell a row that has no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CyQuestionBean readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row, so the same code
        // works for plain queries at offset 0 and for rows where other columns come first;
        // arguments follow column order.
        CyQuestionBean entity = new CyQuestionBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // questionType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // answer
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // errorAnswer
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // answerList
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // idiomData
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // idiomList
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // positionList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CyQuestionBean entity, int offset) {
        // Overwrites every field of an existing entity in place from the cursor row, nulls
        // included, instead of building a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnswer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setErrorAnswer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAnswerList(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdiomData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdiomList(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPositionList(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CyQuestionBean entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the SQLite rowid returned by the insert is the key
        // itself; storing it lets later updates and deletes of this entity find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CyQuestionBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CyQuestionBean entity) {
        // Dereferences the entity, so it expects a non-null argument; false means the entity has
        // no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write keys and cursor values back into existing entity objects.
        return true;
    }
    
}

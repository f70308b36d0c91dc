/*
 * Owns the app's two greenDAO databases as a lazily created singleton: the record database opened
 * through this helper, with a session made once in the constructor, and a question database opened
 * through its own dev helper, whose session is cached after the first request. The first
 * getInstance() call does all disk setup, and onUpgrade migrates the record tables when the schema
 * version changes.
 */
package com.valvavo.android.answer.model.local;

import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.model.gen.DailyTaskRecordBeanDao;
import com.valvavo.android.answer.model.gen.DaoMaster;
import com.valvavo.android.answer.model.gen.DaoSession;
import com.valvavo.android.answer.model.gen.LuckDrawRecordBeanDao;
import com.valvavo.android.answer.model.gen.QuizRecordBeanDao;
import com.valvavo.android.answer.model.gen.StatisticalRecordBeanDao;

import org.greenrobot.greendao.database.Database;

public class DBHelper extends DaoMaster.OpenHelper {
    private static final String DB_NAME = "QuizGameDB";
    public static final String DATABASE_QUESTION_NAME = "CYQuestionDB.db";

    /**
     * Volatile so the double-checked lock in getInstance() publishes a fully built helper to other
     * threads.
     */
    private static volatile DBHelper sInstance;

    // greendao
    private DaoMaster mDaoMaster;
    private DaoSession mSession;
    private SQLiteDatabase mDb;
    private DaoMaster mQuestionDaoMaster;
    private DaoSession mQuestionSession;

    private DBHelper() {
        super(AppApplication.getContext(), DB_NAME, null);
        // Opened through this helper, so a schema change runs the onUpgrade below.
        mDb = getWritableDatabase();
        mDaoMaster = new DaoMaster(mDb);
        mSession = mDaoMaster.newSession();
        // Opens the question database now, so getQuestionSession() returns non-null after
        // construction.
        getDaoSession(DATABASE_QUESTION_NAME);
    }

    public static DBHelper getInstance() {
        if (sInstance == null) {
            synchronized (DBHelper.class) {
                if (sInstance == null) {
                    sInstance = new DBHelper();
                }
            }
        }
        return sInstance;
    }

    /** @return 默认的DaoSession */
    public DaoSession getSession() {
        return mSession;
    }

    /** @return 题库的DaoSession */
    public DaoSession getQuestionSession() {
        return mQuestionSession;
    }

    /** @return 默认的Db实例 */
    public SQLiteDatabase getDatabase() {
        return mDb;
    }

    /** @return 新的DaoSession */
    public DaoSession getNewSession() {
        return mDaoMaster.newSession();
    }

    /**
     * The name is used only on the first call; later calls return the cached question session
     * whatever name is passed.
     */
    public DaoSession getDaoSession(String dbName) {
        if (mQuestionSession == null) {
            mQuestionSession = getQuestionDaoMaster(dbName).newSession();
        }
        return mQuestionSession;
    }

    private DaoMaster getQuestionDaoMaster(String dbName) {
        if (dbName == null) {
            return null;
        }
        if (mQuestionDaoMaster == null) {
            mQuestionDaoMaster = obtainMaster(dbName);
        }
        return mQuestionDaoMaster;
    }

    /**
     * A new DevOpenHelper is built each time and not kept; only its writable database lives on in
     * the returned master.
     */
    private static DaoMaster obtainMaster(String dbName) {
        return new DaoMaster(new DaoMaster.DevOpenHelper(AppApplication.getContext(), dbName, null).getWritableDatabase());
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Data is carried over for the four listed record tables; the listener tells the migration
        // how to drop and recreate every table.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DailyTaskRecordBeanDao.class, LuckDrawRecordBeanDao.class, QuizRecordBeanDao.class, StatisticalRecordBeanDao.class);
    }

}

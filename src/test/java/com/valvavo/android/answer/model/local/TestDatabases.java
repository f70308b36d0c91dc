package com.valvavo.android.answer.model.local;

import com.valvavo.android.answer.AppApplication;
import com.welrotec.cyzqb.R;

import java.io.File;
import java.io.IOException;

/**
 * Robolectric gives every test a new app data folder but keeps static fields, so tests that go
 * through DBManager first drop its singletons (and DBUtil.APK_DB_PATH still names the first test's
 * folder): call restart() in @Before, then installBank() where the questions are read.
 */
public final class TestDatabases {

    /** Closes and forgets the open databases, as a new process would. */
    public static void restart() throws ReflectiveOperationException {
        java.lang.reflect.Field helper = DBHelper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        DBHelper old = (DBHelper) helper.get(null);
        if (old != null) {
            old.getDatabase().close();
            old.getQuestionSession().getDatabase().close();
        }
        for (Class<?> c : new Class<?>[]{DBManager.class, DBHelper.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** This test's databases folder, ending with a separator like DBUtil.APK_DB_PATH. */
    public static String dbDir() {
        return AppApplication.getContext().getDatabasePath(DBUtil.CYQUESTION_DB_NAME).getParent() + File.separator;
    }

    /** Installs the shipped question bank into this test's folder, as the app start does. */
    public static boolean installBank(boolean rewrite) throws IOException {
        return DBUtil.copyRawDBToApkDb(R.raw.cyquestion, dbDir(), DBUtil.CYQUESTION_DB_NAME, rewrite);
    }
}

/*
 * Unpacks a bundled zip from the app's raw resources into a databases directory under the app
 * folder, creating that directory if needed. Extraction runs only when the target file is absent
 * or rewrite is set, in which case the old file is deleted first; the return value tells the
 * caller whether it ran.
 */
package com.valvavo.android.answer.model.local;

import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 数据库资源
 */
public class DBUtil {

    /**
     * Read when the class loads, so the application instance must exist before DBUtil is first
     * touched.
     */
    public static final String APK_INSTALL_PATH = AppApplication.getIns().getApplicationDir();
    /**
     * Ends in a slash because file names are appended to it directly.
     */
    public final static String APK_DB_PATH = DBUtil.APK_INSTALL_PATH + File.separator + "databases/";
    // 题库名字
    public final static String QUESTION_DB_NAME = "QuestionDB.db";

    // 新版题库名字
    public final static String CYQUESTION_DB_NAME = "CYQuestionDB.db";

    /**
     * 将 raw 资源中的 zip 题库解压到 apkDbPath 目录
     *
     * @param dbZipResId 必需是 zip 包
     * @param apkDbPath 解压目标目录
     * @param dbName    数据库文件名
     * @param rewrite   是否覆盖
     * @return 是否进行了解压
     * @throws IOException 读写出错时
     */
    public static boolean copyRawDBToApkDb(int dbZipResId, String apkDbPath, String dbName, boolean rewrite) throws IOException {
        LogUtil.e("initQuestionData", "apkDbPath = " + apkDbPath);
        File file = new File(apkDbPath);
        if (!file.exists()) {
            LogUtil.e("initQuestionData", "apkDbPath exists = " + false);
            file.mkdirs();
        }

        boolean isDbFileExists = isDbFileExists(new File(apkDbPath + dbName), rewrite);
        LogUtil.e("initQuestionData", "isDbFileExists = " + isDbFileExists);
        if (!isDbFileExists) {
            InputStream is = AppApplication.getContext().getResources().openRawResource(dbZipResId);
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            // Each zip entry is written to apkDbPath plus its entry name, so the expected file
            // appears only if the archive holds an entry named dbName.
            while ((ze = zin.getNextEntry()) != null) {
                byte[] buffer = new byte[2048];
                FileOutputStream dbOut = new FileOutputStream(apkDbPath + ze.getName());
                BufferedOutputStream dbBos = new BufferedOutputStream(dbOut, buffer.length);
                int count;
                while ((count = zin.read(buffer, 0, buffer.length)) != -1) {
                    dbBos.write(buffer, 0, count);
                }
                dbBos.flush();
                dbBos.close();
            }
            zin.close();
            is.close();
        }
        return !isDbFileExists;
    }

    /**
     * Example: file present and rewrite true deletes it and returns false, so the caller extracts
     * again; present and false returns true; absent returns false either way.
     */
    private static boolean isDbFileExists(File file, boolean rewrite) {
        boolean isDbFileExists = file.exists();
        if (isDbFileExists) {
            if (rewrite) {
                file.delete();
                isDbFileExists = false;
            } else {
                isDbFileExists = true;
            }
        }
        return isDbFileExists;
    }
}

/*
 * Gives the app one access point for stored data: question lists read from the question session,
 * and quiz, daily task, lucky draw and statistics records kept in the default session, both taken
 * from DBHelper when the singleton is first built. Question reads swallow any error and return an
 * empty list. The quiz and daily task saves keep a single row by deleting all rows before
 * inserting, lucky draw saves skip positions already taken, and statistics saves replace the row
 * for the same subject position.
 */
package com.valvavo.android.answer.model.local;

import android.database.sqlite.SQLiteException;

import com.valvavo.android.answer.model.bean.CyQuestionBean;
import com.valvavo.android.answer.model.bean.DailyTaskRecordBean;
import com.valvavo.android.answer.model.bean.LuckDrawRecordBean;
import com.valvavo.android.answer.model.bean.QuestionBean;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.bean.StatisticalRecordBean;
import com.valvavo.android.answer.model.gen.DailyTaskRecordBeanDao;
import com.valvavo.android.answer.model.gen.DaoSession;
import com.valvavo.android.answer.model.gen.LuckDrawRecordBeanDao;
import com.valvavo.android.answer.model.gen.QuizRecordBeanDao;
import com.valvavo.android.answer.model.gen.StatisticalRecordBeanDao;
import com.valvavo.android.answer.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    private static volatile DBManager sInstance;

    private DaoSession mSession;
    private DaoSession mQuestionSession;

    private DBManager() {
        mSession = DBHelper.getInstance().getSession();
        mQuestionSession = DBHelper.getInstance().getQuestionSession();
    }

    /**
     * Double-checked lock on a volatile field, so the sessions are fetched from DBHelper once.
     */
    public static DBManager getInstance() {
        if (sInstance == null) {
            synchronized (DBManager.class) {
                if (sInstance == null) {
                    sInstance = new DBManager();
                }
            }
        }
        return sInstance;
    }

    /** 获取题库 */
    public List<QuestionBean> getQuestionList() {
        List<QuestionBean> questionBeanList;
        try {
            // Casting the id in SQL sorts by numeric value, so ids stored as text like 2 and 10
            // come out as 2, 10 instead of 10, 2.
            questionBeanList = mQuestionSession.getQuestionBeanDao().queryBuilder()
                    .orderRaw("cast(question_id as decimal)")
                    .list();
        } catch (Exception e) {
            questionBeanList = new ArrayList<>();
        }
        return questionBeanList;
    }

    /** 获取CyQuestion题目 */
    public List<CyQuestionBean> getCyQuestionList() {
        List<CyQuestionBean> questionBeanList;
        try {
            questionBeanList = new ArrayList<>();
            LogUtil.wxz("wxzlog", "CyQuestionBean-------");

            questionBeanList = mQuestionSession.getCyQuestionBeanDao().queryBuilder()
                    .orderRaw("cast(_id as decimal)")
                    .list();
        } catch (Exception e) {
            questionBeanList = new ArrayList<>();
        }
        return questionBeanList;
    }

    /** 保存答题记录 */
    public void saveQuizRecord(QuizRecordBean quizRecordBean) {
        // Not wrapped in a transaction: if deleteAll succeeds and the insert throws a
        // SQLiteException, the error is swallowed and the table is left empty.
        QuizRecordBeanDao quizRecordBeanDao = mSession.getQuizRecordBeanDao();
        try {
            quizRecordBeanDao.deleteAll();
            mSession.getQuizRecordBeanDao().insertOrReplace(quizRecordBean);
        } catch (SQLiteException e) {
        }
    }

    /** 获取答题记录 */
    public QuizRecordBean getQuizRecord() {
        // Newest record by save time, or null when the table is empty.
        List<QuizRecordBean> quizRecordBeans = mSession.getQuizRecordBeanDao().queryBuilder().orderDesc(QuizRecordBeanDao.Properties.SaveTime).limit(1).list();
        if (quizRecordBeans == null || quizRecordBeans.size() == 0) {
            return null;
        }
        return quizRecordBeans.get(0);
    }

    /** 获取每日任务记录 */
    public synchronized DailyTaskRecordBean getDailyTaskRecord(String time) {
        // Matches the exact time string; since saveDailyTaskRecord keeps only one row, any string
        // other than the last saved time returns null.
        List<DailyTaskRecordBean> list = mSession.getDailyTaskRecordBeanDao().queryBuilder().where(DailyTaskRecordBeanDao.Properties.RecordTime.eq(time)).limit(1).list();
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /** 保存每日任务记录 */
    public void saveDailyTaskRecord(DailyTaskRecordBean dailyTaskRecordBean) {
        try {
            mSession.getDailyTaskRecordBeanDao().deleteAll();
            mSession.getDailyTaskRecordBeanDao().insertOrReplace(dailyTaskRecordBean);
        } catch (SQLiteException e) {
        }
    }

    /** 保存幸运抽奖记录 */
    public void saveLuckDrwaRecord(LuckDrawRecordBean luckDrawRecordBean) {
        // Any existing row with the same reward position blocks the insert, so a second draw at
        // position 3 is dropped while the first is still stored.
        List<LuckDrawRecordBean> list = mSession.getLuckDrawRecordBeanDao().queryBuilder().where(LuckDrawRecordBeanDao.Properties.RewardPos.eq(luckDrawRecordBean.getRewardPos())).list();
        //同一位置已有记录时不再添加
        if (list != null && list.size() >= 1) {
            LogUtil.e("111 已存在相同位置正在倒计时抽奖的记录");
            return;
        }
        mSession.getLuckDrawRecordBeanDao().insertOrReplace(luckDrawRecordBean);
    }

    /** 获取幸运抽奖记录 */
    public List<LuckDrawRecordBean> getLuckDrawRecord() {
        // Newest first by record time.
        return mSession.getLuckDrawRecordBeanDao().queryBuilder().orderDesc(LuckDrawRecordBeanDao.Properties.RecordTime).list();
    }

    /** 移除一条记录 */
    public void delLuckDraw(long recordTime) {
        // Bulk delete of rows with this record time; entities already loaded stay in the session
        // cache. A long argument selects this overload, e.g. delLuckDraw(5L), while an int such as
        // delLuckDraw(5) goes to the reward id version.
        mSession.getLuckDrawRecordBeanDao().queryBuilder().where(LuckDrawRecordBeanDao.Properties.RecordTime.eq(recordTime)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** 移除符合条件记录 */
    public void delLuckDraw(int rewardId) {
        mSession.getLuckDrawRecordBeanDao().queryBuilder().where(LuckDrawRecordBeanDao.Properties.RewardId.eq(rewardId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** 保存答题统计 */
    public void saveStatisticalRecord(StatisticalRecordBean statisticalRecordBean) {
        try {
            StatisticalRecordBeanDao statisticalRecordBeanDao = mSession.getStatisticalRecordBeanDao();

            // unique() throws if more than one row matches, which the catch below turns into a
            // silent no-op.
            StatisticalRecordBean oldRecord = statisticalRecordBeanDao.queryBuilder().where(StatisticalRecordBeanDao.Properties.RecordSubjectPos.eq(statisticalRecordBean.getRecordSubjectPos())).unique();
            if (oldRecord != null) {
                statisticalRecordBeanDao.delete(oldRecord);
            }
            // The delete above runs at once but this insert runs on a background async session, so
            // a getStatisticalRecord call right after can still find no row.
            mSession.startAsyncSession().runInTx(() ->
                    mSession.getStatisticalRecordBeanDao().insertOrReplace(statisticalRecordBean));
        } catch (Exception e) {
        }
    }

    /** 获取答题统计 */
    public StatisticalRecordBean getStatisticalRecord(long recordSubjectPos) {
        // Null when no row has this subject position.
        return mSession.getStatisticalRecordBeanDao().queryBuilder().where(StatisticalRecordBeanDao.Properties.RecordSubjectPos.eq(recordSubjectPos)).unique();
    }
}

/*
 * Tests DBManager's question lists and its saved records (quiz progress, daily answer count, lucky
 * draws, statistics) on databases in Robolectric's per-test data folder. TestDatabases.restart
 * runs before every test and again in the middle of some, closing and dropping the singletons. The
 * read that follows then comes from disk, as after a new process. Records are saved through one
 * DBManager instance and read back through a new one.
 */
package com.valvavo.android.answer.model.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.model.bean.CyQuestionBean;
import com.valvavo.android.answer.model.bean.DailyTaskRecordBean;
import com.valvavo.android.answer.model.bean.LuckDrawRecordBean;
import com.valvavo.android.answer.model.bean.QuestionBean;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.bean.StatisticalRecordBean;
import com.welrotec.cyzqb.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Before
    public void freshDataFolder() throws Exception {
        TestDatabases.restart();
    }

    @Test
    public void appStartInstallsQuestionBankOnce() throws Exception {
        // App start has already installed the bank. With rewrite false the copy reports false
        // because the file exists; with rewrite true it copies again and reports true.
        assertTrue(new File(DBUtil.APK_DB_PATH + DBUtil.CYQUESTION_DB_NAME).length() > 0);
        assertFalse(DBUtil.copyRawDBToApkDb(R.raw.cyquestion, DBUtil.APK_DB_PATH, DBUtil.CYQUESTION_DB_NAME, false));
        assertTrue(DBUtil.copyRawDBToApkDb(R.raw.cyquestion, DBUtil.APK_DB_PATH, DBUtil.CYQUESTION_DB_NAME, true));
    }

    @Test
    public void servesIdiomQuestionsInOrderForTheQuizPositions() throws Exception {
        TestDatabases.installBank(false);
        List<CyQuestionBean> list = DBManager.getInstance().getCyQuestionList();
        // Thirteen questions, strictly ascending by id.
        assertEquals(13, list.size());
        for (int i = 1; i < list.size(); i++) {
            assertTrue(list.get(i - 1).getId() < list.get(i).getId());
        }
        // The quiz shows list[(pos - 1) % (size - 1)]: text or picture at 1, 31, 36 and 108.
        for (int pos : new int[]{1, 31, 36, 108}) {
            // Question types 1 and 2 (text or picture) at these positions: 1 reads list[0], 31
            // reads list[6], and both 36 and 108 read list[11].
            assertTrue(Integer.parseInt(list.get((pos - 1) % 12).getQuestionType()) <= 2);
        }
        // 41 is the grid tutorial: the first two answer buttons fill its blanks in grid order.
        CyQuestionBean tutorial = list.get(40 % 12);
        assertEquals("3", tutorial.getQuestionType());
        JSONArray answers = new JSONArray(tutorial.getAnswerList());
        StringBuilder blanks = new StringBuilder();
        JSONArray cells = new JSONArray(tutorial.getPositionList());
        // Joins the desc of every cell with is_answer_position 1, in array order. The result must
        // equal the first two answers' desc joined.
        for (int i = 0; i < cells.length(); i++) {
            if (cells.getJSONObject(i).getInt("is_answer_position") == 1) {
                blanks.append(cells.getJSONObject(i).getString("desc"));
            }
        }
        assertEquals(blanks.toString(), answers.getJSONObject(0).getString("desc") + answers.getJSONObject(1).getString("desc"));
    }

    @Test
    public void servesPlainQuestionListByNumericId() throws Exception {
        TestDatabases.installBank(false);
        List<QuestionBean> list = DBManager.getInstance().getQuestionList();
        // The plain list also has 13 entries, ordered by numeric id from 1001 to 3004.
        assertEquals(13, list.size());
        assertEquals("1001", list.get(0).getQuestionId());
        assertEquals("3004", list.get(12).getQuestionId());
    }

    @Test
    public void missingRowsGiveNullOrEmptyLists() {
        // With the bank database deleted, every reader returns an empty list or null, and none
        // throws.
        AppApplication.getContext().deleteDatabase(DBUtil.CYQUESTION_DB_NAME);
        DBManager db = DBManager.getInstance();
        assertTrue(db.getCyQuestionList().isEmpty());
        assertTrue(db.getQuestionList().isEmpty());
        assertTrue(db.getLuckDrawRecord().isEmpty());
        assertNull(db.getQuizRecord());
        assertNull(db.getDailyTaskRecord("2026-12-18"));
        assertNull(db.getStatisticalRecord(1));
    }

    @Test
    public void savesAndRestoresQuizProgressKeepingOneRow() throws Exception {
        // Two saves with different days: the second wins. After a restart it is the only row in
        // the quiz record table, and nextRewardPos 25 is kept.
        DBManager.getInstance().saveQuizRecord(quizRecord("2026-12-18", 12, 9));
        DBManager.getInstance().saveQuizRecord(quizRecord("2026-12-17", 13, 10));
        TestDatabases.restart();
        QuizRecordBean bean = DBManager.getInstance().getQuizRecord();
        assertEquals(13, bean.getAnswerProgress());
        assertEquals(10, bean.getTotalTrueAnswer());
        assertEquals(25, bean.getNextRewardPos());
        assertEquals(1, DBHelper.getInstance().getSession().getQuizRecordBeanDao().count());
    }

    @Test
    public void keepsOnlyTodaysAnswerCount() throws Exception {
        DBManager db = DBManager.getInstance();
        // Saving today's record removes the earlier day's. Saving the same bean again updates its
        // row, so today reads 5 and not 4.
        db.saveDailyTaskRecord(dailyRecord("2026-12-17", 30));
        DailyTaskRecordBean today = dailyRecord("2026-12-18", 4);
        db.saveDailyTaskRecord(today);
        today.setTodayAnswerNum(5);
        db.saveDailyTaskRecord(today);
        TestDatabases.restart();
        assertNull(DBManager.getInstance().getDailyTaskRecord("2026-12-17"));
        assertEquals(5, DBManager.getInstance().getDailyTaskRecord("2026-12-18").getTodayAnswerNum());
    }

    @Test
    public void luckDrawRecordsOncePerPositionNewestFirst() throws Exception {
        DBManager db = DBManager.getInstance();
        // The second save at position 8 is dropped, so three rows remain, newest first: 4000,
        // 3000, 1000.
        db.saveLuckDrwaRecord(luckDraw(1000L, 8, 0));
        db.saveLuckDrwaRecord(luckDraw(2000L, 8, 0));
        db.saveLuckDrwaRecord(luckDraw(3000L, 15, 7));
        db.saveLuckDrwaRecord(luckDraw(4000L, 21, 0));
        TestDatabases.restart();
        db = DBManager.getInstance();
        List<LuckDrawRecordBean> list = db.getLuckDrawRecord();
        assertEquals(3, list.size());
        assertEquals(4000L, list.get(0).getRecordTime());
        assertEquals(1000L, list.get(2).getRecordTime());
        assertEquals(7, list.get(1).getRewardId());
        // delLuckDraw given the long record time 1000, and given the int 7 (the rewardId of the
        // 3000 row), each removes one row. Only position 21 is left.
        db.delLuckDraw(list.get(2).getRecordTime());
        db.delLuckDraw(7);
        list = db.getLuckDrawRecord();
        assertEquals(1, list.size());
        assertEquals(21, list.get(0).getRewardPos());
    }

    @Test
    public void statisticsFlagsPerQuestionPosition() throws Exception {
        DBManager db = DBManager.getInstance();
        // Only show and isTrue are set. The other flags read false after a restart, and position 4
        // has no record.
        db.saveStatisticalRecord(new StatisticalRecordBean().setRecordSubjectPos(3));
        StatisticalRecordBean bean = awaitRecord(3);
        bean.setShow(true);
        bean.setIsTrue(true);
        db.saveStatisticalRecord(bean);
        awaitRecord(3);
        TestDatabases.restart();
        bean = DBManager.getInstance().getStatisticalRecord(3);
        assertTrue(bean.isShow() && bean.getIsTrue());
        assertFalse(bean.getIsFalse() || bean.getIsDoubleVideo() || bean.getIsSeeVideo());
        assertNull(DBManager.getInstance().getStatisticalRecord(4));
    }

    /** The insert of saveStatisticalRecord runs on greenDAO's async thread. */
    private static StatisticalRecordBean awaitRecord(long pos) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart (about 2 s), before failing the test.
        for (int i = 0; i < 100; i++) {
            StatisticalRecordBean bean = DBManager.getInstance().getStatisticalRecord(pos);
            if (bean != null) {
                return bean;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no record for " + pos);
    }

    private static QuizRecordBean quizRecord(String day, int progress, int totalTrue) {
        QuizRecordBean bean = new QuizRecordBean();
        bean.setSaveTime(day);
        bean.setAnswerProgress(progress);
        bean.setTotalTrueAnswer(totalTrue);
        // Every quiz record built here has nextRewardPos 25.
        bean.setNextRewardPos(25);
        return bean;
    }

    private static DailyTaskRecordBean dailyRecord(String day, int num) {
        DailyTaskRecordBean bean = new DailyTaskRecordBean();
        bean.setRecordTime(day);
        bean.setTodayAnswerNum(num);
        return bean;
    }

    private static LuckDrawRecordBean luckDraw(long time, int pos, int rewardId) {
        LuckDrawRecordBean bean = new LuckDrawRecordBean();
        bean.setRecordTime(time);
        // All draw records share type 1; position, time and reward id tell them apart.
        bean.setRecordType(1);
        bean.setRewardPos(pos);
        bean.setRewardId(rewardId);
        return bean;
    }
}

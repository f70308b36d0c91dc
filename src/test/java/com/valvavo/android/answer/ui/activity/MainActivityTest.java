/*
 * Drives MainActivity with Robolectric against the local BizServer. Each test starts from a fresh
 * install and waits until the SDK has a uid before it builds the activity. Input goes through real
 * touch dispatch or the tap helper, and events are posted on RxBus. The main looper is idled, or
 * run in real-time steps with runUntil, so server replies and animations land. MainActivity's
 * static fields are reset before each test and the activity is destroyed after it, because both
 * outlive a single test.
 */
package com.valvavo.android.answer.ui.activity;

import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrera.android.xsbusi.BizServer;
import com.valrera.android.xsbusi.XSSdk;
import com.valvavo.android.answer.event.RxBus;
import com.valvavo.android.answer.event.UserAmountMsg;
import com.valvavo.android.answer.model.bean.CyQuestionBean;
import com.valvavo.android.answer.model.bean.DailyTaskRecordBean;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.local.DBManager;
import com.valvavo.android.answer.model.local.TestDatabases;
import com.valvavo.android.answer.ui.dialog.PkgNewUserDialog;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valvavo.android.answer.utils.TimeUtil;
import com.welrotec.cyzqb.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** The launcher's main screen with the replacement business server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start and torn down in finish. Every test must call start, because finish uses it
     * without a null check.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        BizServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BizServer.stop();
    }

    /** A fresh install: the question bank in this test's folder, no draw progress kept. */
    @Before
    public void freshInstall() throws Exception {
        // Drops the singletons and rewrites the bank into this test's folder, then clears
        // MainActivity's static progress so no earlier test's values remain.
        TestDatabases.restart();
        TestDatabases.installBank(true);
        MainActivity.isAvailable = false;
        MainActivity.mProgressAnswerNum = 0;
        MainActivity.mNextLuckDrawNum = 0;
    }

    /** Ends the activity, so that its bus subscription does not reach into the next test. */
    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

    /** Runs the main looper, for up to 10 s of real time, until done holds. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms, so background threads such as server replies can progress, then
        // advances the looper by 50 ms. 200 rounds make 10 s, and the final assert fails the test
        // if done never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private MainActivity start() throws InterruptedException {
        // The activity is built only once the SDK reports a non-empty uid.
        runUntil(() -> !XSSdk.getUid().isEmpty());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnTheQuizPageWithItsFirstQuestion() throws Exception {
        MainActivity activity = start();
        CyQuestionBean first = DBManager.getInstance().getCyQuestionList().get(0);
        // Page 0 is the quiz. One of the two answer buttons carries the first question's answer,
        // and the balance starts at "0元".
        assertEquals(0, activity.mVp.getCurrentItem());
        assertEquals("第 1 题", text(activity, R.id.quiz_number_tv));
        assertEquals(first.getDesc(), text(activity, R.id.quiz_title_tv));
        assertTrue(first.getAnswer().equals(text(activity, R.id.quiz_answer1_btn))
                || first.getAnswer().equals(text(activity, R.id.quiz_answer2_btn)));
        assertEquals(View.VISIBLE, activity.mTitleBar.getVisibility());
        assertEquals(View.GONE, activity.mTitleBarGreen.getVisibility());
        assertEquals(View.VISIBLE, activity.mTabLayout.getVisibility());
        assertEquals("0元", activity.mTotalPriceTv.getText().toString());
    }

    /** On a channel outside the business list the quiz stands alone: green title bar, no tabs. */
    @Test
    public void aChannelWithoutBusinessShowsTheGreenTitleBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // Replaces the application's meta-data before start with a channel value outside the
        // business list.
        metaData.putString("UMENG_CHANNEL", "MARKET-OPPO-01");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        MainActivity activity = start();
        assertEquals(View.GONE, activity.mTitleBar.getVisibility());
        assertEquals(View.VISIBLE, activity.mTitleBarGreen.getVisibility());
        assertEquals(View.GONE, activity.mTabLayout.getVisibility());

        // A real tap at the settings button reaches it: the pager lies below the green bar.
        int[] at = new int[2];
        // Taps the centre of the settings button through the decor view, so hit-testing decides
        // which view gets the touch.
        activity.mFeedbackBtn.getLocationInWindow(at);
        float x = at[0] + activity.mFeedbackBtn.getWidth() / 2f;
        float y = at[1] + activity.mFeedbackBtn.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Setting2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabSwipeAndButtonsSwitchPages() throws Exception {
        MainActivity activity = start();
        // The quiz fragment; its user-visible hint follows the selected page.
        Fragment quiz = activity.getSupportFragmentManager().getFragments().get(0);
        // The tab strip's first child holds the tab views in page order.
        ViewGroup tabs = (ViewGroup) activity.mTab.getChildAt(0);
        tap(tabs.getChildAt(1));
        assertEquals(1, activity.mVp.getCurrentItem());
        assertFalse(quiz.getUserVisibleHint());
        tap(tabs.getChildAt(0));
        assertEquals(0, activity.mVp.getCurrentItem());
        assertTrue(quiz.getUserVisibleHint());

        View pager = activity.mVp;
        // Drags left from 0.9 of the width in ten steps of x/12 and releases at x/6, that is 0.15
        // of the width, which is far enough to settle on page 1.
        float x = pager.getWidth() * 0.9f;
        float y = pager.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 12, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x / 6, y, 0));
        runUntil(() -> activity.mVp.getCurrentItem() == 1);
        // The newly selected tab's text takes the selected colour.
        assertEquals(activity.getColor(R.color.main_tab_selected), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());

        // Both the mine entry and the price icon switch to page 1, and a type 2 UserAmountMsg does
        // the same.
        for (View button : new View[]{activity.mToMineLayout, activity.mTotalPriceIv}) {
            activity.mVp.setCurrentItem(0);
            tap(button);
            assertEquals(1, activity.mVp.getCurrentItem());
        }
        activity.mVp.setCurrentItem(0);
        RxBus.getInstance().post(new UserAmountMsg().setType(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mVp.getCurrentItem());

        tap(activity.mFeedbackBtn);
        assertEquals(Setting2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleBarShowsBalanceDailyCounterAndNotices() throws Exception {
        // Stores 3 answers with 2 right, reward progress 2 and the next reward at 5, plus 57
        // answers for today's date.
        QuizRecordBean record = new QuizRecordBean();
        record.setAnswerProgress(3);
        record.setTotalTrueAnswer(2);
        record.setCurrentRewardProgress(2);
        record.setNextRewardPos(5);
        DBManager.getInstance().saveQuizRecord(record);
        DailyTaskRecordBean today = new DailyTaskRecordBean();
        today.setRecordTime(TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
        today.setTodayAnswerNum(57);
        DBManager.getInstance().saveDailyTaskRecord(today);
        MainActivity activity = start();

        // Today's answer count is shown over the daily target of 100.
        assertEquals("57/100", activity.mDailyWithdrawTv.getText().toString());
        // The notice for the second right answer came up while the page loaded and went again.
        assertTrue(activity.mNotifiContent.getText().toString().contains("答对2题"));
        assertEquals(View.GONE, activity.mNotifiLayout.getVisibility());

        // Type 1 sets the balance (1.5 shows "1.5元"). Type 5 with showTips shows the tips and both
        // dots; type 5 without showTips hides the tips again.
        RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount(1.5f));
        RxBus.getInstance().post(new UserAmountMsg().setType(5).setShowTips(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.5元", activity.mTotalPriceTv.getText().toString());
        assertEquals(View.VISIBLE, activity.mTopTipsRl.getVisibility());
        assertEquals(View.VISIBLE, activity.mPkgDotTv.getVisibility());
        assertEquals(View.VISIBLE, activity.mMineDot.getVisibility());
        RxBus.getInstance().post(new UserAmountMsg().setType(5).setShowTips(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.mTopTipsRl.getVisibility());

        tap(activity.mEnvelopesBtn);
        // The next reward is at 5 and 2 are right, so 5 - 2 = 3 more right answers are asked for.
        assertEquals("继续答对3道题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardAnimationBringsTheNextQuestion() throws Exception {
        MainActivity activity = start();
        String answer = DBManager.getInstance().getCyQuestionList().get(0).getAnswer();
        TextView left = activity.findViewById(R.id.quiz_answer1_btn);
        // Taps whichever button shows the right answer; a right first answer opens
        // PkgNewUserDialog.
        tap(answer.equals(left.getText().toString()) ? left : activity.findViewById(R.id.quiz_answer2_btn));
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof PkgNewUserDialog);
        Dialog pack = ShadowDialog.getLatestDialog();
        TextView open = pack.findViewById(R.id.new_user_open_btn);
        tap(open);
        // The open button's text changes from its initial "开" once the first tap is handled.
        runUntil(() -> !"开".contentEquals(open.getText()));
        // isFastClick records a tap time, and 600 ms of looper time pass before the second click
        // on the same button.
        FastClickUtil.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        open.performClick();

        // After the second click the quiz has moved to question 2 and the balance is above zero.
        assertEquals("第 2 题", text(activity, R.id.quiz_number_tv));
        assertNotEquals("0元", activity.mTotalPriceTv.getText().toString());
        assertEquals(View.VISIBLE, activity.mRewardPkgAnim.getVisibility());
        runUntil(() -> activity.mRewardPkgAnim.getVisibility() == View.GONE);
        // The reward animation is visible at first, then hides on its own once it has played
        // nearly to its end.
        assertTrue(activity.mRewardPkgAnim.getProgress() > 0.9f);
    }
}

/*
 * Runs the quiz page inside the launched app through the QuizPage helper, against the replacement
 * business server. It covers text, picture and idiom-grid questions, the reward dialogs that
 * follow them, lucky-draw and daily-withdraw progress, login, red tasks, audio, first-run state
 * and a failing reward request. launchAt seeds the question position and the right-answer count,
 * as the later asserts on position and totals show. launch(true) reopens the page with saved
 * state, which is how the tests check persistence. Each test keeps its page in quiz so that close
 * can shut it after the test.
 */
package com.valvavo.android.answer.ui.fragment;

import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.click;
import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.tap;
import static com.valvavo.android.answer.ui.fragment.QuizPage.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valrera.android.xsbusi.BizServer;
import com.valvavo.android.answer.event.RedTaskMsg;
import com.valvavo.android.answer.event.RxBus;
import com.valvavo.android.answer.model.bean.DailyTaskRecordBean;
import com.valvavo.android.answer.model.bean.LuckDrawRecordBean;
import com.valvavo.android.answer.model.bean.QuizGridBean;
import com.valvavo.android.answer.model.local.DBManager;
import com.valvavo.android.answer.ui.adapter.QuizGridAdapter;
import com.valvavo.android.answer.ui.dialog.CongratsDialog;
import com.valvavo.android.answer.ui.dialog.FirstEnterDialog;
import com.valvavo.android.answer.ui.dialog.LoginDialog;
import com.valvavo.android.answer.ui.dialog.LuckDrawRewardDialog;
import com.valvavo.android.answer.ui.dialog.LuckForecastDialog;
import com.valvavo.android.answer.ui.dialog.PkgBufferDialog;
import com.valvavo.android.answer.ui.dialog.PkgNewUserDialog;
import com.valvavo.android.answer.ui.dialog.PkgTurntableDialog;
import com.valvavo.android.answer.ui.dialog.QuizResultFalseDialog;
import com.valvavo.android.answer.ui.dialog.QuizResultTrueDialog;
import com.valvavo.android.answer.ui.dialog.RewardDialog;
import com.valvavo.android.answer.ui.dialog.VideoOverDialog;
import com.valvavo.android.answer.ui.dialog.WithdrawDailyDialog;
import com.valvavo.android.answer.ui.dialog.WithdrawRedTaskDialog;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valvavo.android.answer.utils.SharedPreferencesUtil;
import com.valvavo.android.answer.utils.TimeUtil;
import com.welrotec.cyzqb.R;
import com.welrotec.cyzqb.ui.activity.ingots_transfer.IngotsTranasferDialog;
import com.welrotec.cyzqb.ui.activity.level_reward.LevelRewardDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

/** The quiz page's jobs, from the launcher with the replacement business server. */
@RunWith(RobolectricTestRunner.class)
public class MainChengyuFragmentTest {
    /**
     * The page under test. close shuts it after each test, and tests that relaunch close the old
     * page first.
     */
    private QuizPage quiz;

    @BeforeClass
    public static void startServer() throws Exception {
        BizServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BizServer.stop();
    }

    /**
     * The app registers while it starts, before a test's own set-up, so the fresh server a test
     * uses is started when the test before it ends.
     */
    @After
    public void close() throws Exception {
        if (quiz != null) {
            quiz.close();
        }
        // optimizePop and optimizeLuckyDraw go back to the values the other tests assume, because
        // two tests change them.
        QuizPage.config("optimizePop", true);
        QuizPage.config("optimizeLuckyDraw", false);
        BizServer.start();
    }

    @Test
    public void textQuestionRightThenWrongAndClose() throws Exception {
        quiz = QuizPage.launch(false);
        // A fresh install opens with the first-enter dialog, which must be dismissed before the
        // question can be answered.
        click(dialog(FirstEnterDialog.class), R.id.first_enter_start_btn);
        assertEquals(quiz.question().getDesc(), quiz.page.mQuizTitleTv.getText().toString());
        String before = quiz.balance();

        // A new user's first right answer brings the new-user packet. It is opened, its "+" amount
        // is awaited, and it is opened again to move on to position 2 with one right answer and a
        // changed balance.
        PkgNewUserDialog pkg = quiz.answerRight(PkgNewUserDialog.class);
        click(pkg, R.id.new_user_open_btn);
        QuizPage.await(() -> ((TextView) pkg.findViewById(R.id.new_user_amount_tv)).getText().toString().startsWith("+") ? 1 : null);
        click(pkg, R.id.new_user_open_btn);
        assertEquals(2, quiz.position());
        assertEquals("答对: 1", quiz.page.mTotalTureAnswerTv.getText().toString());
        assertNotEquals(before, quiz.balance());

        tap(quiz.answerButton(false));
        QuizResultFalseDialog wrong = dialog(QuizResultFalseDialog.class);
        // Four seconds of simulated time pass before the cancel click on the wrong-answer dialog.
        QuizPage.pass(Duration.ofSeconds(4));
        click(wrong, R.id.quiz_cancle_btn);
        // A wrong answer still advances. Position and saved progress reach 3 while the
        // right-answer count stays at 1.
        assertEquals(3, quiz.position());
        assertEquals(3, DBManager.getInstance().getQuizRecord().getAnswerProgress());
        assertEquals(1, DBManager.getInstance().getQuizRecord().getTotalTrueAnswer());
    }

    @Test
    public void pictureQuestionWrongRevivedThenRight() throws Exception {
        // At position 4 with three right answers the test expects a picture question, so the image
        // title shows and the text title is hidden.
        quiz = QuizPage.launchAt(4, 3);
        assertEquals(View.VISIBLE, quiz.page.mQuizTitleIv.getVisibility());
        assertEquals(View.GONE, quiz.page.mQuizTitleTv.getVisibility());
        TextView wrongBtn = quiz.answerButton(false);
        tap(wrongBtn);
        // The reward button on the wrong-answer dialog revives the question. The right answer
        // becomes clickable again, the tapped wrong button stays disabled, and the position stays
        // at 4.
        click(dialog(QuizResultFalseDialog.class), R.id.quiz_reward_btn);
        QuizPage.await(() -> quiz.answerButton(true).isClickable() ? 1 : null);
        assertFalse(wrongBtn.isClickable());
        assertEquals(4, quiz.position());

        // A right answer now brings a reward dialog, and confirming it moves to position 5 with
        // four right answers.
        click(quiz.answerRight(RewardDialog.class), R.id.reward_confirm_btn);
        quiz.awaitPosition(5);
        assertEquals(4, DBManager.getInstance().getQuizRecord().getTotalTrueAnswer());
    }

    @Test
    public void idiomGridWithAWrongCharacterFirst() throws Exception {
        quiz = QuizPage.launchAt(3, 2);
        MainChengyuFragment page = quiz.page;
        assertEquals(View.VISIBLE, page.mQuizTitleRv.getVisibility());
        // Cell 17 is the blank the grid selects first.
        QuizGridBean blank = ((QuizGridAdapter) page.mQuizTitleRv.getAdapter()).getItem(17);
        assertTrue(blank.isSelect());

        // Button 5 holds a wrong character here. The cell takes it with state 2 and the false
        // background, and the button hides while its character sits in the grid.
        tap(page.mAnswer5Btn);
        assertEquals(2, blank.getState());
        assertEquals("狐", quiz.gridCell(17).getText().toString());
        assertEquals(R.drawable.bg_quiz_grid_false, shadowOf(quiz.gridCell(17).getBackground()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, page.mAnswer5Btn.getVisibility());

        // Button 6 puts the right character in cell 17. Cell 19 then shows the true background,
        // the selection moves to cell 35, and button 5 returns so a second tap on it solves the
        // grid.
        tap(page.mAnswer6Btn);
        assertEquals("株", quiz.gridCell(17).getText().toString());
        assertEquals(R.drawable.bg_quiz_grid_true, shadowOf(quiz.gridCell(19).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_quiz_grid_select, shadowOf(quiz.gridCell(35).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, page.mAnswer5Btn.getVisibility());
        tap(page.mAnswer5Btn);
        click(dialog(RewardDialog.class), R.id.reward_confirm_btn);
        quiz.awaitPosition(4);
        assertEquals(3, DBManager.getInstance().getQuizRecord().getTotalTrueAnswer());
    }

    /** Reaching a draw point fills the bar and keeps a live draw record; the grid solved next is kept. */
    @Test
    public void idiomGridSolvedAtAFullDrawBarSurvivesARestart() throws Exception {
        // Starting from 24 right answers, the next right answer reaches the draw point of 25. A
        // buffered pack and a video close come first; then the bar reads 25 of 25 and a draw
        // record exists.
        quiz = QuizPage.launchAt(26, 24);
        click(quiz.answerRight(PkgBufferDialog.class), R.id.buffer_close_btn);
        click(dialog(VideoOverDialog.class), R.id.video_over_confirm_btn);
        quiz.awaitPosition(27);
        assertEquals("25", quiz.page.mProgressTotalNumTv.getText().toString());
        assertEquals("25", quiz.page.mProgressCurrentNumTv.getText().toString());
        assertFalse(DBManager.getInstance().getLuckDrawRecord().isEmpty());
        // Buttons 6 and then 5 solve the grid at the next question.
        tap(quiz.page.mAnswer6Btn);
        tap(quiz.page.mAnswer5Btn);
        click(dialog(RewardDialog.class), R.id.reward_confirm_btn);
        quiz.awaitPosition(28);
        quiz.close();

        // Reopening with saved state keeps position 28 and the 26 right answers.
        quiz = QuizPage.launch(true);
        assertEquals(28, quiz.position());
        assertEquals("答对: 26", quiz.page.mTotalTureAnswerTv.getText().toString());
    }

    @Test
    public void bufferedPackClosedThenExtraVideoReward() throws Exception {
        // The same pack-and-video path from position 13 with 24 right answers, ending one question
        // later.
        quiz = QuizPage.launchAt(13, 24);
        click(quiz.answerRight(PkgBufferDialog.class), R.id.buffer_close_btn);
        VideoOverDialog over = dialog(VideoOverDialog.class);
        click(over, R.id.video_over_confirm_btn);
        quiz.awaitPosition(14);
    }

    @Test
    public void trueAnswerDialogWithAndWithoutVideo() throws Exception {
        // With optimizePop off, a right answer is expected to bring the true-answer dialog.
        QuizPage.config("optimizePop", false);
        quiz = QuizPage.launchAt(6, 5);
        String before = quiz.balance();
        click(quiz.answerRight(QuizResultTrueDialog.class), R.id.quiz_reward_btn);
        click(dialog(VideoOverDialog.class), R.id.video_over_confirm_btn);
        quiz.awaitPosition(7);
        String afterVideo = quiz.balance();
        assertNotEquals(before, afterVideo);
        assertEquals(2, ShadowToast.shownToastCount()); // the business SDK's reward and double-reward tips

        // Taking the reward without the video still raises the balance but adds no toast, so the
        // count stays at 2.
        click(quiz.answerRight(QuizResultTrueDialog.class), R.id.quiz_cancle_btn);
        quiz.awaitPosition(8);
        assertNotEquals(afterVideo, quiz.balance());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void luckyDrawProgressCongratsAndDraw() throws Exception {
        // Seeded one answer short of the draw point: the bar reads 4 of 5 before the answer.
        quiz = QuizPage.launchAt(2, 4);
        assertEquals("4", quiz.page.mProgressCurrentNumTv.getText().toString());
        assertEquals("5", quiz.page.mProgressTotalNumTv.getText().toString());
        click(quiz.answerRight(RewardDialog.class), R.id.reward_confirm_btn);
        // The congrats button switches the pager to tab 1. Going back to tab 0 and waiting 100 ms
        // brings the luck forecast, which is then dismissed.
        click(dialog(CongratsDialog.class), R.id.congrats_go_btn);
        ViewPager pager = quiz.controller.get().findViewById(R.id.main_vp);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        QuizPage.pass(Duration.ofMillis(100));
        dialog(LuckForecastDialog.class).dismiss();

        // With optimizeLuckyDraw on, a record saved now for reward position 5 makes the pack
        // button open the draw reward dialog, and the record is consumed.
        QuizPage.config("optimizeLuckyDraw", true);
        LuckDrawRecordBean record = new LuckDrawRecordBean();
        record.setRecordTime(QuizValueUtil.getSystemTime());
        record.setRecordType(1);
        record.setRewardPos(5);
        DBManager.getInstance().saveLuckDrwaRecord(record);
        tap(quiz.page.mProgressPkgBtn);
        dialog(LuckDrawRewardDialog.class);
        assertTrue(DBManager.getInstance().getLuckDrawRecord().isEmpty());
    }

    @Test
    public void dailyWithdrawOpensTheTurntable() throws Exception {
        // Today's record already holds 100 answers, so the next right answer makes 101 toward the
        // next target, 200.
        DailyTaskRecordBean today = new DailyTaskRecordBean();
        today.setRecordTime(TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
        today.setTodayAnswerNum(100);
        quiz = QuizPage.launchAt(2, 5, today);
        click(quiz.answerRight(RewardDialog.class), R.id.reward_confirm_btn);
        quiz.awaitPosition(3);
        assertEquals("101/200", quiz.page.mDailyWithdrawTv.getText().toString());
        tap(quiz.page.mDailyWithdrawTv);
        click(dialog(WithdrawDailyDialog.class), R.id.daily_draw_btn);
        PkgTurntableDialog turntable = dialog(PkgTurntableDialog.class);
        click(turntable, R.id.turntable_start_btn);
        // Waits until the turntable closes itself after its spin.
        QuizPage.await(() -> turntable.isShowing() ? null : 1);
    }

    @Test
    public void titleBarWithdrawAsksALoggedOutUserToLogIn() throws Exception {
        quiz = QuizPage.launchAt(2, 1);
        View titleDaily = quiz.controller.get().findViewById(R.id.title_bar).findViewById(R.id.quiz_daily_withdraw_tv);
        tap(titleDaily);
        // A logged-out user gets the login dialog. Its agreement box must be ticked before the
        // login button starts the login activity.
        LoginDialog login = dialog(LoginDialog.class);
        ((android.widget.CheckBox) login.findViewById(R.id.login_confirm_cb)).setChecked(true);
        click(login, R.id.login_btn);
        // The started intent is delivered to the callback activity, which completes the login. The
        // stored login flag is awaited before the second tap, which then opens the daily withdraw
        // dialog.
        android.content.Intent wechat = shadowOf(quiz.controller.get().getApplication()).getNextStartedActivity();
        org.robolectric.Robolectric.buildActivity(com.valvivik.uutsts.wxapi.WXEntryActivity.class, wechat).setup();
        QuizPage.await(() -> SharedPreferencesUtil.getInstance().getBoolean("user_is_login", false) ? 1 : null);
        tap(titleDaily);
        dialog(WithdrawDailyDialog.class);
    }

    @Test
    public void redTaskIconAndDialog() throws Exception {
        // Seeded with 20 right answers, the next one brings the red task dialog and shows the task
        // icon.
        quiz = QuizPage.launchAt(2, 20);
        click(quiz.answerRight(RewardDialog.class), R.id.reward_confirm_btn);
        WithdrawRedTaskDialog task = dialog(WithdrawRedTaskDialog.class);
        assertEquals(View.VISIBLE, quiz.page.mReadTaskIv.getVisibility());
        task.dismiss();
        tap(quiz.page.mReadTaskIv);
        assertTrue(dialog(WithdrawRedTaskDialog.class).isShowing());
        // A red task message on the bus hides the icon once the main looper has run for 10 ms.
        RxBus.getInstance().post(new RedTaskMsg(1));
        QuizPage.pass(Duration.ofMillis(10));
        assertEquals(View.GONE, quiz.page.mReadTaskIv.getVisibility());
    }

    @Test
    public void ingotsAndLevelEntries() throws Exception {
        quiz = QuizPage.launchAt(2, 3);
        View page = quiz.page.getView();
        // With three right answers, the ingots label ends in the 30 yuan target and the level
        // label shows seven levels to go. Each entry then opens its own dialog.
        assertTrue(((TextView) page.findViewById(R.id._TextViewIngotsProgress)).getText().toString().endsWith("/30元"));
        assertEquals("还差7关", ((TextView) page.findViewById(R.id._TextViewLevelProgress)).getText().toString());
        tap(page.findViewById(R.id._RelativeLayoutIngotsTransfer));
        dialog(IngotsTranasferDialog.class).dismiss();
        tap(page.findViewById(R.id._RelativeLayoutLevelTransfer));
        dialog(LevelRewardDialog.class);
    }

    @Test
    public void questionAudioFollowsTheVisibleTab() throws Exception {
        quiz = QuizPage.launchAt(2, 1);
        // The question audio plays on the quiz tab, pauses on tab 1 and resumes on return; a wrong
        // answer stops it.
        MediaPlayer player = quiz.audio();
        assertTrue(player.isPlaying());
        ViewPager pager = quiz.controller.get().findViewById(R.id.main_vp);
        pager.setCurrentItem(1);
        assertFalse(player.isPlaying());
        pager.setCurrentItem(0);
        assertTrue(player.isPlaying());
        tap(quiz.answerButton(false));
        assertFalse(player.isPlaying());
        // The wrong-answer background marks the tapped button, so the wrong button must be
        // whichever of the first two buttons carries it.
        assertEquals(R.mipmap.quiz_ic_answer_bg_left_false == shadowOf(quiz.page.mAnswer1Btn.getBackground()).getCreatedFromResId()
                ? quiz.page.mAnswer1Btn : quiz.page.mAnswer2Btn, quiz.answerButton(false));
    }

    @Test
    public void firstRunGuideTipsSwitchAndProgressRestored() throws Exception {
        // On a fresh install the guide image shows and the tips switch starts on; clicking the
        // switch saves false.
        quiz = QuizPage.launch(false);
        click(dialog(FirstEnterDialog.class), R.id.first_enter_start_btn);
        assertEquals(View.VISIBLE, quiz.page.mFistGuideIv.getVisibility());
        assertTrue(quiz.page.mTipsSwitchl.isChecked());
        quiz.page.mTipsSwitchl.performClick();
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("quiz_tips_switch", true));
        click(quiz.answerRight(PkgNewUserDialog.class), R.id.new_user_close_btn);
        assertEquals(2, quiz.position());
        quiz.close();

        // After reopening, the first-enter dialog is not shown again. The switch, the position and
        // the right-answer count all come back from storage.
        quiz = QuizPage.launch(true);
        assertFalse(ShadowDialog.getLatestDialog() instanceof FirstEnterDialog);
        assertFalse(quiz.page.mTipsSwitchl.isChecked());
        assertEquals(2, quiz.position());
        assertEquals("答对: 1", quiz.page.mTotalTureAnswerTv.getText().toString());
    }

    @Test
    public void rewardRequestFailingShowsAToastAndGoesOn() throws Exception {
        quiz = QuizPage.launchAt(2, 1);
        // Stopping the server makes the reward request fail. The page still advances and counts
        // the answer, and it shows a toast instead of a dialog.
        BizServer.server.stop();
        tap(quiz.answerButton(true));
        quiz.awaitPosition(3);
        assertEquals("红包正在路上，请继续答题", ShadowToast.getTextOfLatestToast());
        assertEquals(2, DBManager.getInstance().getQuizRecord().getTotalTrueAnswer());
    }

    @Test
    public void intervalRewardAtFourAndNoticeOnceAtSix() throws Exception {
        quiz = QuizPage.launchAt(2, 3);
        click(quiz.answerRight(RewardDialog.class), R.id.reward_confirm_btn);
        quiz.awaitPosition(3);
        // At four right answers the interval reward row shows a name and a price in yuan.
        assertFalse(quiz.page.mIntervalRewardName.getText().toString().isEmpty());
        assertTrue(quiz.page.mIntervalRewardPrice.getText().toString().endsWith("元"));
        quiz.close();

        // At six right answers a notice mentioning 6 appears. After a reopen the notice is empty,
        // so it shows only once.
        quiz = QuizPage.launchAt(6, 6);
        assertTrue(quiz.notice().contains("6"));
        quiz.close();
        quiz = QuizPage.launch(true);
        assertEquals("", quiz.notice());
    }

    @Test
    public void expiredDrawRecordIsDroppedAndThePackCounts() throws Exception {
        LuckDrawRecordBean old = new LuckDrawRecordBean();
        // A record 601 seconds old for the draw at 25. Tapping the pack button is expected to drop
        // it and toast the five answers still needed (25 − 20).
        old.setRecordTime(QuizValueUtil.getSystemTime() - 601_000);
        old.setRecordType(1);
        old.setRewardPos(25);
        quiz = QuizPage.launchAt(2, 20);
        DBManager.getInstance().saveLuckDrwaRecord(old);
        tap(quiz.page.mProgressPkgBtn);
        assertEquals("继续答对5道题", ShadowToast.getTextOfLatestToast());
        assertTrue(DBManager.getInstance().getLuckDrawRecord().isEmpty());
    }

    @Test
    public void userTipsSlideOnceAfterTheWithdrawal() throws Exception {
        // Both values are stored before launch: a pending slide tip and a nickname.
        SharedPreferencesUtil.getInstance().putBoolean("tips_03_show", true);
        SharedPreferencesUtil.getInstance().putString("user_nike_name", "答题人");
        quiz = QuizPage.launchAt(2, 1);
        assertEquals("答题人", quiz.page.mNickname.getText().toString());
        // The tip has slid past the left edge of the page and is gone, and its flag is cleared so
        // it will not slide again.
        assertTrue(quiz.page.mTopScollTips3.getTranslationX() < -quiz.page.getView().getWidth());
        assertEquals(View.GONE, quiz.page.mTopScollTips3.getVisibility());
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("tips_03_show", true));
    }
}

package com.valvavo.android.answer.ui.fragment;

import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvavo.android.answer.model.bean.CyQuestionBean;
import com.valvavo.android.answer.model.bean.DailyTaskRecordBean;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.local.DBManager;
import com.valvavo.android.answer.model.local.TestDatabases;
import com.valvavo.android.answer.presenter.MainQuizPresenter;
import com.valvavo.android.answer.ui.activity.MainActivity;
import com.valvavo.android.answer.utils.SharedPreferencesUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * The quiz page as the launcher shows it, with the replacement business server on loopback: taps
 * its views and the dialogs it opens as a user would, and waits for the server's answers.
 */
final class QuizPage {
    final ActivityController<MainActivity> controller;
    final MainChengyuFragment page;

    /** A fresh install (or, with keepData, a restart): bank installed, launcher started, registered. */
    static QuizPage launch(boolean keepData) throws Exception {
        TestDatabases.restart();
        TestDatabases.installBank(!keepData);
        for (CyQuestionBean q : DBManager.getInstance().getCyQuestionList()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("busi.server.url")
                    + "/chengyu/audio/" + q.getQuestionId() + ".mp3"), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
        MainActivity.isAvailable = false;
        MainActivity.mProgressAnswerNum = 0;
        MainActivity.mNextLuckDrawNum = 0;
        return new QuizPage();
    }

    private QuizPage() throws InterruptedException {
        await(() -> XSSdk.getUid().isEmpty() ? null : XSSdk.getUid());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainChengyuFragment found = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MainChengyuFragment) {
                found = (MainChengyuFragment) f;
            }
        }
        page = found;
    }

    void close() {
        controller.pause().stop().destroy();
    }

    /** Runs the main looper, 50 ms at a time, until value is non-null (fails after 10 s). */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        T v;
        while ((v = value.get()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; latest dialog " + ShadowDialog.getLatestDialog()
                        + ", toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        return v;
    }

    /** Waits until a dialog of the type is showing, and gives it. */
    static <D extends Dialog> D dialog(Class<D> type) throws InterruptedException {
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return type.isInstance(d) && d.isShowing() ? type.cast(d) : null;
        });
    }

    static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The question shown: position n of "第 n 题", as the page picks it from the bank. */
    CyQuestionBean question() {
        java.util.List<CyQuestionBean> list = DBManager.getInstance().getCyQuestionList();
        return list.get((position() - 1) % (list.size() - 1));
    }

    void awaitPosition(int position) throws InterruptedException {
        await(() -> position() == position ? 1 : null);
    }

    int position() {
        return Integer.parseInt(page.mQizeNumberTv.getText().toString().replaceAll("\\D", ""));
    }

    /** The text/picture answer button holding the right (or the wrong) answer. */
    TextView answerButton(boolean right) {
        String answer = right ? question().getAnswer() : question().getErrorAnswer();
        return page.mAnswer1Btn.getText().toString().equals(answer) ? page.mAnswer1Btn : page.mAnswer2Btn;
    }

    /** A returning user at position with total right answers, past the first-run dialogs. */
    static QuizPage launchAt(int position, int total, DailyTaskRecordBean... today) throws Exception {
        TestDatabases.restart();
        TestDatabases.installBank(true);
        QuizRecordBean record = new QuizRecordBean();
        record.setAnswerProgress(position);
        record.setTotalTrueAnswer(total);
        record.setCurrentRewardProgress(total);
        record.setNextRewardPos(XSBusiSdk.getNextDrawPoint(total + 1));
        DBManager.getInstance().saveQuizRecord(record);
        for (DailyTaskRecordBean day : today) {
            DBManager.getInstance().saveDailyTaskRecord(day);
        }
        SharedPreferencesUtil.getInstance().putBoolean("first_time_enter", false);
        SharedPreferencesUtil.getInstance().putBoolean("first_time_right", false);
        return launch(true);
    }

    /** Sets a switch of the business config the device carries, as another config would. */
    static void config(String key, boolean value) throws Exception {
        java.lang.reflect.Field f = XSBusiSdk.class.getDeclaredField("checkConf");
        f.setAccessible(true);
        ((org.json.JSONObject) f.get(null)).put(key, value);
    }

    /** Taps the right answer of a text or picture question and waits for the reward dialog. */
    <D extends Dialog> D answerRight(Class<D> rewardDialog) throws InterruptedException {
        tap(answerButton(true));
        return dialog(rewardDialog);
    }

    String balance() {
        return ((TextView) controller.get().findViewById(com.welrotec.cyzqb.R.id.quiz_total_price_tv)).getText().toString();
    }

    /** The idiom grid's cell at position, as drawn after a layout pass. */
    TextView gridCell(int position) {
        androidx.recyclerview.widget.RecyclerView grid = page.mQuizTitleRv;
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(com.welrotec.cyzqb.R.id.item_grid_text);
    }

    /** The text of the title bar's notice, as the page last asked it to show. */
    String notice() {
        return ((TextView) controller.get().findViewById(com.welrotec.cyzqb.R.id.quiz_notifi_content)).getText().toString();
    }

    /** The question's audio player, once prepared (the content host's sound is known to it). */
    MediaPlayer audio() throws Exception {
        java.lang.reflect.Field presenter = com.valvavo.android.answer.base.BaseMVPFragment.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        java.lang.reflect.Field player = MainQuizPresenter.class.getDeclaredField("mPlayer");
        player.setAccessible(true);
        MediaPlayer p = (MediaPlayer) player.get(presenter.get(page));
        await(() -> shadowOf(p).getState() == ShadowMediaPlayer.State.PREPARED || p.isPlaying() ? 1 : null);
        return p;
    }
}

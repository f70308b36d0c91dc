/*
 * Exercises the two dialogs shown after an answer, recording each listener call as a string in
 * heard so that both the calls and their order are asserted. Clearing AdVideoHelper's main
 * activity before each test makes the video path fail. The revive test instead builds its host
 * from AdTest and settles it so the video succeeds.
 */
package com.valvavo.android.answer.ui.dialog;

import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.activity;
import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.welrotec.cyzqb.R;
import com.valrera.android.sdk.manager.AdTest;
import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The dialogs after an answer: each way out tells the quiz page. */
@RunWith(RobolectricTestRunner.class)
public class QuizResultDialogsTest {

    private final Activity activity = activity();
    private final List<Object> heard = new ArrayList<>();
    /**
     * Wrong-answer callbacks: "video" for the button press, "revived" for a played video, "close"
     * for leaving without one.
     */
    private final QuizResultFalseDialog.OnListener reviveListener = new QuizResultFalseDialog.OnListener() {
        @Override
        public void OnSeeVideo() {
            heard.add("revived");
        }

        @Override
        public void OnClose() {
            heard.add("close");
        }

        @Override
        public void OnClickSeeVideo() {
            heard.add("video");
        }
    };
    /**
     * Right-answer callbacks record the config id, plus the two video flags for a direct close, so
     * the assertion shows exactly what the dialog handed on.
     */
    private final QuizResultTrueDialog.OnListener rewardListener = new QuizResultTrueDialog.OnListener() {
        @Override
        public void OnRewardClose(String configId) {
            heard.add("video " + configId);
        }

        @Override
        public void OnDirectClose(String configId, boolean isShowVideo1, boolean isShowVideo2) {
            heard.add(configId + " " + isShowVideo1 + " " + isShowVideo2);
        }
    };

    /** With no main screen held, no video can play. */
    @Before
    public void noMainScreen() {
        AdVideoHelper.mainActivity = null;
    }

    /**
     * Shared config; its id w7 and amount 0.3 appear in the assertions below.
     */
    private static RedPacketRewardConfig config() {
        RedPacketRewardConfig config = new RedPacketRewardConfig();
        config.configId = "w7";
        config.amount = 0.3f;
        config.hasExtraReward = true;
        return config;
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void wrongAnswerCloseMovesOnAndBackIsIgnored() {
        QuizResultFalseDialog dialog = new QuizResultFalseDialog(activity);
        dialog.setOnListener(reviveListener);
        dialog.show();
        // The back press must be swallowed: the dialog is still showing afterwards.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals("下一题,继续赚钱", text(dialog, R.id.quiz_cancle_btn));
        click(dialog, R.id.quiz_cancle_btn);
        assertEquals(List.of("close"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wrongAnswerVideoThatFailsKeepsTheDialogOpen() {
        QuizResultFalseDialog dialog = new QuizResultFalseDialog(activity);
        dialog.setOnListener(reviveListener);
        dialog.show();
        // The video button reports "video" at once. With no main screen the play then fails with a
        // toast, and the dialog stays open for another choice.
        click(dialog, R.id.quiz_reward_btn);
        assertEquals(List.of("video"), heard);
        assertEquals("不好意思哈，广告请求失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void rightAnswerCloseHandsOnTheConfigAndItsExtras() {
        QuizResultTrueDialog dialog = new QuizResultTrueDialog(activity);
        dialog.setOnListener(rewardListener);
        // The streak of 3 is echoed in the streak label, and the 0.3 from config() in the amount
        // label.
        dialog.setContinuTrueNum(3);
        dialog.setPkgConfig(config());
        dialog.show();
        assertEquals("恭喜获得 0.3 元", text(dialog, R.id.quiz_pkg_amount_tv));
        assertEquals("已连续答对 3 题", text(dialog, R.id.quiz_continu_true_tv));
        click(dialog, R.id.quiz_cancle_btn);
        // The direct close passes the config id w7 followed by the two video flags, here true then
        // false.
        assertEquals(List.of("w7 true false"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wrongAnswerVideoRevives() {
        QuizResultFalseDialog dialog = new QuizResultFalseDialog(AdTest.start());
        dialog.setOnListener(reviveListener);
        dialog.show();
        click(dialog, R.id.quiz_reward_btn);
        // The AdTest host plays the video only once it is settled, so "revived" is recorded after
        // "video" and the dialog closes with the revive toast.
        AdTest.settle();
        assertEquals(List.of("video", "revived"), heard);
        assertEquals("复活成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rightAnswerVideoClaimsTheDoubledPacket() {
        QuizResultTrueDialog dialog = new QuizResultTrueDialog(activity);
        dialog.setOnListener(rewardListener);
        dialog.setPkgConfig(config());
        dialog.show();
        // The reward button reports the config id to the video callback and closes the dialog
        // itself.
        click(dialog, R.id.quiz_reward_btn);
        assertEquals(List.of("video w7"), heard);
        assertFalse(dialog.isShowing());
    }
}

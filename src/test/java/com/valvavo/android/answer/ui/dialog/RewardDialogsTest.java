/*
 * Covers five reward dialogs, each given its data through a setter, shown in a bare activity and
 * tapped through DialogTestSupport. Listener calls and dismiss events are appended to heard in
 * order. Several tests show the same dialog twice with changed data, checking that each show reads
 * the data current at that moment rather than what the first show displayed.
 */
package com.valvavo.android.answer.ui.dialog;

import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.activity;
import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.welrotec.cyzqb.R;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Reward dialogs that show what they are given and hand the user's choice on. */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    private final Activity activity = activity();
    private final List<Object> heard = new ArrayList<>();

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void optimizePopDismissHandsBackTheConfigShown() {
        RewardDialog dialog = new RewardDialog(activity);
        // The dismiss listener reads the config back from the dialog. This proves both that the
        // confirm button dismisses and that the dialog still holds the config it was given.
        dialog.setOnDismissListener(d -> heard.add(dialog.getConfig().configId));
        RedPacketRewardConfig config = new RedPacketRewardConfig();
        config.configId = "w1";
        config.amount = 0.3f;
        dialog.setPkgConfig(config);
        dialog.show();
        assertEquals("0.3元", text(dialog, R.id.reward_amount_tv));
        click(dialog, R.id.reward_confirm_btn);
        assertEquals(List.of("w1"), heard);
    }

    @Test
    public void bufferedPacketClaimsWithVideoOrDirectly() {
        PkgBufferDialog dialog = new PkgBufferDialog(activity);
        // Enter type 1 comes back to the video callback as its second argument.
        dialog.setEnterType(1);
        dialog.setOnListener(new PkgBufferDialog.OnListener() {
            @Override
            public void OnRewardClose(String configId, int type) {
                heard.add("video " + configId + " " + type);
            }

            @Override
            public void OnDirectClose(RedPacketRewardConfig config) {
                heard.add(config.configId);
            }
        });
        RedPacketRewardConfig config = new RedPacketRewardConfig();
        config.configId = "w2";
        dialog.setPkgConfig(config);
        dialog.show();
        // Back is pressed before the taps, and the final list holds only the two button events, so
        // the back press sends nothing to the listener.
        dialog.onBackPressed();
        click(dialog, R.id.buffer_video_btn);
        assertFalse(dialog.isShowing());
        // The video tap closed the dialog, so it is shown again to test the close button on the
        // same instance.
        dialog.show();
        click(dialog, R.id.buffer_close_btn);
        assertEquals(List.of("video w2 1", "w2"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void videoOverShowsTheAmountOfEachShow() {
        VideoOverDialog dialog = new VideoOverDialog(activity);
        RedPacketRewardResult result = new RedPacketRewardResult();
        result.amount = 0.6f;
        dialog.setPkgResult(result);
        dialog.show();
        // The first show with 0.6 and its dismiss come before a second result of 1.25. Only the
        // first line of the amount text is compared, and it must reflect the second result.
        dialog.dismiss();
        result = new RedPacketRewardResult();
        result.amount = 1.25f;
        dialog.setPkgResult(result);
        dialog.show();
        assertEquals("+1.25元", text(dialog, R.id.video_over_amount_tv).split("\n")[0]);
    }

    @Test
    public void luckDrawGoesToTheAnimationForCashAndToTheMinePageForAQuota() {
        LuckDrawRewardDialog dialog = new LuckDrawRewardDialog(activity);
        dialog.setOnListener(new LuckDrawRewardDialog.OnListener() {
            @Override
            public void ToMinePage() {
                heard.add("mine");
            }

            @Override
            public void OnStartRewardAnim() {
                heard.add("anim");
            }
        });
        LuckDrawReward cash = new LuckDrawReward();
        cash.rewardType = 1;
        cash.rewardValue = 0.5f;
        // A cash reward (type 1, 0.5) with three answers to go. Its confirm tap calls the
        // animation callback.
        dialog.setLuckDrawReward(cash).setNextNum(3).show();
        assertEquals("获得现金 0.5元", text(dialog, R.id.luck_reward_tv));
        assertEquals("再答对3题可再抽", text(dialog, R.id.luck_next_tv));
        click(dialog, R.id.luck_confirm_btn);
        LuckDrawReward quota = new LuckDrawReward();
        quota.rewardType = 2;
        quota.rewardValue = 1f;
        // A quota reward (type 2) with zero answers left shows the draw-now text, and its confirm
        // goes to the mine page, so the events come out "anim" then "mine".
        dialog.setLuckDrawReward(quota).setNextNum(0).show();
        assertEquals("现在就可以再抽", text(dialog, R.id.luck_next_tv));
        click(dialog, R.id.luck_confirm_btn);
        assertEquals(List.of("anim", "mine"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void redTaskShowsItsStateOnEachShow() {
        WithdrawRedTaskDialog dialog = new WithdrawRedTaskDialog(activity);
        LocalRedTask task = new LocalRedTask();
        task.status = 1;
        task.progress = 12;
        task.need = 30;
        task.amount = 0.5f;
        // The task is set once and then mutated between shows. Status 1 shows progress over need
        // and the amount to claim.
        dialog.setRedTask(task);
        dialog.show();
        assertEquals("任务进行中：12/30\n完成可领取0.5元", text(dialog, R.id.red_task_status_tv));
        click(dialog, R.id.red_task_confirm_btn);
        assertFalse(dialog.isShowing());
        // Changing the status to 2 on the same object, with no new setter call, must change both
        // the status text and the button label at the next show.
        task.status = 2;
        dialog.show();
        assertEquals("任务已完成，可领取0.5元", text(dialog, R.id.red_task_status_tv));
        assertEquals("领取", text(dialog, R.id.red_task_confirm_btn));
    }
}

/*
 * Drives the dialogs that call the business SDK themselves against the loopback server, which
 * BizServer starts once for the class and stops after it. Each test builds a dialog on the shared
 * activity and, where needed, feeds it a reward config fetched through win. It then clicks the
 * dialog's buttons and waits with await for the asynchronous server reply before asserting.
 * Listener calls are collected in heard, so the asserts check both what reached the caller and in
 * what order.
 */
package com.valvavo.android.answer.ui.dialog;

import static com.valrera.android.xsbusi.BizServer.await;
import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.activity;
import static com.valvavo.android.answer.ui.dialog.DialogTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.event.RxBus;
import com.valvavo.android.answer.event.UserAmountMsg;
import com.valrera.android.xsbusi.BizServer;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Dialogs that claim or draw on the business server themselves, with the replacement server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ServerDialogsTest {

    private final Activity activity = activity();
    /**
     * Records every listener callback in order. JUnit makes a new test instance for each method,
     * so each test starts with an empty list.
     */
    private final List<Object> heard = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        BizServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BizServer.stop();
    }

    /** A red packet for a right answer, once the device has registered. */
    private static RedPacketRewardConfig win(int total) throws InterruptedException {
        // Registration comes first so that the reward request below runs for a registered device.
        BizServer.registered();
        AtomicReference<RedPacketConfigResult> result = new AtomicReference<>();
        // Asks for the reward of a right answer, passing total and total minus one as the two
        // counts; win(20), for example, sends 20 and 19. The callback only stores the result, and
        // await waits until the reference holds it, then returns it.
        XSBusiSdk.getWinReward(total, total - 1, result::set);
        return await(result::get).config;
    }

    @Test
    public void newUserPacketIsClaimedByItsOpenButton() throws Exception {
        PkgNewUserDialog dialog = new PkgNewUserDialog(activity);
        dialog.setOnListener(heard::add);
        dialog.setPkgConfig(win(1));
        dialog.show();
        // The first open click claims the packet from the server. The listener stays silent while
        // the amount label turns to a "+" value and the user amount rises above zero.
        click(dialog, R.id.new_user_open_btn);
        TextView amount = dialog.findViewById(R.id.new_user_amount_tv);
        await(() -> amount.getText().toString().startsWith("+") ? amount : null);
        assertTrue(XSBusiSdk.getUserAmount() > 0);
        assertTrue(heard.isEmpty());
        // A second open click on the claimed packet reports true and dismisses the dialog.
        click(dialog, R.id.new_user_open_btn);
        assertEquals(List.of(true), heard);
        assertFalse(dialog.isShowing());

        // The same dialog is reused with a fresh config, and closing it unclaimed reports false
        // after the earlier true.
        dialog.setPkgConfig(win(2));
        dialog.show();
        click(dialog, R.id.new_user_close_btn);
        assertEquals(List.of(true, false), heard);
    }

    @Test
    public void turntableDrawsSpinsAndGoesOn() throws Exception {
        // Registers and wins once before the turntable is built; the returned config is not used
        // here.
        win(20);
        List<UserAmountMsg> amounts = new ArrayList<>();
        // Subscribes before the spin so that any balance message posted on the bus during it is
        // caught.
        RxBus.getInstance().toObservable(UserAmountMsg.class).subscribe(amounts::add);
        PkgTurntableDialog dialog = new PkgTurntableDialog(activity);
        dialog.setListener(new PkgTurntableDialog.OnClickListener() {
            @Override
            public void ToMinePage() {
                heard.add("mine");
            }

            @Override
            public void OnStartRewardAnim() {
                heard.add("anim");
            }
        });
        dialog.setEnterNum(100, 20);
        dialog.setLuckDrawList(XSBusiSdk.getLuckDrawConfig());
        dialog.show();
        click(dialog, R.id.turntable_start_btn);
        // The spin starts asynchronously. A non-zero wheel rotation shows the animation began,
        // then four seconds of main-looper time let it finish.
        await(() -> dialog.findViewById(R.id.turntable_wheel_iv).getRotation() > 0 ? dialog : null);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertEquals(1, heard.size());
        // Exactly one listener call happened. A balance message is expected only when that call
        // was the reward animation, not the jump to the mine page.
        assertEquals(heard.get(0).equals("anim") ? 1 : 0, amounts.size());
    }

    @Test
    public void unfinishedRedTaskIsNotClaimed() throws Exception {
        WithdrawRedTaskDialog dialog = new WithdrawRedTaskDialog(activity);
        LocalRedTask task = new LocalRedTask();
        // The task is set up with status 2, and the test expects its confirm button to be refused
        // with a toast instead of claimed.
        task.status = 2;
        task.sid = "t404";
        dialog.setRedTask(task);
        dialog.show();
        click(dialog, R.id.red_task_confirm_btn);
        // Waits until any toast appears, then checks its text. The dialog must still be showing
        // after the refusal.
        await(ShadowToast::getTextOfLatestToast);
        assertEquals("任务未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}

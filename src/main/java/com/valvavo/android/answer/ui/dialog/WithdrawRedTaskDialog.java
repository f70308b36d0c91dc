/*
 * Presents one red task, whose status picks both the status text and the button label, and claims
 * its reward when the task is done. processLogic and the click handler both read the task that
 * setRedTask stored. A successful claim shows the amount and posts a type 1 UserAmountMsg with the
 * SDK's current amount, then a RedTaskMsg, then closes. A failed claim only shows the server
 * message.
 */
package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.event.RedTaskMsg;
import com.valvavo.android.answer.event.RxBus;
import com.valvavo.android.answer.event.UserAmountMsg;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.LocalRedTask;

/**
 * The withdraw red task: offered (status 0), in progress (1) or done (2). A done task is claimed
 * here; the claim refreshes the balance and tells the quiz page to check the task icon again
 * (RedTaskMsg 2).
 */
public class WithdrawRedTaskDialog extends BaseDialog {

    private LocalRedTask mRedTask;

    public WithdrawRedTaskDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdraw_red_task_fcct;
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.red_task_confirm_btn).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            // Any status but 2 makes the button a plain close, which matches its "知道了" label.
            if (mRedTask.status != 2) {
                dismiss();
                return;
            }
            // The SDK answers on the main thread.
            XSBusiSdk.getRedTaskReward(mRedTask.sid, result -> {
                // On a nonzero code the dialog stays open with the same task, so pressing the
                // button again sends the claim again.
                if (result.code != 0) {
                    Toast.makeText(getContext(), result.msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getContext(), "领取成功 +" + QuizValueUtil.getInstance().getFormatValue(result.amount) + "元", Toast.LENGTH_SHORT).show();
                // The amount is read from the SDK after the claim, so type 1 listeners such as the
                // mine page redraw the new balance.
                RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount()));
                RxBus.getInstance().post(new RedTaskMsg(2));
                dismiss();
            });
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        String amount = QuizValueUtil.getInstance().getFormatValue(mRedTask.amount) + "元";
        String text;
        if (mRedTask.status == 2) {
            text = "任务已完成，可领取" + amount;
        } else if (mRedTask.status == 1) {
            text = "任务进行中：" + mRedTask.progress + "/" + mRedTask.need + "\n完成可领取" + amount;
        } else {
            text = "答对" + mRedTask.need + "题可领取" + amount;
        }
        ((TextView) findViewById(R.id.red_task_status_tv)).setText(text);
        ((TextView) findViewById(R.id.red_task_confirm_btn)).setText(mRedTask.status == 2 ? "领取" : "知道了");
    }

    /** Set before each show. */
    public void setRedTask(LocalRedTask redTask) {
        mRedTask = redTask;
    }
}

/*
 * Logs the reward result code and, when it is nonzero, shows the message as a short toast.
 * Otherwise it posts the SDK's current user amount on RxBus as a type 1 UserAmountMsg, then
 * reloads MainChengyuFragment's question view.
 */
package com.valvavo.android.answer.ui.fragment;

import com.valvavo.android.answer.event.RxBus;
import com.valvavo.android.answer.event.UserAmountMsg;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

/**
 * Carries a red packet reward result back to the quiz fragment; same flow as the chengyu version.
 */
class QuizRewardRunnable implements Runnable {
    final MainChengyuFragment fragment;
    final RedPacketRewardResult redPacketRewardResult;

    QuizRewardRunnable(MainChengyuFragment mainChengyuFragment, RedPacketRewardResult redPacketRewardResult) {
        this.fragment = mainChengyuFragment;
        this.redPacketRewardResult = redPacketRewardResult;
    }

    @Override
    public void run() {
        LogUtil.e("111 code2=" + redPacketRewardResult.code);
        // Only code 0 counts as success. On any other code the question view is not reloaded and
        // no amount is posted.
        if (redPacketRewardResult.code != 0) {
            ToastUtil.showShort(redPacketRewardResult.msg);
        }
        else {
            RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount()));
            fragment.OnLoadQuestionView();

        }


    }
}

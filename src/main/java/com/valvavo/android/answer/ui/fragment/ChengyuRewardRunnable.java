/*
 * Handles a red packet reward result for the chengyu fragment. Any nonzero code, negative
 * included, only shows the message as a short toast and leaves the current question view in place.
 * Code 0 posts the user amount as a type 1 UserAmountMsg on RxBus, then reloads the fragment's
 * question view.
 */
package com.valvavo.android.answer.ui.fragment;

import com.valvavo.android.answer.event.RxBus;
import com.valvavo.android.answer.event.UserAmountMsg;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

class ChengyuRewardRunnable implements Runnable {
    final MainChengyuFragment fragment;
    final RedPacketRewardResult redPacketRewardResult;

    ChengyuRewardRunnable(MainChengyuFragment mainChengyuFragment, RedPacketRewardResult redPacketRewardResult) {
        this.fragment = mainChengyuFragment;
        this.redPacketRewardResult = redPacketRewardResult;
    }

    @Override
    public void run() {
        LogUtil.e("111 code2=" + redPacketRewardResult.code);
        if (redPacketRewardResult.code != 0) {
            ToastUtil.showShort(redPacketRewardResult.msg);
        }
        else {
            // The amount is read from the SDK when run() executes, not taken from the reward
            // result, so the posted value is whatever the SDK holds at that moment.
            RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount()));
            fragment.OnLoadQuestionView();

        }


    }
}

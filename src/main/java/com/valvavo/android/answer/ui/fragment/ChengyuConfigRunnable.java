/*
 * Shows the config result's message as a long toast, then has the fragment reload its question
 * view; the result code is not checked, so the reload happens whatever the outcome.
 */
package com.valvavo.android.answer.ui.fragment;

import com.valvavo.android.answer.utils.ToastUtil;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;

class ChengyuConfigRunnable implements Runnable {
    final MainChengyuFragment fragment;
    final RedPacketConfigResult redPacketConfigResult;

    ChengyuConfigRunnable(MainChengyuFragment mainChengyuFragment, RedPacketConfigResult redPacketConfigResult) {
        this.fragment = mainChengyuFragment;
        this.redPacketConfigResult = redPacketConfigResult;
    }

    @Override
    public void run() {
        ToastUtil.showLong(redPacketConfigResult.msg);

        fragment.OnLoadQuestionView();
    }
}

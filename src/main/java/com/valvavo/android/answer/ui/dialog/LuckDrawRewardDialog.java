package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valrera.android.xsbusi.module.LuckDrawReward;

/**
 * What the pack's lucky draw gave: cash (rewardType 1, already credited by the quiz page) or a
 * withdraw quota, and the right answers left to the next draw. The button goes on to the reward
 * animation for cash and to the mine page for a quota.
 */
public class LuckDrawRewardDialog extends BaseDialog {

    private OnListener mListener;
    private LuckDrawReward mReward;
    private int mNextNum;

    public LuckDrawRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_luck_draw_reward_fcct;
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.luck_confirm_btn).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            if (mListener != null) {
                if (mReward.rewardType == 1) {
                    mListener.OnStartRewardAnim();
                } else {
                    mListener.ToMinePage();
                }
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        String value = QuizValueUtil.getInstance().getFormatValue(mReward.rewardValue) + "元";
        ((TextView) findViewById(R.id.luck_reward_tv)).setText(
                mReward.rewardType == 1 ? "获得现金 " + value : "获得提现额度 " + value);
        ((TextView) findViewById(R.id.luck_next_tv)).setText(
                mNextNum > 0 ? "再答对" + mNextNum + "题可再抽" : "现在就可以再抽");
        ((TextView) findViewById(R.id.luck_confirm_btn)).setText(mReward.rewardType == 1 ? "开心收下" : "去提现");
    }

    public LuckDrawRewardDialog setLuckDrawReward(LuckDrawReward reward) {
        mReward = reward;
        return this;
    }

    public LuckDrawRewardDialog setNextNum(int nextNum) {
        mNextNum = nextNum;
        return this;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void ToMinePage();

        void OnStartRewardAnim();
    }
}

package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * Full-screen dialog shown after a right answer: the counterpart of the wrong-answer dialog,
 * whose balance, draw count, top tips and close countdown it shows (its layout holds the same
 * ids), with the packet and the streak. The video button ends in OnRewardClose (the page claims
 * the doubled packet with video, and the business SDK plays the video first); closing ends in
 * OnDirectClose (the page claims it without video). The dialog never claims the packet itself.
 */
public class QuizResultTrueDialog extends QuizResultFalseDialog {

    private OnListener mTrueListener;
    private RedPacketRewardConfig mConfig;
    private int mContinuTrueNum = 0;

    public QuizResultTrueDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_quiz_result_true_fcct;
    }

    /**
     * Replaces the wrong-answer dialog's buttons (super is not called): they would report to the
     * revive listener.
     */
    @Override
    protected void initClick() {
        mRewardBtn.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) return;
            if (mTrueListener != null) {
                mTrueListener.OnRewardClose(mConfig.configId);
            }
            dismiss();
        });
        mCancleBtn.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) return;
            if (mTrueListener != null) {
                mTrueListener.OnDirectClose(mConfig.configId, mConfig.hasExtraReward, mConfig.hasExtraRewardv2);
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        ((TextView) findViewById(R.id.quiz_pkg_amount_tv)).setText(
                "恭喜获得 " + QuizValueUtil.getInstance().getFormatValue(mConfig.amount) + " 元");
        ((TextView) findViewById(R.id.quiz_continu_true_tv)).setText("已连续答对 " + mContinuTrueNum + " 题");
    }

    /** Set before each show, with the counts: processLogic reads it. */
    public void setPkgConfig(RedPacketRewardConfig config) {
        mConfig = config;
    }

    public void setContinuTrueNum(int continuTrueNum) {
        mContinuTrueNum = continuTrueNum;
    }

    public void setOnListener(OnListener listener) {
        mTrueListener = listener;
    }

    public interface OnListener {
        void OnRewardClose(String configId);

        void OnDirectClose(String configId, boolean isShowVideo1, boolean isShowVideo2);
    }
}

package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valvavo.android.answer.utils.SPUtil;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * Full-screen dialog shown after a right answer: the counterpart of the wrong-answer dialog,
 * whose balance, draw count, top tips and close countdown it shows (its layout holds the same
 * ids), with the packet and the streak. Watching a video ends in OnRewardClose (the page claims
 * the doubled packet); closing ends in OnDirectClose (the page claims it without video). The
 * dialog never claims the packet itself.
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
            final RedPacketRewardConfig config = mConfig;
            playVideo(mContext, mHandler, () -> {
                if (mTrueListener != null) {
                    mTrueListener.OnRewardClose(config.configId);
                }
                dismiss();
            });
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

    /**
     * Plays a video as the wrong-answer dialog does: a reward video once the stored count reaches
     * 5, a full-screen video below that. The ad's answer may come off the main thread, so onOver
     * and the error toast are posted to the handler; after an error the dialog stays open.
     */
    static void playVideo(Context context, Handler handler, Runnable onOver) {
        XSAdSdk.VideoRewardCallback callback = new XSAdSdk.VideoRewardCallback() {
            @Override
            public void onAdOver() {
                handler.post(onOver);
            }

            @Override
            public void onAdPlay() {
            }

            @Override
            public void onAdError() {
                handler.post(() -> Toast.makeText(context, "不好意思哈，广告请求失败", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onAdCD() {
            }
        };
        if (SPUtil.getAdFullPresrtainNumerOfTimes() >= 5) {
            XSAdSdk.showRewardVideo(2, callback);
        } else {
            XSAdSdk.showFullVideo(2, callback);
        }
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

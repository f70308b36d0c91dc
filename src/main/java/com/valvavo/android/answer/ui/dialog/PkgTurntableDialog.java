package com.valvavo.android.answer.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.event.RxBus;
import com.valvavo.android.answer.event.UserAmountMsg;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.LuckDrawReward;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily-withdraw turntable, one segment per prize of the draw config. Start draws on the
 * business server, spins the wheel to the prize drawn and, 800 ms after it stops, goes on: cash
 * refreshes the balance and plays the reward animation, a withdraw quota opens the mine page.
 * Close works only before a draw.
 */
public class PkgTurntableDialog extends BaseDialog {

    private ImageView mWheel;
    private TextView mCountTv;
    private TextView mPrizesTv;
    private OnClickListener mListener;
    private List<LuckDrawReward> mList = new ArrayList<>();
    private int mNextWithdraw;
    private int mTotalTrueNum;
    /** Set from the tap on start until the dialog goes, so one show draws once. */
    private boolean isStart = false;
    private Handler mHandler;

    public PkgTurntableDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pkg_turntable_fcct;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCancelable(false);
        mHandler = new Handler();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mWheel = findViewById(R.id.turntable_wheel_iv);
        mCountTv = findViewById(R.id.turntable_count_tv);
        mPrizesTv = findViewById(R.id.turntable_prizes_tv);
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.turntable_start_btn).setOnClickListener(v -> {
            if (isStart || FastClickUtil.isFastClick()) return;
            isStart = true;
            // The SDK answers on the main thread.
            XSBusiSdk.luckDraw(mTotalTrueNum, result -> {
                if (!isShowing()) return;
                if (result.code != 0) {
                    isStart = false;
                    Toast.makeText(getContext(), result.msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                startAnim(result);
            });
        });
        findViewById(R.id.turntable_close_btn).setOnClickListener(v -> {
            if (!isStart) dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        isStart = false;
        mWheel.setRotation(0);
        mCountTv.setText("今日答对" + mNextWithdraw + "题，抽一次提现");
        StringBuilder prizes = new StringBuilder();
        for (LuckDrawReward reward : mList) {
            prizes.append(prizes.length() == 0 ? "" : "  ").append(getPrizeText(reward));
        }
        mPrizesTv.setText(prizes);
    }

    /** Turns three rounds and then on until the prize drawn stands at the top. */
    private void startAnim(LuckDrawReward result) {
        int index = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).rewardId == result.rewardId) {
                index = i;
            }
        }
        float segment = 360f / Math.max(mList.size(), 1);
        ObjectAnimator anim = ObjectAnimator.ofFloat(mWheel, "rotation", 0f, 1080f + (360f - index * segment) % 360f);
        anim.setDuration(3000);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mPrizesTv.setText("抽中 " + getPrizeText(result));
                mHandler.postDelayed(() -> {
                    if (result.rewardType == 1) {
                        RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount()));
                        if (mListener != null) mListener.OnStartRewardAnim();
                    } else {
                        if (mListener != null) mListener.ToMinePage();
                    }
                    dismiss();
                }, 800);
            }
        });
        anim.start();
    }

    private static String getPrizeText(LuckDrawReward reward) {
        return TextUtils.isEmpty(reward.info)
                ? QuizValueUtil.getInstance().getFormatValue(reward.rewardValue) + "元" : reward.info;
    }

    @Override
    public void dismiss() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    /** Set before each show: the daily target reached and the right answers in all. */
    public void setEnterNum(int nextWithdraw, int totalTrueAnswerNum) {
        mNextWithdraw = nextWithdraw;
        mTotalTrueNum = totalTrueAnswerNum;
    }

    public void setLuckDrawList(List<LuckDrawReward> list) {
        mList = list;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void ToMinePage();

        void OnStartRewardAnim();
    }
}

package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.utils.FastClickUtil;

/**
 * Today's right answers against the day's target, as the quiz page counts them: "n/100" up to
 * 100, then "n/200". Once 100 (or 200) is reached, the draw button hands that target to the
 * listener, which opens the turntable; before that it only says how many answers are left.
 */
public class WithdrawDailyDialog extends BaseDialog {

    private TextView mProgressTv;
    private ProgressBar mProgressBar;
    private TextView mTipsTv;
    private OnListener mListener;
    private int mTodayAnswerNum = 0;

    public WithdrawDailyDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdraw_daily_fcct;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mProgressTv = findViewById(R.id.daily_progress_tv);
        mProgressBar = findViewById(R.id.daily_progress_bar);
        mTipsTv = findViewById(R.id.daily_tips_tv);
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.daily_draw_btn).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            int reached = getReachedTarget();
            if (reached == 0) {
                Toast.makeText(getContext(), "再答" + (100 - mTodayAnswerNum) + "题", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mListener != null) {
                mListener.OnWithdraw(reached);
            }
            dismiss();
        });
        findViewById(R.id.daily_close_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        int target = mTodayAnswerNum <= 100 ? 100 : 200;
        mProgressTv.setText("今日答对 " + mTodayAnswerNum + "/" + target);
        mProgressBar.setMax(target);
        mProgressBar.setProgress(Math.min(mTodayAnswerNum, target));
        int reached = getReachedTarget();
        if (reached == 0) {
            mTipsTv.setText("再答" + (100 - mTodayAnswerNum) + "题可抽提现");
        } else if (reached == 100 && mTodayAnswerNum > 100) {
            mTipsTv.setText("可抽提现，再答" + (200 - mTodayAnswerNum) + "题可再抽");
        } else {
            mTipsTv.setText("可抽提现");
        }
    }

    /** The highest daily target reached, 100 or 200, or 0 below 100. */
    private int getReachedTarget() {
        return mTodayAnswerNum >= 200 ? 200 : mTodayAnswerNum >= 100 ? 100 : 0;
    }

    /** Set before each show: processLogic reads it. */
    public void setTodayAnswerNum(int todayAnswerNum) {
        mTodayAnswerNum = todayAnswerNum;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnWithdraw(int nextWithdraw);
    }
}

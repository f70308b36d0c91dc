package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * The new-user red packet of the first right answer. Given only a config, its open button claims
 * the packet (without video) and shows the amount; given a result, the packet is already
 * claimed. The buttons are the only ways out: onDismiss(true) after a claim, so the reward
 * animation plays, and onDismiss(false) otherwise, so the next question loads.
 */
public class PkgNewUserDialog extends BaseDialog {

    private TextView mAmountTv;
    private TextView mOpenBtn;
    private OnListener mListener;
    private RedPacketRewardConfig mConfig;
    private RedPacketRewardResult mResult;

    public PkgNewUserDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pkg_new_user_fcct;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCancelable(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mAmountTv = findViewById(R.id.new_user_amount_tv);
        mOpenBtn = findViewById(R.id.new_user_open_btn);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mOpenBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            if (isClaimed()) {
                close();
                return;
            }
            final RedPacketRewardConfig config = mConfig;
            // The SDK answers on the main thread.
            XSBusiSdk.getRedPacketReward(config.configId, false, result -> {
                if (!isShowing() || config != mConfig) return;
                if (result.code == 0) {
                    mResult = result;
                    processLogic();
                } else {
                    Toast.makeText(getContext(), result.msg, Toast.LENGTH_SHORT).show();
                }
            });
        });
        findViewById(R.id.new_user_close_btn).setOnClickListener(v -> close());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        if (isClaimed()) {
            mAmountTv.setText("+" + QuizValueUtil.getInstance().getFormatValue(mResult.amount) + "元");
            mOpenBtn.setText("开心收下");
        } else {
            mAmountTv.setText("送你一个新人红包");
            mOpenBtn.setText("开");
        }
    }

    private boolean isClaimed() {
        return mResult != null && mResult.code == 0;
    }

    private void close() {
        if (mListener != null) {
            mListener.onDismiss(isClaimed());
        }
        dismiss();
    }

    /** A packet still to be claimed by the open button. */
    public void setPkgConfig(RedPacketRewardConfig config) {
        mConfig = config;
        mResult = null;
    }

    /** A packet already claimed. */
    public void setPkgResult(RedPacketRewardConfig config, RedPacketRewardResult result) {
        mConfig = config;
        mResult = result;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void onDismiss(boolean isAddReward);
    }
}

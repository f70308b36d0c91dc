package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * The red packet of a right answer with no video choice ("optimize pop"). Every way out is a
 * dismiss, on which the quiz page claims the packet of getConfig() without video.
 */
public class RewardDialog extends BaseDialog {

    private RedPacketRewardConfig mConfig;

    public RewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reward_fcct;
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.reward_confirm_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        ((TextView) findViewById(R.id.reward_amount_tv)).setText(
                QuizValueUtil.getInstance().getFormatValue(mConfig.amount) + "元");
    }

    /** Set before each show. */
    public void setPkgConfig(RedPacketRewardConfig config) {
        mConfig = config;
    }

    public RedPacketRewardConfig getConfig() {
        return mConfig;
    }
}

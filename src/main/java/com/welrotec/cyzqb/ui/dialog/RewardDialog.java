package com.welrotec.cyzqb.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.R;
import com.welrotec.cyzqb.ui.activity.level_reward.LevelRewardDialog;
import com.valvavo.android.answer.base.BaseDialog;

/**
 * The red packet just claimed and the ingots bonus that comes with it. After the first five
 * right answers the ad managers no longer credit ingots; the quiz page works the bonus out from
 * the eCPM band the same way and this dialog credits it, so the "x/30元" bar moves on.
 */
public class RewardDialog extends BaseDialog {

    private final String mAmount;
    private final String mAddPercentage;

    public static void show(Activity activity, String amount, String addPercentage) {
        CommonData.getInstance().setIngots(CommonData.getInstance().getIngots() + Float.parseFloat(addPercentage));
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new RewardDialog(activity, amount, addPercentage).show();
    }

    private RewardDialog(Context context, String amount, String addPercentage) {
        super(context, R.style.NormalDialog);
        mAmount = amount;
        mAddPercentage = addPercentage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ingots_reward_fcct;
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.ingots_reward_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        ((TextView) findViewById(R.id.ingots_reward_amount_tv)).setText("红包 +" + mAmount + "元");
        ((TextView) findViewById(R.id.ingots_reward_bonus_tv)).setText("元宝 +" + LevelRewardDialog.df.format(Float.parseFloat(mAddPercentage)) + "元");
    }
}

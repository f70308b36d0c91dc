/*
 * Shows the reward amount from the stored result and the account balance after it, and closes on
 * the confirm button.
 */
package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

/** The amount just claimed after a video, and the balance it leaves. */
public class VideoOverDialog extends BaseDialog {

    private RedPacketRewardResult mResult;

    public VideoOverDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_over_fcct;
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.video_over_confirm_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The amount comes from the stored result, but the balance is read from the SDK when the
        // dialog fills in. Both go through getFormatValue, so 1.50 shows as "1.5".
        QuizValueUtil util = QuizValueUtil.getInstance();
        ((TextView) findViewById(R.id.video_over_amount_tv)).setText("+" + util.getFormatValue(mResult.amount)
                + "元\n余额 " + util.getFormatValue(util.getAccountBalance()) + "元");
    }

    /** Set before each show. */
    public void setPkgResult(RedPacketRewardResult result) {
        mResult = result;
    }
}

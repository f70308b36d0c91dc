/*
 * Shows the stored ingots balance against a fixed 30 in a dialog. show() builds the dialog only
 * for a live activity. initClick makes the close button dismiss it. processLogic writes the
 * balance with LevelRewardDialog's two-decimal pattern, followed by "/30元".
 */
package com.welrotec.cyzqb.ui.activity.ingots_transfer;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.R;
import com.welrotec.cyzqb.ui.activity.level_reward.LevelRewardDialog;
import com.valvavo.android.answer.base.BaseDialog;

/**
 * The ingots (元宝) balance against the 30 元 at which it can be transferred, as the quiz page's
 * "x/30元" bar counts it.
 */
public class IngotsTranasferDialog extends BaseDialog {

    public static void show(Activity activity) {
        // A finishing activity cannot reliably host a new window, so nothing is shown then; a null
        // activity also just returns.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new IngotsTranasferDialog(activity).show();
    }

    private IngotsTranasferDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ingots_transfer_fcct;
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.ingots_close_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void processLogic() {
        // After the base set-up, the balance text is written; for example, a stored 12.5 shows as
        // "12.50/30元".
        super.processLogic();
        ((TextView) findViewById(R.id.ingots_balance_tv)).setText(
                LevelRewardDialog.df.format(CommonData.getInstance().getIngots()) + "/30元");
    }
}

package com.valvavo.android.answer.ui.dialog;

import android.content.Context;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.utils.FastClickUtil;

/**
 * The withdrawal forecast offered once after the first withdrawal chance: its button starts the
 * forecast turntable, whose close shows the forecast result.
 */
public class LuckForecastDialog extends BaseDialog {

    public LuckForecastDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_luck_forecast_fcct;
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.luck_forecast_go_btn).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            dismiss();
            Context context = getContext();
            ForecastTurntableDialog turntable = new ForecastTurntableDialog(context);
            turntable.setOnListener(() -> new ForecastResultDialog(context).show());
            turntable.show();
        });
        findViewById(R.id.luck_forecast_close_btn).setOnClickListener(v -> dismiss());
    }
}

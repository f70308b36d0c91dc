package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;

/**
 * The welcome shown once per install. Every way out (the start button, back) is a dismiss, which
 * the quiz page hears through its dismiss listener.
 */
public class FirstEnterDialog extends BaseDialog {

    public FirstEnterDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_first_enter_fcct;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.first_enter_start_btn).setOnClickListener(v -> dismiss());
    }
}

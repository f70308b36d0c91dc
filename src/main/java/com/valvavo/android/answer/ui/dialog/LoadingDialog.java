/*
 * Loading indicator in the NoBgDialog style that outside touches cannot dismiss; show does nothing
 * while AppConstant.isDebug is true, so it never appears in that mode.
 */
package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.AppConstant;
import com.valvavo.android.answer.base.BaseDialog;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.NoBgDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Calling dismiss on a dialog that was never shown does nothing, so callers need no debug
        // check of their own.
        if (AppConstant.isDebug) {
            return;
        }
        super.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading_fcct;
    }
}

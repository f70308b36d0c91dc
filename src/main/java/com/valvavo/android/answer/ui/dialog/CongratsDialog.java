/*
 * A non-cancelable dialog with one button that passes the text now showing in its text view to the
 * listener and then closes. setListener returns the dialog, so a caller can set the listener and
 * show it in one chain.
 */
package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.utils.FastClickUtil;

/**
 * "恭喜获得提现机会": shown once at the first draw point. Its go-withdraw button is the only way
 * out; it hands the shown text to the listener and dismisses.
 */
public class CongratsDialog extends BaseDialog {

    private OnListener mListener;

    public CongratsDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_congrats_fcct;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCancelable(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.congrats_go_btn).setOnClickListener(v -> {
            // A tap that FastClickUtil reports as too quick is ignored, so one dismiss never
            // reaches the listener twice.
            if (FastClickUtil.isFastClick()) return;
            if (mListener != null) {
                // The text is read when the button is tapped, so the listener gets whatever the
                // layout or later code put there. With no listener set, the dialog still closes.
                mListener.onConfirm(((TextView) findViewById(R.id.congrats_text_tv)).getText().toString());
            }
            dismiss();
        });
    }

    public CongratsDialog setListener(OnListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnListener {
        void onConfirm(String text);
    }
}

package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.utils.FastClickUtil;

/**
 * Tells the user that a buffered red packet came to nothing. Its one button is the only way out,
 * so the listener always hears of it and the next question loads.
 */
public class PkgBufferFailDialog extends BaseDialog {

    private OnListener mListener;
    private int mEnterType;

    public PkgBufferFailDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pkg_buffer_fail_fcct;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCancelable(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.buffer_fail_btn).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            if (mListener != null) {
                mListener.OnClose();
            }
            dismiss();
        });
    }

    /** Where the dialog was opened from; 1 is the quiz page. */
    public void setEnterType(int enterType) {
        mEnterType = enterType;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnClose();
    }
}

package com.valvavo.android.answer.ui.dialog;

import android.content.Context;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.utils.FastClickUtil;

/**
 * A double-reward notice. Its button tells the listener, which dismisses it; with no listener
 * (the page is gone) the button dismisses it itself.
 */
public class DoubleRewardDialog extends BaseDialog {

    private OnListener mListener;

    public DoubleRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_double_reward_fcct;
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.double_reward_btn).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            if (mListener != null) {
                mListener.OnConfirm();
            } else {
                dismiss();
            }
        });
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnConfirm();
    }
}

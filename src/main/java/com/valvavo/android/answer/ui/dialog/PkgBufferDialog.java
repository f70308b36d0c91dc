package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * A "buffered" red packet waits: the video button claims it with video (OnRewardClose; the
 * business SDK plays the video), closing claims it without video (OnDirectClose). These are the
 * only ways out.
 */
public class PkgBufferDialog extends BaseDialog {

    private OnListener mListener;
    private RedPacketRewardConfig mConfig;
    private int mEnterType;

    public PkgBufferDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pkg_buffer_fcct;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCancelable(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.buffer_video_btn).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            if (mListener != null) {
                mListener.OnRewardClose(mConfig.configId, mEnterType);
            }
            dismiss();
        });
        findViewById(R.id.buffer_close_btn).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            if (mListener != null) {
                mListener.OnDirectClose(mConfig);
            }
            dismiss();
        });
    }

    /** Set before each show. */
    public void setPkgConfig(RedPacketRewardConfig config) {
        mConfig = config;
    }

    /** Where the dialog was opened from; handed back in OnRewardClose. */
    public void setEnterType(int enterType) {
        mEnterType = enterType;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnRewardClose(String configId, int type);

        void OnDirectClose(RedPacketRewardConfig config);
    }
}

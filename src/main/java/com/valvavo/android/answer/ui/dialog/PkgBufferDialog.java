package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * A "buffered" red packet waits: a video claims it (OnRewardClose), closing claims it without
 * video (OnDirectClose). These are the only ways out. After a failed video the dialog stays open.
 */
public class PkgBufferDialog extends BaseDialog {

    private OnListener mListener;
    private RedPacketRewardConfig mConfig;
    private int mEnterType;
    private Handler mHandler;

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
        mHandler = new Handler();
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.buffer_video_btn).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            final RedPacketRewardConfig config = mConfig;
            QuizResultTrueDialog.playVideo(getContext(), mHandler, () -> {
                if (mListener != null) {
                    mListener.OnRewardClose(config.configId, mEnterType);
                }
                dismiss();
            });
        });
        findViewById(R.id.buffer_close_btn).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            if (mListener != null) {
                mListener.OnDirectClose(mConfig);
            }
            dismiss();
        });
    }

    @Override
    public void dismiss() {
        // Drops a video result posted after the dialog has gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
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

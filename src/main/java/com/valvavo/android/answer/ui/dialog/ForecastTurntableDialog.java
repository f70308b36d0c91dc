/*
 * Spin-the-wheel dialog. A countdown on the second start button ticks once per second from 3 down
 * to 0 and then spins the wheel automatically, unless either start button is tapped first. Both
 * paths go through startAnim, which rotates the wheel, waits 800 ms after the spin ends, calls
 * OnListener.OnClose and dismisses. The countdown runnable and the click handler share isStart and
 * mHandler so that the spin starts once. dismiss clears queued callbacks, the listener and the
 * endlessly swinging guide hint.
 */
package com.valvavo.android.answer.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.model.bean.UserBean;
import com.valvavo.android.answer.ui.adapter.TurntableScroollAdapter;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.utils.SharedPreferencesUtil;
import com.valvavo.android.answer.widget.VerticalScrollLayout;
import com.valrera.android.xsbusi.XSSdk;

import java.util.ArrayList;
import java.util.List;

public class ForecastTurntableDialog extends BaseDialog {

    @BindView(R.id.pkg_scroll_layout)
    VerticalScrollLayout mScrollLayout;
    @BindView(R.id.forecast_turntable_iv)
    ImageView mTurntable;
    @BindView(R.id.forecast_start_btn_1)
    ImageView mStartBtn1;
    @BindView(R.id.forecast_start_btn_2)
    TextView mStartBtn2;
    @BindView(R.id.forecast_guide_iv)
    ImageView mGuideIv;
    private Handler mHandler;
    /**
     * Set when a spin begins, whether by tap or by countdown, and never reset, so later taps are
     * ignored.
     */
    private boolean isStart = false;
    private Runnable mRunnable;
    /**
     * Seconds still shown on the countdown label; the runnable displays the value and then
     * decrements it.
     */
    private int mTimes = 3;
    private OnListener mListener;
    private AnimatorSet mGuideAnim;

    public ForecastTurntableDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Created in initData so that processLogic and the click handler have a handler to post
        // to; dismiss sets it to null, and the spin-end listener checks for that.
        mHandler = new Handler();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mGuideAnim = new AnimatorSet();
        ObjectAnimator guideAnim1 = ObjectAnimator.ofFloat(mGuideIv, "rotationX", 0f, -25f, 0f).setDuration(1500);
        // The guide hint keeps swinging until it is hidden when the spin starts.
        guideAnim1.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator guideAnim2 = ObjectAnimator.ofFloat(mGuideIv, "rotation", 0f, -15f, 0f).setDuration(1500);
        guideAnim2.setRepeatCount(ValueAnimator.INFINITE);
        mGuideAnim.playTogether(guideAnim1, guideAnim2);
        mGuideAnim.start();
        // The strip is fed ten local avatar images; each UserBean carries only a drawable id.
        TurntableScroollAdapter adapter = new TurntableScroollAdapter();
        mScrollLayout.setAdapter(adapter);
        List<UserBean> userList = new ArrayList<>();
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head1_fcct));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head2_fcct));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head3_fcct));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head4_fcct));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head5_fcct));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head6_fcct));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head7_fcct));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head8_fcct));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head9_fcct));
        userList.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head10_fcct));
        adapter.setList(userList);
    }

    @OnClick({R.id.forecast_start_btn_1, R.id.forecast_start_btn_2})
    public void OnClick() {
        // Drops taps after a spin has begun, as well as rapid repeat taps filtered by
        // FastClickUtil.
        if (isStart || FastClickUtil.isFastClick()) return;
        XSSdk.onEvent("Forecast_Turntable_Click");
        // Removing every pending callback stops the countdown, so it cannot start a second,
        // automatic spin.
        mHandler.removeCallbacksAndMessages(null);
        isStart = true;
        startAnim();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Starts the countdown immediately; the runnable then reposts itself every second.
        mHandler.post(getPlayerRaunnable());
        XSSdk.onEvent("Forecast_Turntable_Show");
    }

    /**
     * Builds one runnable on first use and reuses it for every tick instead of allocating one each
     * second.
     */
    protected Runnable getPlayerRaunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // Worked example: with mTimes starting at 3, the label shows 3s, 2s and 1s on
                    // three ticks one second apart; the fourth tick finds 0, resets mTimes to 3
                    // and spins, about three seconds after processLogic.
                    if (mTimes == 0) {
                        mTimes = 3;
                        isStart = true;
                        XSSdk.onEvent("Forecast_Turntable_Auto");
                        startAnim();
                        return;
                    }
                    mStartBtn2.setText("立即抽提现(" + mTimes + "s)");
                    --mTimes;
                    mHandler.postDelayed(getPlayerRaunnable(), 1000);
                }
            };
        }
        return mRunnable;
    }

    private void startAnim() {
        // Writes false to the shared-preference key tuomin_20ti on every spin, whether tapped or
        // automatic.
        SharedPreferencesUtil.getInstance().putBoolean("tuomin_20ti",false);
        // Removes the seconds suffix that the countdown added to the label.
        mStartBtn2.setText("立即抽提现");
        mGuideIv.setVisibility(View.INVISIBLE);
        AnimatorSet set = new AnimatorSet();
        // 1060 degrees is two full turns plus 340, so the wheel stops 20 degrees short of its
        // start after 3 seconds; it always starts from 0.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(mTurntable, "rotation", 0f, 1060)
                .setDuration(3000);
        set.playTogether(rotateAnim);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // mHandler is null once dismiss has run, so a spin that ends after an outside
                // dismiss posts nothing and OnClose is not called.
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.OnClose();
                            }
                            dismiss();
                        }
                    }, 800);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    @Override
    public void dismiss() {
        if (mHandler != null) {
            // Dropping every queued callback stops both the countdown and a pending post-spin
            // close.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            // A null handler tells the spin-end listener that the dialog is already gone.
            mHandler = null;
        }
        if (mListener != null) {
            mListener = null;
        }
        // The guide swings forever, so it is stopped here or it would keep the dialog alive.
        if (mGuideAnim != null) {
            mGuideAnim.cancel();
        }
        super.dismiss();
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_forecast_turntable_fcct;
    }

    public interface OnListener {
        void OnClose();
    }

}

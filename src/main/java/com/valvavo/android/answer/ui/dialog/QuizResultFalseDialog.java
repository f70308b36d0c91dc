/*
 * Shows a full-screen result dialog after a wrong answer, offering either a revive through a video
 * ad or a move to the next question. initData sizes the window, gets the QuizValueUtil singleton
 * and creates the shared Handler. processLogic then fills in the balance, the count to the next
 * lottery draw and a progress hint. When XSBusiSdk.hasDTInterval() is true, it also locks the
 * next-question button for three seconds. Ad callbacks and that countdown both run through the
 * Handler, which dismiss clears, and the host hears about clicks, finished videos and closing
 * through OnListener.
 */
package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welrotec.cyzqb.R;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.local.DBManager;
import com.valvavo.android.answer.ui.activity.MainActivity;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valvavo.android.answer.utils.SPUtil;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

public class QuizResultFalseDialog extends BaseDialog{
    private static final String TAG = "QuizResultFalseDialog";
    //抽奖提示
    @BindView(R.id.quiz_answer_tips2_tv)
    TextView mTips2TV;
    @BindView(R.id.quiz_total_price_tv)
    TextView mTotalPriceTv;
    //奖励按钮
    @BindView(R.id.quiz_reward_btn)
    ImageView mRewardBtn;
    @BindView(R.id.quiz_cancle_btn)
    TextView mCancleBtn;

    @BindView(R.id.quiz_top_tips_rl)
    LinearLayout mTopTipsRl;
    @BindView(R.id.main_top_tips_price1_tv)
    TextView mTopTipsPrice1Tv;
    @BindView(R.id.main_top_tips_price2_tv)
    TextView mTopTipsPrice2Tv;
    /**
     * Host callbacks; every use checks for null, so the dialog still works with no listener set.
     */
    OnListener mListener;
    private QuizValueUtil mValueUtil;
    /**
     * Read only by the withdraw-hint branch of processLogic; both totals stay 0 unless their
     * setters run before processLogic.
     */
    private int mTotalTrueNum = 0;
    private int mTodayTrueNum = 0;
    Context mContext;
    public QuizResultFalseDialog(Context context) {
        super(context, R.style.NormalDialog);
        mContext = context;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        // Together with the empty onBackPressed, this means the dialog closes only through its
        // buttons or a finished ad.
        this.setCanceledOnTouchOutside(false);
        mValueUtil = QuizValueUtil.getInstance();
        // Used by the countdown and by both ad callbacks, which processLogic and the click
        // handlers post to it; dismiss checks it for null.
        mHandler = new Handler();
    }

    private void setWindowLocation() {
        //获取当前的Window对象
        Window window = getWindow();
        // 获取WindowManager.LayoutParams对象
        WindowManager.LayoutParams lp = window.getAttributes();
        // 宽度设置充满屏幕
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 高度设置充满屏幕
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_quiz_result_false_fcct;
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Revive: notifies OnClickSeeVideo first, then picks the ad type from SPUtil's full-screen
        // ad count. At 5 or more it plays a rewarded video, below 5 a full-screen video, and both
        // paths finish the same way.
        mRewardBtn.setOnClickListener(view -> {
            AppLogUtils.log(TAG,"复活");
            // A tap inside FastClickUtil's fast-click window is dropped, so one tap starts one ad
            // request.
            if(FastClickUtil.isFastClick()){
                return;
            }
            if(null != mListener){
                mListener.OnClickSeeVideo();
            }

            AppLogUtils.log(TAG,"复活"+SPUtil.getAdFullShowTimes());
            if(SPUtil.getAdFullShowTimes() >= 5){
                XSAdSdk.showRewardVideo(2, new XSAdSdk.VideoRewardCallback() {
                    @Override
                    public void onAdOver() {

                        // Posting to mHandler runs the listener, the Toast and dismiss on the
                        // looper that was current when initData created the Handler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(mListener != null) {
                                    mListener.OnSeeVideo();
                                }
                                Toast.makeText(mContext, "复活成功", Toast.LENGTH_SHORT).show();
                                dismiss();
                            }
                        });
                    }

                    @Override
                    public void onAdPlay() {

                    }

                    @Override
                    public void onAdError() {
                        LogUtil.wxz("wxzlog","onAdError-----不好意思哈，广告请求失败---1111");
                        AppLogUtils.log(TAG, "onAdError");
                        // On failure the dialog stays open, so the user can try the ad again or go
                        // to the next question.
                        Toast.makeText(mContext, "不好意思哈，广告请求失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onAdCD() {

                    }
                });

            }
            else{
                AppLogUtils.log(TAG, "显示全屏视频");
                XSAdSdk.showFullVideo(2, new XSAdSdk.VideoRewardCallback() {
                    @Override
                    public void onAdOver() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(mListener != null) {
                                    mListener.OnSeeVideo();
                                }
                                Toast.makeText(mContext, "复活成功", Toast.LENGTH_SHORT).show();
                                dismiss();
                            }
                        });
                    }

                    @Override
                    public void onAdPlay() {

                    }

                    @Override
                    public void onAdError() {
                        LogUtil.wxz("wxzlog","onAdError-----不好意思哈，广告请求失败---2222");
                        AppLogUtils.log(TAG, "showFullVideo onAdError");
                        Toast.makeText(mContext, "不好意思哈，广告请求失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onAdCD() {

                    }

                });
            }

        });

        // Next question: tells the host OnClose, then closes. While the countdown runs the button
        // is set unclickable, so it does nothing.
        mCancleBtn.setOnClickListener(view -> {
            if(FastClickUtil.isFastClick()){
                return;
            }
            if(null != mListener){
                mListener.OnClose();
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Falls back to a fresh record when none is stored, so the draw count below can still be
        // computed.
        QuizRecordBean bean = DBManager.getInstance().getQuizRecord();
        if(bean == null){
            bean = new QuizRecordBean();
        }
        mTotalPriceTv.setText(mValueUtil.getFormatValue( mValueUtil.getAccountBalance())+"元");
        // Questions left until the next draw: MainActivity.mNextLuckDrawNum minus the record's
        // total correct answers, e.g. 20 - 14 shows 6.
        mTips2TV.setText(""+(MainActivity.mNextLuckDrawNum - bean.getTotalTrueAnswer()));
        if (!XSBusiSdk.hasDTInterval()){
            mCancleBtn.setText("下一题,继续赚钱");
        } else {
            // Starts the lock: the label begins at "3s", and the runnable counts down and
            // re-enables the button.
            mCancleBtn.setText("3s");
            mHandler.post(getPlayerRaunnable());
            mCancleBtn.setClickable(false);
        }
        // Hidden by default; each branch below shows it only when it has a hint to display.
        mTopTipsRl.setVisibility(View.GONE);
        // Below the big withdraw amount, the hint shows the gap, e.g. a balance of 0.30 against a
        // big price of 1 passes 0.70 through getFormatValue.
        if(mValueUtil.getAccountBalance() < XSBusiSdk.getBigPrice()){
            mTopTipsPrice1Tv.setText(Html.fromHtml("<font color='#243853'>再赚 </font><font color='#D46251'>"+mValueUtil.getFormatValue(XSBusiSdk.getBigPrice()-mValueUtil.getAccountBalance())+"</font><font color='#243853'> 元</font>"));
            mTopTipsPrice2Tv.setText(Html.fromHtml("<font color='#243853'>可提现 </font><font color='#D46251'>"+XSBusiSdk.getBigPrice()+"</font><font color='#243853'> 元</font>"));
            mTopTipsRl.setVisibility(View.VISIBLE);
        }
        else{
            // At or above that amount, the hint comes from the withdraw config, which is delivered
            // to this callback; the views change only when it arrives.
            mValueUtil.getWithdrawConfig(withDrawConfig -> {
                if(withDrawConfig != null && withDrawConfig.withdrawConfigs != null && withDrawConfig.withdrawConfigs.size() > 0){
                    for(WithdrawItemV3 item : withDrawConfig.withdrawConfigs){
                        if(item != null && !TextUtils.isEmpty(item.balance)){
                            // The match is on exact text, so an item's balance must be written the
                            // way string concatenation prints getBigPrice().
                            if(item.balance.equals(""+XSBusiSdk.getBigPrice())){
                                // Too few login days: if fewer than 80 questions were answered
                                // correctly today, show the rest, e.g. 65 correct shows 15.
                                if(withDrawConfig.daysLogin < item.totalDdays){
                                    if(mTodayTrueNum < 80){
                                        mTopTipsPrice1Tv.setText(Html.fromHtml("<font color='#243853'>今日再答</font><font color='#D46251'>"+(80-mTodayTrueNum)+"</font><font color='#243853'> 题</font>"));
                                        mTopTipsPrice2Tv.setText(Html.fromHtml("<font color='#243853'>可提现</font>"));
                                        mTopTipsRl.setVisibility(View.VISIBLE);
                                    }
                                }
                                else{
                                    // Enough login days: below level 29, show
                                    // getLevelNeedTopics(level + 1) minus the total correct count,
                                    // and the next level number.
                                    if(mValueUtil.getUserLevel(mTotalTrueNum) < 29){
                                        mTopTipsPrice1Tv.setText(Html.fromHtml("<font color='#243853'>今日再答</font><font color='#D46251'>"+(mValueUtil.getLevelNeedTopics(mValueUtil.getUserLevel(mTotalTrueNum)+1)-mTotalTrueNum)+"</font><font color='#243853'> 题</font>"));
                                        mTopTipsPrice2Tv.setText(Html.fromHtml("<font color='#243853'>可升级 </font><font color='#D46251'>"+(mValueUtil.getUserLevel(mTotalTrueNum)+1)+"</font><font color='#243853'> 级</font>"));
                                        mTopTipsRl.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }

                    }
                }
            });

        }
    }

    /**
     * Returns one shared runnable, created on the first call, so every tick reposts the same
     * instance and the Handler can cancel it.
     */
    protected Runnable getPlayerRaunnable(){
        if (mRunnable == null) {
            // 每隔1s循环执行run方法
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // Starting from 3, the ticks show "3s", "2s" and "1s" one second apart. The
                    // fourth tick, at zero, unlocks the button and resets mTimes to 3 for the next
                    // run.
                    if (mTimes == 0) {
                        mCancleBtn.setClickable(true);
                        mCancleBtn.setText("下一题,继续赚钱");
                        mTimes = 3;
                        return;
                    } else {
                        mCancleBtn.setText(mTimes + "s");
                        mTimes--;
                    }
                    mHandler.postDelayed(getPlayerRaunnable(), 1000);
                }
            };
        }
        return mRunnable;
    }
    private Runnable mRunnable;
    Handler mHandler;
    private int mTimes = 3;


    public void setTotalTrueNum(int trueNum){
        mTotalTrueNum = trueNum;
    }

    public void setTodayTrueNum(int trueNum){
        mTodayTrueNum = trueNum;
    }

    /**
     * Left empty, so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed(){

    }
    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    /**
     * OnClickSeeVideo fires on the revive tap, OnSeeVideo after a finished ad, and OnClose on the
     * next-question tap.
     */
    public interface OnListener{
        void OnSeeVideo();
        void OnClose();
        void OnClickSeeVideo();
    }

    @Override
    public void dismiss() {
        // Drops pending countdown ticks and any posted ad-finish runnable, so none of them touch
        // the views after closing.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

}

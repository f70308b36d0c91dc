/*
 * Hosts the app's two pages and the chrome around them. initData makes the status bar transparent
 * and sizes a spacer to it. initWidget picks which title bar to show from the business-open flag,
 * creates both fragments, and wires the quiz fragment's callbacks to the balance, the reward
 * animation and the notice strip. It also connects the pager, the tab bar and an RxBus
 * subscription that carries balance, page and tip messages. Page changes can come from a tab tap,
 * a swipe, OnClick, a fragment callback or a bus message, and all of them go through
 * mVp.setCurrentItem.
 */
package com.valvavo.android.answer.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valvavo.android.answer.base.BaseActivity;
import com.valvavo.android.answer.event.RxBus;
import com.valvavo.android.answer.event.UserAmountMsg;
import com.valvavo.android.answer.ui.fragment.MainChengyuFragment;
import com.valvavo.android.answer.ui.fragment.MainMineFragment;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valvavo.android.answer.utils.ScreenUtil;
import com.valvavo.android.answer.utils.SystemBarUtil;
import com.welrotec.cyzqb.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The launcher: a title bar with the balance, the daily counter and the notices over a pager
 * holding the quiz page and the mine page, switched by the tab bar, a swipe or a button.
 */
public class MainActivity extends BaseActivity {
    private static final int PAGE_QUIZ = 0;
    private static final int PAGE_MINE = 1;
    /**
     * How long a notice stays up after the last OnShowNotifiView call.
     */
    private static final long NOTIFI_SHOW_MS = 3000;

    /** The luck-draw progress that the quiz page keeps here between its reloads. */
    public static boolean isAvailable = false;
    /**
     * Static fields last as long as the process, so they also survive a new instance of this
     * activity; nothing in this class resets them.
     */
    public static int mProgressAnswerNum = 0;
    public static int mNextLuckDrawNum = 0;
    public static boolean isAntiMode = false;

    RelativeLayout mSystemBar;
    LinearLayout mTopTipsRl;
    TextView mTopTipsPrice1Tv;
    TextView mTopTipsPrice2Tv;
    ImageView mTitleWithdrawTipsIv;
    LinearLayout mNotifiLayout;
    TextView mNotifiContent;
    RelativeLayout mTitleBar;
    ImageView mTotalPriceIv;
    LinearLayout mToMineLayout;
    TextView mTotalPriceTv;
    TextView mDailyWithdrawTv;
    ImageView mEnvelopesBtn;
    TextView mPkgDotTv;
    RelativeLayout mTitleBarGreen;
    ImageView mFeedbackBtn;
    ViewPager mVp;
    RelativeLayout mTabLayout;
    MagicIndicator mTab;
    TextView mTaskDot;
    TextView mMineDot;
    LottieAnimationView mRewardPkgAnim;

    private MainChengyuFragment mChengyuFragment;
    private MainMineFragment mMineFragment;
    private Disposable mAmountDisposable;
    /**
     * One shared runnable for every notice, so a later notice can cancel the pending hide of an
     * earlier one.
     */
    private final Runnable mHideNotifi = () -> mNotifiLayout.setVisibility(View.GONE);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_fcct;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        // The spacer takes the status bar's height so the title bar starts below the
        // now-transparent status bar.
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
        // The videos (revive, video claims) and the reward toasts are shown on this screen.
        AdVideoHelper.init(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // When the flag is on, the main title bar and the tab bar show; when it is off, only the
        // green title bar shows and the tab bar is gone.
        boolean buisOpen = QuizValueUtil.getInstance().getBuisOpen();
        mTitleBar.setVisibility(buisOpen ? View.VISIBLE : View.GONE);
        mTitleBarGreen.setVisibility(buisOpen ? View.GONE : View.VISIBLE);
        mTabLayout.setVisibility(buisOpen ? View.VISIBLE : View.GONE);
        // Shows the SDK's current amount at once; later changes arrive from the bus or the reward
        // callback.
        showBalance(XSBusiSdk.getUserAmount());

        // The quiz fragment comes from getInstance, while the mine fragment is created new.
        mChengyuFragment = MainChengyuFragment.getInstance();
        mMineFragment = new MainMineFragment();
        mChengyuFragment.setOnClickListener(new MainChengyuFragment.OnClickListener() {
            @Override
            public void OnStarRewardAnim(int answerNum) {
                showBalance(XSBusiSdk.getUserAmount());
                // Refreshes the balance from the SDK, plays the reward animation, and then tells
                // the quiz fragment to load its next question.
                playRewardAnim();
                mChengyuFragment.OnLoadQuestionView();
            }

            @Override
            public void OnToMinePageBtn() {
                mVp.setCurrentItem(PAGE_MINE);
            }

            @Override
            public void OnShowNotifiView(int answerNum) {
                mNotifiContent.setText(getString(R.string.main_notifi, answerNum));
                mNotifiLayout.setVisibility(View.VISIBLE);
                // Removing the pending hide first restarts the 3000 ms timer, so two notices a
                // second apart stay up until 3 seconds after the second one.
                mNotifiLayout.removeCallbacks(mHideNotifi);
                mNotifiLayout.postDelayed(mHideNotifi, NOTIFI_SHOW_MS);
            }

            @Override
            public void OnUpdateQuestion(String countNum) {
                mDailyWithdrawTv.setText(countNum);
            }
        });
        // Set-user-visible-hint behaviour: the quiz page pauses and resumes its audio only through
        // setUserVisibleHint, so it must hear of every page change.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same two fragment objects every time, so the callbacks set above
                // stay attached to the page the pager shows.
                return position == PAGE_QUIZ ? mChengyuFragment : mMineFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mTab.setNavigator(new TabNavigator(this));
        // bind forwards the pager's scroll and selection events to the indicator and from there to
        // its navigator.
        ViewPagerHelper.bind(mTab, mVp);
        // The pager reports only later changes, so the tab for the starting page is colored here.
        mTab.onPageSelected(mVp.getCurrentItem());

        mAmountDisposable = RxBus.getInstance().toObservable(UserAmountMsg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    // Type 1 shows the message's amount as the balance, type 2 switches to the
                    // mine page, and type 5 shows or hides the tips strip and both dots together;
                    // other types are ignored.
                    if (msg.getType() == 1) {
                        showBalance(msg.getAmount());
                    } else if (msg.getType() == 2) {
                        mVp.setCurrentItem(PAGE_MINE);
                    } else if (msg.getType() == 5) {
                        int tips = msg.isShowTips() ? View.VISIBLE : View.GONE;
                        // The tip texts are refreshed from the SDK whether the strip is being
                        // shown or hidden.
                        mTopTipsPrice1Tv.setText(QuizValueUtil.getInstance().getFormatValue(XSBusiSdk.getUserAmount()));
                        mTopTipsPrice2Tv.setText(String.valueOf(XSBusiSdk.getBigPrice()));
                        mTopTipsRl.setVisibility(tips);
                        mPkgDotTv.setVisibility(tips);
                        mMineDot.setVisibility(tips);
                    }
                });
    }

    private void showBalance(float amount) {
        // The amount is formatted by QuizValueUtil and then placed into the main_yuan string.
        mTotalPriceTv.setText(getString(R.string.main_yuan, QuizValueUtil.getInstance().getFormatValue(amount)));
    }

    private void playRewardAnim() {
        mRewardPkgAnim.setVisibility(View.VISIBLE);
        // Clearing earlier listeners stops each replay from adding one more end listener.
        mRewardPkgAnim.removeAllAnimatorListeners();
        mRewardPkgAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the overlay again once the animation ends.
                mRewardPkgAnim.setVisibility(View.GONE);
            }
        });
        mRewardPkgAnim.playAnimation();
    }

    /**
     * The withdraw counter and the envelope button are passed to the quiz fragment, the balance
     * icon and the mine shortcut open the mine page, and the feedback button opens
     * Setting2Activity; other ids do nothing.
     */
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.quiz_daily_withdraw_tv:
                mChengyuFragment.tiXian();
                break;
            case R.id.qize_envelopes_btn:
                mChengyuFragment.checkPkgReward();
                break;
            case R.id.quiz_total_price_iv:
            case R.id.main_to_mine_layout:
                mVp.setCurrentItem(PAGE_MINE);
                break;
            case R.id.main_geen_feedback:
                startActivity(new Intent(this, Setting2Activity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing ends the bus subscription, so no message touches this activity's views after
        // it is destroyed.
        mAmountDisposable.dispose();
        // Drops a pending hide that would otherwise run after the activity is gone.
        mNotifiLayout.removeCallbacks(mHideNotifi);
        super.onDestroy();
    }

    /** The two tab titles of the tab bar; a tap selects the page, the pager's page marks the tab. */
    private class TabNavigator extends LinearLayout implements IPagerNavigator {
        /**
         * One title per page, indexed by page number.
         */
        private final TextView[] mTitles = new TextView[2];

        TabNavigator(Context context) {
            super(context);
            int[] names = {R.string.main_tab_quiz, R.string.main_tab_mine};
            for (int i = 0; i < names.length; i++) {
                final int page = i;
                TextView title = new TextView(context);
                title.setText(names[i]);
                title.setTextSize(16);
                title.setGravity(Gravity.CENTER);
                // Each tap selects its own page; the pager's change then reaches onPageSelected
                // through the indicator.
                title.setOnClickListener(v -> mVp.setCurrentItem(page));
                // Zero width with weight 1 splits the bar equally between the two titles.
                addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                mTitles[i] = title;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The selected page's title takes the selected color and the other title the normal
            // one.
            for (int i = 0; i < mTitles.length; i++) {
                mTitles[i].setTextColor(ContextCompat.getColor(getContext(),
                        i == position ? R.color.main_tab_selected : R.color.main_tab_normal));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}

/*
 * Runs the main idiom quiz screen: it restores counters from the local database, picks the
 * question for the current 1-based position, shows it either as a two-choice text or image
 * question or as a 48-cell idiom fill-in grid, checks answers and writes the counters back through
 * saveRecordToDB. When QuizValueUtil reports the business flag on, a correct answer asks XSBusiSdk
 * for a red-packet reward and opens one of several result dialogs, whose listeners either reload
 * the next question or hand control to the host through OnClickListener. Per-screen counters live
 * in fields, while the lucky-draw state (next draw point, progress, availability) is shared
 * through static fields of MainActivity. SDK replies are posted to a main-looper Handler, which
 * also holds back the loading dialog for 500 ms. initWidget depends on the helpers set in initData
 * and calls initLastData before the first OnLoadQuestionView, because rendering reads the restored
 * counters.
 */
package com.valvavo.android.answer.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.R;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.welrotec.cyzqb.ui.activity.ingots_transfer.IngotsTranasferDialog;
import com.welrotec.cyzqb.ui.activity.level_reward.LevelRewardDialog;
import com.welrotec.cyzqb.utils.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.my.app.utils.RandomUtils;
import com.valvavo.android.answer.base.BaseMVPFragment;
import com.valvavo.android.answer.event.RedTaskMsg;
import com.valvavo.android.answer.event.RxBus;
import com.valvavo.android.answer.event.UserAmountMsg;
import com.valvavo.android.answer.model.bean.CyQuestionBean;
import com.valvavo.android.answer.model.bean.DailyTaskRecordBean;
import com.valvavo.android.answer.model.bean.LuckDrawRecordBean;
import com.valvavo.android.answer.model.bean.QuizGridBean;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.bean.StatisticalRecordBean;
import com.valvavo.android.answer.model.local.DBManager;
import com.valvavo.android.answer.presenter.MainQuizPresenter;
import com.valvavo.android.answer.presenter.contract.MainQuizContract;
import com.valvavo.android.answer.ui.activity.MainActivity;
import com.valvavo.android.answer.ui.adapter.QuizGridAdapter;
import com.valvavo.android.answer.ui.dialog.CongratsDialog;
import com.valvavo.android.answer.ui.dialog.DoubleRewardDialog;
import com.valvavo.android.answer.ui.dialog.FirstEnterDialog;
import com.valvavo.android.answer.ui.dialog.LoadingDialog;
import com.valvavo.android.answer.ui.dialog.LoginDialog;
import com.valvavo.android.answer.ui.dialog.LoginPolicyDialog;
import com.valvavo.android.answer.ui.dialog.LuckDrawRewardDialog;
import com.valvavo.android.answer.ui.dialog.LuckForecastDialog;
import com.valvavo.android.answer.ui.dialog.PkgBufferDialog;
import com.valvavo.android.answer.ui.dialog.PkgBufferFailDialog;
import com.valvavo.android.answer.ui.dialog.PkgNewUserDialog;
import com.valvavo.android.answer.ui.dialog.PkgTurntableDialog;
import com.valvavo.android.answer.ui.dialog.QuizResultFalseDialog;
import com.valvavo.android.answer.ui.dialog.QuizResultTrueDialog;
import com.valvavo.android.answer.ui.dialog.RewardDialog;
import com.valvavo.android.answer.ui.dialog.VideoOverDialog;
import com.valvavo.android.answer.ui.dialog.WithdrawDailyDialog;
import com.valvavo.android.answer.ui.dialog.WithdrawRedTaskDialog;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.QuizValueUtil;
import com.valvavo.android.answer.utils.ScreenUtil;
import com.valvavo.android.answer.utils.SharedPreferencesUtil;
import com.valvavo.android.answer.utils.TimeUtil;
import com.valvavo.android.answer.utils.ToastUtil;
import com.valvavo.android.answer.utils.UMengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.network.HttpRequestHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the View of MainQuizContract: the presenter made in bindPresenter drives question
 * playback, sound effects and the scrolling tips, and builds the bag and answer-button animations,
 * handing them back through OnPkgIvAnmin and OnAnswerBtnAmin.
 */
public class MainChengyuFragment extends BaseMVPFragment<MainQuizContract.Presenter> implements MainQuizContract.View {
	private static final String TAG = "MainChengyuFragment";

	/**
	 * Views of the interval-reward banner; showIntervalReward fills them with a randomly chosen
	 * name, amount and head image and scales the inner layout in and out.
	 */
	@BindView(R.id.interval_reward_rl)
	RelativeLayout mIntervalRewardRl;
	@BindView(R.id.interval_reward_bg)
	ImageView mIntervalRewardBg;
	@BindView(R.id.interval_reward_ll)
	LinearLayout mIntervalRewardLl;
	@BindView(R.id.interval_reward_head)
	ImageView mIntervalRewardHead;
	@BindView(R.id.interval_reward_name)
	TextView mIntervalRewardName;
	@BindView(R.id.interval_reward_price)
	TextView mIntervalRewardPrice;
	/**
	 * Tens and ones digit images of the consecutive-correct streak, decoded from number/num_N.png
	 * assets in updateQuestionView; the tens image is hidden while the streak is below 10.
	 */
	@BindView(R.id.liandui_shiwei)
	ImageView mLianduiShiwei;
	@BindView(R.id.liandui_gewei)
	ImageView mLianduiGewei;
	/**
	 * Multiplier badge shown only when XSBusiSdk.getOptimizePop() is on and the streak is at least
	 * 5; setRewardBuffView fills its two digit images.
	 */
	@BindView(R.id.ll_reward_buff)
	LinearLayout llRewardBuff;
	@BindView(R.id.buff_shiwei)
	ImageView buffShiwei;
	@BindView(R.id.buff_gewei)
	ImageView buffGewei;


	@BindView(R.id.quiz_number_tv)
	TextView					mQizeNumberTv;
	@BindView(R.id.quiz_debug_layout)
	LinearLayout				mQuizDebugLayout;
	@BindView(R.id.quiz_progress_pkg_iv)
	ImageView					mPkgIv;
	@BindView(R.id.quiz_progress_pkg_btn)
	RelativeLayout				mProgressPkgBtn;
	@BindView(R.id.quiz_top_scoll_tips1)
	ImageView					mTopScollTips1;
	@BindView(R.id.quiz_top_scoll_tips2)
	ImageView					mTopScollTips2;
	@BindView(R.id.quiz_tips_switch)
	CheckBox					mTipsSwitchl;
	@BindView(R.id.quiz_answer_layout1)
	LinearLayout				mAnswerLayout1;
	@BindView(R.id.quiz_answer_layout2)
	LinearLayout				mAnswerLayout2;
	@BindView(R.id.quiz_answer1_btn)
	TextView					mAnswer1Btn;
	@BindView(R.id.quiz_answer2_btn)
	TextView					mAnswer2Btn;
	@BindView(R.id.quiz_answer5_btn)
	TextView					mAnswer5Btn;
	@BindView(R.id.quiz_answer6_btn)
	TextView					mAnswer6Btn;
	@BindView(R.id.quiz_answer7_btn)
	TextView					mAnswer7Btn;
	/**
	 * Bound to the fourth answer button id but used as a shortcut that adds five to the position,
	 * total and today counters before reloading.
	 */
	@BindView(R.id.quiz_answer4_btn)
	Button						mQuickAnswerAdd;
	/**
	 * Bound to the third answer button id but used as a shortcut that counts one correct answer
	 * and claims a reward without checking any answer.
	 */
	@BindView(R.id.quiz_answer3_btn)
	Button						mQuickCoinAdd;
	@BindView(R.id.quiz_pkg_tips)
	ImageView					mPkgTips;
	@BindView(R.id.quiz_progress_bar)
	ProgressBar					mQuizProgressBar;
	@BindView(R.id.quiz_questions_left_tv)
	TextView					mQuestionsLeftTv;
	@BindView(R.id.quiz_current_true_num_tv)
	TextView					mProgressCurrentNumTv;
	@BindView(R.id.quiz_progress_total_tv)
	TextView					mProgressTotalNumTv;
	@BindView(R.id.quiz_top_scoll_nickname)
	TextView					mNickname;
	@BindView(R.id.quiz_top_scoll_user_img)
	ImageView					mUserImg;
	@BindView(R.id.quiz_daily_withdraw_tv)
	TextView					mDailyWithdrawTv;
	@BindView(R.id.quiz_total_true_answer_tv)
	TextView					mTotalTureAnswerTv;
	/**
	 * Pointing guide used on the first run and on questions 31, 36, 41 and 108; mIdiomGuideIv is
	 * the second step used on question 41.
	 */
	@BindView(R.id.quiz_first_guide)
	ImageView					mFistGuideIv;
	@BindView(R.id.quiz_first_guide2)
	ImageView					mIdiomGuideIv;
	@BindView(R.id.quiz_title_tv)
	TextView					mQuizTitleTv;
	@BindView(R.id.quiz_title_iv)
	ImageView					mQuizTitleIv;
	@BindView(R.id.quiz_read_task_tv)
	ImageView                   mReadTaskIv;

	/**
	 * Eight-column grid that shows the 48 idiom cells of a fill-in question; visible only for
	 * question types other than 1 and 2.
	 */
	@BindView(R.id.quiz_title_rv)
	RecyclerView mQuizTitleRv;
	@BindView(R.id.quiz_top_scoll_tips3)
	RelativeLayout mTopScollTips3;


	/**
	 * Host callbacks set through setOnClickListener; it may be null, so every call site checks it
	 * first.
	 */
	private OnClickListener					mListener;

    /**
     * Bound to the main looper so that SDK replies, the delayed loading dialog and the delayed
     * notification prompt run on the UI thread; onDestroy clears its pending posts.
     */
    private Handler                         mHandler;
	private QuizValueUtil					mValueUtil;
	/**
	 * Loaded once in initData; updateQuestionView maps the current position onto it by modulo, so
	 * positions past its size wrap round.
	 */
	private List<CyQuestionBean>			mQuestionList;
	/**
	 * Assigned only in updateQuestionView and read by both answer checks and the see-video
	 * listener, so it refers to the question last rendered.
	 */
	private CyQuestionBean			        mCurrentQuestion;
	private SharedPreferencesUtil			mSpUtil;
	private DBManager mDBManager;

	private PkgTurntableDialog mPkgTurntableDialog;

	private PkgBufferDialog mBufferDialog;
	private PkgBufferFailDialog mBufferFailDialog;
	private RewardDialog rewardDialog;
	private QuizResultTrueDialog			mTrueDialog;
	private QuizResultFalseDialog			mFalseDialog;
	private DoubleRewardDialog mDoubleRewardDialog;
	private WithdrawDailyDialog				mWithdrawDailyDialog;
	private LoginPolicyDialog				mPolicyDialog;
	private PkgNewUserDialog				mPkgNewUserDialog;
	private LoginDialog						mLoginDialog;
	private WithdrawRedTaskDialog			mRedTaskDialog;

    private QuizGridAdapter mGridAdapter;

	/**
	 * Reward message shown in place of the remaining-count text once the progress bar is full.
	 */
	private SpannableStringBuilder			mRewardText;
	private AnimatorSet						mGuideAnim;
	/**
	 * Bag shaking animation supplied by the presenter; started when a draw becomes available and
	 * ended when no live draw record remains.
	 */
	private AnimatorSet						mPkgAnim;
	/**
	 * Supplied through OnAnswerBtnAmin and started at the end of each non-empty updateQuestionView
	 * render.
	 */
	private AnimatorSet						mAnswerBtnAnim;
	private AnimatorSet                     mIntervalAnim;
	private AssetManager					mAssetManager;
	
	/**
	 * 1-based number of the question shown; it also keys the statistics records and is sent to the
	 * reward SDK.
	 */
	private int mCurrentQuestionPos = 1;
	/**
	 * Parsed from the current question: 1 shows the text title and starts playback, 2 shows an
	 * image title, and any other value shows the idiom grid.
	 */
	private int mCurretntQuestionType = 1;
	private int 							mTotalTrueAnswerNum = 0;
	private int 							mTodayTrueAnswerNum = 0;
	/**
	 * Set when the player chooses the video after failing question 1, so that the first reward
	 * reports the New_02 event once.
	 */
	private boolean							isFirstQuizSeeVideo = false;
	/**
	 * Chooses a 2000 ms instead of a 100 ms delay for the congratulation dialog in initPkgRogress;
	 * cleared right after scheduling.
	 */
	private boolean							isDelyView = false;
	/**
	 * Time from QuizValueUtil.getSystemTime captured in initLastData; mTodayTimeStr is its date
	 * string and keys the daily record.
	 */
	private long 							mTodayTime = 0;
	private String 							mTodayTimeStr = "";
	/**
	 * Consecutive correct answers, held in memory only; reset when a wrong answer's dialog closes,
	 * or at once when the business flag is off.
	 */
	private int  							mContinuousTrueNum = 0;

	/**
	 * Looked up by id in initWidget rather than by annotation; their texts are refreshed on each
	 * updateQuestionView.
	 */
	private TextView                        _TextViewIngotsProgress;
    private TextView                        _TextViewLevelProgress;
	private RelativeLayout                  _RelativeLayoutIngotsTransfer;
    private RelativeLayout                  _RelativeLayoutLevelTransfer;

	/**
	 * Takes no arguments; all quiz state is restored from the database in initLastData.
	 */
	public static MainChengyuFragment getInstance(){
    	return new MainChengyuFragment();
    }

    @Override
	protected MainQuizContract.Presenter bindPresenter() {
		return new MainQuizPresenter();
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_main_chengyu_fcct;
	}

	/**
	 * Prepares the singletons and the main-looper handler before any view work; initWidget and
	 * updateQuestionView read everything set here.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		mDBManager = DBManager.getInstance();
		mSpUtil = SharedPreferencesUtil.getInstance();
		mValueUtil = QuizValueUtil.getInstance();
		// The question list is read once per fragment; an empty list makes updateQuestionView and
		// checkAnswer stop early.
		mQuestionList = mDBManager.getCyQuestionList();
		// The asset manager decodes the streak and multiplier digit images; without a context it
		// stays null.
		if (getContext() != null) {
			mAssetManager = getContext().getAssets();
		}

		mHandler = new Handler(Looper.getMainLooper());

		mRewardText = new SpannableStringBuilder("恭喜获得提现机会，快去提现吧");
		// Indexes 11–13 colour the second 提现 of the 14-character message.
		mRewardText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF7058)), 11, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	}

	/**
	 * Wires the views, restores saved counters, renders the first question and, with the business
	 * flag on, shows the bag and progress widgets and the one-time welcome dialog.
	 */
	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);

		// updateQuestionView starts mAnswerBtnAnim, which arrives only through OnAnswerBtnAmin, so
		// these presenter calls come before OnLoadQuestionView.
		mPresenter.initPkgAnim(mPkgIv);
		mPresenter.initAnswerBtnAnim(mAnswer1Btn, mAnswer2Btn);
		mGridAdapter = new QuizGridAdapter();
		// Eight columns over the 48 cells built in updateQuestionView give six rows.
		mQuizTitleRv.setLayoutManager(new GridLayoutManager(getActivity(), 8));
        mQuizTitleRv.setAdapter(mGridAdapter);

		_RelativeLayoutIngotsTransfer = getView().findViewById(R.id._RelativeLayoutIngotsTransfer);
		_RelativeLayoutLevelTransfer = getView().findViewById(R.id._RelativeLayoutLevelTransfer);
        _TextViewIngotsProgress = getView().findViewById(R.id._TextViewIngotsProgress);
		_TextViewLevelProgress = getView().findViewById(R.id._TextViewLevelProgress);
		_RelativeLayoutIngotsTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IngotsTranasferDialog.show(getActivity());
            }
        });
        _RelativeLayoutLevelTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LevelRewardDialog.show(getActivity());
            }
        });

		// initLastData must run first: it fills mTodayTime, stored below as first_time_enter_time,
		// and the counters the render displays.
		initLastData();
		OnLoadQuestionView();
		if (mValueUtil.getBuisOpen()) {
			mProgressPkgBtn.setVisibility(View.VISIBLE);
			mQuestionsLeftTv.setVisibility(View.VISIBLE);
			mQuizProgressBar.setVisibility(View.VISIBLE);
			mTipsSwitchl.setVisibility(View.VISIBLE);
			mPresenter.initTopScollAnim(mTopScollTips1, mTopScollTips2);
			// The tips switch defaults to on when the preference was never written.
			mTipsSwitchl.setChecked(mSpUtil.getBoolean("quiz_tips_switch", true));
			// The flag is cleared before the dialog shows, so the welcome dialog appears at most
			// once while the preference survives.
			if (mSpUtil.getBoolean("first_time_enter", true)) {
				mSpUtil.putBoolean("first_time_enter", false);
				mSpUtil.putLong("first_time_enter_time", mTodayTime);
				// Playback is held while the welcome dialog is up and resumed in its dismiss
				// listener.
				mPresenter.setPlayWhenReady(false);
				FirstEnterDialog firstEnterDialog = new FirstEnterDialog(getContext());
				firstEnterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						mPresenter.setPlayWhenReady(true);
						mFistGuideIv.setVisibility(View.VISIBLE);
						// Each animator swings for 1500 ms and repeats 15 times, so the guide
						// wobbles for 16 × 1500 = 24 000 ms.
						mGuideAnim = new AnimatorSet();
						ObjectAnimator anim2 = ObjectAnimator.ofFloat(mFistGuideIv, "rotationX", 0, -25, 0);
						anim2.setRepeatCount(15);
						anim2.setDuration(1500);
						ObjectAnimator anim3 = ObjectAnimator.ofFloat(mFistGuideIv, "rotation", 0, -15, 0);
						anim3.setRepeatCount(15);
						anim3.setDuration(1500);
						mGuideAnim.playTogether(anim2, anim3);
						mGuideAnim.start();
					}
				});
				firstEnterDialog.show();
			}
		} else {
			// With the business flag off, the bag, progress and tips controls are hidden and the
			// tips switch is forced off.
			mProgressPkgBtn.setVisibility(View.GONE);
			mQuestionsLeftTv.setVisibility(View.INVISIBLE);
			mQuizProgressBar.setVisibility(View.INVISIBLE);
			mTipsSwitchl.setVisibility(View.GONE);
			mTipsSwitchl.setChecked(false);
			mFistGuideIv.setVisibility(View.GONE);
		}

	}

	/**
	 * Every answer and action handler first drops repeated taps through FastClickUtil.isFastClick.
	 */
	@Override
	protected void initClick() {
		super.initClick();

		// Persists the switch and starts or stops the top scrolling tips to match it.
		mTipsSwitchl.setOnCheckedChangeListener((buttonView, isChecked) -> {
			mSpUtil.putBoolean("quiz_tips_switch", isChecked);
			mPresenter.setPlayScollAnim(isChecked);
		});

		mAnswer1Btn.setOnClickListener((v) -> {
			LogUtil.wxz("wxzlog", "点击答案1开始");
			if (FastClickUtil.isFastClick()) { return; }
			LogUtil.wxz("wxzlog", "点击答案1继续");
			// The second argument marks the left (1) or right (2) button so checkAnswer can colour
			// the pressed one.
			checkAnswer(mAnswer1Btn.getText().toString(), 1);
		});
		mAnswer2Btn.setOnClickListener((v) -> {
			if (FastClickUtil.isFastClick()) { return; }
			checkAnswer(mAnswer2Btn.getText().toString(), 2);
		});
		mAnswer5Btn.setOnClickListener((v) -> {
			if (FastClickUtil.isFastClick()) { return; }
			// Question 41 is the idiom tutorial: pressing the first idiom button swaps the first
			// guide for the second, and pressing the second button hides it.
			if (mCurrentQuestionPos == 41) {
				mFistGuideIv.setVisibility(View.GONE);
				mIdiomGuideIv.setVisibility(View.VISIBLE);
			}
			// The index picks the entry of the question's answer list that checkIdiom compares
			// with the selected cell, 0 to 2 for the three buttons.
			checkIdiom(mAnswer5Btn, 0);
		});
		mAnswer6Btn.setOnClickListener((v) -> {
			if (FastClickUtil.isFastClick()) { return; }
			if (mCurrentQuestionPos == 41) {
				mIdiomGuideIv.setVisibility(View.GONE);
			}
			checkIdiom(mAnswer6Btn, 1);
		});
		mAnswer7Btn.setOnClickListener((v) -> {
			if (FastClickUtil.isFastClick()) { return; }
			checkIdiom(mAnswer7Btn, 2);
		});

		// Advances the counters without checking an answer, then chains two SDK calls; unlike
		// checkAnswer it passes a fixed total of 1.
		mQuickCoinAdd.setOnClickListener(v -> {
			if(FastClickUtil.isFastClick()){return;}
			try {
				mCurrentQuestionPos++;
				mTotalTrueAnswerNum++;
				mTodayTrueAnswerNum++;

				getDelayLoadingShow();
				// The question just passed is mCurrentQuestionPos - 1; moving from 12 to 13 sends
				// 12.
				XSBusiSdk.getWinReward(1, mCurrentQuestionPos - 1, result -> {
					getDelayLoadingDismiss();
					LogUtil.e("111 code1="+result.code);
					if(result.code == 0){
						// The second call claims the configured red packet with false as its
						// second argument, and its result, together with the first reply's config,
						// fills the new-user dialog.
						XSBusiSdk.getRedPacketReward(result.config.configId, false, rewardResult -> {
							// The reply may come off the main thread, so the dialog work is posted
							// to mHandler.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									LogUtil.e("111 code2="+rewardResult.code);
									if(rewardResult.code == 0){
										if (getActivity() != null && !getActivity().isFinishing()) {
											XSSdk.onEvent("NewUser02", "{\"NewUser02\":\"get_new_user_award," + CommonData.getInstance().getTotalTrueAnswerNum() + "\"}");
											getPkgNewUserDialog().setPkgResult(result.config, rewardResult);
											getPkgNewUserDialog().show();
										}
									}else{
										LogUtil.e("红包金额奖励获取失败");
										OnLoadQuestionView();
									}
								}
							});
						});
					}else{
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								LogUtil.e("钱包配置获取失败");
								OnLoadQuestionView();
							}
						});
					}
				});
			}catch (Exception e){
				// An exception thrown while starting the calls ends in a toast and a fresh render.
				ToastUtil.showLong("红包配置获取失败");
				OnLoadQuestionView();
			}
		});
		// Example: position 10, total 20 and today 8 become 15, 25 and 13; they are persisted only
		// when a later saveRecordToDB runs, such as from initPkgRogress during the render.
		mQuickAnswerAdd.setOnClickListener(v -> {
			if (FastClickUtil.isFastClick()) { return; }
			mCurrentQuestionPos = mCurrentQuestionPos + 5;
			mTotalTrueAnswerNum = mTotalTrueAnswerNum + 5;
			mTodayTrueAnswerNum = mTodayTrueAnswerNum + 5;
			OnLoadQuestionView();
		});

		// Whether this opens the lucky draw or explains how many answers remain is decided in
		// checkPkgReward.
		mProgressPkgBtn.setOnClickListener(v -> {
			if (FastClickUtil.isFastClick()) { return; }
			checkPkgReward();
		});
		// Opens the daily withdraw dialog with today's count; unlike tiXian it does not check the
		// login preference.
		mDailyWithdrawTv.setOnClickListener(v -> {
			if (FastClickUtil.isFastClick()) { return; }
			getWithdrawDailyDialog().setTodayAnswerNum(mTodayTrueAnswerNum);
			getWithdrawDailyDialog().show();
		});
		// The red-task dialog opens only while the SDK reports a doing task with status 0 or 1;
		// otherwise the icon is hidden, and an exception from the SDK is swallowed without change.
		mReadTaskIv.setOnClickListener(v -> {
			if (FastClickUtil.isFastClick()) { return; }
			XSSdk.onEvent("Answer", "{\"Answer\":\"Answer1\"}");
			try{
				LocalRedTask mRedTask = XSBusiSdk.getDoingRedTask();
				LogUtil.e("ReadTask","mRedTask不为空="+(mRedTask != null));
				if(mRedTask != null && (mRedTask.status == 0 || mRedTask.status == 1)){
					showReadTasDialog(mRedTask);
				}else{
					mReadTaskIv.setVisibility(View.GONE);
				}
			}catch (Exception e){
			}
		});
	}

	/**
	 * Without the user_is_login preference it opens the login dialog instead; otherwise it shows
	 * the daily withdraw dialog with today's count.
	 */
	public void tiXian(){
		LogUtil.wxz("wxzlog", "点击提现-----tiXian");
		if (!mSpUtil.getBoolean("user_is_login", false)) {
			getLoginDialog().show();
			return;
		}
			LogUtil.wxz("wxzlog", "点击提现-----继续");
			getWithdrawDailyDialog().setTodayAnswerNum(mTodayTrueAnswerNum);
			getWithdrawDailyDialog().show();
	}

    /**
     * Handles an idiom answer button. Type 2 cells are blanks and type 1 cells given characters;
     * state 1 marks a solved blank, state 2 a wrong try, and isSelect the blank being filled. The
     * answer list entry at pos is compared with the selected unsolved blank: a match solves it and
     * moves the selection to the next unsolved blank, a miss marks it wrong and keeps it selected.
     * isAllTrue ends true when the blank just solved is the last unsolved one met in grid order,
     * or when no unsolved blank exists; only then onTrueAnswer runs.
     */
    private void checkIdiom(TextView btn, int pos) {
		// Starts at 1 and becomes 2 when the selected blank is reached, so just the next unsolved
		// blank after a correct match gets selected, after which it drops back to 1.
		int canContinue = 1;
		boolean isAllTrue = true;
		try {
			JSONArray answerArray = new JSONArray(mCurrentQuestion.getAnswerList());
			JSONObject answerObj = answerArray.getJSONObject(pos);
			for (int i = 0; i < mGridAdapter.getItems().size(); i++) {
				QuizGridBean bean = mGridAdapter.getItem(i);
				// Cells other than type 2 take no part.
				if (bean.getType() != 2) { continue; }
				// Solved blanks are passed over, while a wrong blank (state 2) stays selected and
				// is compared again on the next press.
				if (bean.getState() == 1) { continue; }
				if (bean.isSelect()) {
					canContinue ++;
					// A button hidden by an earlier wrong try on this blank is shown again before
					// the newly pressed button is hidden.
					if (bean.getErrorBtn() != null) {
						bean.getErrorBtn().setVisibility(View.VISIBLE);
					}
					btn.setVisibility(View.INVISIBLE);
					// On a miss the blank stores the wrong text and the pressed button for the
					// next press to restore, and the loop stops so no other cell changes.
					if (!answerObj.optString("desc").equals(bean.getText())) {
						isAllTrue = false;
						bean.setState(2);
						bean.setErrorText(answerObj.optString("desc"));
						bean.setErrorBtn(btn);
						break;
					}else {
						bean.setSelect(false);
						bean.setState(1);
						// idiomData and idiomList are parallel arrays: entry z holds an idiom
						// string and the four grid indexes of its characters.
						JSONArray idiomArray = new JSONArray(mCurrentQuestion.getIdiomData());//成语库
						JSONArray idiomList = new JSONArray(mCurrentQuestion.getIdiomList());//成语动画顺序
						for (int z = 0; z < idiomArray.length(); z++) {
							// Matching is by substring, so every idiom that contains the solved
							// character is checked.
							if (idiomArray.get(z).toString().contains(bean.getText())) {
								JSONArray array = idiomList.getJSONArray(z);
								QuizGridBean bean1 = mGridAdapter.getItem((Integer) array.get(0));
								QuizGridBean bean2 = mGridAdapter.getItem((Integer) array.get(1));
								QuizGridBean bean3 = mGridAdapter.getItem((Integer) array.get(2));
								QuizGridBean bean4 = mGridAdapter.getItem((Integer) array.get(3));
								// When all four cells are given or solved, the whole idiom is
								// marked state 1; filling the last blank of an idiom turns its
								// four cells to state 1 together.
								if (((bean1.getType() == 1) || (bean1.getType() == 2 && bean1.getState() == 1))
								 && ((bean2.getType() == 1) || (bean2.getType() == 2 && bean2.getState() == 1))
								 && ((bean3.getType() == 1) || (bean3.getType() == 2 && bean3.getState() == 1))
								 && ((bean4.getType() == 1) || (bean4.getType() == 2 && bean4.getState() == 1))) {
									bean1.setState(1);
									bean2.setState(1);
									bean3.setState(1);
									bean4.setState(1);
								}
							}
						}
						// A correct match sets the flag back to true; any unsolved blank met later
						// sets it false again.
						isAllTrue = true;
					}
				}else {
					// Only while canContinue is 2 does an unsolved blank get selected, which
					// happens for the first one after a correct match.
					if (canContinue >= 2) {
						bean.setSelect(true);
						canContinue --;
					}
					isAllTrue = false;
				}
			}
			// The adapter redraws once after all state changes, before onTrueAnswer may replace
			// the question.
			mGridAdapter.notifyDataSetChanged();
			if (isAllTrue) {
				onTrueAnswer();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Completes a solved idiom question the way checkAnswer completes a right choice: the four
	 * counters advance, the success sound plays, and with the business flag on the reward SDK's
	 * reply decides which dialog to show. The save at the end does not wait for the reward reply.
	 */
	private void onTrueAnswer() {
		mCurrentQuestionPos++;
		mTotalTrueAnswerNum++;
		mTodayTrueAnswerNum++;
		mContinuousTrueNum++;
		mPresenter.playRawFile(R.raw.quiz_answer_success, getContext());
		if (mValueUtil.getBuisOpen()) {
			try {
				getDelayLoadingShow();
				// Sends the running total and the number of the question just solved; solving
				// question 41 after 40 right answers sends 41 and 41.
				XSBusiSdk.getWinReward(mTotalTrueAnswerNum, mCurrentQuestionPos - 1, result -> {
					mHandler.post(() -> {
						AppLogUtils.log("MainChengyuFragment", "checkAnswer" + GsonUtils.getGson().toJson(result));
						getDelayLoadingDismiss();
						// A missing or failed reply skips every dialog and shows the next question
						// after a toast.
						if (result == null || result.code != 0 || result.config == null) {
							ToastUtil.showShort("红包正在路上，请继续答题");
							OnLoadQuestionView();
							return;
						}else {
							// antiMode from the reply is kept in the static
							// MainActivity.isAntiMode.
							MainActivity.isAntiMode = result.config.antiMode;
							RedPacketRewardConfig config = result.config;
							// Dialog order: the first correct answer ever, per the
							// first_time_right preference, shows the new-user dialog; otherwise a
							// buffering config shows the buffer dialog; otherwise the
							// optimized-pop switch picks RewardDialog over QuizResultTrueDialog.
							// The chosen dialog's listener continues the flow.
							if (mSpUtil.getBoolean("first_time_right", true)) {
								mSpUtil.putBoolean("first_time_right", false);
								if (isFirstQuizSeeVideo) {
									isFirstQuizSeeVideo = false;
									XSSdk.onEvent("New", "{\"Quiz\":\"New_02\"}");
								}
								getPkgNewUserDialog().setPkgConfig(config);
								getPkgNewUserDialog().show();
							}else {
								if (config.huanChongStatus) {
									getBufferDialog().setPkgConfig(config);
									getBufferDialog().show();
								}else {
									if (XSBusiSdk.getOptimizePop()) {
										getRewardDialog().setPkgConfig(config);
										getRewardDialog().show();
									}else {
										getTrueDialog().setTotalTrueNum(mTotalTrueAnswerNum);
										getTrueDialog().setTodayTrueNum(mTodayTrueAnswerNum);
										getTrueDialog().setContinuTrueNum(mContinuousTrueNum);
										getTrueDialog().setPkgConfig(config);
										getTrueDialog().show();
									}
								}
							}
						}
						// After a successful reply the read-task icon follows the SDK's doing
						// task, visible for status 0 or 1.
						LocalRedTask mRedTask = XSBusiSdk.getDoingRedTask();
						if(mRedTask != null && (mRedTask.status == 0 || mRedTask.status == 1)){
							mReadTaskIv.setVisibility(View.VISIBLE);
						}else{
							mReadTaskIv.setVisibility(View.GONE);
						}
					});
				});
			} catch (Exception e) {
				ToastUtil.showShort("红包正在路上，请继续答题");
				OnLoadQuestionView();
			}
		}else {
			// With the business flag off no reward is requested and the next question is shown at
			// once.
			OnLoadQuestionView();
		}
		saveRecordToDB();
	}

	/**
	 * Subscribes to RedTaskMsg on the main thread through addDisposable: type 1 hides the
	 * read-task icon, type 2 shows it only for a doing task with status 1, unlike the status 0 or
	 * 1 rule used elsewhere. The null checks cover a message delivered while mReadTaskIv is null.
	 */
	@Override
	protected void processLogic() {
		super.processLogic();
		addDisposable(RxBus.getInstance().toObservable(RedTaskMsg.class)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(redTaskMsg -> {
			if (redTaskMsg.getType() == 1) {
				if(mReadTaskIv != null)mReadTaskIv.setVisibility(View.GONE);
				
			}else if (redTaskMsg.getType() == 2) {
				LocalRedTask mRedTask = XSBusiSdk.getDoingRedTask();
				if(mRedTask != null && mRedTask.status == 1){
					if(mReadTaskIv != null){
						mReadTaskIv.setVisibility(View.VISIBLE);
					}
				}else{
					if(mReadTaskIv != null){
						mReadTaskIv.setVisibility(View.GONE);
					}
				}
				
			}
		}));
	}

	/**
	 * Starts analytics page timing and, when visible on a type 1 question, resumes playback. With
	 * the business flag on it re-applies the scrolling tips and shows two one-shot items driven by
	 * preferences.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		if (getUserVisibleHint()){
			LogUtil.wxz("wxzlog", "onResume---setPlayWhenReady-----mCurretntQuestionType=="+mCurretntQuestionType);
			if (mCurretntQuestionType == 1) {
				mPresenter.setPlayWhenReady(true);
			}
		}
		if (mValueUtil.getBuisOpen()) {
			if (mTipsSwitchl != null) {
				mPresenter.setPlayScollAnim(mTipsSwitchl.isChecked());
			}
			// tips_03_show is cleared before showUserTips, so the sliding tip plays once each time
			// the flag is set.
			if (mSpUtil.getBoolean("tips_03_show", false)) {
				mSpUtil.putBoolean("tips_03_show", false);
				showUserTips();
			}
			// new_user_03_show_dialog is set by the congratulation dialog's button; clearing it
			// before show keeps the forecast dialog to one appearance per set.
			if (mSpUtil != null && getUserVisibleHint() && mSpUtil.getBoolean("new_user_03_show_dialog", false)) {
				LuckForecastDialog luckForecastDialog = new LuckForecastDialog(getContext());
				mSpUtil.putBoolean("new_user_03_show_dialog", false);
				luckForecastDialog.show();
			}
		}
	}

	/**
	 * May run before initData and initWidget, so the presenter, preferences, animation and icon
	 * are null-checked. When visible it resumes playback for type 1, drops a stale bag tip, shows
	 * a pending forecast dialog and syncs the read-task icon; when hidden it pauses playback.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			LogUtil.wxz("setUserVisibleHint---isVisibleToUser---setPlayWhenReady---mCurretntQuestionType=="+mCurretntQuestionType);
			if (mPresenter != null && mCurretntQuestionType == 1) {
				mPresenter.setPlayWhenReady(true);
			}
			// When no draw is marked available and no live draw record is left, the visible bag
			// tip and its animation are stopped.
			if (!MainActivity.isAvailable && mPkgAnim != null && mPkgTips != null && mPkgTips.getVisibility() == View.VISIBLE) {
				if (!checkPkgCanJump()) {
					mPkgTips.setVisibility(View.INVISIBLE);
					mPkgAnim.end();
				}
			}
			if (mSpUtil != null) {
				if (mSpUtil.getBoolean("new_user_03_show_dialog", false)) {
					LuckForecastDialog luckForecastDialog = new LuckForecastDialog(getContext());
					mSpUtil.putBoolean("new_user_03_show_dialog", false);
					luckForecastDialog.show();
				}
			}

			LocalRedTask mRedTask = XSBusiSdk.getDoingRedTask();
			if(mRedTask != null && (mRedTask.status == 0 || mRedTask.status == 1)){
				if(mReadTaskIv != null)mReadTaskIv.setVisibility(View.VISIBLE);
			}else{
				if(mReadTaskIv != null)mReadTaskIv.setVisibility(View.GONE);
			}

		}else {
			LogUtil.wxz("setUserVisibleHint--底部--setPlayWhenReady---mCurretntQuestionType=="+mCurretntQuestionType);
			if (mPresenter != null) {
				mPresenter.setPlayWhenReady(false);
			}
		}
	}

	/**
	 * Presenter and dialog listeners call this to show the next question; it returns without
	 * rendering once the activity is gone, destroyed or finishing, so late SDK replies skip the
	 * view work.
	 */
	@Override
	public void OnLoadQuestionView() {
		if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
			return;
		}
		updateQuestionView();
	}

	/**
	 * Restores counters saved by saveRecordToDB and fills the static lucky-draw fields of
	 * MainActivity; with no saved record, the next draw point is computed from the current static
	 * progress.
	 */
	private void initLastData() {
		mTodayTime = QuizValueUtil.getSystemTime();
		mTodayTimeStr = TimeUtil.getDateFormat().format(new Date(mTodayTime));
		QuizRecordBean bean = mDBManager.getQuizRecord();
		if (bean != null) {
			mTotalTrueAnswerNum = bean.getTotalTrueAnswer();
			mCurrentQuestionPos = bean.getAnswerProgress();
			MainActivity.mProgressAnswerNum = bean.getCurrentRewardProgress();
			MainActivity.mNextLuckDrawNum = bean.getNextRewardPos();
		}else {
			MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum);
		}
		// A restored state sitting exactly on the first point (target 5, progress 5) has its
		// target recomputed from 6 instead.
		if (MainActivity.mNextLuckDrawNum == 5 && MainActivity.mProgressAnswerNum == 5) {
			MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
		}
		// Today's count comes from the daily record keyed by the date string; a new date has no
		// record and the count stays 0.
		DailyTaskRecordBean dailyRecord = mDBManager.getDailyTaskRecord(mTodayTimeStr);
		if (dailyRecord != null) {
			mTodayTrueAnswerNum = dailyRecord.getTodayAnswerNum();
		}
		LocalRedTask mRedTask = XSBusiSdk.getDoingRedTask();
		if(mRedTask != null && (mRedTask.status == 0 || mRedTask.status == 1)){
			if(mReadTaskIv != null)mReadTaskIv.setVisibility(View.VISIBLE);
		}else{
			if(mReadTaskIv != null)mReadTaskIv.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新数据
	 */
	private void updateQuestionView() {
        //判断当前题目传递生效的位置对应于数据库中的位置是否有效
        StatisticalRecordBean dbstatisticalRecordBean = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
        // The statistics record for a position is created on first display and marked shown, so
        // the T<pos>_01 events go out once per position.
        if (dbstatisticalRecordBean == null || !dbstatisticalRecordBean.isShow()) {
            XSSdk.onEvent("T"+mCurrentQuestionPos, "{\"Quiz\":\"T"+mCurrentQuestionPos+"_01\"}");
            dbstatisticalRecordBean = new StatisticalRecordBean();
            dbstatisticalRecordBean.setRecordSubjectPos(mCurrentQuestionPos)
                            .setShow(true);
            mDBManager.saveStatisticalRecord(dbstatisticalRecordBean);
            //友盟统计上报
			UMengStatisticsUtil.getInstance().reportOnEvent("Quiz","T"+mCurrentQuestionPos,"T"+mCurrentQuestionPos+"_01");
		}

		// Clears the green or red background left from the previous answer.
		mAnswer1Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_left);
		mAnswer2Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_right);

        String number = mCurrentQuestionPos + "";
		SpannableStringBuilder style = new SpannableStringBuilder("第 "+number+" 题");
		// The span covers the digits only: for position 12 the text is "第 12 题" and indexes 2 to 4
		// colour "12".
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF7058)), 2, (number.length() + 2), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		mQizeNumberTv.setText(style);
		String totalTrue = mTotalTrueAnswerNum + "";
		SpannableStringBuilder totalTrueStyle = new SpannableStringBuilder("答对: "+totalTrue);
		// "答对: " takes four characters, so the span starts at 4; a total of 153 colours indexes 4
		// to 7.
		totalTrueStyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF7058)), 4, (totalTrue.length() + 4), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		mTotalTureAnswerTv.setText(totalTrueStyle);

		// Publishes the counters to CommonData, whose total is read by the new-user event and the
		// ecpm bonus check below.
		CommonData.getInstance().setQizeNumber(mCurrentQuestionPos);
		CommonData.getInstance().setTotalTrueAnswerNum(mTotalTrueAnswerNum);

        // The ingot amount is formatted with LevelRewardDialog.df and shown as a fraction of 30元,
        // and the level label shows the answers still needed.
        _TextViewIngotsProgress.setText(LevelRewardDialog.df.format(CommonData.getInstance().getIngots())+ "/30元");
		_TextViewLevelProgress.setText("还差" + LevelRewardDialog.getAnswersToNextLevel() + "关");

		// With an empty question list the labels are refreshed but nothing else runs, including
		// the answer animation and bag progress.
		if (mQuestionList.size() == 0) {
			return;
		}
		// The index is (pos - 1) % (size - 1): with 100 questions, positions 1 to 99 map to
		// indexes 0 to 98 and position 100 wraps to index 0.
		mCurretntQuestionType = Integer.parseInt((mCurrentQuestion = mQuestionList.get((mCurrentQuestionPos - 1) % (mQuestionList.size() - 1))).getQuestionType());
		LogUtil.wxz("wxzlog", "数据类型updateQuestionView==="+mCurretntQuestionType);
		if (mCurretntQuestionType == 1 || mCurretntQuestionType == 2) {
			mAnswer1Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_left);
			mAnswer2Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_right);

			mAnswerLayout1.setVisibility(View.VISIBLE);
			mAnswerLayout2.setVisibility(View.GONE);
			mQuizTitleTv.setVisibility(mCurretntQuestionType != 1 ? View.GONE : View.VISIBLE);
			mQuizTitleIv.setVisibility(mCurretntQuestionType != 2 ? View.GONE : View.VISIBLE);
			mAnswerLayout1.setVisibility(View.VISIBLE);
			mQuizTitleRv.setVisibility(View.GONE);

			// Type 1 hands the question id to the presenter to play; type 2 loads an image named
			// after the id through Glide, only while the activity is alive.
			if (mCurretntQuestionType == 1) {
				mQuizTitleTv.setText(mCurrentQuestion.getDesc());
				mPresenter.playUrl(mCurrentQuestion.getQuestionId());
			} else if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
				Glide.with(getActivity()).load(HttpRequestHelper.toServer("http://assets.example/chengyu/img/"+mCurrentQuestion.getQuestionId()+".jpg")).into(mQuizTitleIv);
			}
			// Positions 1, 31, 36 and 108 put the right answer on the left; elsewhere an odd
			// nextInt(10) result (1, 3, 5, 7 or 9, half the draws) puts it on the right.
			if ((mCurrentQuestionPos != 1) && (mCurrentQuestionPos != 31)
					&& (mCurrentQuestionPos != 36) && (mCurrentQuestionPos != 108)
					&& (new Random().nextInt(10)%2 != 0)) {
				mAnswer1Btn.setText(mCurrentQuestion.getErrorAnswer());
				mAnswer2Btn.setText(mCurrentQuestion.getAnswer());
			}else {
				// Questions 31, 36 and 108 also show the pointing guide.
				if ((mCurrentQuestionPos == 31) || (mCurrentQuestionPos == 36) || (mCurrentQuestionPos == 108)) {
					mFistGuideIv.setVisibility(View.VISIBLE);
					initGuideAnim();
					mGuideAnim.start();
				}
				mAnswer1Btn.setText(mCurrentQuestion.getAnswer());
				mAnswer2Btn.setText(mCurrentQuestion.getErrorAnswer());
			}
		}else {
			// Any type other than 1 and 2 is an idiom grid; question 41 starts the guide.
			if (mCurrentQuestionPos == 41) {
				mFistGuideIv.setVisibility(View.VISIBLE);
				initGuideAnim();
				mGuideAnim.start();
			}
			// Grid questions have nothing to play, so playback is paused.
			mPresenter.setPlayWhenReady(false);
			mAnswerLayout1.setVisibility(View.GONE);
			mAnswerLayout2.setVisibility(View.VISIBLE);

			mQuizTitleTv.setVisibility(View.GONE);
			mQuizTitleIv.setVisibility(View.GONE);
			mQuizTitleRv.setVisibility(View.VISIBLE);
			mAnswerLayout1.setVisibility(View.GONE);
            try {
				JSONArray array = new JSONArray(mCurrentQuestion.getPositionList());
                List<QuizGridBean> beans = new ArrayList<>();
                // 48 placeholder beans fill the 8-column grid; positionList entries then replace
                // the cells at their "position" indexes.
                for (int i = 0; i < 48; i++) {
                    QuizGridBean bean = new QuizGridBean();
                    beans.add(bean);
                }
				// flag stays true up to and including the first entry marked as an answer, so in
				// list order the first blank is selected and later blanks are not; given
				// characters before it also get true, but checkIdiom skips them.
				boolean flag = true;
                for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					int pos = object.optInt("position");
					int isAnswer = object.optInt("is_answer_position");
					QuizGridBean bean= new QuizGridBean();
					// is_answer_position 0 makes a type 1 given character, any other value a type
					// 2 blank.
					bean.setType(isAnswer == 0 ? 1 : 2);
					bean.setText(object.optString("desc"));
					bean.setSelect(flag);
					// Removing then adding at the same index replaces the placeholder and keeps
					// the list at 48 entries.
					beans.remove(pos);
					beans.add(pos, bean);
					if (isAnswer == 1) {
						flag = false;
					}
                }
				mGridAdapter.addItems(beans);
				JSONArray answerList = new JSONArray(mCurrentQuestion.getAnswerList());
				// The first two answers fill buttons 5 and 6 in every case; the third button
				// appears only when the list has three or more entries.
				JSONObject answer1 = answerList.optJSONObject(0);
				JSONObject answer2 = answerList.optJSONObject(1);
				mAnswer5Btn.setText(answer1.optString("desc"));
				mAnswer6Btn.setText(answer2.optString("desc"));
				mAnswer5Btn.setVisibility(View.VISIBLE);
				mAnswer6Btn.setVisibility(View.VISIBLE);
				if (answerList.length() >= 3) {
					JSONObject answer3 = answerList.optJSONObject(2);
					mAnswer7Btn.setVisibility(View.VISIBLE);
					mAnswer7Btn.setText(answer3.optString("desc"));
				}else {
					mAnswer7Btn.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

        // Restarting the answer animation and re-enabling the two choice buttons undoes the lock
        // set in checkAnswer.
        mAnswerBtnAnim.start();
        mAnswer1Btn.setClickable(true);
        mAnswer2Btn.setClickable(true);

        // A streak of 23 gives a tens digit of 2 and a ones digit of 3, drawn from num_2.png and
        // num_3.png.
        int tensDigit = (mContinuousTrueNum / 10);
        int onesDigit = (mContinuousTrueNum % 10);


        if (XSBusiSdk.getOptimizePop() && mContinuousTrueNum >= 5) {
            llRewardBuff.setVisibility(View.VISIBLE);
            setRewardBuffView(buffShiwei, buffGewei, mContinuousTrueNum);
        } else {
            llRewardBuff.setVisibility(View.GONE);
        }

        mLianduiShiwei.setVisibility(tensDigit == 0 ? View.GONE : View.VISIBLE);
        // try-with-resources closes both asset streams; a failed open or decode only prints a
        // stack trace and leaves the previous images.
        try (InputStream tensIn = mAssetManager.open("number/num_" + tensDigit + ".png");
             InputStream onesIn = mAssetManager.open("number/num_" + onesDigit + ".png")) {
            Bitmap tensDigitBitmap = BitmapFactory.decodeStream(tensIn);
            mLianduiShiwei.setImageBitmap(tensDigitBitmap);
            Bitmap onesDigitBitmap = BitmapFactory.decodeStream(onesIn);
            mLianduiGewei.setImageBitmap(onesDigitBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

		String dailyProgress = mTodayTrueAnswerNum+"";
		// Today's goal is shown as 100 until it is passed, then 200: 57 shows "57/100", 130 shows
		// "130/200"; the host gets the same text through OnUpdateQuestion.
		if (mTodayTrueAnswerNum <= 100) {
			dailyProgress = mTodayTrueAnswerNum+"/100";
		}else {
			dailyProgress = mTodayTrueAnswerNum+"/200";
		}
		mDailyWithdrawTv.setText(dailyProgress);
		if (mListener != null) {
			mListener.OnUpdateQuestion(dailyProgress);
		}

        // Bag progress and both notification prompts run only with the business flag on.
        if (mValueUtil.getBuisOpen()) {
            //处理荷包进度
            initPkgRogress();

            //处理间隔奖励弹窗
            if (XSBusiSdk.isAnonnOpen() && mTotalTrueAnswerNum > 0 && mTotalTrueAnswerNum < 40 && (mTotalTrueAnswerNum - 4) % 5 == 0) {
                // The condition admits totals 4, 9, 14 and so on up to 39, every fifth from 4,
                // while the SDK's announcement switch is on.
                showIntervalReward();
                // The delay matches the 3000 ms banner; the lambda reads mTotalTrueAnswerNum when
                // it runs, and for 9, 14 or 19 asks the host for a notification prompt once per
                // total, remembered in notifi_inside_show_pos.
                mHandler.postDelayed(() -> {
                    if (mTotalTrueAnswerNum == 9 || mTotalTrueAnswerNum == 14 || mTotalTrueAnswerNum == 19) {
                        int insideShowPos = mSpUtil.getInt("notifi_inside_show_pos", 0);
                        if (insideShowPos != mTotalTrueAnswerNum) {
                            mSpUtil.putInt("notifi_inside_show_pos", mTotalTrueAnswerNum);
                            if(mListener != null){mListener.OnShowNotifiView(mTotalTrueAnswerNum);}
						}
					}
				}, 3000);
                // Returning here skips the block below, so totals 9, 14 and 19 reach it only when
                // the announcement switch is off, while 2 and 6 fail the interval test and are
                // handled only below.
                return;
            }

            if (mTotalTrueAnswerNum == 2 || mTotalTrueAnswerNum == 6
					|| mTotalTrueAnswerNum == 9 || mTotalTrueAnswerNum == 14
					|| mTotalTrueAnswerNum == 19) {
                // The stored total lives in preferences, so a prompt for the same total is not
                // repeated even after a restart.
                int insideShowPos = mSpUtil.getInt("notifi_inside_show_pos", 0);
				if (insideShowPos != mTotalTrueAnswerNum) {
					mSpUtil.putInt("notifi_inside_show_pos", mTotalTrueAnswerNum);
					if(mListener != null){mListener.OnShowNotifiView(mTotalTrueAnswerNum);}
				}
            }
        }
    }

	/**
	 * 初始化新手引导动画
	 */
	private void initGuideAnim() {
		// Builds the guide set once: both guide images wobble together for 21 × 1500 = 31 500 ms
		// (repeat count 20). An existing set, including the one made in initWidget's dismiss
		// listener, is reused as it is.
		if (mGuideAnim == null) {
			mGuideAnim = new AnimatorSet();
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(mFistGuideIv, "rotationX", 0, -25, 0);
			anim2.setRepeatCount(20);
			anim2.setDuration(1500);
			ObjectAnimator anim3 = ObjectAnimator.ofFloat(mFistGuideIv, "rotation", 0, -15, 0);
			anim3.setRepeatCount(20);
			anim3.setDuration(1500);

			ObjectAnimator anim4 = ObjectAnimator.ofFloat(mIdiomGuideIv, "rotationX", 0, -25, 0);
			anim4.setRepeatCount(20);
			anim4.setDuration(1500);
			ObjectAnimator anim5 = ObjectAnimator.ofFloat(mIdiomGuideIv, "rotation", 0, -15, 0);
			anim5.setRepeatCount(20);
			anim5.setDuration(1500);

			mGuideAnim.playTogether(anim2, anim3, anim4, anim5);
		}
	}

	/**
	 * Picks a multiplier from the streak and draws it as that digit followed by a 0 digit image:
	 * below 15 gives 1, 15 to 29 gives 2, 30 to 49 gives 3, 50 and above gives 5; a streak of 20
	 * shows num_2 and num_0.
	 */
	private void setRewardBuffView(ImageView tensIv, ImageView onesIv, int streak) {
		int buff = 1;
		if (streak >= 15 && streak < 30) {
			buff = 2;
		}else if (streak >= 30 && streak < 50) {
			buff = 3;
		}else if (streak >= 50) {
			buff = 5;
		}
		try (InputStream buffShiweiIn = mAssetManager.open("number/num_" + buff + ".png");
			 InputStream buffGeweiIn = mAssetManager.open("number/num_" + 0 + ".png")) {
			Bitmap buffShiweiBmp = BitmapFactory.decodeStream(buffShiweiIn);
			tensIv.setImageBitmap(buffShiweiBmp);
			Bitmap buffGeweiBmp = BitmapFactory.decodeStream(buffGeweiIn);
			onesIv.setImageBitmap(buffGeweiBmp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
     *  //处理荷包进度
     */
    private void initPkgRogress() {
		// In the shown code MainActivity.isAvailable is set true only where the bar fills, and it
		// stays true only when that happens at a progress of 5 or less.
		if(MainActivity.isAvailable){
            if (MainActivity.mNextLuckDrawNum == 5) {
                // Once today's count passes 5 while the target is still 5, the target moves on
                // from today's count and the method re-runs in the other branch.
                if (mTodayTrueAnswerNum > 5) {
                    MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(mTodayTrueAnswerNum);
                    MainActivity.isAvailable = false;
                    mPkgTips.setVisibility(View.INVISIBLE);
                    mPkgAnim.end();
                    initPkgRogress();
                }
            }
		}else {
            // A live draw record with equal current and total labels means the bar is already
            // shown full, so the bar is left to checkPkgRewardProgress.
            if (checkPkgCanJump() && mProgressCurrentNumTv.getText().toString().equals(mProgressTotalNumTv.getText().toString())) {
                // If the total has also reached the target and the stored progress is above 5,
                // another draw record is stored at the current total and the target moves to the
                // point after it.
                if (mTotalTrueAnswerNum >= MainActivity.mNextLuckDrawNum && MainActivity.mProgressAnswerNum > 5) {
                    MainActivity.isAvailable = false;
                    long systemTime = QuizValueUtil.getSystemTime();
                    LuckDrawRecordBean bean = new LuckDrawRecordBean();
                    bean.setRecordTime(systemTime);
                    bean.setRecordType(1);
                    bean.setRewardPos(mTotalTrueAnswerNum);
                    mDBManager.saveLuckDrwaRecord(bean);
                    MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(mTotalTrueAnswerNum + 1);
                    RxBus.getInstance().post(new UserAmountMsg().setType(5).setShowTips(true));
                }
                checkPkgRewardProgress();
                // The early return also skips the saveRecordToDB call at the end.
                return;
            }else {
                // Progress follows the total of correct answers.
                MainActivity.mProgressAnswerNum = mTotalTrueAnswerNum;
                // First milestone: reaching 5 while the target is still 5 pauses playback, moves
                // the target and schedules the congratulation dialog, whose button sets
                // new_user_03_show_dialog and sends the host to the mine page.
                if (MainActivity.mProgressAnswerNum >= 5 && MainActivity.mNextLuckDrawNum == 5) {
                    mPresenter.setPlayWhenReady(false);
                    MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
                    mSpUtil.putBoolean("new_user_03_show_btn", true);
					// Uses a new Handler on the calling thread's looper rather than mHandler, and
					// skips the dialog if the fragment has lost its activity by then.
					new Handler().postDelayed(() -> {
						if(getActivity() == null ){return;}
						new CongratsDialog(getActivity()).setListener(text -> {
							mSpUtil.putBoolean("new_user_03_show_dialog", true);
							if(mListener != null){mListener.OnToMinePageBtn();}
						}).show();
					}, isDelyView ? 2000 : 100);
                    isDelyView = false;
                }
                mQuizProgressBar.setMax(MainActivity.mNextLuckDrawNum);
                mQuizProgressBar.setProgress(MainActivity.mProgressAnswerNum);

                // The current label is capped at the target, so progress 7 against 5 shows "5",
                // and equal labels signal a full bar to the next call.
                mProgressCurrentNumTv.setText(Math.min(MainActivity.mProgressAnswerNum, MainActivity.mNextLuckDrawNum) + "");
                mProgressTotalNumTv.setText(MainActivity.mNextLuckDrawNum + "");

                if (MainActivity.mProgressAnswerNum < MainActivity.mNextLuckDrawNum) {
					AppLogUtils.log("MainChengyuFragment", "MainActivity.mNextLuckDrawNum : " + MainActivity.mNextLuckDrawNum);
					AppLogUtils.log("MainChengyuFragment", "MainActivity.mProgressAnswerNum : " + MainActivity.mProgressAnswerNum);
					// Target 20 and progress 17 give num "3".
					String num = MainActivity.mNextLuckDrawNum - MainActivity.mProgressAnswerNum + "";
                    SpannableStringBuilder style;
                    // The optimized text "继续答对3题，即可获得额外提现机会" colours the number at 4 to 5 and its
                    // last six characters; the plain text colours the number and "提现" at
                    // num.length() + 9 to + 11.
                    if (XSBusiSdk.getOptimizeLuckyDraw()) {
                        style = new SpannableStringBuilder("继续答对"+num+"题，即可获得额外提现机会");
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF7058)), 4, (num.length() + 4), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF7058)), style.length() - 6, style.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        style = new SpannableStringBuilder("继续答对"+num+"题，就可以提现啦");
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF7058)), 4, (num.length() + 4), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF7058)), num.length() + 9, num.length() + 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    mQuestionsLeftTv.setText(style);
                    RxBus.getInstance().post(new UserAmountMsg().setType(5).setShowTips(false));
                }else {
                    // Bar full: the reward text and bag animation are shown; for progress above 5
                    // the draw is recorded at once at the target, the target moves past the
                    // current progress and isAvailable is cleared again.
                    mQuestionsLeftTv.setText(mRewardText);
					MainActivity.isAvailable = true;
					mPkgAnim.start();
					mPkgTips.setVisibility(View.VISIBLE);
					if (MainActivity.mProgressAnswerNum > 5) {
						MainActivity.isAvailable = false;
						long systemTime = QuizValueUtil.getSystemTime();
						LuckDrawRecordBean bean = new LuckDrawRecordBean();
						bean.setRecordTime(systemTime);
						bean.setRecordType(1);
						bean.setRewardPos(MainActivity.mNextLuckDrawNum);
						mDBManager.saveLuckDrwaRecord(bean);
						MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
						RxBus.getInstance().post(new UserAmountMsg().setType(5).setShowTips(true));
					}
                }
                // When any type 1 draw record exists, the smallest stored draw point then replaces
                // the bar just drawn.
                checkPkgRewardProgress();
            }
        }
        saveRecordToDB();
    }

	/**
	 * 检查是否可以跳转至荷包开奖界面
	 */
	private boolean checkPkgCanJump() {
		// The first pass deletes type 1 draw records whose ten-minute window has under one second
		// left; a record written 599 500 ms ago leaves 500 and is deleted.
		List<LuckDrawRecordBean> list = mDBManager.getLuckDrawRecord();
		if (list != null && list.size() > 0) {
			for (LuckDrawRecordBean bean : list) {
				if (bean.getRecordType() == 1) {
					// The remaining time is 600000 minus the elapsed milliseconds since the record
					// was written.
					long remain = 600000L - (QuizValueUtil.getSystemTime() - bean.getRecordTime());
					if (remain < 1000) {
						mDBManager.delLuckDraw(bean.getRecordTime());
						continue;
					}
				}
			}
		}
		// The second pass on a fresh read returns true for any type 1 record with more than 1000
		// ms left; a record 5 minutes old leaves 300 000 ms. A remainder of exactly 1000 is
		// neither deleted nor counted.
		list = mDBManager.getLuckDrawRecord();
		if (list != null && list.size() > 0) {
			for (LuckDrawRecordBean bean : list) {
				if (bean.getRecordType() == 1) {
					long remain = 600000L - (QuizValueUtil.getSystemTime() - bean.getRecordTime());
					if (remain > 1000) {
						return true;
					}
				}
			}
		}
		// A null or empty list, or no record with time left, gives false.
		return false;
	}

	/**
	 * 设置荷包进度
	 */
	private void checkPkgRewardProgress() {
		// minRewardPos starts at 1000000 as a marker meaning no record was found. The smallest
		// rewardPos among type-1 records is then shown as a full bar.
		int minRewardPos = 1000000;
		// Records at draw points 20 and 35 show "20/20" with the bag animating; with no type 1
		// record the bar keeps what the caller set.
		List<LuckDrawRecordBean> list = mDBManager.getLuckDrawRecord();
		if (list != null && list.size() > 0) {
			for (LuckDrawRecordBean bean : list) {
				if ((minRewardPos > bean.getRewardPos())&& (bean.getRecordType() == 1)) {
					minRewardPos = bean.getRewardPos();
				}
			}
			if (minRewardPos != 1000000) {
				mQuizProgressBar.setMax(minRewardPos);
				mQuizProgressBar.setProgress(minRewardPos);
				mProgressCurrentNumTv.setText(minRewardPos + "");
				mProgressTotalNumTv.setText(minRewardPos + "");
				mPkgAnim.start();
				mPkgTips.setVisibility(View.VISIBLE);
				mQuestionsLeftTv.setText(mRewardText);
			}
		}
	}

	/**
	 * Handles a choice button for question types 1 and 2. Both buttons are locked and playback
	 * paused first; a right answer updates statistics, counters and colour and requests a reward
	 * as onTrueAnswer does, while a wrong one turns the button red and, with the business flag on,
	 * leaves the counters for the failure dialog to change. The save at the end does not wait for
	 * the reward reply.
	 */
	private void checkAnswer(String answer, final int pos) {
		mFistGuideIv.setVisibility(View.GONE);
		mAnswer1Btn.setClickable(false);
		mAnswer2Btn.setClickable(false);
		mPresenter.setPlayWhenReady(false);
		// With no questions loaded it returns before any check, leaving both buttons locked.
		if (mQuestionList.size() == 0) {
			return;
		}
		
		if (answer.equals(mCurrentQuestion.getAnswer())) {
			XSSdk.onEvent("level", "{\"Level\":\"" + mCurrentQuestionPos + "\"}");
            //更改统计的上传数据为答对
            StatisticalRecordBean dbstatisticalRecordBean = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
            // isTrue on the statistics record limits the T<pos>_02 and Quiz events to once per
            // position; with no record no event is sent.
            if (dbstatisticalRecordBean != null && !dbstatisticalRecordBean.getIsTrue()) {
                XSSdk.onEvent("T" + mCurrentQuestionPos, "{\"Quiz\":\"T" + mCurrentQuestionPos + "_02\"}");
                XSSdk.onEvent("Quiz", "{\"Quiz\":\"" + "1" + "\"}");
                dbstatisticalRecordBean.setIsTrue(true);
                mDBManager.saveStatisticalRecord(dbstatisticalRecordBean);
                //友盟统计上报
				UMengStatisticsUtil.getInstance().reportOnEvent("Quiz","T"+mCurrentQuestionPos,"T"+mCurrentQuestionPos+"_02");

            }
			mCurrentQuestionPos++;
			mTotalTrueAnswerNum++;
			mTodayTrueAnswerNum++;
			mContinuousTrueNum++;
			// The pressed side turns green except when the current type is 3.
			if (mCurretntQuestionType != 3) {
				if (pos == 1) {
					mAnswer1Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_left_true);
				}else {
					mAnswer2Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_right_true);
				}
			}
			mPresenter.playRawFile(R.raw.quiz_answer_success, getContext());
			if (mValueUtil.getBuisOpen()) {
				try {
					getDelayLoadingShow();
					// Answering question 7 moves the position to 8 and sends 7 with the running
					// total.
					XSBusiSdk.getWinReward(mTotalTrueAnswerNum, mCurrentQuestionPos - 1, result -> {
						mHandler.post(() -> {
							AppLogUtils.log("MainChengyuFragment", "checkAnswer" + GsonUtils.getGson().toJson(result));
							getDelayLoadingDismiss();
							if (result == null || result.code != 0 || result.config == null) {
								ToastUtil.showShort("红包正在路上，请继续答题");
								OnLoadQuestionView();
								return;
							}else {
								MainActivity.isAntiMode = result.config.antiMode;
								RedPacketRewardConfig config = result.config;
								if (mSpUtil.getBoolean("first_time_right", true)) {
									mSpUtil.putBoolean("first_time_right", false);
									if (isFirstQuizSeeVideo) {
										isFirstQuizSeeVideo = false;
										XSSdk.onEvent("New", "{\"Quiz\":\"New_02\"}");
									}
									getPkgNewUserDialog().setPkgConfig(config);
									getPkgNewUserDialog().show();
								}else {
									if (config.huanChongStatus) {
										getBufferDialog().setPkgConfig(config);
										getBufferDialog().show();
									}else {
										if (XSBusiSdk.getOptimizePop()) {
											getRewardDialog().setPkgConfig(config);
											getRewardDialog().show();
										}else {
											getTrueDialog().setTotalTrueNum(mTotalTrueAnswerNum);
											getTrueDialog().setTodayTrueNum(mTodayTrueAnswerNum);
											getTrueDialog().setContinuTrueNum(mContinuousTrueNum);
											getTrueDialog().setPkgConfig(config);
											getTrueDialog().show();
										}
									}
								}
							}
							LocalRedTask mRedTask = XSBusiSdk.getDoingRedTask();
							if(mRedTask != null && (mRedTask.status == 0 || mRedTask.status == 1)){
								mReadTaskIv.setVisibility(View.VISIBLE);
							}else{
								mReadTaskIv.setVisibility(View.GONE);
							}
						});
					});
				} catch (Exception e) {
					ToastUtil.showShort("红包正在路上，请继续答题");
					OnLoadQuestionView();
				}
			}else {
				OnLoadQuestionView();
			}

		} else {
            //取记录的统计保存的题目
            StatisticalRecordBean dbstatisticalRecordBean = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
            // isFalse limits the wrong-answer events to once per position.
            if (dbstatisticalRecordBean != null && !dbstatisticalRecordBean.getIsFalse()) {
                XSSdk.onEvent("T" + mCurrentQuestionPos, "{\"Quiz\":\"T" + mCurrentQuestionPos + "_04\"}");
                XSSdk.onEvent("Quiz", "{\"Quiz\":\"" + "0" + "\"}");
                dbstatisticalRecordBean.setIsFalse(true);
                mDBManager.saveStatisticalRecord(dbstatisticalRecordBean);
				//友盟统计上报
				UMengStatisticsUtil.getInstance().reportOnEvent("Quiz","T"+mCurrentQuestionPos,"T"+mCurrentQuestionPos+"_04");
            }
			if (pos == 1) {
				mAnswer1Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_left_false);
			}else {
				mAnswer2Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_right_false);
			}
			// With the business flag on, the failure dialog decides what follows: OnSeeVideo
			// unlocks the right button for a retry, OnClose resets the streak and moves on.
			if (mValueUtil.getBuisOpen()) {
				mPresenter.playRawFile(R.raw.quiz_answer_fail, getContext());
				getFalseDialog().setTotalTrueNum(mTotalTrueAnswerNum);
				getFalseDialog().setTodayTrueNum(mTodayTrueAnswerNum);
				getFalseDialog().show();
			}else {
				// Without the business flag a wrong answer skips the question at once and breaks
				// the streak; the totals stay unchanged.
				mContinuousTrueNum = 0;
				mCurrentQuestionPos++;
				OnLoadQuestionView();
			}
		}
		saveRecordToDB();
	}


	/**
	 * Ends the analytics page timing begun in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

    /**
     * Pauses playback whenever the fragment stops, whatever its visibility hint.
     */
    @Override
    public void onStop() {
        super.onStop();
        mPresenter.setPlayWhenReady(false);
    }

    /**
     * Created once and reused. OnRewardClose claims the buffered reward with true as the second
     * argument; OnDirectClose claims it through the four-argument call and may chain an extra
     * reward. Failure paths reload the question; success paths end in the video-over dialog or the
     * reward animation callback.
     */
    private PkgBufferDialog getBufferDialog(){
		if (mBufferDialog == null) {
			mBufferDialog = new PkgBufferDialog(getActivity());
			mBufferDialog.setEnterType(1);
			mBufferDialog.setOnListener(new PkgBufferDialog.OnListener() {
				@Override
				public void OnRewardClose(final String configId, int type) {
					getDelayLoadingShow();
					XSBusiSdk.getRedPacketReward(configId, true, result -> {
						mHandler.post(() -> {
							getDelayLoadingDismiss();
							if(result.code == 0){
								// A success with an amount of 0 or less opens the fail dialog,
								// whose listener reloads the question.
								if(result.amount <= 0){
									getBufferFailDialog().show();
								}else{
									if (getActivity() != null && !getActivity().isFinishing()) {
										XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Reward\"}");
										getVideoOverDialog().setPkgResult(result);
										getVideoOverDialog().show();
									}
									if (mListener != null) {
										mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
									}
								}
							}else{
								// On an error code the SDK message is shown and the question
								// reloaded.
								ToastUtil.showShort(result.msg);
								OnLoadQuestionView();
							}
						});
					});
				}

				@Override
				public void OnDirectClose(RedPacketRewardConfig config) {
					XSBusiSdk.getRedPacketReward(config.configId, false, true, result -> {
						mHandler.post(() -> {
							// The config's hasExtraRewardv2 flag is checked before hasExtraReward,
							// and both need a positive amount.
							if (config.hasExtraRewardv2 && result.amount > 0) {
								if (getActivity() != null && !getActivity().isFinishing()) {
									getVideoOverDialog().setPkgResult(result);
									getVideoOverDialog().show();
								}
								if (mListener != null) {
									mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
								}
							} else if (config.hasExtraReward && result.amount > 0) {
								try{
									// Only an extra config of type 1 is claimed, again behind the
									// delayed loading dialog; any other type or an exception
									// reloads the question.
									RedPacketRewardConfig extraConfig = XSBusiSdk.getExtraRewardConfig(mTotalTrueAnswerNum, mCurrentQuestionPos);
									if(extraConfig.type == 1){
										mPresenter.setPlayWhenReady(false);
										getDelayLoadingShow();
										XSBusiSdk.getRedPacketReward(extraConfig.configId, true, extraResult -> {
											mHandler.post(() -> {
												getDelayLoadingDismiss();
												if (extraResult.code == 0) {
													if (getActivity() != null && !getActivity().isFinishing()) {
														getVideoOverDialog().setPkgResult(extraResult);
														getVideoOverDialog().show();
													}
												} else {
													ToastUtil.showShort(extraResult.msg);
												}
												if (mListener != null) {
													mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
												}
											});
										});
									}else{
										OnLoadQuestionView();
									}
								}catch (Exception e){
									OnLoadQuestionView();
								}
							}else{
								// No extra reward, or an amount of 0 or less, moves straight to
								// the next question.
								OnLoadQuestionView();
							}
						});
					});
				}
			});

		}
		return mBufferDialog;
	}

	private PkgBufferFailDialog getBufferFailDialog(){
		if (mBufferFailDialog == null) {
			mBufferFailDialog = new PkgBufferFailDialog(getActivity());
			mBufferFailDialog.setEnterType(1);
			mBufferFailDialog.setOnListener(() -> {
				OnLoadQuestionView();
			});
		}
		return mBufferFailDialog;
	}

	/**
	 * RewardDialog gets no listener of its own; each dismissal hands its config to rewardClose,
	 * which claims the reward.
	 */
	private RewardDialog getRewardDialog(){
		if (rewardDialog == null) {
			rewardDialog = new RewardDialog(getActivity());
			rewardDialog.setOnDismissListener(dialog -> {
				RedPacketRewardConfig config = rewardDialog.getConfig();
				rewardClose(config.configId, config.hasExtraReward, config.hasExtraRewardv2);
			});
		}
		return rewardDialog;
	}

	/**
	 * Created once. OnRewardClose marks the T<pos>_03 statistic for the question just answered
	 * (mCurrentQuestionPos - 1, since the position was already advanced) and claims with true;
	 * OnDirectClose passes its flags to rewardClose.
	 */
	private QuizResultTrueDialog getTrueDialog(){
		if (mTrueDialog == null) {
			mTrueDialog = new QuizResultTrueDialog(getActivity());
			mTrueDialog.setOnListener(new QuizResultTrueDialog.OnListener() {
				@Override
				public void OnRewardClose(final String configId) {
					getDelayLoadingShow();
					StatisticalRecordBean dbstatisticalRecordBean = mDBManager.getStatisticalRecord(mCurrentQuestionPos - 1);
					if (dbstatisticalRecordBean != null && !dbstatisticalRecordBean.getIsDoubleVideo()) {
						XSSdk.onEvent("T" + (mCurrentQuestionPos - 1), "{\"Quiz\":\"T" + (mCurrentQuestionPos - 1) + "_03\"}");
						dbstatisticalRecordBean.setIsDoubleVideo(true);
						mDBManager.saveStatisticalRecord(dbstatisticalRecordBean);
						//友盟统计上报
						UMengStatisticsUtil.getInstance().reportOnEvent("Quiz","T"+(mCurrentQuestionPos - 1),"T"+(mCurrentQuestionPos - 1)+"_03");
					}
					XSBusiSdk.getRedPacketReward(configId, true, result -> {
						mHandler.post(() -> {
							getDelayLoadingDismiss();
							// A null reply reloads the question with no dialog.
							if (result == null) {
								OnLoadQuestionView();
								return;
							}
							if(result.code == 0){
								if (getActivity() != null && !getActivity().isFinishing()) {
									getVideoOverDialog().setPkgResult(result);
									getVideoOverDialog().show();
                                    // Past 5 total right answers, a second RewardDialog shows the
                                    // amount with a bonus percentage derived from the ecpm string.
                                    if (CommonData.getInstance().getTotalTrueAnswerNum() > 5) {
                                        String ecpmStr = CommonData.getInstance().getEcpm();
                                        float ecpmValue = 0.00f;
                                        // A missing ecpm becomes "0.0", which falls in the lowest
                                        // tier.
                                        if (ecpmStr == null) {
                                            ecpmStr = ecpmValue + "";
                                        }
                                        ecpmValue = Float.valueOf(ecpmStr) / 100;//展示给用户的ecpm为原来的百分之一
                                        float addPercentage = 0;
                                        // Tiers on the scaled value: up to 30 gives 0.1, up to 50
                                        // gives 0.2, up to 100 gives 0.3, up to 150 gives 0.4, up
                                        // to 200 gives 0.5, up to 400 gives 0.6, above 400 gives
                                        // 0.7; "4500" scales to 45 and gets 0.2.
                                        if (ecpmValue <= 30) {
                                            addPercentage = 0.1f;
                                        } else if(ecpmValue > 30 && ecpmValue <= 50) {
                                            addPercentage = 0.2f;
                                        } else if (ecpmValue > 50 && ecpmValue <= 100) {
                                            addPercentage = 0.3f;
                                        } else if (ecpmValue > 100 && ecpmValue <= 150) {
                                            addPercentage = 0.4f;
                                        } else if (ecpmValue > 150 && ecpmValue <= 200) {
                                            addPercentage = 0.5f;
                                        } else if (ecpmValue > 200 && ecpmValue <= 400) {
                                            addPercentage = 0.6f;
                                        } else if (ecpmValue > 400) {
                                            addPercentage = 0.7f;
                                        }
                                        // The tier moves up or down by 0 to 9 percent of itself:
                                        // 0.2 with an upward draw of 3 becomes 0.2 + 0.002 × 3 =
                                        // 0.206.
                                        addPercentage = RandomUtils.random.nextBoolean() ? (addPercentage + ((addPercentage / 100) * RandomUtils.random.nextInt(10))) : (addPercentage - ((addPercentage / 100) * RandomUtils.random.nextInt(10)));
										com.welrotec.cyzqb.ui.dialog.RewardDialog.show(getActivity(), result.amount + "", addPercentage + "");
                                    }
								}
								if (mListener != null) {
									mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
								}
							}else{
								ToastUtil.showShort(result.msg);
								OnLoadQuestionView();
							}
							// A red task with status 1 or 2 in the reply opens the red-task
							// dialog, on both success and error codes.
							if(result.redTask != null){
								if(result.redTask.status == 1 || result.redTask.status == 2){
									showReadTasDialog(result.redTask);
								}
							}
						});
					});

				}
				@Override
				public void OnDirectClose(String configId, final boolean isShowVideo1, boolean isShowVideo2) {
					LogUtil.e("Quiz", "答对直接关闭 - OnDirectClose isShowVideo1="+isShowVideo1+"\tisShowVideo2="+isShowVideo2);
					rewardClose(configId, isShowVideo1, isShowVideo2);
				}
			});

		}
		return mTrueDialog;
	}

	/**
	 * Claims a reward with false as the second argument and picks the follow-up from the flags:
	 * isShowVideo2 shows the ecpm bonus dialog, isShowVideo1 tries an extra type 1 reward,
	 * otherwise only the reward animation callback fires. Null or failed replies reload the
	 * question.
	 */
	private void rewardClose(String configId, final boolean isShowVideo1, boolean isShowVideo2) {
		getDelayLoadingShow();
		XSBusiSdk.getRedPacketReward(configId, false, result -> {
			mHandler.post(() -> {
				getDelayLoadingDismiss();
				if (result == null) {
					OnLoadQuestionView();
					return;
				}
				if (result.code != 0) {
					ToastUtil.showShort(result.msg);
					OnLoadQuestionView();
				}else {
					if (isShowVideo2) {
						if (getActivity() != null && !getActivity().isFinishing()) {
							// Same tiers and random nudge as the true dialog's OnRewardClose.
							if (CommonData.getInstance().getTotalTrueAnswerNum() > 5) {
								String ecpmStr = CommonData.getInstance().getEcpm();
								float ecpmValue = 0.00f;
								if (ecpmStr == null) {
									ecpmStr = ecpmValue + "";
								}
								ecpmValue = Float.valueOf(ecpmStr) / 100;//展示给用户的ecpm为原来的百分之一
								float addPercentage = 0;
								if (ecpmValue <= 30) {
									addPercentage = 0.1f;
								} else if(ecpmValue > 30 && ecpmValue <= 50) {
									addPercentage = 0.2f;
								} else if (ecpmValue > 50 && ecpmValue <= 100) {
									addPercentage = 0.3f;
								} else if (ecpmValue > 100 && ecpmValue <= 150) {
									addPercentage = 0.4f;
								} else if (ecpmValue > 150 && ecpmValue <= 200) {
									addPercentage = 0.5f;
								} else if (ecpmValue > 200 && ecpmValue <= 400) {
									addPercentage = 0.6f;
								} else if (ecpmValue > 400) {
									addPercentage = 0.7f;
								}
								addPercentage = RandomUtils.random.nextBoolean() ? (addPercentage + ((addPercentage / 100) * RandomUtils.random.nextInt(10))) : (addPercentage - ((addPercentage / 100) * RandomUtils.random.nextInt(10)));
								com.welrotec.cyzqb.ui.dialog.RewardDialog.show(getActivity(), result.amount + "", addPercentage + "");
							}
						}
						if (mListener != null) {
							mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
						}
					}else {
						if (isShowVideo1) {
							try{
								// A failed extra claim shows the SDK message but still fires the
								// reward animation callback; a config of another type or an
								// exception fires it without claiming.
								RedPacketRewardConfig extraConfig = XSBusiSdk.getExtraRewardConfig(mTotalTrueAnswerNum, mCurrentQuestionPos);
								if(extraConfig.type == 1){
									mPresenter.setPlayWhenReady(false);
									getDelayLoadingShow();
									XSBusiSdk.getRedPacketReward(extraConfig.configId, true, extraResult -> {
										mHandler.post(() -> {
											getDelayLoadingDismiss();
											if (extraResult.code == 0) {
												if (getActivity() != null && !getActivity().isFinishing()) {
													getVideoOverDialog().setPkgResult(extraResult);
													getVideoOverDialog().show();
												}
											} else {
												ToastUtil.showShort(extraResult.msg);
											}
											if (mListener != null) {
												mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
											}
										});
									});
								}else{
									if (mListener != null) {
										mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
									}
								}
							}catch (Exception e){
								if (mListener != null) {
									mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
								}
							}
						}else {
							if (mListener != null) {
								mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
							}
						}
					}
				}
				// Reached after both success and error codes; only a null reply returned earlier.
				if(result.redTask != null){
					if(result.redTask.status == 1 || result.redTask.status == 2){
						showReadTasDialog(result.redTask);
					}
				}
			});
		});
	}

	/**
	 * Status 1 shows the icon and reports a start event; any other status hides it and reports
	 * completion, both events carrying the time, balance, total and task ids. The dialog is
	 * created once and reused with each new task.
	 */
	private void showReadTasDialog(LocalRedTask redTask){
		if(redTask.status == 1){
			mReadTaskIv.setVisibility(View.VISIBLE);
			XSSdk.onEvent("Seep","{\"Seep_"+redTask.id+"\":\"StratTime="+QuizValueUtil.getSystemTime()+"/Balance="+XSBusiSdk.getUserAmount()+"/TotalAnser="+mTotalTrueAnswerNum+"/Path=Quiz/sid="+redTask.sid+"\"}");
		}else{
			mReadTaskIv.setVisibility(View.GONE);
			XSSdk.onEvent("Seep","{\"Seep_"+redTask.id+"\":\"CompleteTime="+QuizValueUtil.getSystemTime()+"/Balance="+XSBusiSdk.getUserAmount()+"/TotalAnser="+mTotalTrueAnswerNum+"/Path=Quiz/sid="+redTask.sid+"\"}");
		}
		if(mRedTaskDialog == null){
			mRedTaskDialog = new WithdrawRedTaskDialog(getActivity());
		}
		mRedTaskDialog.setRedTask(redTask);
		mRedTaskDialog.show();
	}

	/**
	 * Created once. OnClickSeeVideo records the _05 statistic once per position, OnSeeVideo lets
	 * the player retry, and OnClose gives up the question.
	 */
	private QuizResultFalseDialog getFalseDialog(){
		if (mFalseDialog == null) {
			mFalseDialog = new QuizResultFalseDialog(getActivity());
			mFalseDialog.setOnListener(new QuizResultFalseDialog.OnListener() {
				@Override
				public void OnClickSeeVideo() {
                    StatisticalRecordBean dbstatisticalRecordBean = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
                    if (dbstatisticalRecordBean != null && !dbstatisticalRecordBean.getIsSeeVideo()) {
                        XSSdk.onEvent("T" + mCurrentQuestionPos, "{\"Quiz\":\"T" + mCurrentQuestionPos + "_05\"}");
                        dbstatisticalRecordBean.setIsSeeVideo(true);
                        mDBManager.saveStatisticalRecord(dbstatisticalRecordBean);
						//友盟统计上报
                        UMengStatisticsUtil.getInstance().reportOnEvent("Quiz","T"+mCurrentQuestionPos,"T"+mCurrentQuestionPos+"_05");
                    }

				}

				@Override
				public void OnSeeVideo() {
					// A retry on question 1 sets isFirstQuizSeeVideo, reported as New_02 with the
					// first reward.
					if (mCurrentQuestionPos == 1) {
						isFirstQuizSeeVideo = true;
					}
					// Only the button holding the right answer is unlocked, so the retry cannot
					// pick the wrong one.
					if (mAnswer1Btn != null && mAnswer1Btn.getText() != null && mAnswer2Btn != null) {
						if (mAnswer1Btn.getText().toString().equals(mCurrentQuestion.getAnswer())) {
							mAnswer1Btn.setClickable(true);
						}else {
							mAnswer2Btn.setClickable(true);
						}
					}
					if (mCurretntQuestionType == 1) {
						mPresenter.setPlayWhenReady(true);
					}
				}

				@Override
				public void OnClose() {
					// Giving up resets the streak and advances the position without adding to the
					// totals.
					mContinuousTrueNum = 0;
					mCurrentQuestionPos++;
					OnLoadQuestionView();
				}
			});

		}
		return mFalseDialog;
	}

	/**
	 * Created once; its listener dismisses the dialog only while the fragment is added to a live
	 * activity, and onDestroy clears the listener and drops the dialog.
	 */
	public DoubleRewardDialog getDoubleRewardDialog(){
		if (mDoubleRewardDialog == null) {
			mDoubleRewardDialog = new DoubleRewardDialog(getActivity());
			mDoubleRewardDialog.setOnListener(() -> {
				if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
					return;
				}
				if (mDoubleRewardDialog != null) {
					mDoubleRewardDialog.dismiss();
				}
			});
		}
		return mDoubleRewardDialog;
	}

	private VideoOverDialog videoOverDialog;
	/**
	 * Created once and shared by every reward path that shows a claimed result.
	 */
	public VideoOverDialog getVideoOverDialog(){
		if(videoOverDialog == null){
			videoOverDialog = new VideoOverDialog(getActivity());
		}
		return videoOverDialog;
	}

	/**
	 * An available draw sends the host to the mine page only when progress equals the target;
	 * otherwise a live draw record either runs the draw here (optimized draw switch) or opens the
	 * mine page, and without one a toast gives the remaining count.
	 */
	public void checkPkgReward() {
		if (MainActivity.isAvailable) {
			if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
				mPresenter.setPlayWhenReady(false);
				if(mListener != null){mListener.OnToMinePageBtn();}
			}
		}else {
			if (checkPkgCanJump()) {
				if (XSBusiSdk.getOptimizeLuckyDraw()) {
					startLuckyDraw();
				}else {
					mPresenter.setPlayWhenReady(false);
					if(mListener != null){mListener.OnToMinePageBtn();}
				}

			} else {
				// Target 20 and total 17 show "继续答对3道题".
				ToastUtil.showShort("继续答对" + (MainActivity.mNextLuckDrawNum - mTotalTrueAnswerNum) + "道题");
			}
		}
	}

	/**
	 * Runs the SDK draw for the current total and handles the reply on the UI thread.
	 */
	private void startLuckyDraw() {
		XSBusiSdk.luckDraw(mTotalTrueAnswerNum, result -> {

			// runOnUiThread is called on getActivity(), so a reply that arrives after the fragment
			// has been detached is dropped.
			if (getActivity() == null) {
				return;
			}
			getActivity().runOnUiThread(() -> {
                // On success a type 1 reward posts the new balance on RxBus and fires the reward
                // animation, and every success shows the draw dialog with the answers left to the
                // next point.
                if (result != null && result.code == 0) {
                    if (result.rewardType == 1) {
                        RxBus.getInstance().post(new UserAmountMsg().setType(1)
                                .setAmount(XSBusiSdk.getUserAmount()));
                        if (mListener != null) {
                            mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                        }
                    }
                    getLuckDrawRewardDialog().setLuckDrawReward(result).setNextNum(MainActivity.mNextLuckDrawNum - mTotalTrueAnswerNum).show();
                    // One draw record is used up by deleting the last entry of the list DBManager
                    // returns, and the bar is then recomputed.
                    List<LuckDrawRecordBean> list = mDBManager.getLuckDrawRecord();
                    if (list != null && list.size() > 0) {
                        mDBManager.delLuckDraw(list.get(list.size() - 1).getRecordTime());
                    }
                    checkPkgRewardProgress();
                    // The bag tip stops once no live draw record remains.
                    if (mPkgAnim != null && mPkgTips != null && mPkgTips.getVisibility() == View.VISIBLE) {

                        if (!checkPkgCanJump()) {
                            mPkgTips.setVisibility(View.INVISIBLE);
                            mPkgAnim.end();
                        }
                    }
                }
			});
		});
	}

	/**
	 * Created once. OnSuccess starts a WeChat bind through XSBusiSdk.wxBind; on success the user
	 * info JSON fills the login flag, nickname and avatar that tiXian and showUserTips read, and
	 * on error the message is shown.
	 */
	private LoginDialog getLoginDialog(){
		if (mLoginDialog == null) {
			mLoginDialog = new LoginDialog(getActivity());
			mLoginDialog.setOnListener(new LoginDialog.OnListener() {
				@Override
				public void OnSuccess() {
					LogUtil.wxz("wxzlog", "MainChengyu---OnSuccess-------mLoginDialog.setOnListener");
					XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
						@Override
						public void onWxBindSuccess() {
							try {
								JSONObject json = new JSONObject(XSSdk.getUserInfo());
								mSpUtil.putBoolean("user_is_login", true);
								mSpUtil.putString("user_nike_name", json.optString("wx_uname"));
								mSpUtil.putString("user_head_img", json.optString("wx_uavatar"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onWxBindError(String errorMsg) {
							ToastUtil.showLong(errorMsg);
						}
					});
				}

				@Override
				public void OnShowPolicy() {
					LogUtil.wxz("wxzlog", "MainChengyu---OnShowPolicy-------mLoginDialog.setOnListener");
					getPolicyDialog().show();
				}
			});

		}
		return mLoginDialog;
	}

	private LoginPolicyDialog getPolicyDialog(){
		if (mPolicyDialog == null) {
			mPolicyDialog = new LoginPolicyDialog(getContext());
		}
		return mPolicyDialog;
	}

	private LuckDrawRewardDialog luckDrawRewardDialog;
	/**
	 * Created once; ToMinePage posts a type 2 UserAmountMsg, while OnStartRewardAnim does nothing
	 * here.
	 */
	private LuckDrawRewardDialog getLuckDrawRewardDialog(){
		if (luckDrawRewardDialog == null) {
			luckDrawRewardDialog = new LuckDrawRewardDialog(getContext());
			luckDrawRewardDialog.setOnListener(new LuckDrawRewardDialog.OnListener() {
				@Override
				public void ToMinePage() {
					RxBus.getInstance().post(new UserAmountMsg().setType(2));
				}

				@Override
				public void OnStartRewardAnim() {
				}
			});
		}
		return luckDrawRewardDialog;
	}

	/**
	 * 新手引导弹窗
	 */
	private PkgNewUserDialog getPkgNewUserDialog(){
		// Created once; dismissing with a reward fires the reward animation, and without one shows
		// the next question.
		if (mPkgNewUserDialog == null) {
			mPkgNewUserDialog = new PkgNewUserDialog(getActivity());
			mPkgNewUserDialog.setOnListener(new PkgNewUserDialog.OnListener() {
				@Override
				public void onDismiss(boolean isAddReward) {
					if (isAddReward) {
						if (mListener != null) {
							mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
						}
					}else {
						OnLoadQuestionView();
					}
				}
			});

		}
		return mPkgNewUserDialog;
	}

	/**
	 * 抽奖弹窗
	 */
	private PkgTurntableDialog getPkgTurntableDialog(){
		if (mPkgTurntableDialog == null) {
			mPkgTurntableDialog = new PkgTurntableDialog(getActivity());
			mPkgTurntableDialog.setListener(new PkgTurntableDialog.OnClickListener() {
				@Override
				public void ToMinePage() {
					if(mListener != null){mListener.OnToMinePageBtn();}
				}

				@Override
				public void OnStartRewardAnim() {
					if (mListener != null) {
						mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
					}
				}
			});

		}
		return mPkgTurntableDialog;
	}

	/**
	 * The listener gets the next withdraw value from the dialog and opens the turntable with the
	 * SDK's draw config; an empty or null config shows a toast, and an exception is only logged.
	 */
	private WithdrawDailyDialog getWithdrawDailyDialog(){
		if (mWithdrawDailyDialog == null) {
			mWithdrawDailyDialog = new WithdrawDailyDialog(getActivity());
			mWithdrawDailyDialog.setOnListener(nextWithdraw -> {
				try {
					List<LuckDrawReward> list = XSBusiSdk.getLuckDrawConfig();
					if (list != null && list.size() > 0) {
						getPkgTurntableDialog().setEnterNum(nextWithdraw,mTotalTrueAnswerNum);
						getPkgTurntableDialog().setLuckDrawList(list);
						getPkgTurntableDialog().show();
						LogUtil.wxz("wxzlog", "getPkgTurntableDialog------show");
					} else {
						ToastUtil.showShort("红包正在路上，请继续答题");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
		}
		return mWithdrawDailyDialog;
	}

    private LoadingDialog mLoadingDialog;
	private LoadingDialog getLoadingDialog(){
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(getActivity());
		}
		return mLoadingDialog;
	}

	/**
	 * The loading dialog appears only if the reply takes longer than 500 ms, so quick replies
	 * never flash it.
	 */
	private void getDelayLoadingShow(){
		mHandler.postDelayed(getDelayLoadingRunnable(), 500);
	}

	private void getDelayLoadingDismiss(){
		// Removing the cached runnable cancels a pending show; the dialog is then dismissed if it
		// already appeared and the activity is alive.
		mHandler.removeCallbacks(getDelayLoadingRunnable());
		if((getActivity() != null && !getActivity().isFinishing()) && (getLoadingDialog() != null && getLoadingDialog().isShowing())){
			if(getLoadingDialog() != null){
				getLoadingDialog().dismiss();
			}
		}
	}

	private Runnable mDelayLoadingRunnable;
	/**
	 * The runnable is cached because removeCallbacks matches by instance; a new one each time
	 * could not be cancelled.
	 */
	private Runnable getDelayLoadingRunnable(){
		if(mDelayLoadingRunnable == null){
			mDelayLoadingRunnable = new Runnable() {
				@Override
				public void run() {
					getLoadingDialog().setOwnerActivity(getActivity());
					getLoadingDialog().show();
				}
			};
		}
		return mDelayLoadingRunnable;
	}

	/**
	 * Undoes one step of a right answer: position, total and today's count drop by one, both
	 * buttons get the neutral background and unlock, and playback resumes on type 1. The streak is
	 * left unchanged.
	 */
	@Override
	public void OnReloadQuestionView() {
		mCurrentQuestionPos--;
		mTotalTrueAnswerNum--;
		mTodayTrueAnswerNum--;
		mAnswer1Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_fcct);
		mAnswer2Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_fcct);
		mAnswer1Btn.setClickable(true);
		mAnswer2Btn.setClickable(true);
		if (mCurretntQuestionType == 1) {
			mPresenter.setPlayWhenReady(true);
		}
	}

	@Override
	public void OnPkgIvAnmin(AnimatorSet animatorSet) {
		mPkgAnim = animatorSet;
	}

	/**
	 * updateQuestionView starts this animation on every non-empty render, so it must arrive before
	 * the first render.
	 */
	@Override
	public void OnAnswerBtnAmin(AnimatorSet animatorSet) {
		mAnswerBtnAnim = animatorSet;
	}

    /**
     * Writes the counters and the static lucky-draw fields as one quiz record, and today's count
     * into the daily record for mTodayTimeStr, creating that record on a new date.
     */
    private void saveRecordToDB(){
		QuizRecordBean recordBean = new QuizRecordBean();
		recordBean.setSaveTime(mTodayTimeStr);
		recordBean.setAnswerProgress(mCurrentQuestionPos);
		recordBean.setTotalTrueAnswer(mTotalTrueAnswerNum);
		recordBean.setNextRewardPos(MainActivity.mNextLuckDrawNum);
		recordBean.setCurrentRewardProgress(MainActivity.mProgressAnswerNum);
		mDBManager.saveQuizRecord(recordBean);

        DailyTaskRecordBean dbDailyTaskRecordBean = mDBManager.getDailyTaskRecord(mTodayTimeStr);
        if (dbDailyTaskRecordBean == null) {
            dbDailyTaskRecordBean = new DailyTaskRecordBean();
        }
        dbDailyTaskRecordBean.setRecordTime(mTodayTimeStr);
        dbDailyTaskRecordBean.setTodayAnswerNum(mTodayTrueAnswerNum);
        mDBManager.saveDailyTaskRecord(dbDailyTaskRecordBean);

        // Consecutive-day count: while the balance has reached XSBusiSdk.getBigPrice() and today's
        // count is 80 or more, the count rises once per date string. Stored yesterday with 3 days
        // becomes today with 4; a second save today changes nothing; when getString returns null
        // the count starts at 1.
        if ((mValueUtil.getAccountBalance() >= XSBusiSdk.getBigPrice()) && (mTodayTrueAnswerNum >= 80)) {
            String time = mSpUtil.getString("continu_login_pushtime");
            if (time != null) {
                if (!time.equals(mTodayTimeStr)) {
                    mSpUtil.putString("continu_login_pushtime", mTodayTimeStr);
                    int days = mSpUtil.getInt("continu_login_days", 0);
                    mSpUtil.putInt("continu_login_days", ++days);
                }
            }else {
                mSpUtil.putString("continu_login_pushtime", mTodayTimeStr);
                mSpUtil.putInt("continu_login_days", 1);
            }
        }

    }

	/**
	 * Host callbacks: reward animation with the total, switch to the mine page, show a
	 * notification prompt for a total, and mirror the daily progress text.
	 */
	public interface OnClickListener {
		void OnStarRewardAnim(int answerNum);
		void OnToMinePageBtn();
		void OnShowNotifiView(int answerNum);
		void OnUpdateQuestion(String countNum);
	}

	public void setOnClickListener(OnClickListener listener){
		mListener = listener;
	}

	/**
	 * Slides the tip row with the user's avatar and nickname from its place to one screen width
	 * plus 200 dp to the left over 18 000 ms at constant speed, pausing the regular scrolling tips
	 * meanwhile and resuming them afterwards only if the switch is on.
	 */
	public void showUserTips(){
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator anim = ObjectAnimator.ofFloat(mTopScollTips3, "translationX", 0, -getScreenWidth() - ScreenUtil.dpToPx(200));
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(18000);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				mPresenter.setPlayScollAnim(false);
				if (mTopScollTips3 != null) {
					mTopScollTips3.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (mTopScollTips3 != null) {
					mTopScollTips3.setVisibility(View.GONE);
				}
				if (mTipsSwitchl != null && mTipsSwitchl.isChecked()) {
					mPresenter.setPlayScollAnim(true);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		animatorSet.playTogether(anim);
		if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
			Glide.with(getActivity())
					.load(mSpUtil.getString("user_head_img"))
					.apply(new RequestOptions().transform(new CircleCrop()))
					.into(mUserImg);
		}
		mNickname.setText(mSpUtil.getString("user_nike_name")+"");
		animatorSet.start();
	}


	/**
	 * The animation is built once: nine equal keyframes over 3000 ms give 375 ms steps, so the
	 * banner grows in the first 375 ms, holds, and shrinks in the last 375 ms. Its start shows the
	 * layout, plays a sound and loads the gif; its end hides the layout.
	 */
	public void showIntervalReward(){
		if (mIntervalAnim == null) {
			mIntervalAnim = new AnimatorSet();
			ObjectAnimator animator = ObjectAnimator.ofFloat(mIntervalRewardLl, "scaleX", 0, 1, 1, 1, 1, 1, 1, 1, 0).setDuration(3000);
			ObjectAnimator animator2 = ObjectAnimator.ofFloat(mIntervalRewardLl, "scaleY", 0, 1, 1, 1, 1, 1, 1, 1, 0).setDuration(3000);
			mIntervalAnim.playTogether(animator, animator2);
			mIntervalAnim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if(mIntervalRewardRl != null)mIntervalRewardRl.setVisibility(View.VISIBLE);
					mPresenter.playRawFile(R.raw.quiz_boom_bg, getContext());
					if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
						Glide.with(getActivity())
								.asGif()
								.load(R.drawable.quiz_img_interval_reward_fcct)
								.into(mIntervalRewardBg);
					}
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if(mIntervalRewardRl != null)mIntervalRewardRl.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
		}
		// One random index from 0 to 9 picks the name, amount and head image together, so the
		// three come from the same slot.
		Random random = new Random();
		int picNum = random.nextInt(10);
		String[] nikeName = {"姚**", "徐**", "关**", "赵**", "戚**", "严**", "吕**",
				"施**","曹**","尤**"};
		String[] subsidies = {"0.3元", "100元", "150元", "200元", "300元", "320元", "340元",
				"360元","400元","420元"};

		String nike = nikeName[picNum];
		String subsidy = subsidies[picNum];
		if(mIntervalRewardName != null)mIntervalRewardName.setText(nike);
		if(mIntervalRewardPrice != null)mIntervalRewardPrice.setText(subsidy);
		if(mIntervalRewardHead != null){
			int headRes;
			// Index 0 and any other value use the first head image; 1 to 9 map to images 2 to 10.
			switch (picNum) {
				case 1:
					headRes = R.mipmap.user_img_default_head2_fcct;
					break;
				case 2:
					headRes = R.mipmap.user_img_default_head3_fcct;
					break;
				case 3:
					headRes = R.mipmap.user_img_default_head4_fcct;
					break;
				case 4:
					headRes = R.mipmap.user_img_default_head5_fcct;
					break;
				case 5:
					headRes = R.mipmap.user_img_default_head6_fcct;
					break;
				case 6:
					headRes = R.mipmap.user_img_default_head7_fcct;
					break;
				case 7:
					headRes = R.mipmap.user_img_default_head8_fcct;
					break;
				case 8:
					headRes = R.mipmap.user_img_default_head9_fcct;
					break;
				case 9:
					headRes = R.mipmap.user_img_default_head10_fcct;
					break;
				case 0:
				default:
					headRes = R.mipmap.user_img_default_head1_fcct;
					break;

			}
			if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
				Glide.with(getActivity())
						.load(headRes)
						.into(mIntervalRewardHead);
			}
		}

		LogUtil.e("QuizLog", "showIntervalReward - Anim start");
		mIntervalAnim.start();
	}

	@Override
	public void complete() {
	}

	@Override
	public void showError() {

	}

	/**
	 * Clears every pending mHandler post, including a scheduled loading dialog and the delayed
	 * notification prompt; the congratulation dialog is posted on its own Handler and is not
	 * cleared here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mHandler != null)mHandler.removeCallbacksAndMessages(null);
        if(mDoubleRewardDialog != null){
            mDoubleRewardDialog.setOnListener(null);
            mDoubleRewardDialog = null;
        }
	}

	public interface AnimaionLoadEndListener{
		public void onLoadEnd();
	}

	/**
	 * Makes the view visible and animates its layout height from 0 to the given height, with the
	 * platform's default animator duration.
	 */
	public static void animateOpen(View v, int height){        //执行展开动画
		v.setVisibility(View.VISIBLE);

		ValueAnimator animator = createDropAnimator(v,0,height);
		animator.start();
	}




	/**
	 * Animates from the current height down to 0 and then sets the view GONE, leaving its layout
	 * height at 0.
	 */
	public static void animateClose(View v, AnimaionLoadEndListener listener){           //执行收起动画
		int origHeight = v.getHeight();
		ValueAnimator animator = createDropAnimator(v, origHeight, 0);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				v.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		animator.start();
	}




	/**
	 * Each frame writes the animated integer into the view's layout params height and reapplies
	 * them, which requests a new layout per frame.
	 */
	private static ValueAnimator createDropAnimator(final View v, int start, int end) {          //生成属性动画
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (int) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
				layoutParams.height = value;
				v.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

}

/*
 * Wires each view field of MainChengyuFragment to its view in an inflated layout, and clears those
 * fields again. The constructor looks up every id under the given source view, checks the view's
 * type and stores it in the fragment, so the fragment can use these fields only after
 * construction. unbind() nulls the same fields and drops the target reference. A binding is
 * one-shot: it cannot be reused after unbind(), and a second unbind() throws.
 */
package com.valvavo.android.answer.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrotec.cyzqb.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds the binding can release the views through
 * that interface without knowing the fragment type.
 */
public class MainChengyuFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are set. It is non-null from construction until unbind(), and null
   * afterwards marks the bindings as cleared.
   */
  private MainChengyuFragment target;

  /**
   * source is the root view searched for every id. The fragment must declare each assigned field
   * with a type compatible with the requested class.
   */
  public MainChengyuFragment_ViewBinding(MainChengyuFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view cannot be cast to the
    // requested class. The quoted field name only labels that error. A failure stops binding
    // partway, leaving the earlier fields set and the later ones untouched.
    target.mTopScollTips1 = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_tips1, "field 'mTopScollTips1'", ImageView.class);
    target.mTopScollTips2 = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_tips2, "field 'mTopScollTips2'", ImageView.class);
    target.mTopScollTips3 = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_tips3, "field 'mTopScollTips3'", RelativeLayout.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_user_img, "field 'mUserImg'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_nickname, "field 'mNickname'", TextView.class);
    target.mQizeNumberTv = Utils.findRequiredViewAsType(source, R.id.quiz_number_tv, "field 'mQizeNumberTv'", TextView.class);
    target.mTotalTureAnswerTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_true_answer_tv, "field 'mTotalTureAnswerTv'", TextView.class);
    target.mQuizTitleTv = Utils.findRequiredViewAsType(source, R.id.quiz_title_tv, "field 'mQuizTitleTv'", TextView.class);
    target.mQuizTitleIv = Utils.findRequiredViewAsType(source, R.id.quiz_title_iv, "field 'mQuizTitleIv'", ImageView.class);
    target.mQuizTitleRv = Utils.findRequiredViewAsType(source, R.id.quiz_title_rv, "field 'mQuizTitleRv'", RecyclerView.class);
    target.mTipsSwitchl = Utils.findRequiredViewAsType(source, R.id.quiz_tips_switch, "field 'mTipsSwitchl'", CheckBox.class);
    target.mLianduiShiwei = Utils.findRequiredViewAsType(source, R.id.liandui_shiwei, "field 'mLianduiShiwei'", ImageView.class);
    target.mLianduiGewei = Utils.findRequiredViewAsType(source, R.id.liandui_gewei, "field 'mLianduiGewei'", ImageView.class);
    target.mQuestionsLeftTv = Utils.findRequiredViewAsType(source, R.id.quiz_questions_left_tv, "field 'mQuestionsLeftTv'", TextView.class);
    target.mQuizProgressBar = Utils.findRequiredViewAsType(source, R.id.quiz_progress_bar, "field 'mQuizProgressBar'", ProgressBar.class);
    target.mProgressPkgBtn = Utils.findRequiredViewAsType(source, R.id.quiz_progress_pkg_btn, "field 'mProgressPkgBtn'", RelativeLayout.class);
    target.mPkgTips = Utils.findRequiredViewAsType(source, R.id.quiz_pkg_tips, "field 'mPkgTips'", ImageView.class);
    target.mPkgIv = Utils.findRequiredViewAsType(source, R.id.quiz_progress_pkg_iv, "field 'mPkgIv'", ImageView.class);
    target.mProgressCurrentNumTv = Utils.findRequiredViewAsType(source, R.id.quiz_current_true_num_tv, "field 'mProgressCurrentNumTv'", TextView.class);
    target.mProgressTotalNumTv = Utils.findRequiredViewAsType(source, R.id.quiz_progress_total_tv, "field 'mProgressTotalNumTv'", TextView.class);
    target.mAnswerLayout1 = Utils.findRequiredViewAsType(source, R.id.quiz_answer_layout1, "field 'mAnswerLayout1'", LinearLayout.class);
    // The answer views are requested as TextView, so the layout may use any TextView subclass for
    // these ids, Button included.
    target.mAnswer1Btn = Utils.findRequiredViewAsType(source, R.id.quiz_answer1_btn, "field 'mAnswer1Btn'", TextView.class);
    target.mAnswer2Btn = Utils.findRequiredViewAsType(source, R.id.quiz_answer2_btn, "field 'mAnswer2Btn'", TextView.class);
    target.mAnswerLayout2 = Utils.findRequiredViewAsType(source, R.id.quiz_answer_layout2, "field 'mAnswerLayout2'", LinearLayout.class);
    target.mAnswer5Btn = Utils.findRequiredViewAsType(source, R.id.quiz_answer5_btn, "field 'mAnswer5Btn'", TextView.class);
    target.mAnswer6Btn = Utils.findRequiredViewAsType(source, R.id.quiz_answer6_btn, "field 'mAnswer6Btn'", TextView.class);
    target.mAnswer7Btn = Utils.findRequiredViewAsType(source, R.id.quiz_answer7_btn, "field 'mAnswer7Btn'", TextView.class);
    target.mQuizDebugLayout = Utils.findRequiredViewAsType(source, R.id.quiz_debug_layout, "field 'mQuizDebugLayout'", LinearLayout.class);
    // The ids quiz_answer3_btn and quiz_answer4_btn feed mQuickCoinAdd and mQuickAnswerAdd and are
    // requested as Button, unlike the neighbouring answer ids. A change to either id or widget
    // type in the layout must be matched here; search by id, not by field name.
    target.mQuickCoinAdd = Utils.findRequiredViewAsType(source, R.id.quiz_answer3_btn, "field 'mQuickCoinAdd'", Button.class);
    target.mQuickAnswerAdd = Utils.findRequiredViewAsType(source, R.id.quiz_answer4_btn, "field 'mQuickAnswerAdd'", Button.class);
    target.mFistGuideIv = Utils.findRequiredViewAsType(source, R.id.quiz_first_guide, "field 'mFistGuideIv'", ImageView.class);
    target.mIdiomGuideIv = Utils.findRequiredViewAsType(source, R.id.quiz_first_guide2, "field 'mIdiomGuideIv'", ImageView.class);
    target.mDailyWithdrawTv = Utils.findRequiredViewAsType(source, R.id.quiz_daily_withdraw_tv, "field 'mDailyWithdrawTv'", TextView.class);
    // quiz_read_task_tv is requested as ImageView, so the widget with this id must be an ImageView
    // or a subclass of it, whatever its id suggests.
    target.mReadTaskIv = Utils.findRequiredViewAsType(source, R.id.quiz_read_task_tv, "field 'mReadTaskIv'", ImageView.class);
    target.mIntervalRewardRl = Utils.findRequiredViewAsType(source, R.id.interval_reward_rl, "field 'mIntervalRewardRl'", RelativeLayout.class);
    target.mIntervalRewardBg = Utils.findRequiredViewAsType(source, R.id.interval_reward_bg, "field 'mIntervalRewardBg'", ImageView.class);
    target.mIntervalRewardLl = Utils.findRequiredViewAsType(source, R.id.interval_reward_ll, "field 'mIntervalRewardLl'", LinearLayout.class);
    target.mIntervalRewardHead = Utils.findRequiredViewAsType(source, R.id.interval_reward_head, "field 'mIntervalRewardHead'", ImageView.class);
    target.mIntervalRewardName = Utils.findRequiredViewAsType(source, R.id.interval_reward_name, "field 'mIntervalRewardName'", TextView.class);
    target.mIntervalRewardPrice = Utils.findRequiredViewAsType(source, R.id.interval_reward_price, "field 'mIntervalRewardPrice'", TextView.class);
    // The buff row and its two images are required lookups like all the others, so the layout must
    // contain them even when the row is not shown.
    target.llRewardBuff = Utils.findRequiredViewAsType(source, R.id.ll_reward_buff, "field 'llRewardBuff'", LinearLayout.class);
    target.buffShiwei = Utils.findRequiredViewAsType(source, R.id.buff_shiwei, "field 'buffShiwei'", ImageView.class);
    target.buffGewei = Utils.findRequiredViewAsType(source, R.id.buff_gewei, "field 'buffGewei'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying into a local and clearing this.target before nulling fields marks the binding as
    // cleared from that point on.
    MainChengyuFragment target = this.target;
    // A binding can be cleared only once and is never re-armed, since the constructor is the only
    // place target is assigned.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree. The fragment must
    // not touch these fields after unbind() until a new binding is made, or it gets a
    // NullPointerException.
    target.mTopScollTips1 = null;
    target.mTopScollTips2 = null;
    target.mTopScollTips3 = null;
    target.mUserImg = null;
    target.mNickname = null;
    target.mQizeNumberTv = null;
    target.mTotalTureAnswerTv = null;
    target.mQuizTitleTv = null;
    target.mQuizTitleIv = null;
    target.mQuizTitleRv = null;
    target.mTipsSwitchl = null;
    target.mLianduiShiwei = null;
    target.mLianduiGewei = null;
    target.mQuestionsLeftTv = null;
    target.mQuizProgressBar = null;
    target.mProgressPkgBtn = null;
    target.mPkgTips = null;
    target.mPkgIv = null;
    target.mProgressCurrentNumTv = null;
    target.mProgressTotalNumTv = null;
    target.mAnswerLayout1 = null;
    target.mAnswer1Btn = null;
    target.mAnswer2Btn = null;
    target.mAnswerLayout2 = null;
    target.mAnswer5Btn = null;
    target.mAnswer6Btn = null;
    target.mAnswer7Btn = null;
    target.mQuizDebugLayout = null;
    target.mQuickCoinAdd = null;
    target.mQuickAnswerAdd = null;
    target.mFistGuideIv = null;
    target.mIdiomGuideIv = null;
    target.mDailyWithdrawTv = null;
    target.mReadTaskIv = null;
    target.mIntervalRewardRl = null;
    target.mIntervalRewardBg = null;
    target.mIntervalRewardLl = null;
    target.mIntervalRewardHead = null;
    target.mIntervalRewardName = null;
    target.mIntervalRewardPrice = null;
    target.llRewardBuff = null;
    target.buffShiwei = null;
    target.buffGewei = null;
  }
}

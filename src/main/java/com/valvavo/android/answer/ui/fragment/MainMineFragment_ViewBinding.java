/*
 * Wires the view fields of MainMineFragment to views found by id in the given layout, and clears
 * them in unbind(). The constructor must run before the fragment reads any of these fields.
 * unbind() may run only once per binding, after which the fragment's fields are null and the
 * binding holds no target.
 */
package com.valvavo.android.answer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.widget.MyStateLayout;

/**
 * Exposed through the Unbinder interface, so the caller can release the bindings without knowing
 * the fragment type.
 */
public class MainMineFragment_ViewBinding implements Unbinder {
  /**
   * Set only in the constructor and null after unbind(), which is how a repeated unbind() is
   * detected.
   */
  private MainMineFragment target;

  /**
   * Every id must exist under source and be castable to the requested class. Otherwise the lookup
   * throws, and the fields after it stay unset.
   */
  public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
    this.target = target;

    target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.mine_setting_btn, "field 'mSettingBtn'", ImageView.class);
    // This id is requested as the app's own MyStateLayout, so the layout must use that class, or a
    // subclass, for mine_state_layout.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.mine_state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.mine_user_head, "field 'mUserImg'", ImageView.class);
    target.mUserLevelTv = Utils.findRequiredViewAsType(source, R.id.mine_user_level, "field 'mUserLevelTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.mine_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    target.mQuizDistanceTv = Utils.findRequiredViewAsType(source, R.id.mine_quiz_distance_tv, "field 'mQuizDistanceTv'", TextView.class);
    target.mQuizPb = Utils.findRequiredViewAsType(source, R.id.mine_quiz_pb, "field 'mQuizPb'", ProgressBar.class);
    target.mWithdrawalBtn1 = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_btn1, "field 'mWithdrawalBtn1'", ImageView.class);
    // The id mine_luck_draw_rv feeds mWithdrawRecordRv. Field and id names differ here and in
    // other lines, so search by id when changing the layout.
    target.mWithdrawRecordRv = Utils.findRequiredViewAsType(source, R.id.mine_luck_draw_rv, "field 'mWithdrawRecordRv'", RecyclerView.class);
    target.mWithdrawRecordBtn = Utils.findRequiredViewAsType(source, R.id.main_withdraw_record_btn, "field 'mWithdrawRecordBtn'", TextView.class);
    target.mWithdrawalRv = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_rv, "field 'mWithdrawalRv'", RecyclerView.class);
    target.m03GuideIv = Utils.findRequiredViewAsType(source, R.id.mine_03_guide, "field 'm03GuideIv'", ImageView.class);
    target.mWithdrawGuideIv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_guide, "field 'mWithdrawGuideIv'", ImageView.class);
    target.mWithdrawalBtn3 = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_btn3, "field 'mWithdrawalBtn3'", ImageView.class);
    target.mWithdrawTitleTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_title_tv, "field 'mWithdrawTitleTv'", TextView.class);
    target.mStage1Iv = Utils.findRequiredViewAsType(source, R.id.mine_stage1_iv, "field 'mStage1Iv'", ImageView.class);
    target.mStage2Iv = Utils.findRequiredViewAsType(source, R.id.mine_stage2_iv, "field 'mStage2Iv'", ImageView.class);
    target.mWithdrawStagePbLayout = Utils.findRequiredViewAsType(source, R.id.mine_stage_pb_layout, "field 'mWithdrawStagePbLayout'", LinearLayout.class);
    target.mWithdrawStage1Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage1_pb, "field 'mWithdrawStage1Pb'", ProgressBar.class);
    target.mWithdrawStage2Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage2_pb, "field 'mWithdrawStage2Pb'", ProgressBar.class);
    target.mWithdrawStage3Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage3_pb, "field 'mWithdrawStage3Pb'", ProgressBar.class);
    target.mWithdraw30Layout = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_layout, "field 'mWithdraw30Layout'", LinearLayout.class);
    target.mWithdraw30LevelPb = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_pb, "field 'mWithdraw30LevelPb'", ProgressBar.class);
    target.mWithdraw30LevelTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_tv, "field 'mWithdraw30LevelTv'", TextView.class);
    target.mWithdrawLevelTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_level_tv, "field 'mWithdrawLevelTv'", TextView.class);
    target.mWithdrawStageProgressTv = Utils.findRequiredViewAsType(source, R.id.mine_stage_progress_tv, "field 'mWithdrawStageProgressTv'", TextView.class);
    target.mWithdrawInfoTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_info_tv, "field 'mWithdrawInfoTv'", TextView.class);
    // mine_shuoming_iv is requested as TextView, so the widget with that id must be a TextView or
    // a subclass of it.
    target.mShuomingTv = Utils.findRequiredViewAsType(source, R.id.mine_shuoming_iv, "field 'mShuomingTv'", TextView.class);
    target._LinearLayoutWebView = Utils.findRequiredViewAsType(source, R.id._LinearLayoutWebView, "field '_LinearLayoutWebView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and clearing the member first marks the binding as cleared
    // before any field is nulled.
    MainMineFragment target = this.target;
    // A second call finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no references to the old views. Any use of them
    // before a new binding throws NullPointerException.
    target.mSettingBtn = null;
    target.mStateLayout = null;
    target.mUserImg = null;
    target.mUserLevelTv = null;
    target.mTotalPriceTv = null;
    target.mQuizDistanceTv = null;
    target.mQuizPb = null;
    target.mWithdrawalBtn1 = null;
    target.mWithdrawRecordRv = null;
    target.mWithdrawRecordBtn = null;
    target.mWithdrawalRv = null;
    target.m03GuideIv = null;
    target.mWithdrawGuideIv = null;
    target.mWithdrawalBtn3 = null;
    target.mWithdrawTitleTv = null;
    target.mStage1Iv = null;
    target.mStage2Iv = null;
    target.mWithdrawStagePbLayout = null;
    target.mWithdrawStage1Pb = null;
    target.mWithdrawStage2Pb = null;
    target.mWithdrawStage3Pb = null;
    target.mWithdraw30Layout = null;
    target.mWithdraw30LevelPb = null;
    target.mWithdraw30LevelTv = null;
    target.mWithdrawLevelTv = null;
    target.mWithdrawStageProgressTv = null;
    target.mWithdrawInfoTv = null;
    target.mShuomingTv = null;
    target._LinearLayoutWebView = null;
  }
}

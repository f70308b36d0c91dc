/*
 * Wires the three views of a withdrawal option row into a WithdrawalHolder's fields and clears
 * them again. The constructor must run before unbind, and unbind may run only once.
 */
package com.valvavo.android.answer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrotec.cyzqb.R;

public class MineWithdrawalAdapter$WithdrawalHolder_ViewBinding implements Unbinder {
  private MineWithdrawalAdapter.WithdrawalHolder target;

  public MineWithdrawalAdapter$WithdrawalHolder_ViewBinding(
      MineWithdrawalAdapter.WithdrawalHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.mBg = Utils.findRequiredViewAsType(source, R.id.item_mine_withdrawal_bg, "field 'mBg'", RelativeLayout.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.item_mine_withdrawal_tag, "field 'mTag'", ImageView.class);
    target.mTextTv = Utils.findRequiredViewAsType(source, R.id.item_mine_withdrawal_tv, "field 'mTextTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MineWithdrawalAdapter.WithdrawalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBg = null;
    target.mTag = null;
    target.mTextTv = null;
  }
}

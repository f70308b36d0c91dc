/*
 * Wires ForecastResultDialog's avatar, next-number text, confirm image and scroll layout to views
 * looked up by id in a source view, and sets them to null again on unbind. The one-argument
 * constructor uses the dialog window's decor view as the source, so the dialog's layout must
 * already be inflated when it runs. After unbind the dialog's fields are null.
 */
package com.valvavo.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.widget.VerticalScrollLayout;

public class ForecastResultDialog_ViewBinding implements Unbinder {
  private ForecastResultDialog target;

  public ForecastResultDialog_ViewBinding(ForecastResultDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForecastResultDialog_ViewBinding(ForecastResultDialog target, View source) {
    this.target = target;

    // Each id must be present with a matching view type, or Butter Knife throws an exception that
    // names the field.
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.forecast_user_head_iv, "field 'mUserHeadIv'", ImageView.class);
    target.mNextNumTv = Utils.findRequiredViewAsType(source, R.id.forecast_next_num, "field 'mNextNumTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.forecast_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.forecast_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  public void unbind() {
    ForecastResultDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeadIv = null;
    target.mNextNumTv = null;
    target.mConfirmBtn = null;
    target.mScrollLayout = null;
  }
}

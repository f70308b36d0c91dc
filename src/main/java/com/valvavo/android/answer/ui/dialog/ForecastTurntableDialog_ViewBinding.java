/*
 * Binds ForecastTurntableDialog's wheel, two start buttons, guide image and avatar strip by id,
 * and routes clicks on both start buttons to the dialog's OnClick. The two buttons are kept in
 * startBtn1View and startBtn2View so that unbind can remove their listeners. unbind nulls the
 * dialog's fields and detaches those listeners, and it may run only once.
 */
package com.valvavo.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.widget.VerticalScrollLayout;

public class ForecastTurntableDialog_ViewBinding implements Unbinder {
  private ForecastTurntableDialog target;

  /**
   * Kept only so unbind can clear the click listener set on this view.
   */
  private View startBtn1View;

  private View startBtn2View;

  public ForecastTurntableDialog_ViewBinding(ForecastTurntableDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForecastTurntableDialog_ViewBinding(final ForecastTurntableDialog target, View source) {
    this.target = target;

    View view;
    target.mTurntable = Utils.findRequiredViewAsType(source, R.id.forecast_turntable_iv, "field 'mTurntable'", ImageView.class);
    // Lookup and cast are separate steps so the same view both fills the field and receives the
    // click listener; a wrong view type fails in castView, and the message names the field.
    view = Utils.findRequiredView(source, R.id.forecast_start_btn_1, "field 'mStartBtn1' and method 'OnClick'");
    target.mStartBtn1 = Utils.castView(view, R.id.forecast_start_btn_1, "field 'mStartBtn1'", ImageView.class);
    startBtn1View = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before its pending re-enable
    // runs, in addition to the dialog's own isStart and fast-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forecast_start_btn_2, "field 'mStartBtn2' and method 'OnClick'");
    target.mStartBtn2 = Utils.castView(view, R.id.forecast_start_btn_2, "field 'mStartBtn2'", TextView.class);
    startBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.forecast_guide_iv, "field 'mGuideIv'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.pkg_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  public void unbind() {
    ForecastTurntableDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTurntable = null;
    target.mStartBtn1 = null;
    target.mStartBtn2 = null;
    target.mGuideIv = null;
    target.mScrollLayout = null;

    // Removing the listeners stops the buttons from holding the dialog through the anonymous click
    // classes.
    startBtn1View.setOnClickListener(null);
    startBtn1View = null;
    startBtn2View.setOnClickListener(null);
    startBtn2View = null;
  }
}

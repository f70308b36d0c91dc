/*
 * Binds the single text view of a quiz grid cell into a GridHolder's mGridTv field by id, failing
 * if the view is absent or not a TextView. unbind nulls the field and throws if the bindings were
 * already cleared.
 */
package com.valvavo.android.answer.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrotec.cyzqb.R;

public class QuizGridAdapter$GridHolder_ViewBinding implements Unbinder {
  private QuizGridAdapter.GridHolder target;

  public QuizGridAdapter$GridHolder_ViewBinding(QuizGridAdapter.GridHolder target, View source) {
    this.target = target;

    target.mGridTv = Utils.findRequiredViewAsType(source, R.id.item_grid_text, "field 'mGridTv'", TextView.class);
  }

  @Override
  public void unbind() {
    QuizGridAdapter.GridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridTv = null;
  }
}

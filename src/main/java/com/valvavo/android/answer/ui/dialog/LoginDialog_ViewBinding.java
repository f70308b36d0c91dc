/*
 * Binds LoginDialog's login button, agreement checkbox and two policy labels by id from a source
 * view, and nulls them on unbind. No click handling is set here; LoginDialog attaches its own
 * listeners in initClick. The one-argument constructor searches the dialog window's decor view, so
 * the layout must already be inflated, and a second unbind throws.
 */
package com.valvavo.android.answer.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrotec.cyzqb.R;

public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  public LoginDialog_ViewBinding(LoginDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginDialog_ViewBinding(LoginDialog target, View source) {
    this.target = target;

    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", ImageView.class);
    // The view must be a CheckBox, because LoginDialog reads isChecked from it to choose between
    // OnSuccess and OnShowPolicy.
    target.mConfirmCb = Utils.findRequiredViewAsType(source, R.id.login_confirm_cb, "field 'mConfirmCb'", CheckBox.class);
    target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.login_user_agreement, "field 'mUserAgreement'", TextView.class);
    target.mPrivacypolicy = Utils.findRequiredViewAsType(source, R.id.login_privacy_policy, "field 'mPrivacypolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginBtn = null;
    target.mConfirmCb = null;
    target.mUserAgreement = null;
    target.mPrivacypolicy = null;
  }
}

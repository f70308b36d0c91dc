/*
 * Connects SettingActivity's fields and click handling to its inflated views. The constructor
 * first looks up the views that only need fields, then attaches one debouncing click listener to
 * each of the eight clickable ids. It keeps those views in clickViews and casts the first six of
 * them into typed fields. unbind clears every field it set and detaches all eight listeners, and
 * it can run only once.
 */
package com.valvavo.android.answer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrotec.cyzqb.R;

/**
 * Binds the settings screen's views and routes its eight clickable rows to OnClick through a
 * debouncing listener.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private final View[] clickViews = new View[8];

  public SettingActivity_ViewBinding(SettingActivity target) {
    // With only the activity given, lookups start from its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
    target._SwitchTj = Utils.findRequiredViewAsType(source, R.id._SwitchTj, "field '_SwitchTj'", Switch.class);
    target.mHeadImgIv = Utils.findRequiredViewAsType(source, R.id.setting_head_img_iv, "field 'mHeadImgIv'", ImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.setting_nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.setting_userid_tv, "field 'mUserIdTv'", TextView.class);
    int[] ids = {R.id.back_btn, R.id.setting_user_agreement, R.id.setting_privacy_policy, R.id.setting_feedback_btn,
        R.id.setting_login_btn, R.id.setting_userid_rl, R.id.setting_unregister, R.id.setting_unlogin};
    // The listener is ButterKnife's debouncing one, which ignores further clicks until a reset
    // posted to the main thread runs, so a double tap reaches OnClick once.
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'OnClick'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    // Indices follow the ids array, from 0 for the back button to 5 for the user-id row; the last
    // two clickable views get listeners but no field.
    target.mBackBtn = Utils.castView(clickViews[0], R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    target.mUserAgreement = Utils.castView(clickViews[1], R.id.setting_user_agreement, "field 'mUserAgreement'", RelativeLayout.class);
    target.mPrivacypolicy = Utils.castView(clickViews[2], R.id.setting_privacy_policy, "field 'mPrivacypolicy'", RelativeLayout.class);
    target.mFeedbackBtn = Utils.castView(clickViews[3], R.id.setting_feedback_btn, "field 'mFeedbackBtn'", RelativeLayout.class);
    target.mLoginBtn = Utils.castView(clickViews[4], R.id.setting_login_btn, "field 'mLoginBtn'", ImageView.class);
    target.mUserIdLayout = Utils.castView(clickViews[5], R.id.setting_userid_rl, "field 'mUserIdLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemBar = null;
    target.mBackBtn = null;
    target.mUserAgreement = null;
    target.mPrivacypolicy = null;
    target.mFeedbackBtn = null;
    target._SwitchTj = null;
    target.mHeadImgIv = null;
    target.mNicknameTv = null;
    target.mLoginBtn = null;
    target.mUserIdLayout = null;
    target.mUserIdTv = null;

    // Detaching the listeners means the views no longer hold the activity through them.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}

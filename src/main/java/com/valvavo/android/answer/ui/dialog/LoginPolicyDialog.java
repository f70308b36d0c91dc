package com.valvavo.android.answer.ui.dialog;

import android.content.Context;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.ui.activity.BrowserActivity;
import com.valvavo.android.answer.utils.FastClickUtil;

/**
 * Asks the user to read and accept the agreement and the privacy policy before the one-tap
 * login; the links open them as the login dialog's do.
 */
public class LoginPolicyDialog extends BaseDialog {

    public LoginPolicyDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_policy_fcct;
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.policy_user_agreement).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            BrowserActivity.intentTo(getContext(), "用户协议", "http://docs.example/about/user_agreement.html");
        });
        findViewById(R.id.policy_privacy_policy).setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            BrowserActivity.intentTo(getContext(), "隐私政策", "http://docs.example/about/privacy.html");
        });
        findViewById(R.id.policy_confirm_btn).setOnClickListener(v -> dismiss());
    }
}

/*
 * Login prompt gated by an agreement checkbox. Tapping the login button with the box checked calls
 * OnListener.OnSuccess and dismisses; tapping it unchecked calls OnShowPolicy and leaves the
 * dialog open. The agreement and privacy labels each open BrowserActivity on a fixed title and
 * page. When no listener is set, those callbacks are skipped.
 */
package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.ui.activity.BrowserActivity;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.utils.LogUtil;

public class LoginDialog extends BaseDialog {

    @BindView(R.id.login_btn)
    ImageView mLoginBtn;
    @BindView(R.id.login_confirm_cb)
    CheckBox mConfirmCb;
    @BindView(R.id.login_user_agreement)
    TextView mUserAgreement;
    @BindView(R.id.login_privacy_policy)
    TextView mPrivacypolicy;

    /**
     * Set through setOnListener and may stay null; each use checks for that.
     */
    private OnListener mListener;


    public LoginDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoginBtn.setOnClickListener(v -> {
            // A tap inside FastClickUtil's window is dropped before the checkbox is read.
            if (FastClickUtil.isFastClick()) return;
            if (mConfirmCb.isChecked()) {
                LogUtil.wxz("wxzlog","OnSuccess-------initClick---点击一键登录微信");
                if (mListener != null) {
                    mListener.OnSuccess();
                }
                // The listener runs before dismiss, while the dialog is still showing.
                dismiss();
            } else {
                // An unchecked box leaves the dialog open, and the listener decides how to present
                // the policy.
                LogUtil.wxz("wxzlog","OnSuccess-------OnShowPolicy");
                if (mListener != null) {
                    mListener.OnShowPolicy();
                }
            }
        });

        mUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) return;
                // Title and URL are fixed here; the same fast-click guard keeps a double tap from
                // opening two pages.
                BrowserActivity.intentTo(getContext(),"用户协议","http://docs.example/about/user_agreement.html");
            }
        });
        mPrivacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) return;
                BrowserActivity.intentTo(getContext(),"隐私政策","http://docs.example/about/privacy.html");
            }
        });
    }


    public void setOnListener(OnListener listener) {
        mListener = listener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_fcct;
    }

    public interface OnListener {
        void OnSuccess();

        void OnShowPolicy();
    }
}

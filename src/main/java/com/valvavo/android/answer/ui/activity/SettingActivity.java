/*
 * Drives the account settings screen. It shows the user's avatar, nickname and uid, mirrors a flag
 * held in CommonData on a switch, opens agreement, privacy and help pages, and handles wxBind,
 * sign-out and account closing. Login state is cached in SharedPreferencesUtil under
 * "user_is_login", "user_nike_name" and "user_head_img". Those keys are written after a successful
 * bind or by initUser, and reset on sign-out and account closing. initUser reads mSpUtil, which
 * initData assigns, so initData must have run before initWidget or any handler calls initUser.
 */
package com.valvavo.android.answer.ui.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrotec.common.data.CommonData;
import com.welrotec.cyzqb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valvavo.android.answer.base.BaseActivity;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.ScreenUtil;
import com.valvavo.android.answer.utils.SharedPreferencesUtil;
import com.valvavo.android.answer.utils.SystemBarUtil;
import com.valvavo.android.answer.utils.ToastUtil;
import com.valrera.android.sdk.utils.ChannelTools;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    public static void intentTo(Context context) {
        Intent i = new Intent(context, SettingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Filled by ButterKnife from the layout ids; these fields are null until that binding has run.
     */
    @BindView(R.id.system_bar)
    RelativeLayout mSystemBar;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.setting_user_agreement)
    RelativeLayout mUserAgreement;
    @BindView(R.id.setting_privacy_policy)
    RelativeLayout mPrivacypolicy;
    @BindView(R.id.setting_feedback_btn)
    RelativeLayout mFeedbackBtn;
    @BindView(R.id._SwitchTj)
    Switch _SwitchTj;
    @BindView(R.id.setting_head_img_iv)
    ImageView mHeadImgIv;
    @BindView(R.id.setting_nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.setting_login_btn)
    ImageView mLoginBtn;
    @BindView(R.id.setting_userid_rl)
    RelativeLayout mUserIdLayout;
    @BindView(R.id.setting_userid_tv)
    TextView mUserIdTv;
    /**
     * Store for the cached login state. It is assigned in initData and read by initUser and by the
     * login and sign-out handlers.
     */
    private SharedPreferencesUtil mSpUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_fcct;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        // The spacer is resized to the status bar height because the bar is made transparent just
        // above and would otherwise overlap the header.
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
        mSpUtil = SharedPreferencesUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initUser();
        // The account row is made visible only for channels whose name contains "MARKET".
        // Otherwise it keeps the visibility declared in the layout.
        if (ChannelTools.getChannel().contains("MARKET")) {
            findViewById(R.id.accountSpan).setVisibility(View.VISIBLE);
        }
        mNicknameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        boolean tj = CommonData.getInstance().getTj();

        // The switch is set before its listener is attached, so this initial state does not fire a
        // write back to CommonData.
        _SwitchTj.setChecked(tj);

        _SwitchTj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle writes straight to CommonData, so the stored flag follows the
                // switch without a separate save step.
                CommonData.getInstance().setTj(isChecked);
            }
        });
    }

    /**
     * One handler serves all eight ids, including rows that have no bound field here.
     */
    @OnClick({R.id.back_btn, R.id.setting_feedback_btn,
            R.id.setting_user_agreement, R.id.setting_privacy_policy, R.id.setting_login_btn, R.id.setting_unregister, R.id.setting_unlogin, R.id.setting_userid_rl})
    public void OnClick(View view) {
        // When FastClickUtil reports this tap as too soon after the last one, the click is dropped
        // before any navigation or dialog starts.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.setting_user_agreement:
                BrowserActivity.intentTo(this, "用户协议", "http://docs.app.example/about/app/vivo/user_agreement.html");
                break;
            case R.id.setting_privacy_policy:
                BrowserActivity.intentTo(this, "隐私政策", "http://docs.app.example/about/app/vivo/privacy.html");
                break;
            case R.id.setting_feedback_btn:
                CommonProblemActivity.intentTo(this);
                break;
            case R.id.setting_login_btn:
                LogUtil.wxz("Setting---OnClick--setting_login_btn");
                // The bind result arrives through this callback. On success the login button is
                // hidden, and the user info JSON from XSSdk is parsed. Its name and avatar are
                // then cached before initUser redraws the header. A JSONException leaves the cache
                // as it was, even though the success toast has already been shown.
                XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                    @Override
                    public void onWxBindSuccess() {
                        XSSdk.onEvent("WX_BIND");
                        mLoginBtn.setVisibility(View.GONE);
                        ToastUtil.showLong("登录成功");
                        JSONObject dataObj = null;
                        try {
                            dataObj = new JSONObject(XSSdk.getUserInfo());
                            mSpUtil.putBoolean("user_is_login", true);
                            // optString returns "" for a missing key, so a reply without a name or
                            // avatar caches empty strings. An empty avatar makes initUser read the
                            // user info again.
                            mSpUtil.putString("user_nike_name", dataObj.optString("wx_uname"));
                            mSpUtil.putString("user_head_img", dataObj.optString("wx_uavatar"));
                            initUser();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onWxBindError(String errorMsg) {
                        LogUtil.wxz("onWxBindError----");
                        ToastUtil.showLong(errorMsg);
                    }
                });
                break;
            case R.id.setting_unlogin:
                showUnLoginDialog();
                break;
            case R.id.setting_unregister:
                showUnRegisterDialog();
                break;
            case R.id.setting_userid_rl:
                // Concatenating with "" yields the string form of the uid for the clipboard.
                copyContentToClipboard(XSSdk.getUid() + "");
                ToastUtil.showShort("已复制到剪贴板");
                break;
            default:
                break;
        }
    }

    private void showUnLoginDialog() {
        // Confirming unbinds through XSBusiSdk and resets the three cached keys to false and empty
        // strings. It then calls initUser, so the header falls back to the launcher icon and the
        // guest label. Cancel only dismisses the dialog.
        new AlertDialog.Builder(this).setMessage("是否退出登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                XSBusiSdk.unbindWX();
                dialog.dismiss();
                onLogOut();
                SafeToast.show(SettingActivity.this, "您已退出登录", Toast.LENGTH_SHORT);
                mSpUtil.putBoolean("user_is_login", false);
                mSpUtil.putString("user_nike_name", "");
                mSpUtil.putString("user_head_img", "");
                initUser();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void onLogOut() {
    }

    private void showUnRegisterDialog() {
        // Confirming unbinds, shows a closing toast and resets the cached login keys as sign-out
        // does; cancel only dismisses the dialog.
        new AlertDialog.Builder(this).setMessage("是否注销账号").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                XSBusiSdk.unbindWX();
                dialog.dismiss();
                onLogOut();
                SafeToast.show(SettingActivity.this, "您的账号已成功注销", Toast.LENGTH_SHORT);
                mSpUtil.putBoolean("user_is_login", false);
                mSpUtil.putString("user_nike_name", "");
                mSpUtil.putString("user_head_img", "");
                initUser();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }


    /**
     * Redraws the header from the cache. If logged in with a stored avatar, Glide loads that
     * address. If logged in with an empty avatar, the user info is re-read and cached first. If
     * not logged in, it shows the launcher icon and the guest label. The uid text is written in
     * every case.
     */
    private void initUser() {
        if (mSpUtil.getBoolean("user_is_login", false)) {
            String headImgUrl = mSpUtil.getString("user_head_img");
            // A null or empty avatar means the cache is incomplete, so name and avatar are
            // refreshed from XSSdk before loading. If parsing fails, headImgUrl keeps its previous
            // value.
            if (headImgUrl == null || headImgUrl.equals("")) {
                JSONObject dataObj = null;
                try {
                    dataObj = new JSONObject(XSSdk.getUserInfo());
                    mSpUtil.putBoolean("user_is_login", true);
                    mSpUtil.putString("user_nike_name", dataObj.optString("wx_uname"));
                    mSpUtil.putString("user_head_img", dataObj.optString("wx_uavatar"));
                    headImgUrl = dataObj.optString("wx_uavatar");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // CircleCrop crops the avatar to a circle, and the launcher icon shows while it loads.
            Glide.with(this).load(headImgUrl).apply(new RequestOptions().transform(new CircleCrop()))
                    .placeholder(R.mipmap.ic_launcher).into(mHeadImgIv);
            mNicknameTv.setText(mSpUtil.getString("user_nike_name"));
        } else {
            mHeadImgIv.setImageResource(R.mipmap.ic_launcher);
            mNicknameTv.setText("游客");
        }
        if (mUserIdTv != null) {
            mUserIdTv.setText(XSSdk.getUid());
        }
    }

    /**
     * Places str on the system clipboard as plain text, replacing the current primary clip.
     */
    public void copyContentToClipboard(String str) {
        // 复制文字到剪贴板
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // label 是附加的标签，可任意填写
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", str));
    }
}

/*
 * Dialog showing a rotating background behind the user's avatar and name, closed by tapping the
 * confirm image. The BaseDialog hooks divide the work: initWidget loads the rotation animation,
 * initClick wires the confirm button, processLogic attaches the animation and fills in the user,
 * and getLayoutId supplies the layout. processLogic relies on mRotateAnim having been set by
 * initWidget. The user data comes from the SDK's user-info JSON when WeChat is bound, and
 * otherwise the launcher icon and app name are shown.
 */
package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welrotec.cyzqb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ForecastTaskDialog extends BaseDialog {

    @BindView(R.id.withdraw_anim_bg)
    ImageView mAnimBg;
    @BindView(R.id.withdraw_userimg)
    ImageView mUserImg;
    @BindView(R.id.withdraw_username)
    TextView mUserName;
    @BindView(R.id.withdraw_confirm_btn)
    ImageView mConfirmIv;
    private Animation mRotateAnim;


    public ForecastTaskDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image_fcct);
        // A linear interpolator keeps the turning speed constant instead of easing in and out.
        mRotateAnim.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmIv.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // setAnimation only attaches the animation, and it begins when the view is drawn, so it
        // starts once the dialog is visible.
        mAnimBg.setAnimation(mRotateAnim);
        initUser();
    }

    private void initUser(){
        if (XSBusiSdk.isWXBind()){
            try {
                // If the user-info string is not valid JSON, the constructor throws and the catch
                // only logs it, so both views keep whatever the layout gave them.
                JSONObject userInfo = new JSONObject(XSSdk.getUserInfo());
                String  headerimg = userInfo.optString("wx_uavatar");// 微信头像
                // The avatar is cropped to a circle, and the launcher icon shows until the image
                // loads.
                Glide.with(getContext())
                        .load(headerimg)
                        .apply(new RequestOptions().transform(new CircleCrop()))
                        .placeholder(R.mipmap.ic_launcher)
                        .into(mUserImg);
                String name = userInfo.optString("wx_uname"); // 微信昵称
                // optString returns an empty string for a missing key, so an absent or blank
                // nickname also falls back to the app name, as in the unbound case.
                if (TextUtils.isEmpty(name)) {
                    name = getContext().getResources().getString(R.string.app_name);
                }
                mUserName.setText(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mUserImg.setImageResource(R.mipmap.ic_launcher);
            mUserName.setText(getContext().getResources().getString(R.string.app_name));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_forecast_task_fcct;
    }
}

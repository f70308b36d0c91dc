/*
 * Fills a result screen with no choices on it. processLogic works out how many more right answers
 * are needed, from the stored quiz record or, when there is none, from the SDK's first draw point.
 * It shows the launcher icon as the user's head and swaps in the WeChat avatar when one is bound.
 * initWidget feeds the scrolling ticker ten local default heads, and confirm only dismisses.
 */
package com.valvavo.android.answer.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrotec.cyzqb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valvavo.android.answer.base.BaseDialog;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.bean.UserBean;
import com.valvavo.android.answer.model.local.DBManager;
import com.valvavo.android.answer.ui.adapter.TurntableScroollAdapter;
import com.valvavo.android.answer.utils.FastClickUtil;
import com.valvavo.android.answer.widget.VerticalScrollLayout;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The forecast's outcome: the user's head, the correct answers still needed for the next draw and
 * a ticker of winners; the confirm button closes it.
 */
public class ForecastResultDialog extends BaseDialog {

    ImageView mUserHeadIv;
    TextView mNextNumTv;
    ImageView mConfirmBtn;
    VerticalScrollLayout mScrollLayout;

    /**
     * Ten local images, one ticker entry each, in this order. Each UserBean gets only its image.
     */
    private static final int[] HEADS = {R.mipmap.user_img_default_head1_fcct, R.mipmap.user_img_default_head2_fcct,
            R.mipmap.user_img_default_head3_fcct, R.mipmap.user_img_default_head4_fcct,
            R.mipmap.user_img_default_head5_fcct, R.mipmap.user_img_default_head6_fcct,
            R.mipmap.user_img_default_head7_fcct, R.mipmap.user_img_default_head8_fcct,
            R.mipmap.user_img_default_head9_fcct, R.mipmap.user_img_default_head10_fcct};

    public ForecastResultDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The adapter is attached to the scroll layout first, and setList then supplies its
        // entries.
        TurntableScroollAdapter adapter = new TurntableScroollAdapter();
        mScrollLayout.setAdapter(adapter);
        List<UserBean> userList = new ArrayList<>();
        for (int head : HEADS) {
            userList.add(new UserBean().setLocalimg(head));
        }
        adapter.setList(userList);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The quiz page saves its next draw point with each answer; before any, it is the first.
        QuizRecordBean bean = DBManager.getInstance().getQuizRecord();
        // For example, a record with nextRewardPos 15 and totalTrueAnswer 12 gives left = 3, shown
        // as 再答对3题即可抽提现.
        int left = bean == null ? XSBusiSdk.getNextDrawPoint(0) : bean.getNextRewardPos() - bean.getTotalTrueAnswer();
        mNextNumTv.setText("再答对" + left + "题即可抽提现");
        // This is set first so the launcher icon stays when WeChat isn't bound, the avatar field
        // is absent or empty, or the user info fails to parse.
        mUserHeadIv.setImageResource(R.mipmap.ic_launcher);
        if (XSBusiSdk.isWXBind()) {
            try {
                String head = new JSONObject(XSSdk.getUserInfo()).optString("wx_uavatar");
                if (!TextUtils.isEmpty(head)) {
                    // Glide crops the avatar to a circle and shows the launcher icon until it
                    // loads.
                    Glide.with(getContext()).load(head).apply(new RequestOptions().transform(new CircleCrop()))
                            .placeholder(R.mipmap.ic_launcher).into(mUserHeadIv);
                }
            } catch (JSONException e) {
                // A parse failure is only logged, and the default head remains.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_forecast_result_fcct;
    }
}

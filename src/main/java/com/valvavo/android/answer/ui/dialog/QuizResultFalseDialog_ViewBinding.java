/*
 * Fills the dialog's seven view fields by resource id and clears them again. The one-argument
 * constructor searches the dialog window's decor view. Each lookup goes through
 * Utils.findRequiredViewAsType, which is given the field's name to use in its error message.
 */
package com.valvavo.android.answer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrotec.cyzqb.R;

public class QuizResultFalseDialog_ViewBinding implements Unbinder {
    private QuizResultFalseDialog target;

    public QuizResultFalseDialog_ViewBinding(QuizResultFalseDialog target) {
        // getWindow() must return a window here, because its decor view is the root that the
        // lookups search.
        this(target, target.getWindow().getDecorView());
    }

    public QuizResultFalseDialog_ViewBinding(QuizResultFalseDialog target, View source) {
        this.target = target;

        target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
        target.mTopTipsRl = Utils.findRequiredViewAsType(source, R.id.quiz_top_tips_rl, "field 'mTopTipsRl'", LinearLayout.class);
        target.mTopTipsPrice1Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price1_tv, "field 'mTopTipsPrice1Tv'", TextView.class);
        target.mTopTipsPrice2Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price2_tv, "field 'mTopTipsPrice2Tv'", TextView.class);

        target.mTips2TV = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips2_tv, "field 'mTips2TV'", TextView.class);
        target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn, "field 'mRewardBtn'", ImageView.class);
        target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", TextView.class);


    }

    @Override
    public void unbind() {
        QuizResultFalseDialog target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same fields the constructor set, so the dialog no longer holds its views.
        target.mTotalPriceTv = null;
        target.mTopTipsRl = null;
        target.mTopTipsPrice1Tv = null;
        target.mTopTipsPrice2Tv = null;
        target.mTips2TV = null;
        target.mRewardBtn = null;
        target.mCancleBtn = null;

    }
}

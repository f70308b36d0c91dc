/*
 * Shows withdrawal amount options as a selectable list and tracks which position is chosen.
 * setSelectItem stores a position and redraws every row. Each holder's onBind then compares its
 * own position with that stored one to pick the selected or unselected styling. The tag image and
 * amount text depend on the item's residue and type. For the remaining type, they also depend on
 * how many correct answers the local quiz record holds.
 */
package com.valvavo.android.answer.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseRecyclerAdapter;
import com.valvavo.android.answer.base.IViewHolder;
import com.valvavo.android.answer.base.ViewHolderImp;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.local.DBManager;
import com.valvavo.android.answer.utils.LogUtil;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

public class MineWithdrawalAdapter extends BaseRecyclerAdapter<WithdrawItemV3> {
    /**
     * Index of the selected row. It starts at 0, so the first item counts as selected until
     * setSelectItem is called. getSelectItem passes it straight to getItem.
     */
    private int mCurrentPos = 0;
    /**
     * Assigned in each holder's initView from DBManager.getInstance(), so it stays null until the
     * first holder is created. onBind reads it only for items whose residue is nonzero and whose
     * type is not 1.
     */
    private DBManager mDBManager;

    @Override
    protected IViewHolder<WithdrawItemV3> createViewHolder(int viewType) {
        return new WithdrawalHolder();
    }

    public void setSelectItem(int pos) {
        mCurrentPos = pos;
        // A full redraw is used because both the previously selected row and the newly selected
        // row must change their styling.
        notifyDataSetChanged();
    }

    public WithdrawItemV3 getSelectItem() {
        return getItem(mCurrentPos);
    }

    public int getCurrentSelectItem() {
        return mCurrentPos;
    }

    public class WithdrawalHolder extends ViewHolderImp<WithdrawItemV3> {

        @BindView(R.id.item_mine_withdrawal_bg)
        RelativeLayout mBg;
        @BindView(R.id.item_mine_withdrawal_tag)
        ImageView mTag;
        @BindView(R.id.item_mine_withdrawal_tv)
        TextView mTextTv;

        @Override
        public void initView() {
            ButterKnife.bind(this, getItemView());
            mDBManager = DBManager.getInstance();
        }

        @Override
        public void onBind(WithdrawItemV3 withdrawItem, int pos) {
            if (mCurrentPos == pos) {
                mBg.setBackgroundResource(R.mipmap.mine_ic_withdrawal_bg_select_fcct);
                mTextTv.setTextColor(getContext().getResources().getColor(R.color.color_FFed4d33));
            } else {
                mBg.setBackgroundResource(R.mipmap.mine_ic_withdrawal_bg_unselect_fcct);
                mTextTv.setTextColor(getContext().getResources().getColor(R.color.color_FF1C1C1C));
            }
            // Residue 0 is checked before type: such items always get tag6 and show their balance,
            // whatever their type.
            if (withdrawItem.residue == 0) {
                mTag.setImageResource(R.mipmap.mine_ic_withdrawal_bg_tag6_fcct);
                mTextTv.setText(withdrawItem.balance + "元");
            } else {
                LogUtil.e(withdrawItem.balance+"\tata.type=" +withdrawItem.type);
                if (withdrawItem.type == 1) {
                    mTag.setImageResource(R.mipmap.mine_ic_withdrawal_bg_tag_fcct);
                    mTextTv.setText(withdrawItem.balance + "元");
                } else {
                    // For items that are neither residue 0 nor type 1, the balance is revealed
                    // only with at least 20 correct answers. For example, 19 correct answers, or
                    // no record at all, gives tag2 and "???元". 20 gives tag3 and the real amount.
                    QuizRecordBean quizRecord = mDBManager.getQuizRecord();
                    if (quizRecord != null && quizRecord.getTotalTrueAnswer() >= 20) {
                        mTag.setImageResource(R.mipmap.mine_ic_withdrawal_bg_tag3_fcct);
                        mTextTv.setText(withdrawItem.balance + "元");
                    } else {
                        mTag.setImageResource(R.mipmap.mine_ic_withdrawal_bg_tag2_fcct);
                        mTextTv.setText("???元");
                    }
                }
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_mine_withdrawal_fcct;
        }
    }
}

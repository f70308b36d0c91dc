/*
 * Lists past withdrawal records, one row per WithdrawRecord. Each row shows a title, amount, date,
 * info text and a status-dependent look. The holder binds its views once in initView; onBind then
 * fills every field on each call, so a recycled row keeps nothing from its previous record.
 */
package com.valvavo.android.answer.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseRecyclerAdapter;
import com.valvavo.android.answer.base.IViewHolder;
import com.valvavo.android.answer.base.ViewHolderImp;
import com.valrera.android.xsbusi.module.WithdrawRecord;

public class WithdrawRecordAdapter extends BaseRecyclerAdapter<WithdrawRecord> {


    @Override
    protected IViewHolder<WithdrawRecord> createViewHolder(int viewType) {

        return new WithdrawRecordHolder();
    }

    public class WithdrawRecordHolder extends ViewHolderImp<WithdrawRecord> {
        @BindView(R.id.withdraw_record_bg)
        RelativeLayout mWithdrawBg;
        @BindView(R.id.item_withdraw_title_tv)
        TextView mTitleTv;
        @BindView(R.id.item_withdraw_price_tv)
        TextView mPriceTv;
        @BindView(R.id.item_withdraw_tips_tv)
        TextView mTips;
        @BindView(R.id.item_withdrawtime_tv)
        TextView mTimeTv;

        @Override
        public void initView() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        public void onBind(WithdrawRecord withdrawRecord, int position) {
            // The title depends on an exact string match: only the amount "0.3" gets the newcomer
            // title, while "0.30" or any other text gets the regular title. Because equals is
            // called on amount, a null amount throws here.
            if(withdrawRecord.amount.equals("0.3")){
                mTitleTv.setText("新手专享提现");
            }else{
                mTitleTv.setText("常规提现");
            }
            // Amount, date and info are shown exactly as given, with no formatting or currency
            // suffix added.
            mPriceTv.setText(withdrawRecord.amount);
            mTimeTv.setText(withdrawRecord.date);
            mTips.setText(withdrawRecord.info);
            // Status 1 uses the success background with green text. Status 2 uses the fail
            // background. Every other status, including 0, uses the waiting background but the
            // same red text colour as status 2.
            if (withdrawRecord.status == 1) {
                mWithdrawBg.setBackgroundResource(R.mipmap.withdraw_img_success_bg_fcct);
                mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FF5FC82A));
                mTips.setTextColor(getContext().getResources().getColor(R.color.color_FF5FC82A));
            } else if(withdrawRecord.status == 2){
                mWithdrawBg.setBackgroundResource(R.mipmap.withdraw_img_fail_bg_fcct);
                mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
                mTips.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
            } else{
                mWithdrawBg.setBackgroundResource(R.mipmap.withdraw_img_wait_bg_fcct);
                mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
                mTips.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_withdraw_record_holder_fcct;
        }
    }
}

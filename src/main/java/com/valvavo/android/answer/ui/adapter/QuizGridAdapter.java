/*
 * Shows quiz answer cells in a grid, one QuizGridBean per cell. Each bind first resizes the cell
 * from the screen width. It then picks the text, background and colour from the bean's type, then
 * its state, then its selection flag. Blank cells have their text reset to empty on every bind, so
 * recycled holders do not keep old text.
 */
package com.valvavo.android.answer.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.base.BaseRecyclerAdapter;
import com.valvavo.android.answer.base.IViewHolder;
import com.valvavo.android.answer.base.ViewHolderImp;
import com.valvavo.android.answer.model.bean.QuizGridBean;
import com.valvavo.android.answer.utils.ScreenUtil;

/**
 * @description 展示答题结果
 */

public class QuizGridAdapter extends BaseRecyclerAdapter<QuizGridBean> {
    @Override
    protected IViewHolder<QuizGridBean> createViewHolder(int viewType) {
        return new GridHolder();
    }

    public class GridHolder extends ViewHolderImp<QuizGridBean> {

        @BindView(R.id.item_grid_text)
        TextView mGridTv;

        @Override
        public void initView() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        public void onBind(QuizGridBean bean, int pos) {
            // The cast works only while the text view's parent in item_quiz_grid is a
            // LinearLayout. Any other parent makes it throw ClassCastException.
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mGridTv.getLayoutParams();

            llp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // The cell height is one eighth of the screen width minus 120dp. For example, on a
            // 1080px-wide screen where 120dp converts to 360px, the height is (1080 - 360) / 8 =
            // 90px.
            llp.height = (getScreenWidth() - ScreenUtil.dpToPx(120)) / 8;
            mGridTv.setLayoutParams(llp);

            // Type 0 is an empty cell: no text and the normal background.
            if (bean.getType() == 0) {
                mGridTv.setText("");
                mGridTv.setBackgroundResource(R.drawable.bg_quiz_grid_normal);
            } else if (bean.getType() == 1) {
                mGridTv.setText(bean.getText());
                if (bean.getState() == 1) {
                    mGridTv.setBackgroundResource(R.drawable.bg_quiz_grid_true);
                    mGridTv.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFFFF));
                } else {
                    mGridTv.setBackgroundResource(R.drawable.bg_quiz_grid_text);
                    mGridTv.setTextColor(getContext().getResources().getColor(R.color.color_FF1C1C1C));
                }
            } else {
                // Any other type is styled by state. State 1 shows the text as correct. State 2
                // shows getErrorText on the false background. Any other state is blank and gets
                // the select background only when isSelect is true.
                if (bean.getState() == 1) {
                    //正确
                    mGridTv.setText(bean.getText());
                    mGridTv.setBackgroundResource(R.drawable.bg_quiz_grid_true);
                    mGridTv.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFFFF));
                } else if (bean.getState() == 2) {
                    //错误
                    mGridTv.setText(bean.getErrorText());
                    mGridTv.setBackgroundResource(R.drawable.bg_quiz_grid_false);
                    mGridTv.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFFFF));
                } else {
                    mGridTv.setText("");
                    if (bean.isSelect()) {
                        mGridTv.setBackgroundResource(R.drawable.bg_quiz_grid_select);
                    } else {
                        mGridTv.setBackgroundResource(R.drawable.bg_quiz_grid_text);
                    }
                    mGridTv.setTextColor(getContext().getResources().getColor(R.color.color_FF1C1C1C));
                }
            }
        }

        /**
         * Uses the full display width in pixels, not the list's width, so only the fixed 120dp is
         * subtracted for margins in the height formula.
         */
        public int getScreenWidth() {
            return getContext().getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_quiz_grid;
        }
    }
}

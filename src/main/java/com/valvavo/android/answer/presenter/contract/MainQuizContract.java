package com.valvavo.android.answer.presenter.contract;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavo.android.answer.base.BaseContract;

/**
 * The quiz page and its presenter: the presenter builds the page's animations and hands them
 * back, and plays the question audio and the short sound effects.
 */
public interface MainQuizContract {

    interface View extends BaseContract.BaseView {
        void OnLoadQuestionView();

        void OnReloadQuestionView();

        void OnPkgIvAnmin(AnimatorSet animatorSet);

        void OnAnswerBtnAmin(AnimatorSet animatorSet);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void initPkgAnim(ImageView pkgIv);

        void initAnswerBtnAnim(TextView answer1Btn, TextView answer2Btn);

        void initTopScollAnim(ImageView tips1, ImageView tips2);

        void setPlayScollAnim(boolean play);

        void setPlayWhenReady(boolean playWhenReady);

        void playUrl(String questionId);

        void playRawFile(int rawRes, Context context);
    }
}

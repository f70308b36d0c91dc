/*
 * Contracts for presenters that attach to and detach from a view V.
 */
package com.valvavo.android.answer.base;

public interface BaseContract {
    interface BasePresenter<V> {
        void attachView(V view);

        void detachView();
    }

    interface BaseView {
        void complete();

        void showError();
    }
}

/*
 * Pairs each fragment view with a presenter that bindPresenter builds anew every time the view is
 * created. onDestroyView undoes that setup: it clears the subscriptions added through
 * addDisposable, releases the view binding and detaches the presenter. complete and showError do
 * nothing unless a subclass overrides them.
 */
package com.valvavo.android.answer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Inflates getLayout(), attaches the presenter, then runs initData, binds the views and runs
 * initWidget, initClick and processLogic.
 */
public abstract class BaseMVPFragment<P extends BaseContract.BasePresenter> extends Fragment implements BaseContract.BaseView {
    protected P mPresenter;
    private Unbinder mUnbinder;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    protected abstract P bindPresenter();

    protected abstract int getLayout();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    protected void addDisposable(Disposable disposable) {
        mDisposable.add(disposable);
    }

    protected int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
        // initData runs before ButterKnife.bind, so bound view fields are still unset here; touch
        // views only from initWidget on.
        initData(savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initWidget(savedInstanceState);
        initClick();
        processLogic();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear, not dispose, keeps the container usable when the same fragment creates a new view
        // later.
        mDisposable.clear();
        mUnbinder.unbind();
        mPresenter.detachView();
    }

    @Override
    public void complete() {
    }

    @Override
    public void showError() {
    }
}

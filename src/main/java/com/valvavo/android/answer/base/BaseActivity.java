/*
 * Base for the app's activities: a subclass gives its layout id and may override initData and
 * initWidget, which can already use the bound views, and the kept Unbinder lets onDestroy release
 * that binding.
 */
package com.valvavo.android.answer.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, binds its views, then runs initData and initWidget.
 */
public abstract class BaseActivity extends FragmentActivity {
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}

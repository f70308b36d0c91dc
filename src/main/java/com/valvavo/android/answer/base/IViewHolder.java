/*
 * Row contract: build the view, set it up once, bind items.
 */
package com.valvavo.android.answer.base;

import android.view.View;
import android.view.ViewGroup;

public interface IViewHolder<T> {
    View createItemView(ViewGroup parent);

    void initView();

    void onBind(T data, int pos);
}

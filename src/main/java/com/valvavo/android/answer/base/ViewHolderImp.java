/*
 * Keeps the inflated row and the parent's context so subclasses can reach them through getItemView
 * and getContext; both stay null until createItemView runs, and the RecyclerView attaches the row
 * itself.
 */
package com.valvavo.android.answer.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getItemLayoutId() into the list without attaching it.
 */
public abstract class ViewHolderImp<T> implements IViewHolder<T> {
    private View mItemView;
    private Context mContext;

    protected abstract int getItemLayoutId();

    @Override
    public View createItemView(ViewGroup parent) {
        mContext = parent.getContext();
        mItemView = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
        return mItemView;
    }

    protected View getItemView() {
        return mItemView;
    }

    protected Context getContext() {
        return mContext;
    }
}

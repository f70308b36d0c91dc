/*
 * Base adapter in which a subclass maps each view type to an IViewHolder. That holder builds and
 * sets up its row once in onCreateViewHolder, then receives each item and its position in
 * onBindViewHolder. All items live in one internal list, which only addItems refills, redrawing
 * every row.
 */
package com.valvavo.android.answer.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are IViewHolders; addItems replaces the list.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.Holder<T>> {
    private final List<T> mList = new ArrayList<>();

    protected abstract IViewHolder<T> createViewHolder(int viewType);

    public static class Holder<T> extends RecyclerView.ViewHolder {
        final IViewHolder<T> holder;

        Holder(View itemView, IViewHolder<T> holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    @Override
    public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        IViewHolder<T> holder = createViewHolder(viewType);
        View view = holder.createItemView(parent);
        holder.initView();
        return new Holder<>(view, holder);
    }

    @Override
    public void onBindViewHolder(Holder<T> holder, int position) {
        holder.holder.onBind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * Returns the list itself, so edits made through it change what is shown without notifying the
     * RecyclerView.
     */
    public List<T> getItems() {
        return mList;
    }

    public void addItems(List<T> items) {
        // An empty list leaves the adapter empty; a null list makes addAll throw after the old
        // items are already cleared.
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }
}

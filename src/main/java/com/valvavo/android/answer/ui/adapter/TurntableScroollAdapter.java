/*
 * Feeds the winners ticker one row per UserBean, each row being a single ImageView showing that
 * user's local head image; setList swaps the whole list and asks the ticker to redraw.
 */
package com.valvavo.android.answer.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.model.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the winners ticker (VerticalScrollLayout): one user's head each.
 */
public class TurntableScroollAdapter extends BaseAdapter {
    private List<UserBean> mList = new ArrayList<>();

    public void setList(List<UserBean> list) {
        // The given list is kept as is rather than copied, and it must not be null since getCount
        // reads its size.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UserBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the inflated layout's root must be an ImageView or
        // the cast fails.
        ImageView head = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_turntable_scroll_fcct, parent, false));
        // getLocalimg supplies a drawable resource id.
        head.setImageResource(getItem(position).getLocalimg());
        return head;
    }
}

/*
 * Supplies an effectively endless run of identical splash image rows. getItemCount reports
 * Integer.MAX_VALUE so the list can keep scrolling. Each row is inflated from
 * item_quiz_splash_fcct, and onBindViewHolder changes nothing, so every row shows whatever the
 * layout itself defines.
 */
package com.valvavo.android.answer.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrotec.cyzqb.R;

public class QuizSplashAdapter extends RecyclerView.Adapter<QuizSplashAdapter.ViewHolder> {

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quiz_splash_fcct, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            item_bg = itemView.findViewById(R.id.item_bg);
        }
    }
}

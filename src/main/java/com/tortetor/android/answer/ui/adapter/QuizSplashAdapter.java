/*
 * Feeds a RecyclerView an effectively endless list of identical rows for a scrolling splash
 * background. Each row inflates the same layout, and binding leaves it untouched, so every
 * position looks the same.
 */
package com.tortetor.android.answer.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dagoti.ansldwer.R;

public class QuizSplashAdapter extends RecyclerView.Adapter<QuizSplashAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_splash_fcv2, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE rows make the list practically impossible to scroll to its end; no row
        // data backs this count.
        return Integer.MAX_VALUE;
    }

    /**
     * Left empty: rows show whatever the layout itself defines, and item_bg is never changed here.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView item_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            item_bg = itemView.findViewById(R.id.item_bg);
        }
    }
}

/*
 * RecyclerView adapter that inflates one fight_item row per TextBean in the list it was given.
 * Each holder looks up its single text view once, when it is created.
 */
package com.ads.reviewlibrary.fight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.reviewlibrary.R;

import java.util.List;

public class FightAdapter extends RecyclerView.Adapter<FightAdapter.FightViewHolder> {
    private List<TextBean> data;
    private Context context;

    public FightAdapter(List<TextBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public FightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.fight_item, parent, false);
        return new FightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FightViewHolder holder, int position) {
    }

    public class FightViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public FightViewHolder(@NonNull View itemView) {
            super(itemView);
            tv=itemView.findViewById(R.id.tv);
        }
    }
}

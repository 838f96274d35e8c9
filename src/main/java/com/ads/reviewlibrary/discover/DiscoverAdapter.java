/*
 * Shows a list of ShiciBean records in a RecyclerView, one discover_item card per record, with its
 * mingcheng, zuozhe and jianjie values in three text views. Each holder registers its own click
 * handler once, when it is created. A tap hands the record at the holder's current position to
 * whatever OnItemClickListener is set at that moment, so the listener may be set after the adapter
 * is attached.
 */
package com.ads.reviewlibrary.discover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.reviewlibrary.R;

import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.DisViewHolder> {
    private Context context;
    private List<DiscoverBean.ShiciBean> data;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener=null;

    public DiscoverAdapter(Context context, List<DiscoverBean.ShiciBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public DisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.discover_item, null);
        return new DisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisViewHolder holder, int position) {
        holder.nametv.setText(data.get(position).getMingcheng());
        holder.authortv.setText(data.get(position).getZuozhe());
        holder.infotv.setText(data.get(position).getJianjie());
    }

    public interface OnItemClickListener{
        void onItemClick(DiscoverBean.ShiciBean shiciBean);
    }
    /**
     * Inner rather than static, so its click handler can read the adapter's data list and listener
     * directly.
     */
    public class DisViewHolder extends RecyclerView.ViewHolder {
        //名称
        private TextView nametv;
        //作者
        private TextView authortv;
        //信息
        private TextView infotv;
        //cardView父布局
        private CardView view;

        public DisViewHolder(@NonNull View itemView) {
            super(itemView);
            view= itemView.findViewById(R.id.view);
            nametv = itemView.findViewById(R.id.nametv);
            authortv = itemView.findViewById(R.id.authortv);
            infotv = itemView.findViewById(R.id.infotv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener !=null){
                        // The position is looked up when the tap happens rather than captured at
                        // bind time, so a recycled holder reports the record it currently shows.
                        onItemClickListener.onItemClick(data.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}

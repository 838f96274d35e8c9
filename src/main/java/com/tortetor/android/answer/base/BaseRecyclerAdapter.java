/*
 * RecyclerView adapter that puts optional header rows, then the data list, then optional footer
 * rows into one position space. It hands each data row's view creation and binding to a
 * ViewHolder2 made by the subclass. Positions below the header count are headers, the next
 * getItemSize positions are items and the rest are footers, and every callback subtracts the
 * header count to get a list index. The header and footer lists each hold at most one provider,
 * because the add methods clear the list before adding.
 */
package com.tortetor.android.answer.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickUtil;

import com.quiz.app.core.holder.ViewHolder2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes returned by getItemViewType; onCreateViewHolder treats any code other than
     * header or footer as a data row, so createViewHolder receives TYPE_ITEM.
     */
    private static final int TYPE_HEADER = 1;  //说明是带有Header的
    private static final int TYPE_FOOTER = 2;  //说明是带有Footer的
    private static final int TYPE_ITEM = 3;  //说明是不带有header和footer的

    /**
     * Public and mutable; changes made to it directly are not notified to the RecyclerView.
     */
    public final List<T> mList = new ArrayList<>();

    private final ArrayList<HeaderFooterProvider>  mHeaderList = new ArrayList<>(2);

    private final ArrayList<HeaderFooterProvider> mFooterList = new ArrayList<>(2);

    public BaseListAdapter.OnItemLongClickListener mLongClickListener;

    //声明接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //点击事件的对象
    public OnItemClickListener mClickListener;
    //点击事件的set方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    //长按事件的set方法
    public void setOnItemLongClickListener(BaseListAdapter.OnItemLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
    }

    /**
     * Called once for each new data-row holder; the returned ViewHolder2 creates the row view and
     * later binds items to it.
     */
    public abstract ViewHolder2<T> createViewHolder(int viewType);

    public void addFooterView(HeaderFooterProvider view) {
        mFooterList.clear();
        mFooterList.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(HeaderFooterProvider footerView) {
        mFooterList.remove(footerView);
        notifyDataSetChanged();
    }

    public void addHeaderView(HeaderFooterProvider view) {
        mHeaderList.clear();
        mHeaderList.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView(HeaderFooterProvider headerView) {
        mHeaderList.remove(headerView);
        notifyDataSetChanged();
    }

    public void addItem(T data) {
        mList.add(data);
        notifyDataSetChanged();
    }

    public void addItem(int index, T data) {
        mList.add(index, data);
        notifyDataSetChanged();
    }

    /**
     * Replaces rather than appends: the list is cleared first, as in refreshItems; addItemsNoClear
     * appends instead.
     */
    public void addItems(List<T> dataList) {
        mList.clear();
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addItems(int index, List<T> dataList) {
        mList.addAll(index, dataList);
        notifyDataSetChanged();
    }

    public void addItemsNoClear(List<T> dataList) {
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    public T getItem(int index) {
        return mList.get(index);
    }

    public List<T> getItems() {
        return mList;
    }

    public int getHeaderSize() {
        return mHeaderList.size();
    }

    public int getFotterSize() {
        return mFooterList.size();
    }

    public int getItemSize() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            // Only the first provider is used, which matches the single-entry list kept by
            // addHeaderView.
            holder = new RecyclerView.ViewHolder(mHeaderList.get(0).createView(parent)) {
            };
        } else if (viewType == TYPE_FOOTER) {
            holder = new RecyclerView.ViewHolder(mFooterList.get(0).createView(parent)) {
            };
        } else {
            ViewHolder2<T> rowHolder = createViewHolder(viewType);
            View view = rowHolder.createView(parent);
            return new BaseViewHolder<T>(view, rowHolder);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with one header, three items and one footer: position 0 is the header, 1 to 3
        // are items and 4 is the footer.
        if (position < mHeaderList.size()) {
            return TYPE_HEADER;
        } else if (position < mHeaderList.size() + getItemSize()) {
            return TYPE_ITEM;
        }else{
            return TYPE_FOOTER;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (position < mHeaderList.size()){
            mHeaderList.get(position).bindView(holder.itemView);
        }else if (position < mHeaderList.size() + getItemSize()){
            ((BaseViewHolder<T>) holder).holder.bind(this.getItem(position - mHeaderList.size()),position - mHeaderList.size());
            // The click and long-click listeners are set again on every bind and report the list
            // index, so with one header, position 2 reports index 1. A click that
            // ClickUtil.isFastClick flags is dropped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        if (ClickUtil.isFastClick()){
                            return;
                        }
                        mClickListener.onItemClick(v, position - mHeaderList.size());
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false when no listener is set lets the long press go on to normal
                    // handling.
                    return mLongClickListener != null
                            && mLongClickListener.onItemLongClick(v, position - mHeaderList.size());
                }
            });
        }else {
            // The footer index is the position minus the headers and items; with the single footer
            // kept by addFooterView this is 0.
            mFooterList.get(position - mHeaderList.size() - getItemSize()).bindView(holder.itemView);
        }
    }

    public void refreshItems(List<T> dataList) {
        mList.clear();
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the caller must refresh the view afterwards; clear behaves
     * the same way.
     */
    public void removeItem(T data) {
        mList.remove(data);
    }

    public void removeItems(List<T> dataList) {
        mList.removeAll(dataList);// removeAll去掉传入dataList的communSet
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Total rows are headers plus items plus footers, matching the position ranges in
        // getItemViewType.
        return  mHeaderList.size()+getItemSize()+mFooterList.size();
    }

    public int getBookCount () {
        return getItemSize();
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
    }

    /**
     * Supplies a header or footer view: createView builds it for a new holder, and bindView fills
     * it each time that row is bound.
     */
    public interface HeaderFooterProvider {
        View createView(ViewGroup container);

        void bindView(View headerView);
    }
}

package com.daltedex.readerad.ui.barrage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the item views of a barrage from its data: the item layout of each data, a view holder per layout
 * that binds the data. The data added here are what the barrage view sends across.
 */
public abstract class BarrageAdapter<T extends BarrageData> {
    /** Told when an item view is clicked (if the barrage's options allow clicks). */
    public interface AdapterListener<T> {
        void onItemClick(BarrageViewHolder<T> holder, T data);
    }

    private final AdapterListener<T> mListener;
    private final Context mContext;
    private final List<T> mData = new ArrayList<>();
    private BarrageView mBarrageView;

    public BarrageAdapter(AdapterListener<T> listener, Context context) {
        mListener = listener;
        mContext = context;
    }

    public abstract BarrageViewHolder<T> onCreateViewHolder(View root, int type);

    public abstract int getItemLayout(T item);

    public void addList(List<T> list) {
        mData.addAll(list);
        if (mBarrageView != null) {
            mBarrageView.onDataAdded();
        }
    }

    void attach(BarrageView barrageView) {
        mBarrageView = barrageView;
    }

    int getCount() {
        return mData.size();
    }

    T getItem(int index) {
        return mData.get(index);
    }

    /** A bound item view of the data. */
    View createItemView(final T data, boolean clickable) {
        View root = LayoutInflater.from(mContext).inflate(getItemLayout(data), null);
        final BarrageViewHolder<T> holder = onCreateViewHolder(root, data.getType());
        holder.onBind(data);
        if (clickable && mListener != null) {
            root.setOnClickListener(v -> mListener.onItemClick(holder, data));
        }
        root.setClickable(clickable);
        return root;
    }

    public abstract static class BarrageViewHolder<T> {
        protected final View itemView;

        public BarrageViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public abstract void onBind(T data);
    }
}

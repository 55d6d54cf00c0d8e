/*
 * Shows a property history list in a RecyclerView, where each item's class decides its row.
 * PropertyDetailCell items get a PropertyDetailHolder, while NoDataObject and ErrorObject items
 * share one empty-state HolderEmpty. getItemViewType maps an item to a type constant,
 * onCreateViewHolder inflates by that constant, and onBindViewHolder fills only detail rows.
 * setItems swaps the whole list and redraws.
 */
package com.game.baseutil.withdraw.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.daltedex.dialer.base.ui.holder.ErrorObject;
import com.daltedex.dialer.base.ui.holder.HolderBase;
import com.daltedex.dialer.base.ui.holder.HolderEmpty;
import com.daltedex.dialer.base.ui.holder.NoDataObject;
import com.daltedex.coins.model.bean.PropertyDetailCell;
import com.tool.matrix_magicring.R;

import java.util.List;

public class PropertyHistoryAdapter extends RecyclerView.Adapter<HolderBase> {
    private Context context;
    /**
     * Null until setItems is called; getItemCount treats null as an empty list, so no binding is
     * requested before then.
     */
    private List<Object> items;

    public PropertyHistoryAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onBindViewHolder(HolderBase holder, int position) {
        // Empty-state holders get no binding; their inflated layout is shown as is.
        Object item = items.get(position);
        if (holder instanceof PropertyDetailHolder){
            ((PropertyDetailHolder) holder).bindHolder(item);
        }
    }


    /**
     * Stores the caller's list reference, so later changes made through it reach this adapter but
     * are not drawn until another notify call.
     */
    public void setItems(List<Object> objects) {
        this.items = objects;
        notifyDataSetChanged();
    }

    /**
     * These constants link getItemViewType to onCreateViewHolder; both must agree on every value.
     */
    private static final int TYPE_USER_DETAIL_CELL = 1;
    private static final int TYPE_NO_DATA = 2;
    private static final int TYPE_ERROR = 3;

    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must be one of the three known classes; anything else, null included, throws
        // IllegalArgumentException during layout.
        Object obj = items.get(position);
        if (obj instanceof PropertyDetailCell) {
            return TYPE_USER_DETAIL_CELL;
        } else if (obj instanceof NoDataObject) {
            return TYPE_NO_DATA;
        } else if (obj instanceof ErrorObject) {
            return TYPE_ERROR;
        } else {
            throw new IllegalArgumentException("PropertyHistoryAdapter unknown object");
        }
    }

    @NonNull
    @Override
    public HolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_USER_DETAIL_CELL) {
            View view;
            view = inflater.inflate(R.layout.withdraw_property_his_item_holder, parent, false);
            return new PropertyDetailHolder(view);
        } else if (viewType == TYPE_ERROR || viewType == TYPE_NO_DATA) {
            return new HolderEmpty(inflater.inflate(R.layout.withdraw_property_no_data_holder, parent, false));
        }
        throw new IllegalArgumentException("PropertyHistoryAdapter onCreateViewHolder unknown type");
    }
}

/*
 * Keeps the adapter's items in one list that subclasses read. Both count methods report its size,
 * and clearing or appending notifies a change to the whole data set.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSimpleRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<T> items = new ArrayList<>();

    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void appendData(List<T> data) {
        // A null list makes addAll throw.
        items.addAll(data);
        notifyDataSetChanged();
    }
}

package com.zenbefen.android.factory.views.recyclerview.listener;

public interface RecyclerDataLoadListener {
    /**
     * Loads the list's first page when isRefresh, else its next page.
     */
    void onLoadMore(RecyclerListener recyclerListener, boolean isRefresh);
}

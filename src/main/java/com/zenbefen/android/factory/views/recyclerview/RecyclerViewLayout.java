/*
 * Builds a RecyclerView with a linear layout manager and, stacked over it, a hidden empty view
 * made of an image and a tip. A scroll listener calls the load listener with isRefresh false when
 * the list reaches its end, and the loading flag blocks further calls until the host calls
 * showData(false). showData also switches the empty view by the adapter's item count.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * A list over an empty view. Scrolled to its end while loading more is enabled, it asks its
 * listener for the next page once, until showData(false) ends that load.
 */
public class RecyclerViewLayout extends FrameLayout implements RecyclerListener {
    private final RecyclerView recyclerView;
    private final LinearLayout emptyLayout;
    private final ImageView emptyImage;
    private final TextView emptyTip;
    private BaseSimpleRecycleAdapter adapter;
    private RecyclerDataLoadListener listLoadCall;
    /**
     * Off until setPullLoadEnable(true); while it is off, reaching the end loads nothing.
     */
    private boolean pullLoadEnable;
    /**
     * True from the moment a next page is requested until showData(false), so repeated scroll
     * events at the end do not request it again.
     */
    private boolean loading;

    public RecyclerViewLayout(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyLayout = new LinearLayout(context);
        emptyLayout.setOrientation(LinearLayout.VERTICAL);
        emptyLayout.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyTip = new TextView(context);
        emptyLayout.addView(emptyImage);
        emptyLayout.addView(emptyTip);
        // Stays hidden until showData finds no items or showEmpty is called.
        emptyLayout.setVisibility(GONE);
        // Added after the list, so it draws on top of it.
        addView(emptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the list can move no further down.
                // RecyclerView also calls onScrolled after a layout with dx and dy of 0, so a list
                // too short to scroll can trigger the load without a swipe.
                if (pullLoadEnable && !loading && listLoadCall != null && !view.canScrollVertically(1)) {
                    // The flag is set before the listener runs, so a scroll event during the call
                    // cannot request the same page again.
                    loading = true;
                    listLoadCall.onLoadMore(RecyclerViewLayout.this, false);
                }
            }
        });
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        // showData reads this adapter, so one must be set before showData runs.
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public BaseSimpleRecycleAdapter getAdapter() {
        return adapter;
    }

    public void setEmpty_Img(int resId) {
        emptyImage.setImageResource(resId);
    }

    public void setEmpty_tip(String tip) {
        emptyTip.setText(tip);
    }

    public void setPullLoadEnable(boolean pullLoadEnable) {
        this.pullLoadEnable = pullLoadEnable;
    }

    public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Replaces the default LinearLayoutManager, for example with a grid.
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    /**
     * Shows the items, or the empty view when there are none; stillLoading keeps the load that is
     * running from ending.
     */
    public void showData(boolean stillLoading) {
        // showData(true) refreshes the empty view but keeps the load running. The flag clears only
        // on false, so no further page is requested until a false call.
        if (!stillLoading) {
            loading = false;
        }
        // A count of 0 shows the empty view, and any other count hides it.
        emptyLayout.setVisibility(adapter.getAdapterItemCount() == 0 ? VISIBLE : GONE);
    }

    public void showEmpty() {
        // Shows the empty view over the list without checking the item count or touching the
        // loading flag.
        emptyLayout.setVisibility(VISIBLE);
    }
}

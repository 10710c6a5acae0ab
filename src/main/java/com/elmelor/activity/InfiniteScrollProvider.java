package com.elmelor.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;

/**
 * Asks for the next page when a list is scrolled down to its last row. It asks once for each
 * length the list reaches, so further scrolling while that page loads asks nothing more; once the
 * page has been added, reaching the new end asks again.
 */
public class InfiniteScrollProvider {

    private int askedAtCount = -1;

    /**
     * Watches the scrolling of recyclerView, which must have a LinearLayoutManager (or a grid).
     */
    public void attach(RecyclerView recyclerView, final OnLoadMoreListener onLoadMoreListener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy <= 0) {
                    return;
                }
                int itemCount = view.getAdapter().getItemCount();
                int lastVisible = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                if (lastVisible == itemCount - 1 && itemCount != askedAtCount) {
                    askedAtCount = itemCount;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }
}

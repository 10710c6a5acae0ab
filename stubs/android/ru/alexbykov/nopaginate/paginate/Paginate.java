// Stand-in for the NoPaginate library (ru.alexbykov.nopaginate, not served by a registry): a small working replacement. It
// listens to the scrolling of a RecyclerView and asks its OnLoadMoreListener for the next page
// when the last shown item comes within the trigger threshold of the end of the list, unless a
// page is already loading (showLoading(true), set on each request until showLoading(false)) or
// there are no more items (setNoMoreItems(true)). The loading state shows no footer row.
package ru.alexbykov.nopaginate.paginate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;

/**
 * Load-more on scroll to the end of a RecyclerView.
 */
public class Paginate {

    private final int loadingTriggerThreshold;
    private final OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private boolean noMoreItems;

    Paginate(RecyclerView recyclerView, int loadingTriggerThreshold, OnLoadMoreListener onLoadMoreListener) {
        this.loadingTriggerThreshold = loadingTriggerThreshold;
        this.onLoadMoreListener = onLoadMoreListener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkEndReached(view);
            }
        });
    }

    /**
     * Marks a page as loading (true) or done (false); no page is asked for while one loads.
     */
    public void showLoading(boolean show) {
        loading = show;
    }

    /**
     * True stops asking for pages: the list has all its items.
     */
    public void setNoMoreItems(boolean noMoreItems) {
        this.noMoreItems = noMoreItems;
    }

    private void checkEndReached(RecyclerView view) {
        if (loading || noMoreItems || view.getAdapter() == null || view.getChildCount() == 0) {
            return;
        }
        View lastChild = view.getChildAt(view.getChildCount() - 1);
        int lastShown = view.getChildAdapterPosition(lastChild);
        int itemCount = view.getAdapter().getItemCount();
        if (lastShown != RecyclerView.NO_POSITION && lastShown >= itemCount - 1 - loadingTriggerThreshold) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}

// Stand-in for the NoPaginate library (ru.alexbykov.nopaginate, not served by a registry): builds a Paginate bound to a
// RecyclerView.
package ru.alexbykov.nopaginate.paginate;

import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;

/**
 * Collects the RecyclerView, the trigger threshold and the listener, then binds a Paginate.
 */
public class PaginateBuilder {

    private RecyclerView recyclerView;
    private int loadingTriggerThreshold;
    private OnLoadMoreListener onLoadMoreListener;

    public PaginateBuilder with(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    /**
     * How many items before the end of the list the next page is asked for.
     */
    public PaginateBuilder setLoadingTriggerThreshold(int loadingTriggerThreshold) {
        this.loadingTriggerThreshold = loadingTriggerThreshold;
        return this;
    }

    public PaginateBuilder setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        return this;
    }

    public Paginate build() {
        return new Paginate(recyclerView, loadingTriggerThreshold, onLoadMoreListener);
    }
}

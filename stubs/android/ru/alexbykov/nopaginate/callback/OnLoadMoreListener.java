// Stand-in for the NoPaginate library (ru.alexbykov.nopaginate, not served by a registry): the callback asked for the
// next page.
package ru.alexbykov.nopaginate.callback;

/**
 * Asked to load the next page when the list is scrolled near its end.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}

package com.elmelor.workingcode.adapter;

import android.content.Context;

import com.elmelor.model.home.MarketNewsItems;

import java.util.ArrayList;

/**
 * News rows of the cereals see-all tab: the same rows as the other category tabs
 * (HomeRecyclerViewNewsAdapterOther), plus clear().
 */
public class HomeRecyclerViewNewsAdapterCereals extends HomeRecyclerViewNewsAdapterOther {

    public HomeRecyclerViewNewsAdapterCereals(Context context, ArrayList<MarketNewsItems> marketNewsItems) {
        super(context, marketNewsItems);
    }

    /**
     * Empties the rows shown until the next updateList1. The tab calls this before appending a
     * page to its own list, which the adapter was given by reference, so the adapter lets go of
     * that list instead of emptying it: the pages already loaded stay in the tab's list.
     */
    public void clear() {
        updateList1(new ArrayList<MarketNewsItems>());
    }
}

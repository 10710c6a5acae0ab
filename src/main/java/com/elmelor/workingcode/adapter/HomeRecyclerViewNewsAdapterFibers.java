package com.elmelor.workingcode.adapter;

import android.content.Context;

import com.elmelor.model.home.MarketNewsItems;

import java.util.ArrayList;

/**
 * News rows of the fibres see-all tab: the same rows as the other category tabs
 * (HomeRecyclerViewNewsAdapterOther).
 */
public class HomeRecyclerViewNewsAdapterFibers extends HomeRecyclerViewNewsAdapterOther {

    public HomeRecyclerViewNewsAdapterFibers(Context context, ArrayList<MarketNewsItems> marketNewsItems) {
        super(context, marketNewsItems);
    }
}

package com.elmelor.adapter;

import android.content.Context;

import com.elmelor.model.home.MarketNewsItems;
import com.elmelor.workingcode.adapter.HomeRecyclerViewNewsAdapterOther;

import java.util.ArrayList;

/**
 * Related news rows under a news detail: the same news rows as the see-all tabs
 * (HomeRecyclerViewNewsAdapterOther). Row taps are handled by the detail screens.
 */
public class HomeMarketNewsDetailslistRecyclerViewAdpater extends HomeRecyclerViewNewsAdapterOther {

    public HomeMarketNewsDetailslistRecyclerViewAdpater(Context context, ArrayList<MarketNewsItems> marketNewsItems) {
        super(context, marketNewsItems);
    }
}

package com.elmelor.fragment.traderFragment;

import androidx.fragment.app.Fragment;

import com.elmelor.R;
import com.elmelor.fragment.MyNetworkTab_Listing_fragment;
import com.elmelor.fragment.TabsHostFragment;

/**
 * The Listing section of the trading homes: buy, sell and my-network listing tabs in a pager.
 * Each tab registers itself in the matching static field, and selecting a page asks that tab to
 * reload.
 */
public class ListingFragment extends TabsHostFragment {
    public static UpdateableFragmentListingTab updateableFragmentBuyListingTab, updateableFragmentSellListingTab, updateableFragmentNetworkListingTab;

    @Override
    protected Fragment[] createTabs() {
        return new Fragment[]{new BuyTab_Listing_Fragment(), new SellTab_Listing_Fragment(), new MyNetworkTab_Listing_fragment()};
    }

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.buy, R.string.sell, R.string.mynewtork};
    }

    @Override
    protected void onTabSelected(int position) {
        // Positions follow createTabs() above.
        UpdateableFragmentListingTab tab = position == 0 ? updateableFragmentBuyListingTab
                : position == 1 ? updateableFragmentSellListingTab : updateableFragmentNetworkListingTab;
        // A tab registers when its view is first created.
        if (tab != null) {
            tab.updateData();
        }
    }

    public interface UpdateableFragmentListingTab {
        void updateData();
    }
}

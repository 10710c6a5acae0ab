package com.elmelor.activity.tradeactivity.filter;

import com.elmelor.fragment.MyNetworkTab_Listing_fragment;
import com.elmelor.fragment.traderFragment.BuyTab_Listing_Fragment;

/**
 * The network listing's filter screen: the sell listing's filter screen working on the network
 * tab's stored filter and reporting to filterDataMyNetwork.
 */
public class FilterCommodity_NetworkListing extends FilterCommodity_SellListing {

    public static FilterDataMyNetwork filterDataMyNetwork;

    @Override
    protected void lendTabFilter() {
        BuyTab_Listing_Fragment.filterCommodity = MyNetworkTab_Listing_fragment.filterCommodity;
        BuyTab_Listing_Fragment.filterUnit = MyNetworkTab_Listing_fragment.filterUnit;
        BuyTab_Listing_Fragment.filterQunatity = MyNetworkTab_Listing_fragment.filterQunatity;
        BuyTab_Listing_Fragment.filterregion = MyNetworkTab_Listing_fragment.filterregion;
        BuyTab_Listing_Fragment.filter_Price = MyNetworkTab_Listing_fragment.filter_Price;
    }

    @Override
    protected void clearTabFilter() {
        MyNetworkTab_Listing_fragment.filterCommodity = "";
        MyNetworkTab_Listing_fragment.filterUnit = "";
        MyNetworkTab_Listing_fragment.filterQunatity = "";
        MyNetworkTab_Listing_fragment.filterregion = "";
        MyNetworkTab_Listing_fragment.filter_Price = 0;
    }

    @Override
    protected void passToTab(String commodity, String unit, String quantity, String region, int priceType, int mode) {
        filterDataMyNetwork.passDataMyNetwork(commodity, unit, quantity, region, priceType, mode);
    }

    /**
     * Receives the chosen filter: priceRange 0 none, 1 low to high, 2 high to low; visible 1 on
     * apply and 0 on clear.
     */
    public interface FilterDataMyNetwork {
        void passDataMyNetwork(String commodity, String unit, String qty, String region, int priceRange, int visible);
    }
}

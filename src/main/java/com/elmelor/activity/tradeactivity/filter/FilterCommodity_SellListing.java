package com.elmelor.activity.tradeactivity.filter;

import android.content.Intent;
import android.os.Bundle;

import com.elmelor.activity.FilterCommodityListing;
import com.elmelor.fragment.traderFragment.BuyTab_Listing_Fragment;
import com.elmelor.fragment.traderFragment.SellTab_Listing_Fragment;
import com.elmelor.util.Constant;

/**
 * The sell listing's filter screen. FilterCommodityListing shows and clears the filter kept in
 * BuyTab_Listing_Fragment's static fields and reports to filterDataBuyer when opened for the buy
 * tab; while this screen is open those fields hold this tab's filter and the report comes here and
 * goes on to filterDataSeller. The buy tab's own filter and receiver come back when it closes.
 * FilterCommodity_NetworkListing does the same for the network tab.
 */
public class FilterCommodity_SellListing extends FilterCommodityListing implements FilterCommodityListing.FilterDataBuyer {

    public static FilterDataSeller filterDataSeller;
    private FilterDataBuyer buyTabReceiver;
    private String buyCommodity, buyUnit, buyQuantity, buyRegion;
    private int buyPrice;
    /**
     * True while the buy tab's fields and receiver are lent to this screen.
     */
    private boolean lent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        buyTabReceiver = filterDataBuyer;
        buyCommodity = BuyTab_Listing_Fragment.filterCommodity;
        buyUnit = BuyTab_Listing_Fragment.filterUnit;
        buyQuantity = BuyTab_Listing_Fragment.filterQunatity;
        buyRegion = BuyTab_Listing_Fragment.filterregion;
        buyPrice = BuyTab_Listing_Fragment.filter_Price;
        lendTabFilter();
        filterDataBuyer = this;
        lent = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * The parent screen reports only when opened for the buy tab.
     */
    @Override
    public Intent getIntent() {
        return new Intent(super.getIntent()).putExtra(Constant.filter, Constant.buytablisting);
    }

    @Override
    public void passDataBuyer(String commodity, String unit, String quantity, String region, int priceType, int mode) {
        // Clear (mode 0) empties the shown filter; the tab's own stored filter is emptied with it.
        if (mode == 0) {
            clearTabFilter();
        }
        passToTab(commodity, unit, quantity, region, priceType, mode);
    }

    /**
     * Gives the buy tab its filter back as soon as the screen closes, before the listing resumes.
     */
    @Override
    public void finish() {
        returnBuyTabFilter();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        returnBuyTabFilter();
        super.onDestroy();
    }

    private void returnBuyTabFilter() {
        if (!lent) {
            return;
        }
        lent = false;
        BuyTab_Listing_Fragment.filterCommodity = buyCommodity;
        BuyTab_Listing_Fragment.filterUnit = buyUnit;
        BuyTab_Listing_Fragment.filterQunatity = buyQuantity;
        BuyTab_Listing_Fragment.filterregion = buyRegion;
        BuyTab_Listing_Fragment.filter_Price = buyPrice;
        filterDataBuyer = buyTabReceiver;
    }

    /**
     * Puts this tab's stored filter where the parent screen reads it.
     */
    protected void lendTabFilter() {
        BuyTab_Listing_Fragment.filterCommodity = SellTab_Listing_Fragment.filterCommodity;
        BuyTab_Listing_Fragment.filterUnit = SellTab_Listing_Fragment.filterUnit;
        BuyTab_Listing_Fragment.filterQunatity = SellTab_Listing_Fragment.filterQunatity;
        BuyTab_Listing_Fragment.filterregion = SellTab_Listing_Fragment.filterregion;
        BuyTab_Listing_Fragment.filter_Price = SellTab_Listing_Fragment.filter_Price;
    }

    protected void clearTabFilter() {
        SellTab_Listing_Fragment.filterCommodity = "";
        SellTab_Listing_Fragment.filterUnit = "";
        SellTab_Listing_Fragment.filterQunatity = "";
        SellTab_Listing_Fragment.filterregion = "";
        SellTab_Listing_Fragment.filter_Price = 0;
    }

    protected void passToTab(String commodity, String unit, String quantity, String region, int priceType, int mode) {
        filterDataSeller.passDataSeller(commodity, unit, quantity, region, priceType, mode);
    }

    /**
     * Receives the chosen filter: priceOrder 0 none, 1 low to high, 2 high to low; type 1 on
     * apply and 0 on clear.
     */
    public interface FilterDataSeller {
        void passDataSeller(String commodity, String unit, String quantity, String region, int priceOrder, int type);
    }
}

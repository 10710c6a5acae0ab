package com.elmelor.adapter.traderadapter;

import android.content.Context;

import com.elmelor.adapter.BuyTab_Listing_RecyclerViewAdpater;
import com.elmelor.model.BuyListingItem;
import com.elmelor.util.Constant;

import java.util.ArrayList;

/**
 * Rows of the my-network listing tab and its search tab: products of the user's network, drawn
 * like the buy listing rows. A product of type "1" opens as a buy-tab listing, any other as a
 * sell-tab listing, as the enquiry list reads the type.
 */
public class MyNetworkTab_Listing_RecyclerViewAdpater extends BuyTab_Listing_RecyclerViewAdpater {

    public MyNetworkTab_Listing_RecyclerViewAdpater(Context context, ArrayList<BuyListingItem> requestItems, String userId) {
        super(context, requestItems, userId);
    }

    @Override
    protected String uniqueTag(BuyListingItem item) {
        return item.getPType().equalsIgnoreCase("1") ? Constant.buytablistingadapter : Constant.selltablistingadapter;
    }
}

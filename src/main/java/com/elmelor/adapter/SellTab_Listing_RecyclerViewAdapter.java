/*
 * Binds sell listings into the buy tab's ViewHolder and listing_row layout. It reuses the static
 * openDetail and addRemoveFromWishList of BuyTab_Listing_RecyclerViewAdpater for the row click and
 * the wishlist box. onBindViewHolder passes the item's fields to the holder's bind with
 * Constant.selltablistingadapter, then sets both listeners, each closing over the bound item.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.trader.SellListingItem;
import com.elmelor.util.Constant;

import java.util.ArrayList;

/**
 * Rows of the sell listing tab and its search tab, drawn like the buy listing rows. A row opens the
 * listing detail as a sell-tab listing; its wishlist box adds or removes the product.
 */
public class SellTab_Listing_RecyclerViewAdapter extends RecyclerView.Adapter<BuyTab_Listing_RecyclerViewAdpater.ViewHolder> {

    private Context context;
    /**
     * This list is shared with the caller, and each item's wishlist flag is written back into it.
     */
    private ArrayList<SellListingItem> requestItems;
    private String userId;

    public SellTab_Listing_RecyclerViewAdapter(Context context, ArrayList<SellListingItem> requestItems, String userId) {
        this.context = context;
        this.requestItems = requestItems;
        this.userId = userId;
    }

    @Override
    public BuyTab_Listing_RecyclerViewAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyTab_Listing_RecyclerViewAdpater.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final BuyTab_Listing_RecyclerViewAdpater.ViewHolder holder, int position) {
        final SellListingItem item = requestItems.get(position);
        holder.bind(context, item.getImage(), item.getPName(), item.getPrice(), item.getQty(), item.getLocation(), item.getName(),
                item.getAdminVerified(), item.getBrokerVerified(), item.getIsWishlisted(), Constant.selltablistingadapter);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getIsWishlisted is read at click time, so a change made with this row's wishlist
                // box is passed on to the detail screen.
                BuyTab_Listing_RecyclerViewAdpater.openDetail(context, Constant.selltablistingadapter, item.getPId(), item.getIsWishlisted());
            }
        });
        holder.listing_row_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's flag is updated from the box's checked state before the call. That
                // way the request carries the new state, and later binds of this row show it; for
                // example, checking an unchecked box stores and sends true.
                item.setIsWishlisted(holder.listing_row_wishlist.isChecked());
                BuyTab_Listing_RecyclerViewAdpater.addRemoveFromWishList(context, userId, item.getPId(), item.getIsWishlisted());
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }
}

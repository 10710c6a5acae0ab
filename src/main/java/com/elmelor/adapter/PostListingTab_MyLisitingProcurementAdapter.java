/*
 * Shows the procurement company's own listings in RecyclerView rows. onBindViewHolder passes each
 * listing's fields to ViewHolder.bind, which fills a listing_procurement_row. It also sets a click
 * listener that starts DetailListingActivity with three extras: a source marker, the product id
 * and the wishlist flag. The ViewHolder is public and static, and bind takes all its data as plain
 * arguments, so the row drawing does not depend on this adapter's list.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.DetailListingActivity;
import com.elmelor.model.BuyListingItem;
import com.elmelor.util.Constant;

import java.util.ArrayList;

/**
 * Rows of the procurement company's listing tab: image, name, price, quantity, location and
 * owner. A row opens DetailListingActivity as a procurement listing (its enquiry button).
 */
public class PostListingTab_MyLisitingProcurementAdapter extends RecyclerView.Adapter<PostListingTab_MyLisitingProcurementAdapter.ViewHolder> {

    private Activity myActivity;
    /**
     * This is the caller's list, held by reference and not copied.
     */
    private ArrayList<BuyListingItem> requestItems;

    public PostListingTab_MyLisitingProcurementAdapter(Activity myActivity, ArrayList<BuyListingItem> requestItems, String userId) {
        this.myActivity = myActivity;
        this.requestItems = requestItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_procurement_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BuyListingItem item = requestItems.get(position);
        // The fields are passed as strings, so the holder needs no knowledge of BuyListingItem.
        holder.bind(myActivity, item.getImage(), item.getPName(), item.getPrice(), item.getQty(), item.getLocation(), item.getName());
        // The listener is replaced on every bind and closes over this item, so a recycled row
        // opens the listing it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, DetailListingActivity.class);
                intent.putExtra(Constant.Unique, Constant.buytablistingprocurementadapter);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, item.getPId());
                // The wishlist state travels as the string "1" or "0", not as a boolean extra, so
                // the detail screen must read it as a string.
                intent.putExtra(Constant.productisWishlist, item.getIsWishlisted() ? "1" : "0");
                myActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    /**
     * A listing_procurement_row; EnquiryLisitingTab_myLisitngProcurementAdapter shows its rows
     * through it too.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageview_listing_procurement;
        TextView textview_listing_procurement_name, textview_listing_procurement_price, textview_listing_procurement_quantity,
                textview_listing_procurement_location, textview_listing_procurement_owner;

        public ViewHolder(View itemView) {
            super(itemView);
            imageview_listing_procurement = itemView.findViewById(R.id.imageview_listing_procurement);
            textview_listing_procurement_name = itemView.findViewById(R.id.textview_listing_procurement_name);
            textview_listing_procurement_price = itemView.findViewById(R.id.textview_listing_procurement_price);
            textview_listing_procurement_quantity = itemView.findViewById(R.id.textview_listing_procurement_quantity);
            textview_listing_procurement_location = itemView.findViewById(R.id.textview_listing_procurement_location);
            textview_listing_procurement_owner = itemView.findViewById(R.id.textview_listing_procurement_owner);
        }

        /**
         * Shows one listing: its image (when it has one), name, price, quantity, location and owner.
         */
        public void bind(Activity activity, String image, String name, String price, String qty, String location, String owner) {
            // image must not be null. Any non-empty value, even blank spaces, is handed to Picasso
            // as a URL.
            if (!image.equalsIgnoreCase("")) {
                // The placeholder shows until the load finishes. Starting a new load into the same
                // ImageView makes Picasso drop the earlier one.
                Picasso.with(activity)
                        .load(image)
                        .placeholder(R.drawable.default_five)
                        .into(imageview_listing_procurement);
            } else {
                // Cancelling first stops a load started for this view's previous listing from
                // finishing later and putting the old image over the default one.
                Picasso.with(activity).cancelRequest(imageview_listing_procurement);
                imageview_listing_procurement.setImageResource(R.drawable.default_five);
            }
            textview_listing_procurement_name.setText(name);
            textview_listing_procurement_price.setText(price);
            textview_listing_procurement_quantity.setText(qty);
            textview_listing_procurement_location.setText(location);
            textview_listing_procurement_owner.setText(owner);
        }
    }
}

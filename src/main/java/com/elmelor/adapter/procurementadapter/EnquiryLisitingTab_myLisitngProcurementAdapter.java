/*
 * Lists the procurement company's listings, creating each row's holder from
 * PostListingTab_MyLisitingProcurementAdapter and passing it the image, name, price, quantity,
 * location and owner name. Each bind replaces the row's click listener, so a recycled row opens
 * the listing it currently shows. On a tap, the listing's fields are copied into intent extras for
 * the enquiry screen.
 */
package com.elmelor.adapter.procurementadapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.activity.tradeactivity.Enquirytab_myrequirement_listselect_enquiryActivity;
import com.elmelor.adapter.PostListingTab_MyLisitingProcurementAdapter.ViewHolder;
import com.elmelor.model.trader.MyrequirementbuyItem;
import com.elmelor.util.Constant;

import java.util.ArrayList;

/**
 * Rows of the procurement company's enquiries tab: image, name, price, quantity, location and
 * owner. A row opens Enquirytab_myrequirement_listselect_enquiryActivity with the listing's
 * extras, where the enquiries on it are listed. The rows are bound by
 * PostListingTab_MyLisitingProcurementAdapter.ViewHolder.
 */
public class EnquiryLisitingTab_myLisitngProcurementAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Needed both to start the enquiry screen and as the context passed to the holder's bind.
     */
    private Activity myActivity;
    private ArrayList<MyrequirementbuyItem> requestItems;

    public EnquiryLisitingTab_myLisitngProcurementAdapter(Activity myActivity, ArrayList<MyrequirementbuyItem> requestItems) {
        this.myActivity = myActivity;
        this.requestItems = requestItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain the views the other adapter's ViewHolder looks up, since that
        // class builds the holder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_procurement_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyrequirementbuyItem item = requestItems.get(position);
        holder.bind(myActivity, item.getImage(), item.getPName(), item.getPrice(), item.getQty(), item.getLocation(), item.getName());
        // Captures the entry at this position now and replaces any listener left from a previous
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, Enquirytab_myrequirement_listselect_enquiryActivity.class);
                intent.putExtra(Constant.pIdIntent, item.getPId());
                intent.putExtra(Constant.productType, item.getPType());
                intent.putExtra(Constant.productName, item.getPName());
                intent.putExtra(Constant.productPrice, item.getPrice());
                intent.putExtra(Constant.productQuantity, item.getQty());
                intent.putExtra(Constant.productLocation, item.getLocation());
                intent.putExtra(Constant.productImage, item.getImage());
                // The boolean is sent as the string "1" or "0", not as a boolean extra.
                intent.putExtra(Constant.productisWishlist, item.getIsWishlisted() ? "1" : "0");
                myActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }
}

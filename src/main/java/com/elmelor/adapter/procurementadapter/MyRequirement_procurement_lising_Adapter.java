/*
 * Binds one requirement's bids to rows of myrequirement_procurement_lising_row, building each text
 * by concatenation. For example, a bid price "50" with unit "kg" shows "50/kg", and a name with a
 * role shows the name followed by the role in parentheses. There is no click handling, and every
 * view is set on each bind.
 */
package com.elmelor.adapter.procurementadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.BidonEnquiryDetailsItem;

import java.util.ArrayList;

/**
 * Rows of the older bid list of one procurement requirement (MyRequirement_procurement_lising):
 * each bid's price per unit, number of contracts, bidder name and role, and whether it is
 * confirmed. The bid list screens of the three kinds do the actions.
 */
public class MyRequirement_procurement_lising_Adapter extends RecyclerView.Adapter<MyRequirement_procurement_lising_Adapter.ViewHolder> {

    private Activity myActivity;
    private ArrayList<BidonEnquiryDetailsItem> requestItems;

    public MyRequirement_procurement_lising_Adapter(Activity myActivity, ArrayList<BidonEnquiryDetailsItem> requestItems, String auction_status, String isEnded, String pName, String pId) {
        this.myActivity = myActivity;
        // Held by reference and read on every bind and count, so the owner notifies the adapter
        // after changing it.
        this.requestItems = requestItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.myrequirement_procurement_lising_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BidonEnquiryDetailsItem item = requestItems.get(position);
        holder.textview_bid_price.setText(item.getBid_price() + "/" + item.getUnit());
        // The localized contracts label, a space, then the count; a count of 3 ends in " 3".
        holder.textview_bid_contracts.setText(myActivity.getResources().getString(R.string.contracts) + " " + item.getBid_contract_count());
        holder.textview_bid_name.setText(item.getName() + " (" + item.getRole() + ")");
        // Only "1", in any case, shows the confirmed label; any other value clears the text so a
        // recycled row does not keep it.
        if (item.getIsConfirmed().equalsIgnoreCase("1")) {
            holder.textview_bid_status.setText(myActivity.getResources().getString(R.string.confirmed));
        } else {
            holder.textview_bid_status.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textview_bid_price, textview_bid_contracts, textview_bid_name, textview_bid_status;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_bid_price = itemView.findViewById(R.id.textview_bid_price);
            textview_bid_contracts = itemView.findViewById(R.id.textview_bid_contracts);
            textview_bid_name = itemView.findViewById(R.id.textview_bid_name);
            textview_bid_status = itemView.findViewById(R.id.textview_bid_status);
        }
    }
}

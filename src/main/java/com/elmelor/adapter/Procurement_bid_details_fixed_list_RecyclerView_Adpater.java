/*
 * Binds bids to procurement_bid_row views. Each row's content depends on the type field, which is
 * read on every bind. updateList1 replaces the list and the type together, then calls
 * notifyDataSetChanged, so a type change reaches all rows at once. In the status line, rejection
 * comes before confirmation: a quote with reject status "1" shows its rejected date even if a
 * confirmation time is also set.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.ProcurementBidsAdapterItem;

import java.util.ArrayList;

/**
 * Bids on a procurement company's requirement: bidder company, price per unit (the discount for a
 * fixed-price requirement, type "2"), quantity, rank (reverse auction, type "1"), date, and the
 * confirmed or rejected state. Polling swaps the list in through updateList1.
 */
public class Procurement_bid_details_fixed_list_RecyclerView_Adpater extends RecyclerView.Adapter<Procurement_bid_details_fixed_list_RecyclerView_Adpater.ViewHolder> {

    private Context context;
    private ArrayList<ProcurementBidsAdapterItem> requestItems;
    /**
     * type is compared with "1" and "2" as strings. null or any other value gives price per unit
     * and no rank line.
     */
    private String type;

    /**
     * The auction status and the viewer's role are not needed by the rows.
     */
    public Procurement_bid_details_fixed_list_RecyclerView_Adpater(Context context, ArrayList<ProcurementBidsAdapterItem> requestItems,
                                                                  String type, String auctionStatus, String role) {
        this.context = context;
        this.requestItems = requestItems;
        this.type = type;
    }

    /**
     * The new list is taken by reference and the type is swapped with it, so no row is drawn with
     * one list and the other's type. A full refresh is used because positions in the old and new
     * lists need not match.
     */
    public void updateList1(ArrayList<ProcurementBidsAdapterItem> list, String type, String auctionStatus) {
        this.requestItems = list;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.procurement_bid_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProcurementBidsAdapterItem item = requestItems.get(position);
        holder.procurement_bid_row_company.setText(item.getCompanyName());
        // Putting the constant first makes a null type fall to the else branch instead of
        // throwing.
        if ("2".equals(type)) {
            holder.procurement_bid_row_price.setText(context.getString(R.string.discount_value, item.getBid_discount()));
        } else {
            holder.procurement_bid_row_price.setText(context.getString(R.string.price_unit_value, item.getBid_price(), item.getUnit()));
        }
        holder.procurement_bid_row_quantity.setText(context.getString(R.string.quantity_unit_value, item.getBid_qty(), item.getUnit()));
        // Visibility is set on every bind, so a recycled row keeps no stale rank state. The rank
        // text is filled even while hidden.
        holder.procurement_bid_row_rank.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        holder.procurement_bid_row_rank.setText(context.getString(R.string.rank_value, item.getRank()));
        holder.procurement_bid_row_date.setText(item.getCreatedDate());
        // getIsQuoteReject_status must not be null; "1" marks a rejected quote.
        if (item.getIsQuoteReject_status().equalsIgnoreCase("1")) {
            holder.procurement_bid_row_status.setText(context.getString(R.string.rejected_value, item.getRejectedDate()));
        } else if (!item.getConfirmedDateAndTime().equalsIgnoreCase("") && !item.getConfirmedDateAndTime().equalsIgnoreCase("null")) {
            holder.procurement_bid_row_status.setText(context.getString(R.string.confirmed_value, item.getConfirmedDateAndTime()));
        } else {
            // Clearing the text keeps a recycled row from showing another bid's status.
            holder.procurement_bid_row_status.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView procurement_bid_row_company, procurement_bid_row_price, procurement_bid_row_quantity, procurement_bid_row_rank,
                procurement_bid_row_date, procurement_bid_row_status;

        public ViewHolder(View itemView) {
            super(itemView);
            procurement_bid_row_company = itemView.findViewById(R.id.procurement_bid_row_company);
            procurement_bid_row_price = itemView.findViewById(R.id.procurement_bid_row_price);
            procurement_bid_row_quantity = itemView.findViewById(R.id.procurement_bid_row_quantity);
            procurement_bid_row_rank = itemView.findViewById(R.id.procurement_bid_row_rank);
            procurement_bid_row_date = itemView.findViewById(R.id.procurement_bid_row_date);
            procurement_bid_row_status = itemView.findViewById(R.id.procurement_bid_row_status);
        }
    }
}

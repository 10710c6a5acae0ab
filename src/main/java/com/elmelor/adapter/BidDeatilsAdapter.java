/*
 * Binds a list of the user's own bids to rows, one row per item. Each row shows the price with its
 * unit, the contract count and the rank, each formatted through a string resource with
 * placeholders. The list is kept by reference and never changed here, so the owner updates it and
 * notifies the adapter.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.BitDetailsAdapterItem;

import java.util.ArrayList;

/**
 * The current user's own bids on a company's product: price per unit, number of contracts and
 * rank.
 */
public class BidDeatilsAdapter extends RecyclerView.Adapter<BidDeatilsAdapter.ViewHolder> {

    private Context context;
    /**
     * Read on each bind and count, not copied, so changes made by the caller show after a notify
     * call.
     */
    private ArrayList<BitDetailsAdapterItem> requestItems;

    public BidDeatilsAdapter(Context context, ArrayList<BitDetailsAdapterItem> requestItems) {
        this.context = context;
        this.requestItems = requestItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bid_details_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BitDetailsAdapterItem item = requestItems.get(position);
        // Price is passed before unit to price_unit_value, so the argument order must match that
        // resource's placeholders.
        holder.bid_row_price.setText(context.getString(R.string.price_unit_value, item.getBid_price(), item.getUnit()));
        holder.bid_row_contracts.setText(context.getString(R.string.contracts_value, item.getBid_contract_count()));
        holder.bid_row_rank.setText(context.getString(R.string.rank_value, item.getRank()));
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView bid_row_price, bid_row_contracts, bid_row_rank;

        public ViewHolder(View itemView) {
            super(itemView);
            bid_row_price = itemView.findViewById(R.id.bid_row_price);
            bid_row_contracts = itemView.findViewById(R.id.bid_row_contracts);
            bid_row_rank = itemView.findViewById(R.id.bid_row_rank);
        }
    }
}

/*
 * Binds the logistics user's bid requests to rows and opens the quotation screen for a tapped
 * request. Each bind fills the route as pickup and delivery city joined by a dash, then the
 * quantity, the dispatch date and the enquirer's name. It then sets the quotation and confirmation
 * lines, clearing either one when its flag is not "1". A tap starts QuatationLogisticsActivity
 * with the request id under Constant.logiticisId.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.activity.QuatationLogisticsActivity;
import com.elmelor.model.LogisticsFragmentAdapterItem;
import com.elmelor.util.Constant;

import java.util.ArrayList;

/**
 * Rows of the logistics user's bids tab: route, quantity, dispatch date, enquirer, this user's
 * quotation and whether the request is confirmed. A row opens QuatationLogisticsActivity for the
 * request.
 */
public class BiddingTabFragmentAdapter extends RecyclerView.Adapter<BiddingTabFragmentAdapter.ViewHolder> {

    private Context context;
    private ArrayList<LogisticsFragmentAdapterItem> requestItems;

    public BiddingTabFragmentAdapter(Context context, ArrayList<LogisticsFragmentAdapterItem> requestItems) {
        this.context = context;
        this.requestItems = requestItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_bid_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LogisticsFragmentAdapterItem item = requestItems.get(position);
        // A pickup city A and a delivery city B show as "A - B".
        holder.textview_logistics_route.setText(item.getPickup_city() + " - " + item.getDelivery_city());
        holder.textview_logistics_quantity.setText(item.getQty());
        holder.textview_logistics_date.setText(item.getDispatch_date());
        holder.textview_logistics_name.setText(item.getFullName());
        // The flag is a string compared with "1" ignoring case; any other value counts as not bid.
        // The else branch empties the text, so a recycled row does not keep the previous request's
        // quotation.
        if (item.getIsBidded().equalsIgnoreCase("1")) {
            holder.textview_logistics_quotation.setText(context.getResources().getString(R.string.your_quotation) + " " + item.getBid_price());
        } else {
            holder.textview_logistics_quotation.setText("");
        }
        // Confirmation follows the same rule: the label and confirmed date show only for "1" and
        // are cleared otherwise, for the same recycling reason.
        if (item.getIsConfirmed().equalsIgnoreCase("1")) {
            holder.textview_logistics_status.setText(context.getResources().getString(R.string.confirmed) + " " + item.getConfirmedDate());
        } else {
            holder.textview_logistics_status.setText("");
        }
        // Set on every bind so the listener captures this position's item, not one from a row the
        // holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuatationLogisticsActivity.class);
                // Only the request id is passed; no other row data goes with the intent.
                intent.putExtra(Constant.logiticisId, item.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textview_logistics_route, textview_logistics_quantity, textview_logistics_date, textview_logistics_name,
                textview_logistics_quotation, textview_logistics_status;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_logistics_route = itemView.findViewById(R.id.textview_logistics_route);
            textview_logistics_quantity = itemView.findViewById(R.id.textview_logistics_quantity);
            textview_logistics_date = itemView.findViewById(R.id.textview_logistics_date);
            textview_logistics_name = itemView.findViewById(R.id.textview_logistics_name);
            textview_logistics_quotation = itemView.findViewById(R.id.textview_logistics_quotation);
            textview_logistics_status = itemView.findViewById(R.id.textview_logistics_status);
        }
    }
}

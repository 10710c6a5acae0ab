/*
 * Binds each LisitingtabAdapter_LogisticsFragmentAdapterItem into a logistics_listing_row. Every
 * row's quote button goes to one LogisticsQuoteSender, built once with the activity and the user
 * id. The sender owns the price dialog, the POST and the progress dialog. This adapter passes it
 * only the request's id.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.LisitingtabAdapter_LogisticsFragmentAdapterItem;

import java.util.ArrayList;

/**
 * Rows of the logistics listing tab: the open transport requests (route, quantity, dispatch date,
 * enquirer and mobile). The row button asks for a price and sends it as this user's quotation on
 * the request; the request then shows in the bids tab.
 */
public class ListingTabFragmentAdapter extends RecyclerView.Adapter<ListingTabFragmentAdapter.ViewHolder> {

    private ArrayList<LisitingtabAdapter_LogisticsFragmentAdapterItem> requestItems;
    private LogisticsQuoteSender quoteSender;

    /**
     * The activity has to stay alive while the rows show, because the sender builds its
     * ProgressDialog on it at construction.
     */
    public ListingTabFragmentAdapter(Activity myActivity, ArrayList<LisitingtabAdapter_LogisticsFragmentAdapterItem> requestItems, String userId) {
        this.requestItems = requestItems;
        quoteSender = new LogisticsQuoteSender(myActivity, userId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_listing_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LisitingtabAdapter_LogisticsFragmentAdapterItem item = requestItems.get(position);
        // The route reads pickup then delivery city joined by " - ": pickup A and delivery B show
        // "A - B".
        holder.textview_logistics_route.setText(item.getPickup_city() + " - " + item.getDelivery_city());
        holder.textview_logistics_quantity.setText(item.getQty());
        holder.textview_logistics_date.setText(item.getDispatch_date());
        holder.textview_logistics_name.setText(item.getFullName());
        holder.textview_logistics_mobile.setText(item.getMobile());
        holder.button_logistics_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null price leaves the dialog field empty. The null callback means nothing
                // reloads after a 200 reply, so the server message toast is the only feedback.
                quoteSender.askPrice(R.string.send_quotation, null, item.getId(), null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textview_logistics_route, textview_logistics_quantity, textview_logistics_date, textview_logistics_name,
                textview_logistics_mobile;
        View button_logistics_quote;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_logistics_route = itemView.findViewById(R.id.textview_logistics_route);
            textview_logistics_quantity = itemView.findViewById(R.id.textview_logistics_quantity);
            textview_logistics_date = itemView.findViewById(R.id.textview_logistics_date);
            textview_logistics_name = itemView.findViewById(R.id.textview_logistics_name);
            textview_logistics_mobile = itemView.findViewById(R.id.textview_logistics_mobile);
            button_logistics_quote = itemView.findViewById(R.id.button_logistics_quote);
        }
    }
}

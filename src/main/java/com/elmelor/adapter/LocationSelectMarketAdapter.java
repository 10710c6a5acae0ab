/*
 * Binds MarketLocationItem entries into row_location_select_market views, showing the location and
 * the address. No tap handling is set here. updateList1 swaps the list reference, and after the
 * swap every row is bound again.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.trader.MarketLocationItem;

import java.util.ArrayList;

/**
 * Market rows (location and address) to choose from in LocationSelectmarketActivity, which
 * handles the row taps.
 */
public class LocationSelectMarketAdapter extends RecyclerView.Adapter<LocationSelectMarketAdapter.ViewHolder> {

    private ArrayList<MarketLocationItem> list;

    public LocationSelectMarketAdapter(Activity activity, ArrayList<MarketLocationItem> list) {
        this.list = list;
    }

    /**
     * Shows the given markets in place of the current rows.
     */
    public void updateList1(ArrayList<MarketLocationItem> markets) {
        // The given list is kept by reference, not copied. If the caller changes it later, the
        // rows show the change only after another notify.
        list = markets;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location_select_market, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both texts come from the entry at this position in whichever list updateList1 last set.
        holder.tvLocation.setText(list.get(position).getLocation());
        holder.tvAddress.setText(list.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLocation, tvAddress;

        public ViewHolder(View view) {
            super(view);
            tvLocation = view.findViewById(R.id.tv_market_location);
            tvAddress = view.findViewById(R.id.tv_market_address);
        }
    }
}

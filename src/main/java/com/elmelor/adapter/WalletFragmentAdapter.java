/*
 * Binds a list of wallet entries to rows of the wallet_row layout, one row per entry, setting the
 * points text and the description text on each bind. The adapter reads the list it was given for
 * every count and bind, so a change to that list shows only after the owner notifies the adapter.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.WalletFragmentItem;

import java.util.ArrayList;

/**
 * Wallet rows: points earned and what they were earned for.
 */
public class WalletFragmentAdapter extends RecyclerView.Adapter<WalletFragmentAdapter.ViewHolder> {

    /**
     * Kept by reference and read on each bind and count, so its size must match what the
     * RecyclerView was last told.
     */
    private ArrayList<WalletFragmentItem> walletItems;

    /**
     * The context argument is not stored; inflation uses the parent view's context instead.
     */
    public WalletFragmentAdapter(Context context, ArrayList<WalletFragmentItem> walletItems) {
        this.walletItems = walletItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WalletFragmentItem walletItem = walletItems.get(position);
        holder.textview_wallet_points.setText(walletItem.getPoints());
        holder.textview_wallet_description.setText(walletItem.getDescription());
    }

    @Override
    public int getItemCount() {
        return walletItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once when the holder is made and reused on every later bind of
         * that holder.
         */
        TextView textview_wallet_points, textview_wallet_description;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_wallet_points = itemView.findViewById(R.id.textview_wallet_points);
            textview_wallet_description = itemView.findViewById(R.id.textview_wallet_description);
        }
    }
}

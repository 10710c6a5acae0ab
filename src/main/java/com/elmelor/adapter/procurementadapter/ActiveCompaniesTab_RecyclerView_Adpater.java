/*
 * Binds a company's active auction entries to rows of active_companies_row. Each bind sets every
 * view in the row: an image through Picasso or a default drawable, a type label chosen from the
 * category code, the name, a formatted price-per-unit line, a start and end time line, and a
 * running marker. Because every view is set on each bind, a recycled row never keeps the image,
 * label or visibility of the entry it showed before.
 */
package com.elmelor.adapter.procurementadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.ActiveCompaniestabAdapterItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A company's active auctions: image, auction type, name, price per unit, auction times and
 * whether the auction is running. The list's fragment handles row taps.
 */
public class ActiveCompaniesTab_RecyclerView_Adpater extends RecyclerView.Adapter<ActiveCompaniesTab_RecyclerView_Adpater.ViewHolder> {

    /**
     * Used both as Picasso's context and to read string resources while binding.
     */
    private Context context;
    /**
     * Held by reference, so the owner must notify the adapter after changing it.
     */
    private ArrayList<ActiveCompaniestabAdapterItem> requestItems;

    public ActiveCompaniesTab_RecyclerView_Adpater(Context context, ArrayList<ActiveCompaniestabAdapterItem> requestItems) {
        this.context = context;
        this.requestItems = requestItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.active_companies_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ActiveCompaniestabAdapterItem item = requestItems.get(position);
        // Only an empty URL skips loading; any other value shows default_five while Picasso
        // fetches it.
        if (!item.getImage().equalsIgnoreCase("")) {
            Picasso.with(context).load(item.getImage()).placeholder(R.drawable.default_five).into(holder.active_row_image);
        } else {
            // Cancelling first stops a load started for the row's previous entry from finishing
            // later and replacing the default image.
            Picasso.with(context).cancelRequest(holder.active_row_image);
            holder.active_row_image.setImageResource(R.drawable.default_five);
        }
        // Categories: "1" reverse auction, "2" fixed price, "3" tendering.
        String category = item.getP_category();
        // A category that is not one of the three codes gets an empty label, so a recycled row
        // does not keep the old type text.
        holder.active_row_type.setText(category.equals("1") ? context.getString(R.string.reverse_label)
                : category.equals("2") ? context.getString(R.string.fixed_label)
                : category.equals("3") ? context.getString(R.string.tendering_label) : "");
        holder.active_row_name.setText(item.getP_name());
        // price_unit_value is filled with two arguments in order, price then unit.
        holder.active_row_price.setText(context.getString(R.string.price_unit_value, item.getPrice(), item.getUnit()));
        holder.active_row_auction.setText(context.getString(R.string.auction_value, item.getAuction_startTime(), item.getAuction_endTime()));
        // Only "1", in any case, shows the marker; any other value uses GONE, so the row takes no
        // space for it.
        holder.active_row_running.setVisibility(item.getIsAuctionRunning().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView active_row_image;
        TextView active_row_type, active_row_name, active_row_price, active_row_auction, active_row_running;

        public ViewHolder(View itemView) {
            super(itemView);
            active_row_image = itemView.findViewById(R.id.active_row_image);
            active_row_type = itemView.findViewById(R.id.active_row_type);
            active_row_name = itemView.findViewById(R.id.active_row_name);
            active_row_price = itemView.findViewById(R.id.active_row_price);
            active_row_auction = itemView.findViewById(R.id.active_row_auction);
            active_row_running = itemView.findViewById(R.id.active_row_running);
        }
    }
}

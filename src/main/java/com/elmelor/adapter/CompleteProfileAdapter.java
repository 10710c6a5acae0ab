/*
 * Binds each GetAllCommodityItem to a complete_profile_row view: its name, an optional Picasso
 * image and a checkbox whose state is restored from checkedIds. A tick updates checkedIds and then
 * calls the static myInterfaceFavouriteAdded listener. The hosting screen builds its own
 * favourites from those calls, while the adapter remembers only what it needs to redraw recycled
 * rows.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.trader.GetAllCommodityItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Commodity rows with a checkbox, for choosing favourite commodities. Each tick or untick is
 * reported through the static listener with "1" (ticked) or "0" and the commodity id.
 */
public class CompleteProfileAdapter extends RecyclerView.Adapter<CompleteProfileAdapter.ViewHolder> {

    /**
     * One listener for all instances, called on every tick; it has to be set before any checkbox
     * changes, as the adapter never assigns it.
     */
    public static MyInterfaceFavouriteAdded myInterfaceFavouriteAdded;

    private Context context;
    private ArrayList<GetAllCommodityItem> list;
    /**
     * Ids ticked so far, so a recycled row shows its own state.
     */
    private Set<String> checkedIds = new HashSet<>();

    public interface MyInterfaceFavouriteAdded {
        void checkboxFavouriteAdded(String checkbox, String id);
    }

    public CompleteProfileAdapter(Context context, ArrayList<GetAllCommodityItem> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.complete_profile_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GetAllCommodityItem item = list.get(position);
        holder.textview_commodity_name.setText(item.getCommodity_name());
        // Both null and empty mean no image.
        if (item.getCommodity_image() != null && !item.getCommodity_image().equalsIgnoreCase("")) {
            Picasso.with(context).load(item.getCommodity_image()).into(holder.imageView_commodity);
        } else {
            // Cancel the pending load of whatever commodity this recycled row showed before, then
            // blank it, so the old picture cannot appear on a commodity without one.
            Picasso.with(context).cancelRequest(holder.imageView_commodity);
            holder.imageView_commodity.setImageDrawable(null);
        }
        // The previous listener, bound to another commodity, is removed so the setChecked call
        // below does not report or store that commodity's id.
        holder.checkbox_commodity.setOnCheckedChangeListener(null);
        // A commodity whose id is in checkedIds shows ticked, whichever view it lands on.
        holder.checkbox_commodity.setChecked(checkedIds.contains(item.getId()));
        holder.checkbox_commodity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedIds.add(item.getId());
                } else {
                    checkedIds.remove(item.getId());
                }
                // Runs after checkedIds is updated, so the set already matches what is reported.
                myInterfaceFavouriteAdded.checkboxFavouriteAdded(isChecked ? "1" : "0", item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView_commodity;
        TextView textview_commodity_name;
        CheckBox checkbox_commodity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView_commodity = itemView.findViewById(R.id.imageView_complete_profile_commodity);
            textview_commodity_name = itemView.findViewById(R.id.textview_complete_profile_commodity);
            checkbox_commodity = itemView.findViewById(R.id.checkbox_complete_profile_commodity);
        }
    }
}

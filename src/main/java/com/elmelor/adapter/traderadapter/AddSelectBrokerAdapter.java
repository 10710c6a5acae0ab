/*
 * Shows brokers with image, name, company and location, and keeps one running count of ticked
 * brokers so that the five-tick limit holds across all rows. The count starts from the value the
 * caller passes and moves by one on each accepted tick or untick. Each item's "1" or "0" flag
 * holds that broker's own state. Every accepted change goes out through the static listener, which
 * the screen must set before any box is tapped.
 */
package com.elmelor.adapter.traderadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.trader.GetAllBrokertem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Brokers to choose, each with a tick box. A tick or untick updates the item's checked state and
 * is reported to myInterfaceFavouriteAdded; at most five brokers can be ticked.
 */
public class AddSelectBrokerAdapter extends RecyclerView.Adapter<AddSelectBrokerAdapter.ViewHolder> {

    /**
     * Set by the screen that lists the brokers before the list is shown.
     */
    public static MyInterfaceFavouriteAdded myInterfaceFavouriteAdded;
    /**
     * The cap checked before a new tick is accepted. Unticking is never limited.
     */
    private static final int MAX_SELECTED = 5;
    private Context context;
    private ArrayList<GetAllBrokertem> requestItems;
    /**
     * The count is shared by all rows of this adapter, so a tick in one row counts against the
     * limit in every other row.
     */
    private int selectedCount;

    /**
     * selectedCount is how many of the brokers are already ticked.
     */
    public AddSelectBrokerAdapter(Context context, ArrayList<GetAllBrokertem> requestItems, int selectedCount) {
        this.context = context;
        this.requestItems = requestItems;
        this.selectedCount = selectedCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_broker_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GetAllBrokertem item = requestItems.get(position);
        // The row image comes from getCommodity_image. An empty value shows the placeholder and
        // skips loading.
        if (!item.getCommodity_image().equalsIgnoreCase("")) {
            Picasso.with(context).load(item.getCommodity_image()).placeholder(R.drawable.default_five).into(holder.broker_row_image);
        } else {
            // Cancelling stops a load started for this recycled view's earlier item from landing
            // on it later.
            Picasso.with(context).cancelRequest(holder.broker_row_image);
            holder.broker_row_image.setImageResource(R.drawable.default_five);
        }
        holder.broker_row_name.setText(item.getCommodity_name());
        holder.broker_row_company.setText(item.getCompany());
        holder.broker_row_location.setText(item.getLocation());
        // The box is set from the item's flag, so a recycled box never shows the previous row's
        // state. Any value other than "1" shows it unticked.
        holder.broker_row_checkbox.setChecked(item.getIsChecked().equalsIgnoreCase("1"));
        // A click listener rather than a change listener, so the setChecked calls made while
        // binding are not counted as ticks.
        holder.broker_row_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so this reads the state the user
                // just asked for.
                boolean checked = holder.broker_row_checkbox.isChecked();
                // Example: with five ticked, a sixth tick is undone and a toast is shown. The
                // count, the item and the listener are all left unchanged.
                if (checked && selectedCount >= MAX_SELECTED) {
                    holder.broker_row_checkbox.setChecked(false);
                    Toast.makeText(context, context.getString(R.string.error_max_brokers), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: with a count of 3, a tick makes it 4 and an untick makes it 2.
                selectedCount += checked ? 1 : -1;
                item.setIsChecked(checked ? "1" : "0");
                // The listener gets the flag just stored, so the screen sees the same "1" or "0"
                // that the item now holds.
                myInterfaceFavouriteAdded.checkboxFavouriteAdded(item.getIsChecked(), item.getId(), item.getCommodity_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    /**
     * Told of each tick ("1") or untick ("0") with the broker's id and name.
     */
    public interface MyInterfaceFavouriteAdded {
        void checkboxFavouriteAdded(String isChecked, String id, String name);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView broker_row_image;
        TextView broker_row_name, broker_row_company, broker_row_location;
        CheckBox broker_row_checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            broker_row_image = itemView.findViewById(R.id.broker_row_image);
            broker_row_name = itemView.findViewById(R.id.broker_row_name);
            broker_row_company = itemView.findViewById(R.id.broker_row_company);
            broker_row_location = itemView.findViewById(R.id.broker_row_location);
            broker_row_checkbox = itemView.findViewById(R.id.broker_row_checkbox);
        }
    }
}

/*
 * Binds each ContractTrackItems of the caller's list to one inflated row and turns its fields into
 * text through the context's format strings. The adapter holds the caller's list itself, so the
 * row count follows whatever that list holds. The caller has to notify the adapter after it
 * changes that list.
 */
package com.elmelor.adapter.procurementadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.ContractTrackItems;

import java.util.ArrayList;

/**
 * Shipment rows of a procurement contract's tracking screen: shipping date, quantity, driver,
 * vehicle and, once delivered, the delivery date. The screen handles row taps itself.
 */
public class ProcurementTab_MultiTracking_RecyclerView_Adpater extends RecyclerView.Adapter<ProcurementTab_MultiTracking_RecyclerView_Adpater.ViewHolder> {

    private Context context;
    private ArrayList<ContractTrackItems> trackItems;

    public ProcurementTab_MultiTracking_RecyclerView_Adpater(Context context, ArrayList<ContractTrackItems> trackItems) {
        this.context = context;
        this.trackItems = trackItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself, while the parent still
        // supplies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.procurement_multitracking_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContractTrackItems item = trackItems.get(position);
        // Each format resource takes its arguments in the order passed. The quantity line takes
        // the quantity, then the unit, and the driver line takes the name, then the mobile.
        holder.textview_track_shipping_date.setText(context.getString(R.string.shipping_date_value, item.getShippingDate()));
        holder.textview_track_qty.setText(context.getString(R.string.transactions_quantity_value, item.getQty(), item.getUnit()));
        holder.textview_track_driver.setText(context.getString(R.string.driver_value, item.getDriver_name(), item.getDriver_mobile()));
        holder.textview_track_vehicle.setText(context.getString(R.string.vehicle_value, item.getVehical_no()));
        // An empty delivered date means the shipment is still on its way. The comparison is called
        // on the date, so the date must not be null.
        if (item.getDeliveredDate().equalsIgnoreCase("")) {
            // setText with a resource id resolves the string itself. Both branches set the text,
            // so a recycled row never keeps the previous shipment's delivery line.
            holder.textview_track_delivered.setText(R.string.not_delivered);
        } else {
            holder.textview_track_delivered.setText(context.getString(R.string.delivered_value, item.getDeliveredDate()));
        }
    }

    @Override
    public int getItemCount() {
        return trackItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview_track_shipping_date, textview_track_qty, textview_track_driver, textview_track_vehicle, textview_track_delivered;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_track_shipping_date = itemView.findViewById(R.id.textview_track_shipping_date);
            textview_track_qty = itemView.findViewById(R.id.textview_track_qty);
            textview_track_driver = itemView.findViewById(R.id.textview_track_driver);
            textview_track_vehicle = itemView.findViewById(R.id.textview_track_vehicle);
            textview_track_delivered = itemView.findViewById(R.id.textview_track_delivered);
        }
    }
}

/*
 * Inflates each enquiry into the shared enquiry row and fills only the price, quantity, location,
 * delivery and negotiability fields. The name, payment and contract parts are hidden. The context
 * and list are protected, so a subclass can bind its own fields from the same data. The list is
 * the caller's own, so changes to it show only after a notify call.
 */
package com.elmelor.adapter.traderadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.trader.EnquiryDetails;

import java.util.ArrayList;

/**
 * The user's own enquiries on one listed product: offered price and quantity with their units,
 * delivery location, delivery date or days and whether the price is negotiable. The rows of the
 * enquiries other users made share this layout and binding.
 */
public class Enquirutab_myrequirement_listclick_EnquiryAdapter extends RecyclerView.Adapter<Enquirutab_myrequirement_listclick_EnquiryAdapter.ViewHolder> {

    /**
     * Protected so that a subclass binding the same row can format strings and read the items.
     */
    protected Context context;
    protected ArrayList<EnquiryDetails> requestItems;

    public Enquirutab_myrequirement_listclick_EnquiryAdapter(Context context, ArrayList<EnquiryDetails> requestItems) {
        this.context = context;
        this.requestItems = requestItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.enquiry_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EnquiryDetails item = requestItems.get(position);
        holder.enquiry_row_price.setText(context.getString(R.string.price_unit_value, item.getPrice(), item.getPriceUnit()));
        holder.enquiry_row_quantity.setText(context.getString(R.string.quantity_unit_value, item.getQty(), item.getQtyUnit()));
        holder.enquiry_row_location.setText(item.getLocation());
        // A non-empty delivery date wins; otherwise the delivery days are shown, so each row shows
        // exactly one of the two. Example: date "" and days "7" give the days text with 7. The
        // date must not be null.
        if (!item.getDeliveryDate().equalsIgnoreCase("")) {
            holder.enquiry_row_delivery.setText(context.getString(R.string.delivery_date_value, item.getDeliveryDate()));
        } else {
            holder.enquiry_row_delivery.setText(context.getString(R.string.delivery_days_value, item.getDeliveryDays()));
        }
        // Only "1" reads as negotiable. Any other value, "0" included, shows not negotiable.
        holder.enquiry_row_negotiable.setText(item.getIsNegotiable().equalsIgnoreCase("1") ? R.string.negotiable : R.string.not_negotiable);
        // These parts are hidden on every bind. A binding that wants to show them has to set them
        // visible again itself.
        holder.enquiry_row_name.setVisibility(View.GONE);
        holder.enquiry_row_payment.setVisibility(View.GONE);
        holder.enquiry_row_contract.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    /**
     * The fields are public, so code outside this class can reach the same views of the shared
     * row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView enquiry_row_name, enquiry_row_price, enquiry_row_quantity, enquiry_row_location, enquiry_row_delivery,
                enquiry_row_negotiable, enquiry_row_payment;
        public Button enquiry_row_contract;

        public ViewHolder(View itemView) {
            super(itemView);
            enquiry_row_name = itemView.findViewById(R.id.enquiry_row_name);
            enquiry_row_price = itemView.findViewById(R.id.enquiry_row_price);
            enquiry_row_quantity = itemView.findViewById(R.id.enquiry_row_quantity);
            enquiry_row_location = itemView.findViewById(R.id.enquiry_row_location);
            enquiry_row_delivery = itemView.findViewById(R.id.enquiry_row_delivery);
            enquiry_row_negotiable = itemView.findViewById(R.id.enquiry_row_negotiable);
            enquiry_row_payment = itemView.findViewById(R.id.enquiry_row_payment);
            enquiry_row_contract = itemView.findViewById(R.id.enquiry_row_contract);
        }
    }
}

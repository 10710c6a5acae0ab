/*
 * Binds each GenerateBills entry to a generate_bill_row view as five text fields; the adapter sets
 * no click listener of its own.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.trader.GenerateBills;

import java.util.ArrayList;

/**
 * Purchase-order rows of the generate-bill list: company, broker, quantity, city and date. The
 * list's fragment opens a row's bill details itself.
 */
public class Generate_bill_RecyclerView_Adapter extends RecyclerView.Adapter<Generate_bill_RecyclerView_Adapter.ViewHolder> {

    /**
     * Needed only to format the broker and quantity strings.
     */
    private Context context;
    /**
     * Read by position on every bind and never changed here.
     */
    private ArrayList<GenerateBills> bills;

    public Generate_bill_RecyclerView_Adapter(Context context, ArrayList<GenerateBills> bills) {
        this.context = context;
        this.bills = bills;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.generate_bill_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GenerateBills bill = bills.get(position);
        holder.textview_bill_company.setText(bill.getCompanyName());
        // Broker and quantity are formatted into string resources, while company, city and date
        // are shown as given.
        holder.textview_bill_broker.setText(context.getString(R.string.broker_value, bill.getBrokerName()));
        holder.textview_bill_quantity.setText(context.getString(R.string.quantity_plain, bill.getQuantity()));
        holder.textview_bill_location.setText(bill.getLocation());
        // The created date is shown as the text it arrives in, without parsing.
        holder.textview_bill_date.setText(bill.getCreatedDate());
    }

    @Override
    public int getItemCount() {
        // One row per bill; an empty list shows no rows.
        return bills.size();
    }

    /**
     * Holds the five text views found once per inflated row, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview_bill_company, textview_bill_broker, textview_bill_quantity, textview_bill_location, textview_bill_date;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_bill_company = itemView.findViewById(R.id.textview_bill_company);
            textview_bill_broker = itemView.findViewById(R.id.textview_bill_broker);
            textview_bill_quantity = itemView.findViewById(R.id.textview_bill_quantity);
            textview_bill_location = itemView.findViewById(R.id.textview_bill_location);
            textview_bill_date = itemView.findViewById(R.id.textview_bill_date);
        }
    }
}

/*
 * Binds each OpentabAdapterItem into an opentab_transcation_row. Each row shows the image, the
 * product name, and the quantity and price with their unit. Company, dates, PO number and
 * remaining quantity are optional, and setOrHide shows or hides each one. A row tap picks a
 * tracking screen by the quote id and passes the contract id with the trackAdapter tag, while the
 * button opens ContractExpandFragment_ContractButtonActivity with the contract id alone. Since
 * trackAdapter is protected and not final, a subclass can change the tag and still reuse these
 * rows.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.activity.ProcurementTabMultiTrackingActivity;
import com.elmelor.activity.TrackingActivity_for_TraderBroker;
import com.elmelor.activity.tradeactivity.ContractExpandFragment_ContractButtonActivity;
import com.elmelor.model.OpentabAdapterItem;
import com.elmelor.util.Constant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Contract rows of the open-transactions tab. A row tap opens the contract's tracking: a trade
 * contract (qouteId "0") in TrackingActivity_for_TraderBroker, a procurement contract in
 * ProcurementTabMultiTrackingActivity; the contract button opens the contract details.
 */
public class Opentabadapter_transcationfragment extends RecyclerView.Adapter<Opentabadapter_transcationfragment.ViewHolder> {

    private Context context;
    private ArrayList<OpentabAdapterItem> requestItems;
    /**
     * The trackadapter extra the tracking screens get, telling them which tab opened them.
     */
    protected String trackAdapter = Constant.opentrackingadapter;

    /**
     * The callers' third argument (a contract id key) is not needed by the rows.
     */
    public Opentabadapter_transcationfragment(Context context, ArrayList<OpentabAdapterItem> requestItems, String contractId) {
        this.context = context;
        this.requestItems = requestItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.opentab_transcation_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OpentabAdapterItem item = requestItems.get(position);
        // An empty image string shows the placeholder. The cancel stops a load started for a
        // recycled holder's earlier row from replacing it later.
        if (!item.getImage().equalsIgnoreCase("")) {
            Picasso.with(context).load(item.getImage()).placeholder(R.drawable.default_five).into(holder.imageview_opentab);
        } else {
            Picasso.with(context).cancelRequest(holder.imageview_opentab);
            holder.imageview_opentab.setImageResource(R.drawable.default_five);
        }
        holder.textview_opentab_name.setText(item.getPName());
        setOrHide(holder.textview_opentab_company, item.getCompanyName(), R.string.company_value);
        // Quantity and price share the item's unit: a quantity of 10 in kg passes (10, kg) to the
        // transactions_quantity_value format.
        holder.textview_opentab_qty.setText(context.getString(R.string.transactions_quantity_value, item.getQty(), item.getUnit()));
        holder.textview_opentab_price.setText(context.getString(R.string.transactions_price_value, item.getPrice(), item.getUnit()));
        setOrHide(holder.textview_opentab_contract_date, item.getContractDate(), R.string.contract_date_value);
        setOrHide(holder.textview_opentab_delivery_date, item.getDeliveryDate(), R.string.transactions_delivery_date_value);
        setOrHide(holder.textview_opentab_po_number, item.getPoNumber(), R.string.po_number_value);
        // Every optional line sets its visibility again on each bind, so a recycled holder never
        // keeps a line hidden or shown from an earlier row.
        setOrHide(holder.textview_opentab_remaining, item.getRemainingqty(), R.string.remaining_value);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Only "0" (ignoring case) selects the trade tracking screen. Any other value,
                // including an empty string, selects the procurement screen. A null quote id
                // throws NullPointerException.
                if (item.getQouteId().equalsIgnoreCase("0")) {
                    intent = new Intent(context, TrackingActivity_for_TraderBroker.class);
                    // Only the trade screen gets the track id, and only the procurement screen
                    // gets the unit. Both get the contract id and the tag below.
                    intent.putExtra(Constant.trackId, item.getTrackId());
                } else {
                    intent = new Intent(context, ProcurementTabMultiTrackingActivity.class);
                    intent.putExtra(Constant.unit, item.getUnit());
                }
                intent.putExtra(Constant.contractId, item.getContract_id());
                intent.putExtra(Constant.trackadapter, trackAdapter);
                context.startActivity(intent);
            }
        });
        holder.button_opentab_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContractExpandFragment_ContractButtonActivity.class);
                intent.putExtra(Constant.contractId, item.getContract_id());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Shows the value in the labelled format, or hides the view when the row has no such value.
     */
    private void setOrHide(TextView textView, String value, int formatRes) {
        // Null and empty are treated alike. Visibility is set in both branches so that recycling
        // cannot leave a stale state.
        if (value == null || value.equalsIgnoreCase("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // The format resource takes the value as its only argument, so "PO-17" with
            // po_number_value fills that one slot.
            textView.setText(context.getString(formatRes, value));
        }
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. The views are looked up once and reused
     * on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview_opentab;
        TextView textview_opentab_name, textview_opentab_company, textview_opentab_qty, textview_opentab_price,
                textview_opentab_contract_date, textview_opentab_delivery_date, textview_opentab_po_number, textview_opentab_remaining;
        Button button_opentab_contract;

        public ViewHolder(View itemView) {
            super(itemView);
            imageview_opentab = itemView.findViewById(R.id.imageview_opentab);
            textview_opentab_name = itemView.findViewById(R.id.textview_opentab_name);
            textview_opentab_company = itemView.findViewById(R.id.textview_opentab_company);
            textview_opentab_qty = itemView.findViewById(R.id.textview_opentab_qty);
            textview_opentab_price = itemView.findViewById(R.id.textview_opentab_price);
            textview_opentab_contract_date = itemView.findViewById(R.id.textview_opentab_contract_date);
            textview_opentab_delivery_date = itemView.findViewById(R.id.textview_opentab_delivery_date);
            textview_opentab_po_number = itemView.findViewById(R.id.textview_opentab_po_number);
            textview_opentab_remaining = itemView.findViewById(R.id.textview_opentab_remaining);
            button_opentab_contract = itemView.findViewById(R.id.button_opentab_contract);
        }
    }
}

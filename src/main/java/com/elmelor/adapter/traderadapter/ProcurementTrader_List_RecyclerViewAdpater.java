package com.elmelor.adapter.traderadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.ProcurementTraders;

import java.util.ArrayList;

/**
 * Procurement companies a trader sees: name, whether the trader is connected, has sent an enquiry
 * or is blocked, and whether an auction is running. The list's fragment handles taps and pages the
 * list in through updateList1.
 */
public class ProcurementTrader_List_RecyclerViewAdpater extends RecyclerView.Adapter<ProcurementTrader_List_RecyclerViewAdpater.ViewHolder> {

    private ArrayList<ProcurementTraders> requestItems;

    /**
     * The rows need no context beyond their own views.
     */
    public ProcurementTrader_List_RecyclerViewAdpater(Context context, ArrayList<ProcurementTraders> requestItems) {
        this.requestItems = requestItems;
    }

    /**
     * Shows the given list, which replaces the one held.
     */
    public void updateList1(ArrayList<ProcurementTraders> list) {
        requestItems = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.procurement_company_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProcurementTraders item = requestItems.get(position);
        int status;
        if (item.getIsBlocked().equals("1")) {
            status = R.string.company_blocked;
        } else if (!item.getIs_Accepted().equals("0")) {
            status = R.string.company_accepted;
        } else if (item.getIsRequestSent().equalsIgnoreCase("1")) {
            status = R.string.company_request_sent;
        } else {
            status = R.string.company_not_connected;
        }
        holder.company_row_name.setText(item.getCompany_name());
        holder.company_row_status.setText(status);
        holder.company_row_running.setVisibility(item.getIsAuctionRunning().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView company_row_name, company_row_status, company_row_running;

        public ViewHolder(View itemView) {
            super(itemView);
            company_row_name = itemView.findViewById(R.id.company_row_name);
            company_row_status = itemView.findViewById(R.id.company_row_status);
            company_row_running = itemView.findViewById(R.id.company_row_running);
        }
    }
}

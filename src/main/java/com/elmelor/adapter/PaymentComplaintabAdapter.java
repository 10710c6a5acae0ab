/*
 * Shows complaints in RecyclerView rows. Each row is a payment_complaint_row whose four text views
 * the ViewHolder looks up once. onBindViewHolder fills those views from the complaint at that
 * position and turns the resolved flag into one of two string resources. The item count comes
 * straight from the shared list, so it follows whatever the caller has put there.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.PaymentComplainttabItem;

import java.util.ArrayList;

/**
 * Complaint rows of the payment complaint tab: date, title, description and whether it is
 * resolved.
 */
public class PaymentComplaintabAdapter extends RecyclerView.Adapter<PaymentComplaintabAdapter.ViewHolder> {

    /**
     * This holds the same list object the caller passed, not a copy. Changes to it show only after
     * a notify call on this adapter.
     */
    private ArrayList<PaymentComplainttabItem> complaints;

    public PaymentComplaintabAdapter(Context context, ArrayList<PaymentComplainttabItem> complaints) {
        this.complaints = complaints;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_complaint_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentComplainttabItem complaint = complaints.get(position);
        holder.textview_complaint_date.setText(complaint.getDate());
        holder.textview_complaint_title.setText(complaint.getTitle());
        holder.textview_complaint_description.setText(complaint.getDescription());
        // This uses the setText(int) resource overload, so the status follows the app's string
        // resources: true gives R.string.resolved and false gives R.string.unresolved. Because
        // both branches set the text, a recycled row never keeps the previous complaint's status.
        holder.textview_complaint_status.setText(complaint.getResolved() ? R.string.resolved : R.string.unresolved);
    }

    @Override
    public int getItemCount() {
        return complaints.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview_complaint_date, textview_complaint_title, textview_complaint_description, textview_complaint_status;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_complaint_date = itemView.findViewById(R.id.textview_complaint_date);
            textview_complaint_title = itemView.findViewById(R.id.textview_complaint_title);
            textview_complaint_description = itemView.findViewById(R.id.textview_complaint_description);
            textview_complaint_status = itemView.findViewById(R.id.textview_complaint_status);
        }
    }
}

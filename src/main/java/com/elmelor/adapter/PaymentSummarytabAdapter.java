/*
 * Lists payments in RecyclerView rows. onCreateViewHolder inflates payment_summary_row, and the
 * ViewHolder finds its four text views once. After that, onBindViewHolder only copies the date,
 * title, amount and description of the payment at the given position. The list is read through the
 * shared reference on every call, so the count follows the caller's list.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.PaymentSummarytabItem;

import java.util.ArrayList;

/**
 * Payment rows of the payment summary tab: date, what the payment was for, amount and how it was
 * paid.
 */
public class PaymentSummarytabAdapter extends RecyclerView.Adapter<PaymentSummarytabAdapter.ViewHolder> {

    /**
     * This is the same list object the caller passed. After changing it, the caller must notify
     * the adapter so that the row count and the rows stay in step.
     */
    private ArrayList<PaymentSummarytabItem> payments;

    public PaymentSummarytabAdapter(Context context, ArrayList<PaymentSummarytabItem> payments) {
        this.payments = payments;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_summary_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentSummarytabItem payment = payments.get(position);
        // Every field is set on each bind, so a recycled row shows nothing left over from the
        // payment it showed before.
        holder.textview_summary_date.setText(payment.getDate());
        holder.textview_summary_title.setText(payment.getTitle());
        holder.textview_summary_amount.setText(payment.getAmount());
        holder.textview_summary_description.setText(payment.getDescription());
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview_summary_date, textview_summary_title, textview_summary_amount, textview_summary_description;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_summary_date = itemView.findViewById(R.id.textview_summary_date);
            textview_summary_title = itemView.findViewById(R.id.textview_summary_title);
            textview_summary_amount = itemView.findViewById(R.id.textview_summary_amount);
            textview_summary_description = itemView.findViewById(R.id.textview_summary_description);
        }
    }
}

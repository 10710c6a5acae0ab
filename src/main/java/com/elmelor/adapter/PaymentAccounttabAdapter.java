/*
 * Binds a list of recharge plans to RecyclerView rows. onCreateViewHolder inflates
 * payment_account_row, and its ViewHolder finds the two text views once. onBindViewHolder then
 * only copies the name and amount of the plan at that position into them. The adapter keeps the
 * caller's list object, so getItemCount and each bind read its current contents.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.PaymentAcccount_RechargePlansItem;

import java.util.ArrayList;

/**
 * Recharge plan rows of the payment account tab: plan name and amount.
 */
public class PaymentAccounttabAdapter extends RecyclerView.Adapter<PaymentAccounttabAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy. After changing it, the caller must notify the
     * adapter so that the row count and the rows agree.
     */
    private ArrayList<PaymentAcccount_RechargePlansItem> plans;

    public PaymentAccounttabAdapter(Context context, ArrayList<PaymentAcccount_RechargePlansItem> plans) {
        this.plans = plans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_account_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentAcccount_RechargePlansItem plan = plans.get(position);
        holder.textview_plan_name.setText(plan.getPlanName());
        holder.textview_plan_amount.setText(plan.getAmount());
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview_plan_name, textview_plan_amount;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_plan_name = itemView.findViewById(R.id.textview_plan_name);
            textview_plan_amount = itemView.findViewById(R.id.textview_plan_amount);
        }
    }
}

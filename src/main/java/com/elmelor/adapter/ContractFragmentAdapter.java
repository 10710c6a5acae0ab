/*
 * Binds each ContractItem to a contract_fragment_row view and opens ContractExpandActivity on a
 * tap. The user id given at construction decides which party's company a row shows. The tap hands
 * over the contract, product, seller and buyer ids, the last under a key read from a string
 * resource rather than from Constant.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.activity.ContractExpandActivity;
import com.elmelor.model.ContractItem;
import com.elmelor.util.Constant;

import java.util.ArrayList;

/**
 * Rows of the trader's contracts still waiting for approval: commodity, the other party's company
 * and the dates. A row tap opens the contract in ContractExpandActivity.
 */
public class ContractFragmentAdapter extends RecyclerView.Adapter<ContractFragmentAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ContractItem> contractItems;
    /**
     * The id compared with each contract's seller to pick which company the row names.
     */
    private String userId;

    /**
     * The role argument is not needed by the rows.
     */
    public ContractFragmentAdapter(Context context, ArrayList<ContractItem> contractItems, String userId, String role) {
        this.context = context;
        this.contractItems = contractItems;
        this.userId = userId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contract_fragment_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Fetched once and captured by the click listener, so the tap opens the contract bound to
        // this row.
        final ContractItem item = contractItems.get(position);
        holder.textview_contract_commodity.setText(item.getCommodity());
        // The other party: the buyer's company when this user sells, otherwise the seller's.
        String company = item.getSeller().equalsIgnoreCase(userId) ? item.getBuyerCompanyName() : item.getSellerCompanyName();
        // The company, contract date and delivery date are each formatted into their own string
        // resource.
        holder.textview_contract_company.setText(context.getString(R.string.company_value, company));
        holder.textview_contract_date.setText(context.getString(R.string.contract_date_value, item.getContractDate()));
        holder.textview_contract_delivery_date.setText(context.getString(R.string.transactions_delivery_date_value, item.getDeliveryDate()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContractExpandActivity.class);
                // ContractExpandActivity has to read these extras under the same keys.
                intent.putExtra(Constant.contractId, item.getContract_id());
                intent.putExtra(Constant.pId, item.getProduct_id());
                intent.putExtra(Constant.seller_id, item.getSeller());
                // This key is the text of the buyer_id string resource, so changing that resource
                // changes the extra's key too.
                intent.putExtra(context.getResources().getString(R.string.buyer_id), item.getBuyer());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contractItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview_contract_commodity, textview_contract_company, textview_contract_date, textview_contract_delivery_date;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_contract_commodity = itemView.findViewById(R.id.textview_contract_commodity);
            textview_contract_company = itemView.findViewById(R.id.textview_contract_company);
            textview_contract_date = itemView.findViewById(R.id.textview_contract_date);
            textview_contract_delivery_date = itemView.findViewById(R.id.textview_contract_delivery_date);
        }
    }
}

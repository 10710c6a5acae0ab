package com.elmelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elmelor.R;
import com.elmelor.activity.tradeactivity.AddContractActivity_TranscationFragment;
import com.elmelor.adapter.traderadapter.Enquirutab_myrequirement_listclick_EnquiryAdapter;
import com.elmelor.model.trader.EnquiryDetails;
import com.elmelor.util.Constant;

import java.util.ArrayList;

/**
 * Enquiries other users made on one of the user's listings: the enquiry terms as in the user's own
 * enquiry list, plus the enquirer's name and payment type. The contract button opens the contract
 * form with the enquirer, tagged with the listing screen's source.
 */
public class MyListing_IwanttoBuyAdapter extends Enquirutab_myrequirement_listclick_EnquiryAdapter {

    private String strdata;

    public MyListing_IwanttoBuyAdapter(Context context, ArrayList<EnquiryDetails> requestItems, String strdata) {
        super(context, requestItems);
        this.strdata = strdata;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final EnquiryDetails item = requestItems.get(position);
        holder.enquiry_row_name.setVisibility(View.VISIBLE);
        holder.enquiry_row_name.setText(item.getFullName());
        holder.enquiry_row_payment.setVisibility(View.VISIBLE);
        holder.enquiry_row_payment.setText(context.getString(R.string.payment_value, item.getPaymentType()));
        holder.enquiry_row_contract.setVisibility(View.VISIBLE);
        holder.enquiry_row_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddContractActivity_TranscationFragment.class);
                intent.putExtra(Constant.pId, item.getProductId());
                intent.putExtra(Constant.pName, item.getProductName());
                intent.putExtra(Constant.buyerUserId, item.getUser_id());
                intent.putExtra(Constant.fullName, item.getFullName());
                intent.putExtra(Constant.Unique, strdata);
                context.startActivity(intent);
            }
        });
    }
}

/*
 * Binds the procurement company's requirements to rows and sends taps to other screens. Each bind
 * sets the image through Picasso or a default drawable, a type label chosen by comparing pCategory
 * with the Constant codes, the price, quantity and bid count, a time range, and a status, then
 * decides whether the edit button shows. A row tap uses the same category test to pick one of
 * three bid-list activities and passes the requirement's fields as extras. The edit button opens
 * the tendering edit screen with only the product id. updateList1 swaps in a new list reference
 * and redraws every row.
 */
package com.elmelor.adapter.procurementadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.procurementactivity.MyRequirementFixedPriceBiddingListActivity;
import com.elmelor.activity.procurementactivity.MyRequirementReverseBiddingListActivity;
import com.elmelor.activity.procurementactivity.MyRequirementTenderingListActivity;
import com.elmelor.activity.procurementactivity.ProcurmentLoginMyRequirementsTenderingEditActivity;
import com.elmelor.model.ProcurementMyRequirementsItem;
import com.elmelor.util.Constant;

import java.util.ArrayList;

/**
 * Rows of the procurement company's own requirements. A row opens the bid list of its kind
 * (pCategory 1 reverse auction, 2 fixed price, 3 tendering) with the extras the push service
 * also builds; a tendering row that has not ended can be edited.
 */
public class ProcurementLoginMyRequirementsAdapter extends RecyclerView.Adapter<ProcurementLoginMyRequirementsAdapter.ViewHolder> {

    /**
     * Used for Picasso and resource strings while binding; intents go through myActivity instead.
     */
    private Context context;
    private Activity myActivity;
    private ArrayList<ProcurementMyRequirementsItem> requestItems;

    /**
     * The argument order is context, list, then activity, unlike the other adapters that take the
     * activity first.
     */
    public ProcurementLoginMyRequirementsAdapter(Context context, ArrayList<ProcurementMyRequirementsItem> requestItems, Activity myActivity) {
        this.context = context;
        this.requestItems = requestItems;
        this.myActivity = myActivity;
    }

    /**
     * Shows the given list; the fragment passes its whole list after each page.
     */
    public void updateList1(ArrayList<ProcurementMyRequirementsItem> list) {
        // Keeps the given reference rather than a copy; notifyDataSetChanged rebinds every visible
        // row and recounts from the new list.
        this.requestItems = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.procurement_my_requirements_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProcurementMyRequirementsItem item = requestItems.get(position);
        // Only an empty URL skips loading; the default image shows while any other URL loads.
        if (!item.getImage().equalsIgnoreCase("")) {
            Picasso.with(context)
                    .load(item.getImage())
                    .placeholder(R.drawable.default_five)
                    .into(holder.imageview_my_requirement);
        } else {
            // Cancelling first keeps a load started for the row's previous entry from replacing
            // the default image later.
            Picasso.with(context).cancelRequest(holder.imageview_my_requirement);
            holder.imageview_my_requirement.setImageResource(R.drawable.default_five);
        }
        holder.textview_my_requirement_name.setText(item.getPName());
        // Anything that is neither the reverse-auction code nor the fixed-price code is labelled
        // tendering, including unknown values.
        if (item.getPCategory().equalsIgnoreCase(Constant.reverse_auction_no)) {
            holder.textview_my_requirement_type.setText(context.getResources().getString(R.string.reverse_label));
        } else if (item.getPCategory().equalsIgnoreCase(Constant.fixed_price_no)) {
            holder.textview_my_requirement_type.setText(context.getResources().getString(R.string.fixed_label));
        } else {
            holder.textview_my_requirement_type.setText(context.getResources().getString(R.string.tendering_label));
        }
        // For example, price "120" with unit "kg" gives "120/kg", and quantity "5" gives "5 kg".
        holder.textview_my_requirement_price.setText(item.getPrice() + "/" + item.getUnit());
        holder.textview_my_requirement_quantity.setText(item.getQty() + " " + item.getUnit());
        holder.textview_my_requirement_bids.setText(context.getResources().getString(R.string.bids) + " " + item.getBidCount());
        // The start date, start time, " - " and end time; only the start date is shown.
        holder.textview_my_requirement_time.setText(item.getAuction_startDate() + " " + item.getAuction_startTime() + " - " + item.getAuction_endTime());
        // The order sets priority: ended wins over bid closed, and any other pair of values shows
        // running; isEnded "1" with isBidClosed "1" shows ended.
        if (item.getIsEnded().equalsIgnoreCase("1")) {
            holder.textview_my_requirement_status.setText(context.getResources().getString(R.string.ended));
        } else if (item.getIsBidClosed().equalsIgnoreCase("1")) {
            holder.textview_my_requirement_status.setText(context.getResources().getString(R.string.bidding_closed));
        } else {
            holder.textview_my_requirement_status.setText(context.getResources().getString(R.string.running));
        }

        // Visible only for tendering rows that have not ended, so a tendering row with bidding
        // closed can still be edited.
        if (item.getPCategory().equalsIgnoreCase(Constant.tendering_no) && !item.getIsEnded().equalsIgnoreCase("1")) {
            holder.button_my_requirement_edit.setVisibility(View.VISIBLE);
        } else {
            holder.button_my_requirement_edit.setVisibility(View.GONE);
        }
        // Set on every row, but it can be tapped only while the button is visible.
        holder.button_my_requirement_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, ProcurmentLoginMyRequirementsTenderingEditActivity.class);
                // The edit screen gets the id under Constant.productId, while the bid lists get it
                // under Constant.pIdIntent.
                intent.putExtra(Constant.productId, item.getPId());
                myActivity.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The same three-way test as the label, so an unknown category opens the tendering
                // list.
                if (item.getPCategory().equalsIgnoreCase(Constant.reverse_auction_no)) {
                    intent = new Intent(myActivity, MyRequirementReverseBiddingListActivity.class);
                } else if (item.getPCategory().equalsIgnoreCase(Constant.fixed_price_no)) {
                    intent = new Intent(myActivity, MyRequirementFixedPriceBiddingListActivity.class);
                } else {
                    intent = new Intent(myActivity, MyRequirementTenderingListActivity.class);
                }
                // The same extras as MyFirebaseMessagingService builds for these screens.
                intent.putExtra(Constant.pIdIntent, item.getPId());
                intent.putExtra(Constant.productName, item.getPName());
                // The price is sent already joined as "price/unit", and the unit is also sent on
                // its own further down.
                intent.putExtra(Constant.productPrice, item.getPrice() + "/" + item.getUnit());
                intent.putExtra(Constant.productQuantity, item.getQty());
                intent.putExtra(Constant.productLocation, item.getLocation());
                intent.putExtra(Constant.pCategory, item.getPCategory());
                intent.putExtra(Constant.productImage, item.getImage());
                intent.putExtra(Constant.pDesc, item.getPDesc());
                intent.putExtra(Constant.autionendTime, item.getAuction_endTime());
                // The ended and bid-closed flags are passed as their raw strings for the bid list
                // to read.
                intent.putExtra(Constant.ended, item.getIsEnded());
                intent.putExtra(Constant.isBidClosed, item.getIsBidClosed());
                intent.putExtra(Constant.unit, item.getUnit());
                myActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageview_my_requirement;
        Button button_my_requirement_edit;
        TextView textview_my_requirement_name, textview_my_requirement_type, textview_my_requirement_price,
                textview_my_requirement_quantity, textview_my_requirement_bids, textview_my_requirement_time,
                textview_my_requirement_status;

        public ViewHolder(View itemView) {
            super(itemView);
            imageview_my_requirement = itemView.findViewById(R.id.imageview_my_requirement);
            button_my_requirement_edit = itemView.findViewById(R.id.button_my_requirement_edit);
            textview_my_requirement_name = itemView.findViewById(R.id.textview_my_requirement_name);
            textview_my_requirement_type = itemView.findViewById(R.id.textview_my_requirement_type);
            textview_my_requirement_price = itemView.findViewById(R.id.textview_my_requirement_price);
            textview_my_requirement_quantity = itemView.findViewById(R.id.textview_my_requirement_quantity);
            textview_my_requirement_bids = itemView.findViewById(R.id.textview_my_requirement_bids);
            textview_my_requirement_time = itemView.findViewById(R.id.textview_my_requirement_time);
            textview_my_requirement_status = itemView.findViewById(R.id.textview_my_requirement_status);
        }
    }
}

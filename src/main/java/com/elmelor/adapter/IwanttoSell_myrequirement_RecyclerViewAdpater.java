/*
 * Binds each MyrequirementbuyItem into a my_requirement_sell_row view. On a tap it starts
 * MyListingActivity_IwantToBuyFragment with the entry's product id, a sell-tab marker and the
 * texts that screen displays. The item's name value serves as the unit in the row's formatted
 * price and quantity and again in the intent extras. Holders are recycled, so every bind sets the
 * image again, either by loading it or by cancelling any pending Picasso request.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.activity.MyListingActivity_IwantToBuyFragment;
import com.elmelor.model.trader.MyrequirementbuyItem;
import com.elmelor.util.Constant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The user's own sell entries in My requirements. The list's caller puts each entry's unit in the
 * item's name slot. A row opens the entry with the enquiries other users made on it.
 */
public class IwanttoSell_myrequirement_RecyclerViewAdpater extends RecyclerView.Adapter<IwanttoSell_myrequirement_RecyclerViewAdpater.ViewHolder> {

    private Context context;
    private ArrayList<MyrequirementbuyItem> requestItems;

    public IwanttoSell_myrequirement_RecyclerViewAdpater(Context context, ArrayList<MyrequirementbuyItem> requestItems) {
        this.context = context;
        this.requestItems = requestItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_requirement_sell_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is final so that the click listener below captures the entry of this bind and
        // not of a later one.
        final MyrequirementbuyItem item = requestItems.get(position);
        final String unit = item.getName();
        // An empty image string shows the placeholder without a load. getImage is dereferenced
        // here, so a null value throws NullPointerException.
        if (!item.getImage().equalsIgnoreCase("")) {
            Picasso.with(context).load(item.getImage()).placeholder(R.drawable.default_five).into(holder.requirement_row_image);
        } else {
            // The cancel matters on a recycled holder: a load started for an earlier row could
            // finish later and replace the placeholder with the wrong picture.
            Picasso.with(context).cancelRequest(holder.requirement_row_image);
            holder.requirement_row_image.setImageResource(R.drawable.default_five);
        }
        holder.requirement_row_name.setText(item.getPName());
        // The price_unit_value format receives the price and then the unit, so a price of 250 with
        // unit kg fills both slots of the resource.
        holder.requirement_row_price.setText(context.getString(R.string.price_unit_value, item.getPrice(), unit));
        holder.requirement_row_quantity.setText(context.getString(R.string.quantity_unit_value, item.getQty(), unit));
        holder.requirement_row_location.setText(item.getLocation());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price and quantity texts follow the enquiry push: "250/kg" and "10\tkg".
                Intent intent = new Intent(context, MyListingActivity_IwantToBuyFragment.class);
                intent.putExtra(Constant.pIdIntent, item.getPId());
                // Marks the opened screen's source as the sell tab of My requirements.
                intent.putExtra(Constant.iwanttobuy_myRequirement, Constant.selltabmyrequirement);
                intent.putExtra(Constant.productPrice, item.getPrice() + "/" + unit);
                intent.putExtra(Constant.productQuantity, item.getQty() + "\t" + unit);
                intent.putExtra(Constant.productLocation, item.getLocation());
                intent.putExtra(Constant.productImage, item.getImage());
                intent.putExtra(Constant.productName, item.getPName());
                // The boolean wishlist flag travels as the string "1" or "0".
                intent.putExtra(Constant.productisWishlist, item.getIsWishlisted() ? "1" : "0");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter. The views are looked up once here and
     * reused on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView requirement_row_image;
        TextView requirement_row_name, requirement_row_price, requirement_row_quantity, requirement_row_location;

        public ViewHolder(View itemView) {
            super(itemView);
            requirement_row_image = itemView.findViewById(R.id.requirement_row_image);
            requirement_row_name = itemView.findViewById(R.id.requirement_row_name);
            requirement_row_price = itemView.findViewById(R.id.requirement_row_price);
            requirement_row_quantity = itemView.findViewById(R.id.requirement_row_quantity);
            requirement_row_location = itemView.findViewById(R.id.requirement_row_location);
        }
    }
}

/*
 * Binds each CompaniestabAdapterItem to a companies_tab_row view and wires the row tap to
 * BidDeatilsActivity. The image goes through Picasso, whose requests are tied to the ImageView, so
 * each bind either starts a new load or cancels the pending one. Quantity, price and auction times
 * go through formatted string resources. The tap passes the product id, name and image under the
 * keys in Constant.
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
import com.elmelor.activity.BidDeatilsActivity;
import com.elmelor.model.CompaniestabAdapterItem;
import com.elmelor.util.Constant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Products of all procurement companies in the companies tab: image, name, company, quantity,
 * price and auction times. A row opens the user's bids on that product.
 */
public class CompaniesTab_RecyclerView_Adpater extends RecyclerView.Adapter<CompaniesTab_RecyclerView_Adpater.ViewHolder> {

    /**
     * Used for Picasso, for the formatted strings and to start the bid screen.
     */
    private Context context;
    /**
     * Kept by reference and read by position at each bind; the adapter never changes it.
     */
    private ArrayList<CompaniestabAdapterItem> requestItems;

    public CompaniesTab_RecyclerView_Adpater(Context context, ArrayList<CompaniestabAdapterItem> requestItems) {
        this.context = context;
        this.requestItems = requestItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.companies_tab_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CompaniestabAdapterItem item = requestItems.get(position);
        // An empty image text means the product has none; getImage() is expected to be non-null,
        // since equalsIgnoreCase is called on it.
        if (!item.getImage().equalsIgnoreCase("")) {
            // The default picture stands in while the download runs.
            Picasso.with(context).load(item.getImage()).placeholder(R.drawable.default_five).into(holder.company_product_row_image);
        } else {
            // Cancelling first matters on a recycled row: a load still running for an earlier
            // product would otherwise replace the default picture when it finishes.
            Picasso.with(context).cancelRequest(holder.company_product_row_image);
            holder.company_product_row_image.setImageResource(R.drawable.default_five);
        }
        holder.company_product_row_name.setText(item.getPName());
        holder.company_product_row_company.setText(item.getCompany());
        // Each value is formatted into its string resource, so the label text lives in resources
        // rather than in code.
        holder.company_product_row_quantity.setText(context.getString(R.string.quantity_value, item.getQty()));
        holder.company_product_row_price.setText(context.getString(R.string.price_value, item.getPrice()));
        // Start and end times fill the two arguments of auction_value in that order.
        holder.company_product_row_auction.setText(context.getString(R.string.auction_value, item.getAuction_startTime(), item.getAuction_endTime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list carries no description. The bid screen reads the text "null" as no
                // image, and would fail on an empty one.
                Intent intent = new Intent(context, BidDeatilsActivity.class);
                // These keys come from Constant, and BidDeatilsActivity must read the same ones.
                intent.putExtra(Constant.pIdIntent, item.getPId());
                intent.putExtra(Constant.productName, item.getPName());
                intent.putExtra(Constant.productImage, item.getImage().equalsIgnoreCase("") ? "null" : item.getImage());
                intent.putExtra(Constant.pDesc, "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView company_product_row_image;
        TextView company_product_row_name, company_product_row_company, company_product_row_quantity, company_product_row_price,
                company_product_row_auction;

        public ViewHolder(View itemView) {
            super(itemView);
            company_product_row_image = itemView.findViewById(R.id.company_product_row_image);
            company_product_row_name = itemView.findViewById(R.id.company_product_row_name);
            company_product_row_company = itemView.findViewById(R.id.company_product_row_company);
            company_product_row_quantity = itemView.findViewById(R.id.company_product_row_quantity);
            company_product_row_price = itemView.findViewById(R.id.company_product_row_price);
            company_product_row_auction = itemView.findViewById(R.id.company_product_row_auction);
        }
    }
}

/*
 * Binds related products to cards with image, name, price and location. Each card gets a click
 * handler that builds an intent for the detail activity. The tag stored under Constant.Unique is
 * chosen from the source given at construction and from the product's type. The product id and its
 * wishlist flag go along with it.
 */
package com.elmelor.adapter.traderadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.activity.DetailListingActivity;
import com.elmelor.model.trader.HorizontalItems;
import com.elmelor.util.Constant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Related products of the same commodity in the listing detail screens' horizontal list. A card
 * opens that product's detail: a procurement company's view keeps its source tag, any other opens
 * a product of type "1" as a buy-tab listing and the rest as sell-tab listings.
 */
public class HorizontalScrollViewAdapter extends RecyclerView.Adapter<HorizontalScrollViewAdapter.ViewHolder> {

    private Context context;
    private ArrayList<HorizontalItems> requestItems;
    /**
     * Tag of the screen this list sits in. It is compared with
     * Constant.buytablistingprocurementadapter on each click.
     */
    private String source;

    /**
     * The context may be the application context, so the detail opens in a new task.
     */
    public HorizontalScrollViewAdapter(Context context, ArrayList<HorizontalItems> requestItems, String source) {
        this.context = context;
        this.requestItems = requestItems;
        this.source = source;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.related_listing_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HorizontalItems item = requestItems.get(position);
        // An empty image string means there is no picture, so the placeholder is shown and no load
        // starts.
        if (!item.getImage().equalsIgnoreCase("")) {
            Picasso.with(context).load(item.getImage()).placeholder(R.drawable.default_five).into(holder.related_row_image);
        } else {
            // Cancelling stops an earlier load for this recycled view from overwriting the
            // placeholder.
            Picasso.with(context).cancelRequest(holder.related_row_image);
            holder.related_row_image.setImageResource(R.drawable.default_five);
        }
        holder.related_row_name.setText(item.getPName());
        holder.related_row_price.setText(context.getString(R.string.price_value, item.getPrice()));
        holder.related_row_location.setText(item.getLocation());
        // A new listener is set on each bind and captures this row's item, so a recycled card
        // opens the product it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String unique;
                // equalsIgnoreCase is called on the constant, so a null source simply fails the
                // test and falls through to the type check.
                if (Constant.buytablistingprocurementadapter.equalsIgnoreCase(source)) {
                    unique = source;
                } else {
                    // Example: type "1" gives the buy-tab tag, while "2" or any other value gives
                    // the sell-tab tag. The type must not be null.
                    unique = item.getPType().equalsIgnoreCase("1") ? Constant.buytablistingadapter : Constant.selltablistingadapter;
                }
                Intent intent = new Intent(context, DetailListingActivity.class);
                // Without this flag, startActivity from a context that is not an activity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The detail screen reads the tag, the product id and the wishlist flag back under
                // these Constant keys.
                intent.putExtra(Constant.Unique, unique);
                intent.putExtra(Constant.productIdByBuyTab_Lisiting, item.getPId());
                intent.putExtra(Constant.productisWishlist, item.getIsWishlisted());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView related_row_image;
        TextView related_row_name, related_row_price, related_row_location;

        public ViewHolder(View itemView) {
            super(itemView);
            related_row_image = itemView.findViewById(R.id.related_row_image);
            related_row_name = itemView.findViewById(R.id.related_row_name);
            related_row_price = itemView.findViewById(R.id.related_row_price);
            related_row_location = itemView.findViewById(R.id.related_row_location);
        }
    }
}

/*
 * Binds buy-listing items to listing rows and handles two actions on each row: a row tap opens
 * DetailListingActivity, and a wishlist tap posts an add or remove request. openDetail,
 * addRemoveFromWishList and ViewHolder.bind do not depend on this adapter's state, so other
 * listing adapters can call them. uniqueTag decides both the detail screen's Unique extra and the
 * row's buy or sell tag image, so overriding it changes both at once. The item's wishlist flag
 * changes on the tap itself, whatever the request's outcome.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.DetailListingActivity;
import com.elmelor.model.BuyListingItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.LoginActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of the buy listing tab and its search tab. A row opens the listing detail as a buy-tab
 * listing; its wishlist box adds the product to, or removes it from, the user's wishlist. The row
 * views and the wishlist and detail calls are shared with the sell and network listings.
 */
public class BuyTab_Listing_RecyclerViewAdpater extends RecyclerView.Adapter<BuyTab_Listing_RecyclerViewAdpater.ViewHolder> {

    private Context context;
    private ArrayList<BuyListingItem> requestItems;
    /**
     * Sent as the user id in every wishlist request from these rows.
     */
    private String userId;

    public BuyTab_Listing_RecyclerViewAdpater(Context context, ArrayList<BuyListingItem> requestItems, String userId) {
        this.context = context;
        this.requestItems = requestItems;
        this.userId = userId;
    }

    /**
     * The Unique tag DetailListingActivity gets for the item's product.
     */
    protected String uniqueTag(BuyListingItem item) {
        // Always the buy-tab tag here; bind shows the buy tag image only when the tag equals
        // Constant.buytablistingadapter.
        return Constant.buytablistingadapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BuyListingItem item = requestItems.get(position);
        // Computed once per bind and used for both the tag image and the detail extra, so the two
        // cannot disagree.
        final String tag = uniqueTag(item);
        holder.bind(context, item.getImage(), item.getPName(), item.getPrice(), item.getQty(), item.getLocation(), item.getName(),
                item.getAdminVerified(), item.getBrokerVerified(), item.getIsWishlisted(), tag);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(context, tag, item.getPId(), item.getIsWishlisted());
            }
        });
        holder.listing_row_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when the click arrives, so its new state is the
                // wanted one: checked means add, unchecked means remove. Storing it on the item
                // keeps the box correct when the row is rebound after scrolling.
                item.setIsWishlisted(holder.listing_row_wishlist.isChecked());
                addRemoveFromWishList(context, userId, item.getPId(), item.getIsWishlisted());
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    /**
     * Opens the listing detail for the product, with the wishlist flag as "1" or "0".
     */
    public static void openDetail(Context context, String unique, String productId, boolean isWishlisted) {
        Intent intent = new Intent(context, DetailListingActivity.class);
        intent.putExtra(Constant.Unique, unique);
        intent.putExtra(Constant.productIdByBuyTab_Lisiting, productId);
        // The flag travels as the string "1" or "0", not as a boolean extra.
        intent.putExtra(Constant.productisWishlist, isWishlisted ? "1" : "0");
        context.startActivity(intent);
    }

    /**
     * Posts the add or remove action for the product, as the detail screen does, and shows the
     * server's message. A 422 opens the login screen.
     */
    public static void addRemoveFromWishList(final Context context, String userId, String productId, boolean add) {
        // The JSON body has three fields keyed by resource strings: the user id, the product id
        // and the action "add" or "remove".
        Map<String, String> params = new HashMap<String, String>();
        params.put(context.getString(R.string.user_id), userId);
        params.put(context.getString(R.string.product), productId);
        params.put(context.getString(R.string.action), add ? "add" : "remove");
        // The endpoint is the url_main resource followed by the addRemoveFromWishList path.
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, context.getString(R.string.url_main) + context.getString(R.string.addRemoveFromWishList), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The server's message is shown whether the action succeeded or not.
                            // If the message field is missing, nothing is shown; if the status
                            // field is missing, the message shows but the status check is skipped.
                            Toast.makeText(context, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            // When the status equals Constant.status_422, the login screen is
                            // started from the given context.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only no-connection and timeout errors with no network response show a message;
                // any other error is silent.
                if (error.networkResponse == null && (error.getClass().equals(NoConnectionError.class) || error.getClass().equals(TimeoutError.class))) {
                    Toast.makeText(context, R.string.timeout_error, Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // The timeout comes from Constant.SocketTimeout, with Volley's default retry count and
        // backoff; the request is queued under the "addRemoveFromWishList" tag.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjRequest, "addRemoveFromWishList");
    }

    /**
     * One listing row: image, name, price, quantity, location, owner, verification marks, buy or
     * sell tag and wishlist box.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView listing_row_image, listing_row_tag;
        TextView listing_row_name, listing_row_price, listing_row_quantity, listing_row_location, listing_row_owner,
                listing_row_admin_verified, listing_row_broker_verified;
        CheckBox listing_row_wishlist;

        public ViewHolder(View itemView) {
            super(itemView);
            listing_row_image = itemView.findViewById(R.id.listing_row_image);
            listing_row_tag = itemView.findViewById(R.id.listing_row_tag);
            listing_row_name = itemView.findViewById(R.id.listing_row_name);
            listing_row_price = itemView.findViewById(R.id.listing_row_price);
            listing_row_quantity = itemView.findViewById(R.id.listing_row_quantity);
            listing_row_location = itemView.findViewById(R.id.listing_row_location);
            listing_row_owner = itemView.findViewById(R.id.listing_row_owner);
            listing_row_admin_verified = itemView.findViewById(R.id.listing_row_admin_verified);
            listing_row_broker_verified = itemView.findViewById(R.id.listing_row_broker_verified);
            listing_row_wishlist = itemView.findViewById(R.id.listing_row_wishlist);
        }

        void bind(Context context, String image, String name, String price, String qty, String location, String owner,
                  boolean adminVerified, boolean brokerVerified, boolean isWishlisted, String unique) {
            // An empty image string loads nothing. Any pending Picasso load into this recycled
            // view is cancelled, so a late image from an earlier row cannot land on it, and the
            // default picture is set instead.
            if (!image.equalsIgnoreCase("")) {
                Picasso.with(context).load(image).placeholder(R.drawable.default_five).into(listing_row_image);
            } else {
                Picasso.with(context).cancelRequest(listing_row_image);
                listing_row_image.setImageResource(R.drawable.default_five);
            }
            // Any tag other than Constant.buytablistingadapter shows the sell tag.
            listing_row_tag.setImageResource(unique.equals(Constant.buytablistingadapter) ? R.drawable.buy_tag : R.drawable.sell_tag);
            listing_row_name.setText(name);
            listing_row_price.setText(context.getString(R.string.price_value, price));
            listing_row_quantity.setText(context.getString(R.string.quantity_value, qty));
            listing_row_location.setText(location);
            listing_row_owner.setText(owner);
            listing_row_admin_verified.setVisibility(adminVerified ? View.VISIBLE : View.GONE);
            listing_row_broker_verified.setVisibility(brokerVerified ? View.VISIBLE : View.GONE);
            // setChecked does not fire the OnClickListener set in onBindViewHolder, so binding
            // never sends a wishlist request.
            listing_row_wishlist.setChecked(isWishlisted);
        }
    }
}

/*
 * Binds NewtorktabAdapterItem entries into network_user_row views and sends every row tap through
 * openProfile. Because openProfile and the fields are protected, a subclass can change what a tap
 * does. filter returns a new list built from whatever list it is given and neither reads nor
 * changes the adapter's own list. Showing that result is left to the caller.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.activity.ProfileConnectActivity;
import com.elmelor.model.NewtorktabAdapterItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of the user's network (picture, name, company, role, city). A row tap opens the connection
 * in ProfileConnectActivity. The pending-request and suggestion lists reuse these rows.
 */
public class Networktab_NetworkFragmentAdapter extends RecyclerView.Adapter<Networktab_NetworkFragmentAdapter.ViewHolder> {

    protected Context context;
    /**
     * Protected so that subclasses reusing these rows bind from the same list and context.
     */
    protected ArrayList<NewtorktabAdapterItem> requestItems;

    public Networktab_NetworkFragmentAdapter(Context context, ArrayList<NewtorktabAdapterItem> requestItems) {
        this.context = context;
        this.requestItems = requestItems;
    }

    /**
     * The items of the list whose name or company contains the text, ignoring case.
     */
    public ArrayList<NewtorktabAdapterItem> filter(String text, ArrayList<NewtorktabAdapterItem> items) {
        // The query is lowercased once with the default locale. An empty text matches every item,
        // since any string contains the empty string. A null name or company throws
        // NullPointerException.
        String query = text.toLowerCase();
        ArrayList<NewtorktabAdapterItem> matches = new ArrayList<>();
        for (NewtorktabAdapterItem item : items) {
            // The name is tested first, and the || stops there, so an item that matches on both
            // fields is still added only once. For example, "agr" matches the company "AgroCo".
            if (item.getFullName().toLowerCase().contains(query) || item.getCompany().toLowerCase().contains(query)) {
                matches.add(item);
            }
        }
        return matches;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_user_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewtorktabAdapterItem item = requestItems.get(position);
        // An empty image string shows the default profile picture without starting a load.
        if (!item.getProfile_image().equalsIgnoreCase("")) {
            Picasso.with(context).load(item.getProfile_image()).placeholder(R.drawable.default_profile).into(holder.imageview_network_user);
        } else {
            holder.imageview_network_user.setImageResource(R.drawable.default_profile);
        }
        holder.textview_network_name.setText(item.getFullName());
        holder.textview_network_company.setText(item.getCompany());
        holder.textview_network_role.setText(item.getRole());
        // Only the text before the first comma shows: "Pune, Maharashtra" shows "Pune". A location
        // without a comma, or an empty one, shows whole, because split always returns at least one
        // element.
        holder.textview_network_location.setText(item.getLocation().split(",")[0]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(item);
            }
        });
    }

    /**
     * Opens the connected user's profile with the extras ProfileConnectActivity reads.
     */
    protected void openProfile(NewtorktabAdapterItem item) {
        // The extra keys are string resources, so the receiving screen has to read them through
        // the same resources. The full location is passed, not the shortened city shown in the
        // row.
        Intent intent = new Intent(context, ProfileConnectActivity.class);
        intent.putExtra(context.getResources().getString(R.string.location), item.getLocation());
        intent.putExtra(context.getResources().getString(R.string.role), item.getRole());
        intent.putExtra(context.getResources().getString(R.string.newtorkId), item.getId());
        intent.putExtra(context.getResources().getString(R.string.requestID), item.getRequest_id());
        intent.putExtra(context.getResources().getString(R.string.name), item.getFullName());
        intent.putExtra(context.getResources().getString(R.string.company), item.getCompany());
        intent.putExtra(context.getResources().getString(R.string.image_1), item.getProfile_image());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. The seven views are looked up once and
     * reused on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview_network_user;
        TextView textview_network_name, textview_network_company, textview_network_role, textview_network_location, textview_network_mutual;
        Button button_network_connect;

        public ViewHolder(View itemView) {
            super(itemView);
            imageview_network_user = itemView.findViewById(R.id.imageview_network_user);
            textview_network_name = itemView.findViewById(R.id.textview_network_name);
            textview_network_company = itemView.findViewById(R.id.textview_network_company);
            textview_network_role = itemView.findViewById(R.id.textview_network_role);
            textview_network_location = itemView.findViewById(R.id.textview_network_location);
            textview_network_mutual = itemView.findViewById(R.id.textview_network_mutual);
            button_network_connect = itemView.findViewById(R.id.button_network_connect);
        }
    }
}

/*
 * Binds a list of directory entries to rows of procurement_network_profile_row, setting the name,
 * role, company and location text on each bind. There is no click handling. The list is read for
 * every count and bind, so the owner notifies the adapter after changing it.
 */
package com.elmelor.adapter.procurementadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.DirectoryItem;

import java.util.ArrayList;

/**
 * Rows of the mutual connections on a network user's profile
 * (ProcurementNetworkUserProfileActivity): name, role, company and location.
 */
public class ProcurementNetworkProfileAdapter extends RecyclerView.Adapter<ProcurementNetworkProfileAdapter.ViewHolder> {

    private Activity myActivity;
    private Context context;
    private ArrayList<DirectoryItem> requestItems;

    public ProcurementNetworkProfileAdapter(Activity myActivity, Context context, ArrayList<DirectoryItem> requestItems, String flag) {
        this.myActivity = myActivity;
        this.context = context;
        // Held by reference; the row count follows this list's size at each layout.
        this.requestItems = requestItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.procurement_network_profile_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All four texts are set on each bind, so a recycled row shows only the current entry.
        DirectoryItem item = requestItems.get(position);
        holder.textview_network_profile_name.setText(item.getName());
        holder.textview_network_profile_role.setText(item.getRole());
        holder.textview_network_profile_company.setText(item.getCompany());
        holder.textview_network_profile_location.setText(item.getLocation());
    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textview_network_profile_name, textview_network_profile_role, textview_network_profile_company,
                textview_network_profile_location;

        /**
         * The views are looked up once per holder and reused for every entry the holder later
         * shows.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textview_network_profile_name = itemView.findViewById(R.id.textview_network_profile_name);
            textview_network_profile_role = itemView.findViewById(R.id.textview_network_profile_role);
            textview_network_profile_company = itemView.findViewById(R.id.textview_network_profile_company);
            textview_network_profile_location = itemView.findViewById(R.id.textview_network_profile_location);
        }
    }
}

/*
 * Binds each DirectoryItem to a directory_row view, building a details text from the member's
 * optional fields with appendDetail and showing it only for members whose id is in expandedIds. A
 * row tap flips the id in that set and asks for the row to be rebound, so onBindViewHolder, not
 * the click handler, sets the details' visibility. updateList1 swaps in a new list but keeps
 * expandedIds, so a member stays expanded across pages and filters.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.DirectoryItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Member rows of the directory: picture, role icon, name, company, city and rating. A row tap
 * shows or hides the member's contact and business details.
 */
public class DirectoryActivityAdapter extends RecyclerView.Adapter<DirectoryActivityAdapter.ViewHolder> {

    private Context context;
    private ArrayList<DirectoryItem> directoryItems;
    /**
     * Ids of the members whose details are shown, so a recycled row shows its own state.
     */
    private Set<String> expandedIds = new HashSet<>();

    public DirectoryActivityAdapter(Context context, ArrayList<DirectoryItem> directoryItems) {
        this.context = context;
        this.directoryItems = directoryItems;
    }

    /**
     * Shows the given list, which the directory replaces on a new filter and extends page by page.
     */
    public void updateList1(ArrayList<DirectoryItem> directoryItems) {
        // The new list replaces the reference outright; expandedIds is not cleared.
        this.directoryItems = directoryItems;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DirectoryItem item = directoryItems.get(position);
        // An empty profile image text means no picture; getProfile_image() must not be null.
        if (!item.getProfile_image().equalsIgnoreCase("")) {
            Picasso.with(context).load(item.getProfile_image()).placeholder(R.drawable.default_profile).into(holder.imageview_directory_user);
        } else {
            holder.imageview_directory_user.setImageResource(R.drawable.default_profile);
        }
        // A role icon of 0 means no role picture; clearing it stops a recycled row from keeping an
        // earlier member's icon.
        if (item.getRoleIcon() != 0) {
            holder.imageview_directory_role.setImageResource(item.getRoleIcon());
        } else {
            holder.imageview_directory_role.setImageDrawable(null);
        }
        holder.textview_directory_name.setText(item.getName());
        holder.textview_directory_company.setText(item.getCompany());
        holder.textview_directory_location.setText(item.getLocation());
        holder.textview_directory_rating.setText(context.getString(R.string.rating_value, item.getBusinessrating()));

        // Built on every bind, expanded or not, so a later tap only needs to change visibility.
        StringBuilder details = new StringBuilder();
        appendDetail(details, R.string.mobile_value, item.getMobile());
        appendDetail(details, R.string.email_value, item.getEmail());
        appendDetail(details, R.string.turnover_value, item.getTurnOver());
        appendDetail(details, R.string.pan_value, item.getPan());
        appendDetail(details, R.string.stax_value, item.getSTax());
        appendDetail(details, R.string.vat_value, item.getVat());
        appendDetail(details, R.string.cin_value, item.getCin());
        appendDetail(details, R.string.iec_value, item.getIec());
        appendDetail(details, R.string.shop_licence_value, item.getShopLic());
        appendDetail(details, R.string.joining_value, item.getJoining());
        // trim drops the newline after the last line; a member with none of these values gets
        // empty details.
        holder.textview_directory_details.setText(details.toString().trim());
        holder.textview_directory_details.setVisibility(expandedIds.contains(item.getId()) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set.remove returns false when the id was absent: for member "7" collapsed, the
                // first tap adds "7" and expands the row, and the next tap removes it and
                // collapses the row.
                if (!expandedIds.remove(item.getId())) {
                    expandedIds.add(item.getId());
                }
                // The position is read at tap time rather than captured at bind, since rows may
                // have moved since; the rebind then sets the details' visibility.
                notifyItemChanged(holder.getBindingAdapterPosition());
            }
        });
    }

    /**
     * Adds one labelled line for a value the member has filled in.
     */
    private void appendDetail(StringBuilder details, int formatRes, String value) {
        // Skips null, empty and the text "null" in any case, so a value of "NULL" is left out too.
        if (value != null && !value.equalsIgnoreCase("") && !value.equalsIgnoreCase("null")) {
            details.append(context.getString(formatRes, value)).append('\n');
        }
    }

    @Override
    public int getItemCount() {
        return directoryItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview_directory_user, imageview_directory_role;
        TextView textview_directory_name, textview_directory_company, textview_directory_location, textview_directory_rating, textview_directory_details;

        public ViewHolder(View itemView) {
            super(itemView);
            imageview_directory_user = itemView.findViewById(R.id.imageview_directory_user);
            imageview_directory_role = itemView.findViewById(R.id.imageview_directory_role);
            textview_directory_name = itemView.findViewById(R.id.textview_directory_name);
            textview_directory_company = itemView.findViewById(R.id.textview_directory_company);
            textview_directory_location = itemView.findViewById(R.id.textview_directory_location);
            textview_directory_rating = itemView.findViewById(R.id.textview_directory_rating);
            textview_directory_details = itemView.findViewById(R.id.textview_directory_details);
        }
    }
}

/*
 * Lists products from a caller-owned list, kept by reference, in row_utility_layouts. Each bind
 * does three things: sets the title, loads the image through Picasso with a default drawable, and
 * installs a tap listener. The tap passes the product's id and title to the news list screen as
 * extras, so that screen can show the heading without fetching it again.
 */
package com.elmelor.workingcode.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.BusinessUtility.BusinessListingHomePage.UtilityFragmentData;
import com.elmelor.workingcode.activity.UtilityNewsListActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Product rows (image and title) of the business listing home. Tapping a row opens the product's
 * news list, UtilityNewsListActivity, with "productsId" and "productsTitle".
 */
public class UtilityLayoutsAdapter extends RecyclerView.Adapter<UtilityLayoutsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<UtilityFragmentData> list;

    public UtilityLayoutsAdapter(Context context, ArrayList<UtilityFragmentData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_utility_layouts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UtilityFragmentData product = list.get(position);
        holder.tvTitle.setText(product.getTitle());
        // A null or empty URL is treated as missing. A present URL that fails to load also ends on
        // default_four, through error().
        if (product.getImage() != null && !product.getImage().isEmpty()) {
            Picasso.with(context).load(product.getImage()).placeholder(R.drawable.default_four)
                    .error(R.drawable.default_four).into(holder.ivImage);
        } else {
            // The default is loaded through Picasso rather than set directly. Picasso's into()
            // replaces any request still pending on this recycled ImageView, so a late reply for
            // the previous row's URL cannot overwrite it.
            Picasso.with(context).load(R.drawable.default_four).into(holder.ivImage);
        }
        // Rebuilt on each bind so that a recycled holder opens the product it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UtilityNewsListActivity.class);
                // The receiving screen reads these two keys, so renaming either one here breaks
                // it.
                intent.putExtra("productsId", product.getId());
                intent.putExtra("productsTitle", product.getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_utility_item);
            tvTitle = view.findViewById(R.id.tv_utility_item_title);
        }
    }
}

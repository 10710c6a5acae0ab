/*
 * Shows favourite categories as rows inflated from row_favourite_category. Each row pairs the
 * model at a position with the drawable at the same index of a parallel int array. The list and
 * the array are kept by reference, so a caller that changes either one must notify the adapter.
 * RecyclerView sizes the list with getItemCount, builds holders in onCreateViewHolder and fills
 * them in onBindViewHolder. The tap listener set there uses the stored Context to start the next
 * screen.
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
import com.elmelor.model.FavouriteCategoryModel;
import com.elmelor.workingcode.activity.FavouriteCommodity;

import java.util.ArrayList;

/**
 * Commodity category rows of the favourite category screen, each with the icon at its position.
 * Tapping a row opens FavouriteCommodity for that category ("category_type" = category id).
 */
public class FavouriteCategoryAdapter extends RecyclerView.Adapter<FavouriteCategoryAdapter.ViewHolder> {

    private ArrayList<FavouriteCategoryModel> list;
    private Context context;
    /**
     * Drawable ids indexed like the list: every bound position reads images[position], so the
     * array needs at least list.size() entries.
     */
    private int[] images;

    public FavouriteCategoryAdapter(ArrayList<FavouriteCategoryModel> list, Context context, int[] images) {
        this.list = list;
        this.context = context;
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_favourite_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the anonymous listener can capture it, which fixes the category id at bind
        // time.
        final FavouriteCategoryModel category = list.get(position);
        holder.tvName.setText(category.getName());
        holder.ivIcon.setImageResource(images[position]);
        // Each bind sets a new listener in place of the one a recycled holder carried, so a tap
        // always opens the category the row now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FavouriteCommodity.class);
                intent.putExtra("category_type", category.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_fav_category);
            tvName = view.findViewById(R.id.tv_fav_category);
        }
    }
}

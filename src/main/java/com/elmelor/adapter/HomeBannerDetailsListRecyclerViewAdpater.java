/*
 * Binds each image URL in the list to a row_banner_detail_image view, loading it with Picasso.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The detail images of one advertisement banner, one row per image URL. HomeBannerDetailsActivity
 * only declares a field of this type and shows its images in fixed slots instead.
 */
public class HomeBannerDetailsListRecyclerViewAdpater extends RecyclerView.Adapter<HomeBannerDetailsListRecyclerViewAdpater.ViewHolder> {

    private Context context;
    /**
     * One row per URL, in list order.
     */
    private ArrayList<String> imageUrls;

    public HomeBannerDetailsListRecyclerViewAdpater(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_banner_detail_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The same default picture covers both loading and a failed load, and Picasso's into()
        // replaces any load still running for a recycled view, so an earlier row's image cannot
        // land here.
        Picasso.with(context).load(imageUrls.get(position)).placeholder(R.drawable.default_four)
                .error(R.drawable.default_four).into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    /**
     * A non-static inner class; it keeps only the row's one image view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_banner_detail_image);
        }
    }
}

/*
 * Binds each AdvertisementItems entry to a row_procurement_rate_banner view and starts
 * HomeBannerDetailsActivity on a tap. The list comes from the constructor and can be replaced by
 * filteredList. Binding reads it by position, so after a replacement the rebound rows and their
 * taps follow the new list. The type string is fixed per adapter and passed with every tap.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.home.AdvertisementItems;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.HomeBannerDetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Company advertisement rows (banner and company name) of a commodity's procurement rates screen.
 * Tapping a row opens HomeBannerDetailsActivity with the advert's "id" and "title" and an extra
 * keyed by the advert type (Constant.commodity_adv), which that screen reads to pick the company
 * advert endpoint.
 */
public class HomeRecyclerProcurementRateBannersAdapter extends RecyclerView.Adapter<HomeRecyclerProcurementRateBannersAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<AdvertisementItems> list;
    /**
     * Set once per adapter, so every row's tap carries the same type extra.
     */
    private String type;

    public HomeRecyclerProcurementRateBannersAdapter(Activity activity, ArrayList<AdvertisementItems> list, String type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
    }

    /**
     * Shows the given (search-filtered) adverts in place of the current rows.
     */
    public void filteredList(ArrayList<AdvertisementItems> filtered) {
        // No copy is made; later changes to the passed list show after the next notify.
        list = filtered;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_procurement_rate_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured by the click listener, which is replaced on each bind, so a tap opens the
        // advert last bound to the row.
        final AdvertisementItems advert = list.get(position);
        holder.tvTitle.setText(advert.getTitle());
        // A null or empty banner URL falls back to the default picture.
        if (advert.getBanner_img_url() != null && !advert.getBanner_img_url().isEmpty()) {
            Picasso.with(activity).load(advert.getBanner_img_url()).placeholder(R.drawable.default_four)
                    .error(R.drawable.default_four).into(holder.ivBanner);
        } else {
            // Going through Picasso rather than setting the drawable directly replaces any banner
            // load still running for this recycled view, which would otherwise overwrite the
            // default later.
            Picasso.with(activity).load(R.drawable.default_four).into(holder.ivBanner);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HomeBannerDetailsActivity.class);
                intent.putExtra(Constant.id, advert.getId());
                intent.putExtra(Constant.title, advert.getTitle());
                intent.putExtra(type, type);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBanner;
        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            ivBanner = view.findViewById(R.id.iv_procurement_rate_banner);
            tvTitle = view.findViewById(R.id.tv_procurement_rate_banner_title);
        }
    }
}

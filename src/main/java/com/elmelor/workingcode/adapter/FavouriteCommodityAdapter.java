package com.elmelor.workingcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.trader.GetAllCommodityItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Commodity rows with a checkbox, ticked where the commodity's status is "1". A tick or untick
 * sets that status to "1" or "0" and reports it with the commodity id through the static
 * listener, so FavouriteCommodity finds each item's status in step with its last report.
 */
public class FavouriteCommodityAdapter extends RecyclerView.Adapter<FavouriteCommodityAdapter.ViewHolder> {

    public static MyInterfaceFavouriteAdded myInterfaceFavouriteAdded;

    private Context context;
    private ArrayList<GetAllCommodityItem> list;

    public interface MyInterfaceFavouriteAdded {
        void checkboxFavouriteAdded(String selectedStatus, String id);
    }

    /**
     * mode names the screen the list is for; its one caller passes "favcommodity", the only mode
     * there is.
     */
    public FavouriteCommodityAdapter(Context context, ArrayList<GetAllCommodityItem> list, String mode) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_favourite_commodity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetAllCommodityItem item = list.get(position);
        holder.tvName.setText(item.getCommodity_name());
        if (item.getCommodity_image() != null && !item.getCommodity_image().isEmpty()) {
            Picasso.with(context).load(item.getCommodity_image()).into(holder.ivImage);
        } else {
            Picasso.with(context).cancelRequest(holder.ivImage);
            holder.ivImage.setImageDrawable(null);
        }
        // The listener is removed first so that showing a recycled row's state reports nothing.
        holder.cbFavourite.setOnCheckedChangeListener(null);
        holder.cbFavourite.setChecked("1".equals(item.getCommodity_status()));
        holder.cbFavourite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String status = isChecked ? "1" : "0";
                item.setCommodity_status(status);
                myInterfaceFavouriteAdded.checkboxFavouriteAdded(status, item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;
        CheckBox cbFavourite;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_fav_commodity);
            tvName = view.findViewById(R.id.tv_fav_commodity);
            cbFavourite = view.findViewById(R.id.cb_fav_commodity);
        }
    }
}

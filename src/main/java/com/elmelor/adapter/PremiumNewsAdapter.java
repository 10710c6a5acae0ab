package com.elmelor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.home.PremiumNewsItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Content blocks of a premium news item: each an image (hidden when it has none) and an HTML
 * description.
 */
public class PremiumNewsAdapter extends RecyclerView.Adapter<PremiumNewsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<PremiumNewsItem> list;

    public PremiumNewsAdapter(Context context, ArrayList<PremiumNewsItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_content_block, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PremiumNewsItem item = list.get(position);
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            holder.ivImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(item.getImage()).placeholder(R.drawable.default_four)
                    .error(R.drawable.default_four).into(holder.ivImage);
        } else {
            holder.ivImage.setVisibility(View.GONE);
        }
        holder.tvDescription.setText(Html.fromHtml(item.getDescription()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvDescription;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_content_block);
            tvDescription = view.findViewById(R.id.tv_content_block);
        }
    }
}

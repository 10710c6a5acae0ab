/*
 * Binds each content block of a list, any subtype of ContentArrayModel, into row_content_block.
 * Binding has two steps. First it shows or hides the image depending on whether a URL is present.
 * Then it renders the description markup as styled text. The list is held by reference and only
 * read.
 */
package com.elmelor.workingcode.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.FutureReportModel.ContentArrayModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Content blocks of a business news detail: each an image (hidden when it has none) and an HTML
 * description. PremiumNewsAdapter shows a premium news item's blocks the same way.
 */
public class UtilityDetailAdapter extends RecyclerView.Adapter<UtilityDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * The wildcard lets callers pass a list of any ContentArrayModel subtype. That is also why the
     * list can only be read here, never added to.
     */
    private ArrayList<? extends ContentArrayModel> list;

    public UtilityDetailAdapter(Context context, ArrayList<? extends ContentArrayModel> list) {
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
        ContentArrayModel content = list.get(position);
        // A null or empty URL counts as no image.
        if (content.getImage() != null && !content.getImage().isEmpty()) {
            // VISIBLE is set back explicitly because a recycled holder may still be GONE from a
            // previous block that had no image.
            holder.ivImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(content.getImage()).placeholder(R.drawable.default_four)
                    .error(R.drawable.default_four).into(holder.ivImage);
        } else {
            // GONE, unlike INVISIBLE, removes the space, so the description moves up to the top of
            // the row.
            holder.ivImage.setVisibility(View.GONE);
        }
        // Html.fromHtml turns the markup into styled text, so tags in the description become
        // formatting instead of showing as literal characters.
        holder.tvDescription.setText(Html.fromHtml(content.getDescription()));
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

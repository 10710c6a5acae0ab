/*
 * Keeps a private copy of the first page of a product's business news and appends later pages
 * through addAll. Each row shows a title, a date and an image. When the image URL is missing,
 * Picasso loads a default drawable instead. A tap starts the detail screen with the news id and
 * title as extras, so that screen can load the body and show its heading.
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
import com.elmelor.model.BusinessListingListPage.DataBusinessListingList;
import com.elmelor.workingcode.activity.UtilityDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Business news rows (image, title, date) of one product. Tapping a row opens
 * UtilityDetailActivity with the news "id" and "title".
 */
public class UtilityNewsListAdapter extends RecyclerView.Adapter<UtilityNewsListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<DataBusinessListingList> list;

    /**
     * The rows are copied, so addAll never appends to the caller's page list.
     */
    public UtilityNewsListAdapter(Context context, ArrayList<DataBusinessListingList> list) {
        this.context = context;
        // Copying keeps the caller's page list and this adapter's rows apart. Otherwise an addAll
        // here would append to the caller's list, and a later change the caller makes would alter
        // rows without a notify.
        this.list = new ArrayList<>(list);
    }

    /**
     * Appends a further page of news.
     */
    public void addAll(ArrayList<DataBusinessListingList> news) {
        // The old size is captured before appending, so the inserted range begins at the first new
        // row. For example, 15 rows plus a page of 5 notifies positions 15 to 19. An empty page
        // notifies a count of 0.
        int start = list.size();
        list.addAll(news);
        notifyItemRangeInserted(start, news.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_utility_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DataBusinessListingList news = list.get(position);
        holder.tvTitle.setText(news.getTitle());
        holder.tvDate.setText(news.getCreated_at());
        // Both null and empty URLs fall to the default drawable. A failed download ends there too,
        // through error().
        if (news.getImage() != null && !news.getImage().isEmpty()) {
            Picasso.with(context).load(news.getImage()).placeholder(R.drawable.default_four)
                    .error(R.drawable.default_four).into(holder.ivImage);
        } else {
            // Going through Picasso, not setImageResource, replaces a request still pending for
            // the recycled holder's earlier URL.
            Picasso.with(context).load(R.drawable.default_four).into(holder.ivImage);
        }
        // The listener is set again on each bind, so a tap always matches the row now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UtilityDetailActivity.class);
                // "id" and "title" are the keys the detail screen reads. Both values are fixed
                // when the row is bound.
                intent.putExtra("id", news.getId());
                intent.putExtra("title", news.getTitle());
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
        TextView tvTitle, tvDate;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_utility_item);
            tvTitle = view.findViewById(R.id.tv_utility_item_title);
            tvDate = view.findViewById(R.id.tv_utility_item_date);
        }
    }
}

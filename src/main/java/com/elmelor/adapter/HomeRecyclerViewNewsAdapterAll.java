package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.model.home.MarketNewsItems;

import java.util.ArrayList;

/**
 * Shows market news rows: title, creation date and an optional image loaded with Picasso.
 */
public class HomeRecyclerViewNewsAdapterAll extends RecyclerView.Adapter<HomeRecyclerViewNewsAdapterAll.ViewHolder> {

    private Context context;
    private ArrayList<MarketNewsItems> requestItems;

    /**
     * provide a suitable constructor (depends on the kind of dataset)
     */

    public HomeRecyclerViewNewsAdapterAll(Context context, ArrayList<MarketNewsItems> requestItems) {
        this.context = context;
        this.requestItems = requestItems;
    }

    // Creates the custom view holder.
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_advertisement_news_items, parent, false);

        //create ViewHolder
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final MarketNewsItems newsItem = requestItems.get(position);

        holder.textViewNewsTitle.setText(newsItem.getTitle());
        // The row position is stored as a tag on both text views.
        holder.textViewNewsTitle.setTag(position);

        holder.textViewNewsCreateDate.setText(newsItem.getCreated_at());
        holder.textViewNewsCreateDate.setTag(position);

        // A load starts only when there is a URL. With none, any pending load is cancelled
        // and the default image is shown.
        if (newsItem.getMarketnews_img_url() != null && !newsItem.getMarketnews_img_url().isEmpty() && !newsItem.getMarketnews_img_url().equalsIgnoreCase("")) {
            Picasso.with(context).load(newsItem.getMarketnews_img_url()).placeholder(R.drawable.default_four).error(R.drawable.default_four).into(holder.imageViewnewsfeeds);
        } else {
            Picasso.with(context).cancelRequest(holder.imageViewnewsfeeds);
            holder.imageViewnewsfeeds.setImageResource(R.drawable.default_four);
        }

    }

    @Override
    public int getItemCount() {
        return requestItems.size();
    }

     /* Inner class to get a reference of the views of
        Recycler View items via view Holder
        here you can access all your vies reference
     */

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        // Declare views
        public ImageView imageViewnewsfeeds;
        public TextView textViewNewsTitle,textViewNewsCreateDate;

        // Constructor
        public ViewHolder(View itemView) {
            super(itemView);

            // Image View
            imageViewnewsfeeds = (ImageView) itemView.findViewById(R.id.siv_gold);

            // Text View

            textViewNewsTitle = (TextView) itemView.findViewById(R.id.textView_market_news);

            textViewNewsCreateDate = (TextView) itemView.findViewById(R.id.textView_market_news_date);

        }

        @Override
        public void onClick(View view) {

        }


    }

    // Update Data
    public void updateList1(ArrayList<MarketNewsItems> newsItems) {
        // Logs the new size; a null list throws here before the swap.
        System.out.println("inside updateList1 fibres: " + newsItems.size());
        this.requestItems = newsItems;
        this.notifyDataSetChanged();
    }

}

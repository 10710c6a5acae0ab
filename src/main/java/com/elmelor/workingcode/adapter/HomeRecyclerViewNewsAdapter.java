package com.elmelor.workingcode.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.AllAdvertiseDataHomeTabOne;
import com.elmelor.model.home.MarketNewsItems;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * General news rows (image, title, date) of the home screens. It shows either the news parsed
 * into MarketNewsItems or the cached AllAdvertiseDataHomeTabOne.GeneralNews; either list is kept
 * by reference, so a caller that adds to it and calls notifyDataSetChanged sees the new rows. Row
 * taps are handled by the callers.
 */
public class HomeRecyclerViewNewsAdapter extends RecyclerView.Adapter<HomeRecyclerViewNewsAdapter.ViewHolder> {

    private Activity activity;
    private List<MarketNewsItems> marketNewsItems;
    private List<AllAdvertiseDataHomeTabOne.GeneralNews> generalNews;

    public HomeRecyclerViewNewsAdapter(Activity activity, ArrayList<MarketNewsItems> marketNewsItems) {
        this.activity = activity;
        this.marketNewsItems = marketNewsItems;
    }

    public HomeRecyclerViewNewsAdapter(Activity activity, List<AllAdvertiseDataHomeTabOne.GeneralNews> generalNews) {
        this.activity = activity;
        this.generalNews = generalNews;
    }

    /**
     * Shows the given cached general news in place of the current rows.
     */
    public void updateList1(List<AllAdvertiseDataHomeTabOne.GeneralNews> list) {
        generalNews = list;
        marketNewsItems = null;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_advertisement_news_items,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String imageUrl;
        if (generalNews != null) {
            AllAdvertiseDataHomeTabOne.GeneralNews news = generalNews.get(position);
            holder.textViewNewsTitle.setText(news.getTitle());
            holder.textViewNewsCreateDate.setText(news.getCreatedAt());
            imageUrl = news.getGeneralnewsImgUrl();
        } else {
            MarketNewsItems news = marketNewsItems.get(position);
            holder.textViewNewsTitle.setText(news.getTitle());
            holder.textViewNewsCreateDate.setText(news.getCreated_at());
            imageUrl = news.getMarketnews_img_url();
        }
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(activity).load(imageUrl).placeholder(R.drawable.default_four)
                    .error(R.drawable.default_four).into(holder.imageViewnewsfeeds);
        } else {
            // Also replaces the image a recycled holder still shows from its previous row.
            Picasso.with(activity).load(R.drawable.default_four).into(holder.imageViewnewsfeeds);
        }
    }

    @Override
    public int getItemCount() {
        return generalNews != null ? generalNews.size() : marketNewsItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewnewsfeeds;
        TextView textViewNewsTitle, textViewNewsCreateDate;

        public ViewHolder(View view) {
            super(view);
            imageViewnewsfeeds = view.findViewById(R.id.siv_gold);
            textViewNewsTitle = view.findViewById(R.id.textView_market_news);
            textViewNewsCreateDate = view.findViewById(R.id.textView_market_news_date);
        }
    }
}

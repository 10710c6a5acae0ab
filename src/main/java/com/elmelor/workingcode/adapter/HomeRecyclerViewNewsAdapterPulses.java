/*
 * Shows MarketNewsItems as news cards in a RecyclerView, each card with a title, a creation date
 * and a Picasso-loaded image. The RecyclerView asks for holders through onCreateViewHolder, which
 * inflates the news-item layout, and fills them through onBindViewHolder using the entry at each
 * position. updateList1 swaps the backing list and calls notifyDataSetChanged, so the row count
 * and contents follow the new list.
 */
package com.elmelor.workingcode.adapter;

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

public class HomeRecyclerViewNewsAdapterPulses extends RecyclerView.Adapter<HomeRecyclerViewNewsAdapterPulses.ViewHolder> {
	private Context context;
	private ArrayList<MarketNewsItems> requestItems;

	/**
	 * Keeps the list reference as given, and getItemCount depends on it being non-null.
	 */
	public HomeRecyclerViewNewsAdapterPulses(Context context, ArrayList<MarketNewsItems> marketNewsItems) {
		this.context = context;
		this.requestItems = marketNewsItems;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_advertisement_news_items,
				parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		// position comes from the RecyclerView and stays within requestItems.size() as long as
		// that list is not changed without notifying the adapter.
		MarketNewsItems marketNews = requestItems.get(position);
		holder.textViewNewsTitle.setText(marketNews.getTitle());
		holder.textViewNewsTitle.setTag(position);
		holder.textViewNewsCreateDate.setText(marketNews.getCreated_at());
		holder.textViewNewsCreateDate.setTag(position);

		// Only a non-null, non-empty URL is requested remotely. Otherwise default_four is loaded
		// from resources, with the same drawable as placeholder and error.
		if (marketNews.getMarketnews_img_url() != null && !marketNews.getMarketnews_img_url().isEmpty()
				&& !marketNews.getMarketnews_img_url().equalsIgnoreCase("")) {
			Picasso.with(context).load(marketNews.getMarketnews_img_url()).placeholder(R.drawable.default_four)
					.error(R.drawable.default_four).into(holder.imageViewnewsfeeds);
		} else {
			Picasso.with(context).load(R.drawable.default_four).placeholder(R.drawable.default_four)
					.error(R.drawable.default_four).into(holder.imageViewnewsfeeds);
		}
	}

	@Override
	public int getItemCount() {
		return requestItems.size();
	}

	/**
	 * The new list's size is printed before the reference changes, so null input throws here.
	 * notifyDataSetChanged then redraws all rows from the replacement.
	 */
	public void updateList1(ArrayList<MarketNewsItems> list) {
		System.out.println("inside updateList1 fibres: " + list.size());
		requestItems = list;
		notifyDataSetChanged();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public ImageView imageViewnewsfeeds = null;
		public TextView textViewNewsTitle, textViewNewsCreateDate;

		/**
		 * Caches the three child views so that each bind only assigns text, tags and an image.
		 */
		public ViewHolder(View view) {
			super(view);
			imageViewnewsfeeds = view.findViewById(R.id.siv_gold);
			textViewNewsTitle = view.findViewById(R.id.textView_market_news);
			textViewNewsCreateDate = view.findViewById(R.id.textView_market_news_date);

		}

		@Override
		public void onClick(View view) {
		}
	}
}

/*
 * Shows a list of MandiAnalysi entries as news cards in a RecyclerView, each card with a title, a
 * creation date and an image. onCreateViewHolder inflates the news-item layout and ViewHolder
 * looks up its three views once. onBindViewHolder then fills those views from the list entry at
 * the bound position, and getItemCount reports the list size. Images are loaded through Picasso,
 * with the default_four drawable used whenever there is no usable URL.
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
import com.elmelor.model.AllAdvertiseDataHomeTabOne;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerViewNewsAdapterNew extends RecyclerView.Adapter<HomeRecyclerViewNewsAdapterNew.ViewHolder> {
	private Context context;
	private List<AllAdvertiseDataHomeTabOne.MandiAnalysi> requestItems = new ArrayList<>();

	/**
	 * Keeps the caller's list reference, replacing the empty list from the field initializer.
	 * Later edits to that list appear only after the caller notifies the adapter, and a null list
	 * makes getItemCount throw.
	 */
	public HomeRecyclerViewNewsAdapterNew(Context context, List<AllAdvertiseDataHomeTabOne.MandiAnalysi> mandiAnalysis) {
		this.context = context;
		this.requestItems = mandiAnalysis;
	}

	@Override
	public HomeRecyclerViewNewsAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_advertisement_news_items,
				parent, false);
		return new HomeRecyclerViewNewsAdapterNew.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(HomeRecyclerViewNewsAdapterNew.ViewHolder holder, int position) {

		// The position indexes requestItems directly, so it must stay below the size returned by
		// getItemCount.
		AllAdvertiseDataHomeTabOne.MandiAnalysi mandiAnalysis = requestItems.get(position);
		holder.textViewNewsTitle.setText(mandiAnalysis.getTitle());
		holder.textViewNewsTitle.setTag(position);
		holder.textViewNewsCreateDate.setText(mandiAnalysis.getCreatedAt());
		holder.textViewNewsCreateDate.setTag(position);

		// A non-empty URL is fetched with default_four as both placeholder and error image. A null
		// or empty URL loads default_four directly, so a recycled holder never keeps the previous
		// row's picture.
		if (mandiAnalysis.getMarketnewsImgUrl() != null && !mandiAnalysis.getMarketnewsImgUrl().isEmpty()
				&& !mandiAnalysis.getMarketnewsImgUrl().equalsIgnoreCase("")) {
			Picasso.with(context).load(mandiAnalysis.getMarketnewsImgUrl()).placeholder(R.drawable.default_four)
					.error(R.drawable.default_four).into(holder.imageViewnewsfeeds);
		} else {
			Picasso.with(context).load(R.drawable.default_four).into(holder.imageViewnewsfeeds);
		}
	}

	@Override
	public int getItemCount() {
		return requestItems.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public ImageView imageViewnewsfeeds = null;
		public TextView textViewNewsTitle, textViewNewsCreateDate;

		/**
		 * Resolves the image, title and date views once per holder, so that binding does no
		 * repeated lookups.
		 */
		public ViewHolder(View view) {
			super(view);
			imageViewnewsfeeds = (ImageView) view.findViewById(R.id.siv_gold);
			textViewNewsTitle = (TextView) view.findViewById(R.id.textView_market_news);
			textViewNewsCreateDate = (TextView) view.findViewById(R.id.textView_market_news_date);

		}

		@Override
		public void onClick(View view) {
		}
	}
}

/*
 * Lists commodity categories in a RecyclerView, each row holding a HeaderGridView of commodities
 * filled by the inner CustomGridAdapter_procurement_rates. The constructor reads premium, ads and
 * language settings from the default shared preferences once. onBindViewHolder hides rows whose
 * category has no commodities; for any other row it builds a fresh grid adapter, and tapping a
 * cell opens Mandi_Price_Arrial_Detail_Activity with that commodity's id, image and name. The
 * images list is shared by every grid adapter, which indexes it by grid position. The
 * interstitial-ad chain runs setAds, then setAdMobInterstitialAds, which creates an ad before
 * attaching its listener.
 */
package com.elmelor.workingcode.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.model.Seeall_procurement_login_AdapterItem;
import com.elmelor.model.home.CommoditySeeAllItems;
import com.elmelor.util.Constant;
import com.elmelor.util.HeaderGridView;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.Mandi_Price_Arrial_Detail_Activity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Mandi_Price_And_Arrival_Fragment_Adapter extends RecyclerView.Adapter<Mandi_Price_And_Arrival_Fragment_Adapter.ViewHolder> {

	private Context context;
	private ArrayList<Seeall_procurement_login_AdapterItem> requestItems;
	private ArrayList<String> images;
	/**
	 * Holds only the grid adapter from the most recent bind. Each row keeps its own adapter
	 * through setAdapter and setTag.
	 */
	CustomGridAdapter_procurement_rates customGridAdapter_procurement_rates;
	private SharedPreferences sharedPreferences;
	/**
	 * The ad and premium flags are the strings "1" or "0", defaulting to "0" when absent. language
	 * defaults to an empty string.
	 */
	private String isPremium, isAdsActive,language;
	private InternetConnection internetConnection = new InternetConnection();
	private InterstitialAd interstitial;

	public Mandi_Price_And_Arrival_Fragment_Adapter(Context context, ArrayList<Seeall_procurement_login_AdapterItem> recyclerViewItems, ArrayList<String> images) {
		this.context = context;
		this.requestItems = recyclerViewItems;
		this.images = images;
		// Preferences are read only here, so later changes to them do not reach an adapter that
		// already exists.
		getDataFromSharedPreferences();
	}


	private void getDataFromSharedPreferences() {
		this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		/*Get Shared Preference Data*/
		isPremium = sharedPreferences.getString(Constant.sharedPreferencesIsPremium, "0");
		isAdsActive = sharedPreferences.getString("isAdsActive", "0");
		language=sharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage,"");
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_procurement_rate_see_all,
				parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int arrayPosition) {
		final Seeall_procurement_login_AdapterItem seeall_procurement_login_adapterItem = requestItems.get(arrayPosition);
		// Both branches set visibility explicitly because holders are recycled, so a hidden row
		// never leaks into a row that has items. The commodity list must be non-null for size() to
		// work.
		if (seeall_procurement_login_adapterItem.getArrayListCommoditySeeAllItem().size() > 0) {
			viewHolder.cardView_item_procurement_rate.setVisibility(View.VISIBLE);
			viewHolder.textview_procurement_rates.setVisibility(View.VISIBLE);
			viewHolder.headerGridView.setVisibility(View.VISIBLE);
			viewHolder.textview_procurement_rates.setText(seeall_procurement_login_adapterItem.getCommodityCategory());
			// A new grid adapter is created on every bind, so the grid always shows this
			// category's commodities even in a reused holder.
			customGridAdapter_procurement_rates = new CustomGridAdapter_procurement_rates(context, seeall_procurement_login_adapterItem.getArrayListCommoditySeeAllItem());
			viewHolder.headerGridView.setAdapter(customGridAdapter_procurement_rates);
			viewHolder.headerGridView.setTag(customGridAdapter_procurement_rates);
		} else {
			viewHolder.textview_procurement_rates.setVisibility(View.GONE);
			viewHolder.headerGridView.setVisibility(View.GONE);
			viewHolder.cardView_item_procurement_rate.setVisibility(View.GONE);
		}

		// The listener is set in both branches. The index i picks a commodity from the item
		// captured at bind time, so the tap matches the row that is currently shown.
		viewHolder.headerGridView.setOnItemClickListener((adapterView, view, i, l) -> {
			Intent intent = new Intent(context, Mandi_Price_Arrial_Detail_Activity.class);
			intent.putExtra(Constant.commodityId, seeall_procurement_login_adapterItem.getArrayListCommoditySeeAllItem().get(i).getId());
			intent.putExtra(Constant.commodity_Image, seeall_procurement_login_adapterItem.getArrayListCommoditySeeAllItem().get(i).getImage());
			intent.putExtra(Constant.commodity_Name, seeall_procurement_login_adapterItem.getArrayListCommoditySeeAllItem().get(i).getCname());
			context.startActivity(intent);
		});
	}

	private void setAds() {
		// All three conditions must hold. With the preference defaults both flags are "0", so no
		// ad is requested until isAdsActive is stored as "1".
		if (isAdsActive.equals("1") && isPremium.equals("0") && internetConnection.isNetworkAvailable(context)) {
			setAdMobInterstitialAds();
		}
	}

	/*Interstitial Ads*/
	private void setAdMobInterstitialAds() {
		// The order is required: createInterstitialAds assigns interstitial, and
		// showInterstitialAds dereferences it. Reversing the calls would hit a null field on the
		// first run.
		createInterstitialAds();
		showInterstitialAds();
	}

	private void showInterstitialAds(){
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// When the ad closes, sharedPreferencesFromNewsDetail is stored as true and the
				// saved language is reapplied as the locale.
				sharedPreferences.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, true).apply();
				Utility.setLocale(language, context);
				super.onAdClosed();
			}

			@Override
			public void onAdLoaded() {
				// The ad is shown only from the load callback, so it appears once loading has
				// finished.
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					Log.d("ads", "not loaded");
				}
			}

			@Override
			public void onAdFailedToLoad(int i) {
				// A failed load also reapplies the locale, but it leaves the
				// sharedPreferencesFromNewsDetail flag untouched.
				Utility.setLocale(language, context);
				super.onAdFailedToLoad(i);
			}
		});
	}


	private void createInterstitialAds() {
		// Each call builds a new InterstitialAd and request and overwrites any previous instance.
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	@Override
	public int getItemCount() {
		return requestItems.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		TextView textview_procurement_rates;
		HeaderGridView headerGridView;
		LinearLayout cardView_item_procurement_rate;

		/**
		 * Finds the category title, the grid and the card container once per holder.
		 */
		public ViewHolder(View view) {
			super(view);
			this.textview_procurement_rates = (TextView) view.findViewById(R.id.textview_procurement_rates);
			this.headerGridView = (HeaderGridView) view.findViewById(R.id.see_all_procurement_rate_grid_view);
			this.cardView_item_procurement_rate = (LinearLayout) view.findViewById(R.id.cardView_item_procurement_rate);

		}
	}

	/**
	 * A non-static inner class, so getView can read the outer adapter's images list.
	 */
	public class CustomGridAdapter_procurement_rates extends BaseAdapter {

		private Context context;
		private ArrayList<CommoditySeeAllItems> mGridData;

		public CustomGridAdapter_procurement_rates(Context context, ArrayList<CommoditySeeAllItems> mGridData) {
			this.context = context;
			this.mGridData = mGridData;
		}

		@Override
		public int getCount() {
			return mGridData.size();
		}

		@Override
		public Object getItem(int position) {
			return mGridData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every position reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup view) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			CommoditySeeAllItems seeAllItems = mGridData.get(position);
			// A recycled convertview is reused as it is, and the layout is inflated only when none
			// is supplied.
			if (convertview == null) {
				convertview = layoutInflater.inflate(R.layout.demo, null);
			}
			TextView textViewcount = (TextView) convertview.findViewById(R.id.textView_count);

			// A count of "" or "0" hides the badge. Any other value must parse as an integer or
			// parseInt throws. For example, "7" shows as 7, "10" stays "10" because the test is
			// strictly greater than 10, and "15" shows the ten_plus string.
			if (seeAllItems.getCount().equalsIgnoreCase("") || seeAllItems.getCount().equalsIgnoreCase("0")) {
				textViewcount.setVisibility(View.GONE);
				textViewcount.setTag(position);
			} else {
				textViewcount.setVisibility(View.VISIBLE);
				int i_count = Integer.parseInt(seeAllItems.getCount());

				if (i_count > 10) {
					textViewcount.setText(context.getResources().getString(R.string.ten_plus));
					textViewcount.setTag(position);
				} else {
					textViewcount.setText(seeAllItems.getCount());
					textViewcount.setTag(position);
				}
			}
			TextView textViewCommodityName = (TextView) convertview.findViewById(R.id.textView_notification_count);
			textViewCommodityName.setGravity(Gravity.CENTER);
			CircleImageView imageViewcomodity = (CircleImageView) convertview.findViewById(R.id.image);
			textViewCommodityName.setText(seeAllItems.getCname());
			textViewCommodityName.setTag(seeAllItems.getCname());

			// The empty check reads the item's own image URL, which the other branch loads and
			// leaves as the tag.
			if ("".equals(seeAllItems.getImage())) {
				// images must hold at least as many entries as this category's commodity list, or
				// get throws IndexOutOfBoundsException.
				imageViewcomodity.setTag(images.get(position));
				Picasso.with(context).load(R.drawable.default_one).into(imageViewcomodity);
			} else {
				imageViewcomodity.setTag(images.get(position));
				Picasso.with(context).load(seeAllItems.getImage()).placeholder(R.drawable.default_one).into(imageViewcomodity);
				imageViewcomodity.setTag(seeAllItems.getImage());
			}
			return convertview;
		}
	}
}

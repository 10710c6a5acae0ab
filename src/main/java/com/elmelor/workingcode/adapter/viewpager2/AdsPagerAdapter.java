/*
 * Supplies the pages of a horizontal image carousel, one page per image URL in the given list,
 * each page being an inflated card whose size is derived from the screen width. Picasso loads each
 * URL into the card's image, with a default drawable as placeholder. Every card shares this
 * adapter as its click listener. A tap on any page records a flag in the default shared
 * preferences and opens the single link passed to the constructor with an ACTION_VIEW intent.
 */
package com.elmelor.workingcode.adapter.viewpager2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.util.Constant;

import java.util.List;

class AdsPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private List<String> adsList;
    private Context context;
    private Activity myActivity;
    /**
     * Reassigned on every instantiateItem call, so these hold the views of the most recently
     * created page rather than of any fixed position.
     */
    private ImageView ivImageAdsInViewpager;
    private CardView cvImageClickAds;
    private String newsAdsLink;
    private SharedPreferences sharedPreferences;

    public AdsPagerAdapter(Activity activity, Context context, List<String> adsList, String newsAdsLink) {
        this.sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        this.myActivity = activity;
        this.context = context;
        this.adsList = adsList;
        this.newsAdsLink = newsAdsLink;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than a NullPointerException.
        return adsList != null ? adsList.size() : 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) myActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imageLayout = inflater.inflate(R.layout.image_ads_item, container, false);
        ivImageAdsInViewpager = imageLayout.findViewById(R.id.iv_image_ads_in_viewpager);
        cvImageClickAds = imageLayout.findViewById(R.id.cv_image_click_ads);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        myActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        double widthRatio = 0.12;
        // The card is inset by 12% of the screen width, and its height is 1.67 times the remaining
        // width; for a 1080-pixel screen the inset is 129 and the height is (1080 - 258) * 1.67,
        // truncated to 1372.
        int marginEndOrStart = (int) (width * widthRatio);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ((width - (marginEndOrStart * 2)) * 1.67)
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cvImageClickAds.setLayoutParams(params);
        cvImageClickAds.requestLayout();
        // The cast holds because RelativeLayout.LayoutParams extends MarginLayoutParams, and
        // getLayoutParams returns the params set just above, so only a start margin is added here
        // while the width stays MATCH_PARENT.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cvImageClickAds.getLayoutParams();
        marginLayoutParams.setMarginStart(marginEndOrStart);
        cvImageClickAds.requestLayout();
        if(adsList!=null){
            Picasso.with(context)
                    .load(adsList.get(position))
                    .placeholder(R.drawable.default_five)
                    .into(ivImageAdsInViewpager);
        }
        else{
            Picasso.with(context)
                    .load(R.drawable.default_five)
                    .placeholder(R.drawable.default_five)
                    .into(ivImageAdsInViewpager);
        }
        // All pages share one listener, so the opened link does not depend on which page was
        // tapped.
        cvImageClickAds.setOnClickListener(this);
        container.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root view of image_ads_item to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void onClick(View view) {
        sharedPreferences.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail,true).apply();
        if (newsAdsLink != null && !newsAdsLink.isEmpty()) {
            if (!newsAdsLink.startsWith("http://") && !newsAdsLink.startsWith("https://"))
                newsAdsLink = "http://" + newsAdsLink;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(newsAdsLink));
            myActivity.startActivity(browserIntent);
            Log.d("My Adapter", "respose link");
        }

    }
}

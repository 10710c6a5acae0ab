/*
 * Turns a list holding either of two advert types into three parallel lists of id, title and
 * banner URL, plus one CardView slot per card. Items of any other type are skipped.
 * instantiateItem inflates a card, loads its banner, records the base elevation from the first
 * card and fills the slot; destroyItem empties the slot again. getBaseElevation and getCardViewAt
 * expose this state, so a caller sees null for a page that is not currently created.
 */
package com.elmelor.workingcode.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.elmelor.R;
import com.elmelor.model.AllAdvertiseDataHomeTabOne;
import com.elmelor.model.home.AdvertisementItems;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.HomeBannerDetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of advertisement banner cards. The home tab passes its cached banners
 * (AllAdvertiseDataHomeTabOne.Adv) with Constant.home_adv, the procurement rates screen its
 * commodity adverts (AdvertisementItems) with Constant.procurementRates. Tapping a card opens
 * HomeBannerDetailsActivity for that advertisement ("id", "title"), with the type under
 * Constant.procurementRates so that screen asks the matching endpoint.
 */
public class CardPagerAdapter extends PagerAdapter {

    /**
     * The current card is raised to this multiple of the base elevation by ShadowTransformer.
     */
    public static final int MAX_ELEVATION_FACTOR = 8;

    private Context context;
    private String type;
    /**
     * ids, titles, images and mViews always have the same length, one entry per accepted item, and
     * a page position indexes all four.
     */
    private List<String> ids = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private List<CardView> mViews = new ArrayList<>();
    private float mBaseElevation;

    public CardPagerAdapter(Context context, ArrayList<?> items, String type) {
        this.context = context;
        this.type = type;
        // Unmatched items are dropped silently, so getCount can be smaller than items.size().
        for (Object item : items) {
            if (item instanceof AllAdvertiseDataHomeTabOne.Adv) {
                AllAdvertiseDataHomeTabOne.Adv adv = (AllAdvertiseDataHomeTabOne.Adv) item;
                addCardItem(adv.getAdvsId(), adv.getTitle(), adv.getBannerImgUrl());
            } else if (item instanceof AdvertisementItems) {
                AdvertisementItems advertisement = (AdvertisementItems) item;
                addCardItem(advertisement.getId(), advertisement.getTitle(), advertisement.getBanner_img_url());
            }
        }
    }

    private void addCardItem(String id, String title, String image) {
        ids.add(id);
        titles.add(title);
        images.add(image);
        // A null placeholder reserves the slot that instantiateItem later fills with set(position,
        // ...).
        mViews.add(null);
    }

    public float getBaseElevation() {
        // Stays 0 until the first card has been created.
        return mBaseElevation;
    }

    /**
     * The card shown at this position, or null while its page is not created.
     */
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the inflated root view itself, which instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.card_pager_adapter_item, container, false);
        container.addView(view);
        CardView cardView = view.findViewById(R.id.card_pager_adapter_card_view);
        ImageView imageView = view.findViewById(R.id.card_pager_adapter_image_banner);

        String image = images.get(position);
        if (image != null && !image.equals("")) {
            Picasso.with(context).load(image).into(imageView);
        }

        // The base is taken once, from the first card's layout elevation, and reused for every
        // card. If that layout value is 0, it is re-read each time and stays 0.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        // The maximum is the base times MAX_ELEVATION_FACTOR; for example, a base of 4 gives 32.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeBannerDetailsActivity.class);
                // The final position is captured, and the lists are read when the card is tapped.
                intent.putExtra(Constant.id, ids.get(position));
                intent.putExtra(Constant.title, titles.get(position));
                intent.putExtra(Constant.procurementRates, type);
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Clearing the slot makes getCardViewAt return null instead of a card that has been
        // removed from the pager.
        container.removeView((View) object);
        mViews.set(position, null);
    }
}

/*
 * The page count follows imageUrls, and bitmaps is an optional list that runs alongside it by
 * position. Each page is inflated fresh and added to the container. That same view is returned as
 * the page's key object, which is why isViewFromObject compares by identity and destroyItem can
 * remove it directly.
 */
package com.elmelor.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elmelor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pager of a listing's pictures on the listing detail screens: one page per image URL. A page
 * with a bitmap at its position (a picture taken on the device) shows that bitmap instead.
 */
public class SlidingImageAcceptDeatilListing_Adapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<String> imageUrls;
    private ArrayList<Bitmap> bitmaps;

    public SlidingImageAcceptDeatilListing_Adapter(Activity activity, ArrayList<String> imageUrls, ArrayList<Bitmap> bitmaps) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        // Bitmaps beyond the length of imageUrls are never shown.
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.sliding_image_accept_detail_listing_item, container, false);
        ImageView imageView = view.findViewById(R.id.sliding_image_accept_detail_listing_image);
        // The bitmap list may be null, shorter than imageUrls, or hold nulls. For example, with 3
        // URLs and 1 bitmap, page 0 shows the bitmap and pages 1 and 2 load from their URLs.
        if (bitmaps != null && position < bitmaps.size() && bitmaps.get(position) != null) {
            imageView.setImageBitmap(bitmaps.get(position));
        } else if (!imageUrls.get(position).equals("")) {
            Picasso.with(activity).load(imageUrls.get(position)).into(imageView);
        }
        // The page has to be added to the container here, because the pager only receives the
        // returned object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

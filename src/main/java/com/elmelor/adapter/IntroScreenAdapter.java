/*
 * Supplies a ViewPager with one intro page per entry of the image array, setting the picture and
 * the text found at the same index. Each page view is itself the key object that instantiateItem
 * returns. So isViewFromObject compares by identity, and destroyItem removes that same view from
 * the container.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elmelor.R;

/**
 * Pages of the introduction screen: one picture with its text per page, taken side by side from
 * the two arrays.
 */
public class IntroScreenAdapter extends PagerAdapter {

    private int[] images;
    private String[] texts;
    private Context context;

    public IntroScreenAdapter(int[] images, String[] texts, Context context) {
        this.images = images;
        this.texts = texts;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count comes from the image array alone. texts must be at least as long, or
        // instantiateItem throws ArrayIndexOutOfBoundsException on the last pages.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated with attachToRoot false so that it joins the container exactly
        // once, through the addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.intro_screen_page, container, false);
        ImageView imageView = view.findViewById(R.id.imageView_intro_page);
        TextView textView = view.findViewById(R.id.textview_intro_page);
        imageView.setImageResource(images[position]);
        textView.setText(texts[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

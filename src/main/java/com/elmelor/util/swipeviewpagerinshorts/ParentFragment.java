/*
 * Builds one news page from a MarketNewsDetailItems stored in the fragment's arguments.
 * newInstance serializes the item into the Bundle, and onCreateView reads it back. It then fills
 * the title, date and HTML-rendered description, and loads the picture with Picasso only when a
 * URL is present. Keeping the item in the arguments lets the fragment rebuild its page when the
 * system recreates it.
 */
package com.elmelor.util.swipeviewpagerinshorts;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elmelor.R;
import com.elmelor.model.home.MarketNewsDetailItems;
import com.squareup.picasso.Picasso;

/**
 * One page of the vertical swipe news pager: the picture, title, date and full text of one market
 * news item.
 */
public class ParentFragment extends Fragment {

    private static final String ARG_ITEM = "item";

    /**
     * Create pages only through this factory: onCreateView reads the "item" argument without
     * checking for it.
     */
    public static Fragment newInstance(MarketNewsDetailItems item) {
        ParentFragment fragment = new ParentFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent_news_page, container, false);
        MarketNewsDetailItems item = (MarketNewsDetailItems) getArguments().getSerializable(ARG_ITEM);
        ImageView imageView = view.findViewById(R.id.imageView_parent_news);
        TextView title = view.findViewById(R.id.textview_parent_news_title);
        TextView date = view.findViewById(R.id.textview_parent_news_date);
        TextView description = view.findViewById(R.id.textview_parent_news_description);
        title.setText(item.getTitle());
        date.setText(item.getCreated_at());
        // The long description is HTML markup and is shown as styled text rather than raw tags.
        description.setText(Html.fromHtml(item.getLong_description()));
        // A null or empty URL skips loading, so the image view keeps whatever its layout gives it.
        if (item.getMarketnews_img_url() != null && !item.getMarketnews_img_url().equalsIgnoreCase("")) {
            Picasso.with(getContext()).load(item.getMarketnews_img_url()).into(imageView);
        }
        return view;
    }
}
